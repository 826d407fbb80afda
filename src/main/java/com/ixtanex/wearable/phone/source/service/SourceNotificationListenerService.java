/*
 * Forwards notification and phone-call events to a shared NotificationSyncManager, doing most of
 * the work on one background HandlerThread. Posted notifications are filtered, wrapped as
 * NotificationData and sent with type 0, and their app label is stored through AppNameMatchDao;
 * removed ones are sent with type 2. Call state arrives through a phone-state broadcast receiver
 * and a call-log ContentObserver. Both post their work to the same handler, so callingNumbers,
 * ringingNumber and lastCheckTime are read and changed on that one thread. onCreate must build the
 * handler before it registers the receiver and the observer, since both use it.
 */
package com.ixtanex.wearable.phone.source.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.UserHandle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.notifications.filter.AppNameMatchDao;

import com.ixtanex.wearable.phone.source.ancs.bean.NotificationData;

import notification.NotificationSyncManager;
import notification.NotificationUtils;
import replica.media.MediaReplicaService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SourceNotificationListenerService extends NotificationListenerService {

    private static final String TAG = SourceNotificationListenerService.class.getSimpleName();
    private NotificationSyncManager notificationServer;

    private PhoneStateReceiver phoneStateReceiver;
    private Handler handler;

    private CallLogObserver callLogObserver;

    private HandlerThread handlerThread;

    /**
     * Time in milliseconds of the last call event that shouldProcessCall accepted; events arriving
     * within 50 ms of it are dropped.
     */
    private long lastCheckTime;

    /**
     * Numbers currently treated as live calls: added on ringing or on the first off-hook, removed
     * on idle or when the newest call-log entry matches. shouldProcessCall rejects empty numbers,
     * so null is never added.
     */
    private Set callingNumbers = new HashSet();

    /**
     * Number of the most recent ringing call, checked by the delayed message 1 to see whether that
     * call is still live.
     */
    private String ringingNumber;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate: ");
        notificationServer = NotificationSyncManager.getInstance(getApplication());

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 is sent 1000 ms after an off-hook event that arrives while more than
                // one number is tracked; if the ringing number is still tracked by then, it is
                // reported as answered with its contact name. queryLastCall cancels this message
                // when the call log shows that call ended.
                if (msg.what == 1) {
                    if (callingNumbers.contains(ringingNumber)) {
                        notificationServer.onNotificationPhone(true, (byte) 1, ringingNumber, getContactName(ringingNumber));
                    }
                }
            }
        };

        // When this service is not listed as running in this process, its component is disabled
        // and re-enabled, which makes the system rebind the listener.
        ensureCollectorRunning2();

        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(phoneStateReceiver, filter);

        registerCallStateObserver();

        // Gives the sync manager the same background handler, so its work can be posted to the
        // thread that handles call state.
        notificationServer.setHandler(handler);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
        unregisterReceiver(phoneStateReceiver);
        if (handler != null) {
            // Drops pending work, including a delayed message 1, before the thread is stopped.
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }

        if (callLogObserver != null) {
            getContentResolver().unregisterContentObserver(callLogObserver);

        }
    }


    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Log.d(TAG, "onListenerConnected: ");
        // Registers this instance with the singleton manager on each connect; a disconnect only
        // logs.
        NotificationSyncManager.getInstance(getApplication()).setNotificationListener(this);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        Log.d(TAG, "onListenerDisconnected: ");
    }


    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {
        super.onNotificationChannelModified(pkg, user, channel, modificationType);
        Log.d(TAG, "onNotificationChannelModified: ");

        if (notificationServer != null) {
            notificationServer.onChannelChanged(pkg, user, channel, modificationType);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        Log.d(TAG, "onNotificationPosted: " + sbn.toString());

        // Packages in this set are skipped, along with ongoing notifications and id
        // Integer.MAX_VALUE; a null set excludes no package.
        Set<String> packageNameSet = MediaReplicaService.getInstance(this).getAllowedPackages();
        //filter notification that we don't want
        if (Integer.MAX_VALUE == sbn.getId() || isPackageExcluded(sbn.getPackageName(), packageNameSet) || sbn.isOngoing()) {
            return;
        }

        // The dispatch runs on the handler thread, while recording the app name runs here on the
        // listener callback thread.
        dispatchNotification((byte) 0, sbn);

        recordNotificationApp(sbn);
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        Log.d(TAG, "onNotificationRemoved: ");
        // Removals are forwarded with type 2 without the posting filter, so a notification skipped
        // when it was posted still produces a removal event.
        dispatchNotification((byte) 2, sbn);
    }


    /**
     * Accepts a call event only when the manager exists, the number is non-empty, and more than 50
     * ms have passed since the last accepted event. For example, with lastCheckTime 1000, an event
     * at 1040 is rejected because 40 is not over 50, and one at 1051 is accepted and sets
     * lastCheckTime to 1051. Rejected events leave lastCheckTime unchanged.
     */
    private boolean shouldProcessCall(String phoneNum) {

        if (notificationServer == null) {
            Log.d(TAG, "checkCondition mNotificationServer is null ");
            return false;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            Log.d(TAG, "checkCondition phoneNum is null ");

            return false;
        }

        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastCheckTime) > 50) {
            lastCheckTime = currentTime;
            return true;
        }

        return false;
    }

    /**
     * Scans the running services for this component in this process's pid. If the system returns
     * no list, it returns without a reset; if no matching entry is found, resetComponent toggles
     * the component.
     */
    private void ensureCollectorRunning2() {
        ComponentName collectorComponent = new ComponentName(this, SourceNotificationListenerService.class);
        boolean running = false;
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

        if (runningServices == null) {
            Log.w(TAG, "ensureCollectorRunning() runningServices is NULL");
            return;
        }

        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                if (service.pid == android.os.Process.myPid()) {
                    running = true;
                    break;
                }
            }
        }
        if (running) {
            Log.d(TAG, "ensureCollectorRunning: collector is running");
            return;
        }
        resetComponent();
    }

    private class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so the work is handed to the background handler.
            // The call state is read from TelephonyManager when the runnable runs, not taken from
            // the broadcast.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String phoneNum = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    Log.d(TAG, "onReceive: " + phoneNum);
                    switch (telephonyManager.getCallState()) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            Log.d(TAG, "CALL_STATE_IDLE: ");
                            // Ends a tracked call: the number is removed and reported with type 3,
                            // with the number itself passed as the name.
                            if (shouldProcessCall(phoneNum)) {
                                if (callingNumbers.contains(phoneNum)) {
                                    callingNumbers.remove(phoneNum);

                                    notificationServer.onNotificationPhone(false, (byte) 3, phoneNum, phoneNum);
                                }
                            }
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            Log.d(TAG, "onReceive call state off hook ");
                            if (shouldProcessCall(phoneNum)) {
                                boolean isAnswer = false;
                                String callerName = "";
                                // For a tracked number, off-hook means it was answered. With more
                                // than one tracked call the report is deferred by 1 s through
                                // message 1, and the return leaves run without reporting. For
                                // example, after A rings, the set is {A} and off-hook for A
                                // reports isAnswer true, type 1, with an empty name.
                                if (callingNumbers.contains(phoneNum)) {
                                    if (callingNumbers.size() > 1) {
                                        handler.sendEmptyMessageDelayed(1, 1000);
                                        return;
                                    } else {
                                        isAnswer = true;
                                    }
                                } else {
                                    // An untracked number is tracked and reported as a new
                                    // off-hook call, with isAnswer false and its contact name,
                                    // only when no other call is tracked; otherwise the event is
                                    // ignored.
                                    if (callingNumbers.size() == 0) {
                                        callingNumbers.add(phoneNum);
                                        callerName = getContactName(phoneNum);
                                    } else {
                                        return;
                                    }

                                }
                                notificationServer.onNotificationPhone(isAnswer, (byte) 1, phoneNum, callerName);
                            }
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                            Log.d(TAG, "CALL_STATE_RINGING: ");
                            if (shouldProcessCall(phoneNum)) {
                                // Ringing tracks the number, makes it the ringing number and
                                // reports type 2 with the contact name. For example, if B rings
                                // during call A, the set becomes {A, B}.
                                callingNumbers.add(phoneNum);
                                String callerName = getContactName(phoneNum);
                                ringingNumber = phoneNum;
                                notificationServer.onNotificationPhone(false, (byte) 2, phoneNum, callerName);
                            }
                            break;

                        default:
                            break;
                    }
                }
            });

        }
    }

    /**
     * Built with the background handler, so onChange is delivered on that thread; it then posts
     * the query again to the same handler.
     */
    private class CallLogObserver extends ContentObserver {

        public CallLogObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d(TAG, "onChange: calls size =  " + callingNumbers.size());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The call log is checked only while more than one number is tracked, and any
                    // exception from the query is printed and ignored.
                    if (callingNumbers.size() > 1) {
                        try {
                            queryLastCall();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Returns the display name from the first PhoneLookup row for the number. It falls back to the
     * number itself when READ_CONTACTS is not granted, the cursor is null, no row matches, or the
     * query throws.
     */
    private String getContactName(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "getContactName permission not allow!");
            return phoneNumber;


        }
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };

        Cursor cursor = null;
        try {
            // encode the phone number and build the filter URI
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            cursor = cr.query(contactUri, projection, null, null,
                    null);
            if (cursor == null) {
                return phoneNumber;
            } else {
                if (cursor.moveToNext()) {
                    // Column 0 is DISPLAY_NAME, the only column in the projection.
                    int index = 0;
                    String name = cursor.getString(index);
                    return name;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getContactName: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneNumber;
    }

    private boolean isPackageExcluded(String packageName, Set<String> packageNameSet) {
        if (packageNameSet != null) {
            if (packageNameSet.contains(packageName)) {
                Log.d(TAG, "is contain package = " + packageName);
                return true;
            }
        }
        return false;
    }

    private void dispatchNotification(byte type, StatusBarNotification sbn) {
        // The NotificationData is built on the caller's thread, and the manager is called later on
        // the handler thread with type 0 for posted or 2 for removed.
        NotificationData data = new NotificationData(sbn);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (notificationServer != null) {
                    Log.d(TAG, "onNotificationChange notificationData = " + data.toString());
                    notificationServer.onNotification(data, type);
                }
            }
        });

    }


    private void queryLastCall() {
        String[] projection = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.LAST_MODIFIED};
        // Asks the provider for one row through the "limit" query parameter, sorted newest first
        // by LAST_MODIFIED; the loop keeps the number from the last row it reads.
        Uri callUri = CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build();
        String sortOrder = CallLog.Calls.LAST_MODIFIED+" DESC";
        Cursor cursor = getContentResolver().query(callUri, projection, null, null, sortOrder);


        String lastCallNumber = null;
        // If the query returns null, moveToNext throws, the exception is logged, and
        // lastCallNumber stays null. Null is never in callingNumbers, so nothing is reported.
        try {
            while (cursor.moveToNext()) {
                lastCallNumber = cursor.getString(0);
                long lastCallTime = cursor.getLong(1);

                Log.d(TAG, "queryCalls: " + String.format("number =  %s, date = %d ", lastCallNumber, lastCallTime));

            }

        } catch (Exception e) {
            Log.e(TAG, "queryCalls:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Cancels the pending "answered" message 1 so it cannot fire after this call is reported
        // as ended with type 3.
        if (callingNumbers.contains(lastCallNumber)) {
            handler.removeMessages(1);
            callingNumbers.remove(lastCallNumber);
            notificationServer.onNotificationPhone(false, (byte) 3, lastCallNumber, lastCallNumber);
        }
    }


    private void registerCallStateObserver() {
        // Without READ_CALL_LOG, callLogObserver stays null and onDestroy skips unregistering it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "registerCallStateObserver not permission");
            return;
        }
        callLogObserver = new CallLogObserver(handler);
        // Passing true also reports changes to URIs of individual call entries under CONTENT_URI.
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);

    }


    private void recordNotificationApp(StatusBarNotification sbn) {

        // Keyed by the notification text for type 0; the label comes from the ApplicationInfo in
        // the "android.appInfo" extra. An existing key has its name updated, otherwise a new match
        // is inserted.
        String key = NotificationUtils.getNotificationText((byte) 0, sbn);
        ApplicationInfo ai = (ApplicationInfo) sbn.getNotification().extras.getParcelable("android.appInfo");
        String appName = ai.loadLabel(getPackageManager()).toString();
        if (AppNameMatchDao.getInstance(SourceNotificationListenerService.this).getAppName(key) == null) {
            AppNameMatchDao.getInstance(SourceNotificationListenerService.this).insertMatch(key, appName);
        } else {
            AppNameMatchDao.getInstance(SourceNotificationListenerService.this).updateAppName(key, appName);
        }
    }


    private void resetComponent() {
        ComponentName collectorComponent = new ComponentName(this, SourceNotificationListenerService.class);

        PackageManager pm = getPackageManager();
        // Disabling and then re-enabling the component, with DONT_KILL_APP, leaves it enabled and
        // keeps the process alive; reversing the two calls would leave it disabled.
        pm.setComponentEnabledSetting(collectorComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(collectorComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

}
