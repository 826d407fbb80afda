/*
 * Application entry point that wires up process-wide services once per process. It plants a silent
 * Timber tree, runs mobile-services setup, creates the notification channels, broadcasts a
 * health-app start intent and turns firmware-update devices into notifications. It also gives
 * WorkManager the injected worker factory and gives Coil a shared image loader that runs requests
 * through the injected SAS token interceptor. As a process-lifecycle observer, it tells the state
 * tracker when the app starts or stops. The lateinit fields are read right after super.onCreate(),
 * so they must be injected by then.
 */
package com.galtaren.android

import android.app.ActivityManager
import android.content.Intent

import analytics.AppStateTracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration

import app.bluetooth.NotificationHelper
import app.di.BaseApplication
import app.di.MobileServicesSetup
import app.extensions.getNotificationManager
import app.extensions.toPendingActivity

import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache

import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.fota.worker.Thv3FotaWorker
import com.galtaren.data.thv3.health.receiver.HealthAppStartBroadcastReceiver
import com.galtaren.data.thv3.model.Thv3Device

import data.interceptor.SasTokenInterceptor

import java.io.File

import javax.inject.Inject

import speaker.horizon.DrateRoRepository

import timber.log.Timber
import androidx.work.WorkerFactory

class LVCompanionApplication : BaseApplication(), Configuration.Provider, LifecycleEventObserver, ImageLoaderFactory {

    @Inject
    lateinit var workerFactory: WorkerFactory

    @Inject
    lateinit var mobileServicesSetup: MobileServicesSetup

    @Inject
    lateinit var lvCrashlyticsCustomKeysBuilder: AppStateTracker

    @Inject
    internal lateinit var sasTokenInterceptor: SasTokenInterceptor

    @Inject
    lateinit var drateRoRepository2: DrateRoRepository

    companion object {

        /**
         * Reads this process's own memory state. Any importance other than foreground, including
         * visible or service, counts as background.
         */
        fun isAppInBackground(): Boolean {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The planted tree drops every message, so Timber calls here produce no output unless
        // another tree is planted.
        plantNoOpLogTree()
        mobileServicesSetup.setupMobileServices()
        // Channels are created before observeFotaWorker starts posting to CHANNEL_WATCH_UPDATE.
        initNotificationChannels()
        sendBroadcast(HealthAppStartBroadcastReceiver.createIntent(this))
        observeFotaWorker()
        // Added last, so onStateChanged sees lifecycle events only after the setup above has run.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android does not call onTerminate on real devices, so this release runs only in emulated
        // processes.
        drateRoRepository2.releaseSdk()
    }

    /**
     * Memory cache is capped at 25% of the app's available memory. Disk cache is
     * cacheDir/coil_image_cache, capped at 5% of free disk space. Cache headers are ignored, so
     * server directives do not expire cached images.
     */
    override fun newImageLoader() = ImageLoader.Builder(applicationContext)
        .memoryCache { MemoryCache.Builder(applicationContext).maxSizePercent(0.25).build() }
        .diskCache {
            DiskCache.Builder()
                .directory(File(applicationContext.cacheDir, "coil_image_cache"))
                .maxSizePercent(0.05)
                .build()
        }
        .components(
            ComponentRegistry.Builder()
                .apply { add(sasTokenInterceptor) }
                .build(),
        )
        .respectCacheHeaders(false)
        .build()

    private fun plantNoOpLogTree() = Timber.plant(NoOpLogTree())

    private fun initNotificationChannels() {
        Timber.d("initNotificationChannels: creating channels")
        // Walks every NotificationChannelType constant, so each declared channel is registered.
        NotificationHelper.NotificationChannelType.values()
            .forEach { channelType ->
                channelType.createNotificationChannel(
                    context = applicationContext,
                    notificationManager = getNotificationManager(),
                )
            }
    }

    private fun observeFotaWorker() {
        Timber.d("observeFotaWorker")
        val fotaWorkerLiveData = Thv3FotaWorker.deviceLiveData
        // Each emitted device posts a watch-update notification, and tapping it opens that
        // device's details. SINGLE_TOP reuses the details activity if it is already on top instead
        // of stacking another.
        val thv3DeviceObserver = Observer<Thv3Device> { thv3Device ->
            Timber.d("observeFotaWorker: ${"thv3Device" to thv3Device}")
            NotificationHelper.showNotification(
                applicationContext,
                NotificationHelper.NotificationChannelType.CHANNEL_WATCH_UPDATE,
                Thv3DetailsActivity.createIntent(applicationContext, thv3Device)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .toPendingActivity(applicationContext),
                applicationContext.getString(R.string.watch_notification_update_available),
            )
        }
        // observeForever has no owner, so this observer stays attached for the life of the
        // process. A value already set on the LiveData is delivered at once.
        fotaWorkerLiveData.observeForever(thv3DeviceObserver)
    }

    /**
     * Level 2 is Log.VERBOSE, so WorkManager emits all of its logs.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(2)
            .build()

    /**
     * Records whether the app is in the background when it starts or stops.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events, such as ON_RESUME or ON_PAUSE, leave the flag unchanged.
        if (event == Lifecycle.Event.ON_START) {
            lvCrashlyticsCustomKeysBuilder.setInBackground(false)
        } else if (event == Lifecycle.Event.ON_STOP) {
            lvCrashlyticsCustomKeysBuilder.setInBackground(true)
        }
    }

    /**
     * Accepts every priority and discards it.
     */
    private class NoOpLogTree : Timber.Tree() {

        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?,
        ) = Unit
    }
}
