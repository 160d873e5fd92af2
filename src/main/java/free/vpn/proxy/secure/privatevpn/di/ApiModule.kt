/*
 * Dagger module that supplies FunctionsApi as a RestFunctionsApi built from the application
 * context; @Singleton makes the component reuse one instance for every injection.
 */
package free.vpn.proxy.secure.privatevpn.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.api.impl.RestFunctionsApi

import javax.inject.Singleton

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideFunctionsApi(
        @ApplicationContext context: Context
    ): FunctionsApi {
        return RestFunctionsApi(context)
    }
}
