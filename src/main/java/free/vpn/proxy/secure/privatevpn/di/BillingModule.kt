/*
 * Binds BillingApi to PlayBillingApi; Dagger builds PlayBillingApi itself, so it must be
 * injectable.
 */
package free.vpn.proxy.secure.privatevpn.di

import dagger.Binds
import dagger.Module

import free.vpn.proxy.secure.privatevpn.data.api.BillingApi
import free.vpn.proxy.secure.privatevpn.data.api.impl.PlayBillingApi

@Module
abstract class BillingModule {

    @Binds
    abstract fun bindBillingApi(playBillingApi: PlayBillingApi): BillingApi
}
