/*
 * Keeps one process-wide manager that holds the application context and, through enableModule,
 * lazily creates one feature module per ServiceType and records it as on or off for a peer uuid.
 * isModuleEnabled and requestHealthData read those same fields, so they report false or error code
 * 1 until enableModule has run for that type on this instance. The app-list methods skip that
 * state and go straight to the NotificationSyncManager singleton. Only getInstance and
 * enableModule are synchronized.
 */
package wearable.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.companion.BluetoothPeerManager;
import app.companion.ServiceType;
import app.calendar.CalendarSyncPlugin;
import app.location2.LocationRequestService;
import health.companion.HealthBridge;
import notification.NotificationSyncManager;
import replica.media.MediaReplicaService;

import com.ixtanex.wearable.phone.source.health.bean.HealthCallbackItem;
import com.ixtanex.wearable.phone.source.health.bean.HealthDataReq;
import com.ixtanex.wearable.phone.source.health.bean.HealthDataResp;
import com.ixtanex.wearable.phone.source.health.bean.HealthPayload;
import com.ixtanex.wearable.phone.source.health.bean.HealthPropertyResp;

public class DeviceFeatureManager {

    private static final String TAG = "a";

    /**
     * Shared Singleton Instance
     */
    private static DeviceFeatureManager instance;

    /**
     * Correspondent Modules
     */
    private MediaReplicaService mediaModule;
    private CalendarSyncPlugin calendarModule;
    private HealthBridge healthModule;
    private NotificationSyncManager notificationModule;
    private LocationRequestService locationModule;

    /**
     * Application Context
     */
    private Context context;


    /**
     * In this class, errorCode 1 comes with a null result when the request is rejected before it
     * is sent.
     */
    public interface AppListCallback {
        void onAppListResult(com.ixtanex.wearable.phone.source.ancs.bean.AppListResponse data, int errorCode);
    }

    /**
     * This class only calls onHealthDataResult itself, passing null and 1 for bad input or a
     * health module that has not been created.
     */
    public interface HealthCallback {
        void onHealthPropertyResult(HealthPropertyResp data, int errorCode);

        void onHealthDataResult(HealthDataResp data, int errorCode);
    }

    /**
     * Private Constructor.
     *
     * @param context required
     */
    private DeviceFeatureManager(Context context) {
        // Storing the application context keeps the long-lived singleton from holding on to
        // whatever shorter-lived context the caller passed in.
        this.context = context.getApplicationContext();
    }

    private boolean hasPermission(String permName) {
        return ContextCompat.checkSelfPermission(this.context, permName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Synchronizing makes concurrent first calls build one instance; after that the context
     * argument is ignored.
     */
    public static synchronized DeviceFeatureManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceFeatureManager(context);
        }
        return instance;
    }


    /**
     * Calendar and location each need both of their permissions granted; any other group name is
     * treated as granted.
     */
    public boolean isPermissionGroupGranted(@NonNull String permissionGroupName) {
        switch (permissionGroupName) {
            case Manifest.permission_group.CALENDAR:
                return hasPermission(Manifest.permission.WRITE_CALENDAR) && hasPermission(Manifest.permission.READ_CALENDAR);
            case Manifest.permission_group.LOCATION:
                return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return true;
    }

    /**
     * Modules are created once and then reused; notification and media come from their own
     * singletons, and the others are built with this context.
     */
    public synchronized void enableModule(String uuid, ServiceType configure, boolean enable) {
        Log.d(TAG, "enable: " + uuid + ";configure =" + configure);
        if (configure == null) {
            throw new RuntimeException("Module must set value");
        }
        // A ServiceType with no case here does nothing.
        switch (configure) {
            case Notification:
                if (notificationModule == null) {
                    notificationModule = NotificationSyncManager.getInstance(this.context);
                }
                notificationModule.recordEnable(uuid, enable);
                break;
            case Media:
                if (mediaModule == null) {
                    mediaModule = MediaReplicaService.getInstance(this.context);
                }
                mediaModule.recordEnable(uuid, enable);
                break;
            case Calendar:
                // The permission check comes before the module is created, so a denial throws
                // SecurityException and no state is recorded.
                if (!isPermissionGroupGranted(Manifest.permission_group.CALENDAR)) {
                    throw new SecurityException("Permission Denial: requires android.permission.READ_CALENDAR or android.permission.WRITE_CALENDAR");
                }
                if (calendarModule == null) {
                    calendarModule = new CalendarSyncPlugin(this.context);
                }
                calendarModule.recordEnable(uuid, enable);
                break;
            case Location:
                if (!isPermissionGroupGranted(Manifest.permission_group.LOCATION)) {
                    throw new SecurityException("Permission Denial: requires android.permission.ACCESS_COARSE_LOCATION or android.permission.ACCESS_FINE_LOCATION");
                }
                if (locationModule == null) {
                    locationModule = new LocationRequestService(this.context);
                }
                locationModule.recordEnable(uuid, enable);
                break;
            case Health:
                if (healthModule == null) {
                    healthModule = new HealthBridge(this.context);
                }
                healthModule.recordEnable(uuid, enable);
                break;
        }
    }

    /**
     * Goes straight to the notification singleton, so it works even if enableModule was never
     * called for Notification.
     */
    public void configureModule(String uuid, AppListCallback callback) {
        NotificationSyncManager.getInstance(this.context).requestAppList(uuid, callback);
    }

    /**
     * Returns false for null, for a type with no branch, or for a module not yet created by
     * enableModule; otherwise the module decides for this uuid.
     */
    public boolean isModuleEnabled(String uuid, ServiceType configure) {
        BluetoothPeerManager module = null;
        if (configure == null) {
            Log.d(TAG, "Module is null. ");
            return false;
        } else if (configure.equals(ServiceType.Notification)) {
            module = notificationModule;
        } else if (configure.equals(ServiceType.Media)) {
            module = mediaModule;
        } else if (configure.equals(ServiceType.Calendar)) {
            module = calendarModule;
        } else if (configure.equals(ServiceType.Location)) {
            module = locationModule;
        } else if (configure.equals(ServiceType.Health)) {
            module = healthModule;
        }
        if (module == null) {
            Log.d(TAG, "This module is not initialized,please call enable(Module configure, boolean enable) first");
            return false;
        }
        return module.isPeerEnabled(uuid);
    }

    public void requestHealthData(String uuid, HealthDataReq healthDataReq, HealthCallback callback) {
        // With a null callback there is no one to notify, so the request is only logged and
        // dropped.
        if (healthDataReq == null || callback == null) {
            Log.d(TAG, "param can not is null");
            if (callback != null) {
                callback.onHealthDataResult(null, 1);
            }
            return;
        }
        // healthModule is set only by enableModule with Health; until then error code 1 is reported.
        HealthBridge module = healthModule;
        if (module == null) {
            Log.d(TAG, "This module is not initialized,please call enable(Module configure, boolean enable) first");
            callback.onHealthDataResult(null, 1);
            return;
        }
        // The request goes out under the topic "dataRequest", and its id is passed on together
        // with the callback.
        HealthPayload healthPayload = new HealthPayload();
        healthPayload.setTopic("dataRequest");
        healthPayload.setData(healthDataReq);
        module.requestHealth(uuid, healthPayload, new HealthCallbackItem(healthDataReq.getId(), callback));
    }

    /**
     * Sends an app list request to the notification module; invalid requests are reported
     * to the callback with error code 1.
     */
    public void requestAppList(String uuid, com.ixtanex.wearable.phone.source.ancs.bean.AppListRequest appListRequest, AppListCallback callback) {
        if (appListRequest == null) {
            Log.d(TAG, "getAppList AppListRequest parameter is null");
            callback.onAppListResult(null, 1);
            return;
        }
        // Only type 1 must carry a non-empty app list; for example, type 1 with an empty list gets
        // (null, 1), while any other type is sent even with a null list.
        if (1 == appListRequest.getType()) {
            if (appListRequest.getAppList() == null || appListRequest.getAppList().size() == 0) {
                Log.d(TAG, "getAppList appList parameter is null");
                callback.onAppListResult(null, 1);
                return;
            }
        }

        // Like configureModule, this uses the notification singleton rather than the
        // notificationModule field.
        NotificationSyncManager.getInstance(this.context).sendAppListRequest(uuid, appListRequest, callback);
    }
}
