/*
 * Dagger module handing out the Firebase Analytics instance from the Kotlin extensions, kept as a
 * singleton in the component.
 */
package free.vpn.proxy.secure.privatevpn.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class FirebaseModule {
    @Provides
    @Singleton
    fun provideAnalytics(): FirebaseAnalytics = Firebase.analytics
}
