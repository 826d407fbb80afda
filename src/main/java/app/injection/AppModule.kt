package app.injection

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import analytics.AppStateTracker
import app.di.MobileServicesSetup
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Application-wide objects; each call builds or fetches a fresh reference, the component decides
 * what is kept.
 */
class AppModule {
    fun provideContext(application: Application): Context = application

    fun provideAnalyticsTracker(context: Context): MobileServicesSetup = MobileServicesSetup(context)

    /**
     * Each new tracker becomes the one AppStateTracker.getInstance returns.
     */
    fun provideApplicationService(context: Context): AppStateTracker = AppStateTracker(context)

    fun provideBluetoothManager(context: Context): BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
