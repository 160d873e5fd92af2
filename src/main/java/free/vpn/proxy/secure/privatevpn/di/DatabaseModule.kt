/*
 * Dagger module exposing one AppDatabase, obtained through AppDatabase.getInstance with the
 * application context, and the three DAOs read from it.
 */
package free.vpn.proxy.secure.privatevpn.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import free.vpn.proxy.secure.privatevpn.data.db.AuthDao
import free.vpn.proxy.secure.privatevpn.data.db.BillingDao
import free.vpn.proxy.secure.privatevpn.data.db.VpnServerDao

import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        return AppDatabase.getInstance(context)
    }

    /**
     * The DAO providers carry no scope, so each injection calls the accessor again, yet all of
     * them share the single database instance.
     */
    @Provides
    fun vpnServerDao(appDatabase: AppDatabase): VpnServerDao = appDatabase.vpnServerDao()

    @Provides
    fun authDao(appDatabase: AppDatabase): AuthDao = appDatabase.authDao()

    @Provides
    fun billingDao(appDatabase: AppDatabase): BillingDao = appDatabase.billingDao()
}
