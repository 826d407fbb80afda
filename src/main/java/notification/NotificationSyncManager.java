/*
 * Bridges phone notifications and incoming calls to connected companion peers over a binary
 * replica protocol, and answers the peers' requests. Posted notifications enter through
 * onNotification and call events through onNotificationPhone. Each emits an 8-byte source record
 * and keeps the data in activeNotifications or phoneNotifications under its 4-byte UID. Peer
 * control payloads are posted to the Handler by ControlCallback, and handleCharacteristic routes
 * them to attribute replies, notification dismissal, or answering or rejecting a call.
 * recordEnable(address, true) must run before a peer's messages are received, and setHandler
 * before control payloads or source updates can be processed, because both are dropped while the
 * handler is null.
 */
package notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.UserHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.calendar2.ArrayConcat;
import app.calendar2.ByteCodec;
import app.companion.BluetoothPeerManager;
import app.notifications.filter.AppNameMatchDao;
import app.notifications.filter.NotificationFilterDao;
import telephony.ITelephony;
import com.google.gson.Gson;
import com.ixtanex.wearable.phone.companion.CompanionClientManager;
import com.ixtanex.wearable.phone.companion.CompanionMessage;
import com.ixtanex.wearable.phone.source.ancs.bean.AppListRequest;
import com.ixtanex.wearable.phone.source.ancs.bean.AppListResponse;
import com.ixtanex.wearable.phone.source.ancs.bean.NotificationData;
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService;
import wearable.manager.DeviceFeatureManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 通知同步管理器：负责通知的增删改同步、通话接听/拒绝、应用列表获取等。
public class NotificationSyncManager extends BluetoothPeerManager {
    private static final String TAG = "";

    /**
     * Lazily created by getInstance; every later call returns this instance and ignores its
     * Context argument.
     */
    private static NotificationSyncManager instance; // 单例

    /**
     * Starts at 0 and is pre-decremented before each use, so the call UIDs it produces run -1, -2,
     * -3 and so on.
     */
    private int negativeUidSeed; // 生成唯一UID的种子（负数用于本地电话通知）

    /**
     * Fetched lazily from the system service the first time a call is answered or, on Android P
     * and later, rejected.
     */
    private TelecomManager telecomManager;
    private Handler handler; // 用于投递任务的Handler
    private SourceNotificationListenerService notificationListener; // 系统NotificationListenerService引用

    /**
     * One app-list callback per peer, cached so recordEnable can unregister the same instance it
     * registered and reuse it when the peer is enabled again.
     */
    private Map<CompanionClientManager, CompanionClientManager.MessageCallback> appListCallbacks = new ConcurrentHashMap<>(); // 单独的ApplistCallback集合
    /**
     * Pending app-list callbacks keyed by request id; an entry is removed when a response with
     * that id arrives.
     */
    private Map<Long, DeviceFeatureManager.AppListCallback> appListRequests = new ConcurrentHashMap<>();

    /**
     * Posted notifications keyed by the int decoded from their UUID bytes; filled on event 0 in
     * onNotification and read by control commands and 16-byte attribute requests.
     */
    private Map<Integer, NotificationData> activeNotifications = new ConcurrentHashMap<>();
    /**
     * Call notifications keyed by their negative UIDs; attribute requests longer than 16 bytes
     * look here, and sendSourceUpdate skips any id still present.
     */
    private Map<Integer, NotificationData> phoneNotifications = new ConcurrentHashMap<>();
    /**
     * Same role as appListCallbacks, for the control namespace.
     */
    private Map<CompanionClientManager, CompanionClientManager.MessageCallback> controlCallbacks = new ConcurrentHashMap<>(); // 每连接对应的控制回调集合

    /**
     * Pre-incremented before use, so the first request id sent is 2.
     */
    private long requestIdCounter = 1; // 请求号累加
    /**
     * Maps a phone number to the UUID bytes of its latest call notification so later events for
     * that number reuse the UID; unlike the maps above it is a plain HashMap.
     */
    private Map<String, byte[]> phoneNumberUuids = new HashMap<>(); // 电话号码对应的内部UUID

    private NotificationSyncManager(Context context) {
        super(context);
    }

    /**
     * Builds the 8-byte source record (event id, flag, category, a constant 1, then the four UUID
     * bytes) and broadcasts it to every connected peer because no manager is passed.
     */
    private void sendNotificationSource(NotificationData notificationData) {
        byte[] payload = new byte[]{
                notificationData.getEventId(), notificationData.getFlagId(), notificationData.getCategory()
                , 1, notificationData.getUuid()[0]
                , notificationData.getUuid()[1], notificationData.getUuid()[2]
                , notificationData.getUuid()[3]};
        sendReplica("replica_notification.source", payload, null);
    }

    // 发送应用的名称与标识符
    private void sendAppAttribute(byte[] values, CompanionClientManager manager) {
        // Byte 0 is the command, so the identifier starts at byte 1. The app name comes from the
        // name table first and the package label second; a package that is not installed makes
        // getPackageInfo throw, the catch below logs it, and nothing is sent. The reply goes only
        // to the asking peer and, when a name is known, ends with attribute id 0, two length bytes
        // from ByteCodec.encodeLength and the name bytes in the platform default charset.
        try {
            byte[] bs = Arrays.copyOfRange(values, 1, values.length);
            String identifier = new String(bs);
            if (TextUtils.isEmpty(identifier) || !identifier.contains("")) {
                Log.d(TAG, "getAppAttribute fail,not find AppIdentifier");
                return;
            }
            String packageName = identifier.split("")[0];
            String appName = AppNameMatchDao.getInstance(context).getAppName(packageName);
            if (TextUtils.isEmpty(appName)) {
                appName = (String) context.getPackageManager().getPackageInfo(packageName, 0)
                        .applicationInfo.loadLabel(context.getPackageManager());
            }
            identifier = packageName + "";
            byte[] decodeResult = ArrayConcat.concat(new byte[]{}, identifier.getBytes());
            if (TextUtils.isEmpty(appName)) {
                Log.d(TAG, "getAppAttribute not get appName");
                decodeResult = ArrayConcat.concat(decodeResult, new byte[]{});
            } else {
                byte[] appNameData = appName.toString().getBytes();
                byte[] lenValues = ByteCodec.encodeLength(appNameData.length);
                decodeResult = ArrayConcat.concatThree(decodeResult, new byte[]{0, lenValues[0], lenValues[1]}, appNameData);
            }
            sendReplica("replica_notification.data", decodeResult, manager);
        } catch (Exception e) {
            Log.e(TAG, "getAppAttribute :" + e.getMessage());
        }
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized NotificationSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationSyncManager(context);
        }
        return instance;
    }

    // 处理通知属性请求（控制端请求通知的属性）
    private void handleNotificationAttribute(byte[] dataNote, CompanionClientManager manager) {
        // Requests shorter than 16 bytes are ignored. Bytes 1 to 4 carry the UID; a request of
        // exactly 16 bytes looks up a posted notification, a longer one a call notification.
        // Unknown UIDs are only logged, and the reply echoes the UID bytes as they arrived.
        Log.d(TAG, "getNotificationAttribute: " + Arrays.toString(dataNote));
        if (dataNote != null && dataNote.length < 16) {
            return;
        }
        byte[] uidBytes = new byte[]{dataNote[1], dataNote[2], dataNote[3], dataNote[4]};
        int notificationUid = ByteCodec.decodeInt(uidBytes, 0);
        NotificationData notificationData;

        if (dataNote.length > 16) {
            notificationData = phoneNotifications.get(notificationUid);
        } else {
            notificationData = activeNotifications.get(notificationUid);
        }

        if (notificationData != null) {
            sendNotificationData(uidBytes, notificationData, manager);
        } else {
            Log.d(TAG, String.format("not find notificationUid %d", notificationUid));
        }
    }

    /**
     * Reads the four bytes starting at index as one int through ByteCodec; the caller must ensure
     * index + 3 lies inside the array.
     */
    private int readUidAt(int index, byte[] dataNote) {
        return ByteCodec.decodeInt(new byte[]{dataNote[index]
                , dataNote[index + 1], dataNote[index + 2], dataNote[index + 3]}, 0);
    }

    /**
     * Matches a response to its pending request by id, syncs the received list into the filter
     * table for this peer's address, and passes the result to the callback with code 0. A response
     * that parses to null or carries an unknown id gets no callback.
     */
    private synchronized void onAppListResponse(CompanionClientManager manager, String json) {
        AppListResponse appListResponse = new Gson().fromJson(json, AppListResponse.class);
        if (appListResponse != null) {
            DeviceFeatureManager.AppListCallback callback = appListRequests.get(appListResponse.getId());
            String btAddress = getPeerAddress(manager);
            if (callback != null) {
                // Removed before the callback runs, so a repeated response with the same id is
                // ignored.
                appListRequests.remove(appListResponse.getId());
                NotificationFilterDao dao = NotificationFilterDao.getInstance(context);
                callback.onAppListResult(dao.syncAppList(btAddress, appListResponse), 0);
            }
        }
    }

    // 为电话生成本地唯一UUID并发送
    private void assignUuidAndSend(NotificationData notificationData) {
        // Gives the call a fresh negative UID, records it under the phone number and in
        // phoneNotifications, and broadcasts it as event 0 with flag 18 and category 12, the same
        // fields onNotificationPhone uses for action 1.
        if (!hasConnectedPeers() && notificationData == null) {
            return;
        }
        byte[] uuidByte = ByteCodec.encodeInt(--negativeUidSeed);
        phoneNumberUuids.put(notificationData.getPhoneNumber(), uuidByte);
        notificationData.setUuid(uuidByte);
        notificationData.setFlagId((byte) 18);
        notificationData.setCategory((byte) 12);
        notificationData.setEventId((byte) 0);
        phoneNotifications.put(negativeUidSeed, notificationData);
        sendNotificationSource(notificationData);
    }

    // 通过反射/系统接口拒绝来电（兼容不同Android版本）
    private void rejectPhone() {
        // Below Android P the hidden getITelephony method is reached by reflection and any failure
        // is only logged; from P on TelecomManager.endCall is used, which throws a
        // SecurityException when the app lacks the call permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Method method = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
                method.setAccessible(true);
                ITelephony iTelephony = (ITelephony) method.invoke(telephonyManager);
                iTelephony.endCall();
            } catch (Exception e) {
                Log.e(TAG, "rejectPhone: " + e.getMessage());
            }
        } else {
            if (telecomManager == null) {
                telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            }
            telecomManager.endCall();
        }
    }

    /**
     * The send callback only logs the peer address and message; the result code is ignored.
     */
    private void sendMessage(CompanionMessage companionMessage, CompanionClientManager manager) {
        manager.send(companionMessage, new CompanionClientManager.SendDataCallback() {
            @Override
            public void onSendData(final CompanionMessage companionMessage, int result) {
                Log.d(TAG, "send data: btaddress =" + getPeerAddress(manager) + " ;companionMessage = " + companionMessage);
            }
        });
    }

    // 发送Companion消息到指定manager或所有连接的客户端
    private synchronized void sendReplica(final String namespace, final byte[] payload, final CompanionClientManager manager) {
        // A null manager broadcasts the same message object to every connected peer; a non-null
        // one sends to that peer alone.
        final CompanionMessage.Header header = new CompanionMessage.Header(namespace, 0);
        CompanionMessage companionMessage = new CompanionMessage(header, payload);
        if (manager != null) {
            sendMessage(companionMessage, manager);
        } else {
            for (CompanionClientManager btManager : getConnectedPeers()) {
                sendMessage(companionMessage, btManager);
            }
        }
    }

    @SuppressLint("MissingPermission")
    // 处理控制类指令（如：接听/拒绝通话）
    private void handleControlCommand(byte[] valueCmd) {
        // Bytes 1 to 4 hold the UID and byte 5 the operation; handleCharacteristic guarantees byte
        // 5 exists. Operation 0 always answers the ringing call. Operation 1 dismisses the stored
        // posted notification with that UID; if none is stored the UID is taken as a call and the
        // call is rejected. Both call paths first queue a removal record through sendSourceUpdate.
        // Other operations do nothing.
        int eventId = readUidAt(1, valueCmd);
        NotificationData notificationData = activeNotifications.get(eventId);
        byte operation = valueCmd[5];
        if (operation == 0) {
            sendSourceUpdate(eventId);
            try {
                answerCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (1 == operation) {
            if (notificationData != null) {
                // A stored notification with no key, or with no listener set, stays in the map and
                // nothing is sent.
                if (!TextUtils.isEmpty(notificationData.getKey()) && notificationListener != null) {
                    notificationListener.cancelNotification(notificationData.getKey());
                    activeNotifications.remove(eventId);
                }
            } else {
                sendSourceUpdate(eventId);
                try {
                    rejectPhone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 接听来电
    private void answerCall() {
        if (telecomManager == null) {
            telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        }
        telecomManager.acceptRingingCall();
    }

    // 发送通知的详细数据（按类型打包字段）
    private void sendNotificationData(byte[] uid, NotificationData notificationData, CompanionClientManager manager) {
        // Reply layout: command byte 0, the four UID bytes, then per attribute an id byte, two
        // length bytes and the data. Every attribute is written even when empty, with zero length,
        // so the peer always gets ids 0, 1, 2, 3 and 5 in that order. A title of "Hi" adds five
        // bytes: id 1, two length bytes, two data bytes. Lengths count encoded bytes, not
        // characters.
        byte[] cmdValue = new byte[]{0, uid[0], uid[1], uid[2], uid[3]};
        String appId = notificationData.getPackName();
        byte[] zeroArray = new byte[]{0, 0};
        if (!TextUtils.isEmpty(appId)) {
            byte[] appIdBytes = appId.getBytes();
            byte[] lenBytes = ByteCodec.encodeLength(appIdBytes.length);
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{0
                    , lenBytes[0], lenBytes[1]});
            cmdValue = ArrayConcat.concat(cmdValue, appIdBytes);
        } else {
            // 照样发送数据长度为0的参数
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{0
                    , zeroArray[0], zeroArray[1]});
        }

        String title = notificationData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            byte[] titleBytes = title.getBytes();
            byte[] lenBytes = ByteCodec.encodeLength(titleBytes.length);
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{1
                    , lenBytes[0], lenBytes[1]});
            cmdValue = ArrayConcat.concat(cmdValue, titleBytes);
        } else {
            // 照样发送数据长度为0的参数
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{1
                    , zeroArray[0], zeroArray[1]});
        }

        String subTitle = notificationData.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            byte[] subTitleBytes = subTitle.getBytes();
            byte[] titleLenBytes = ByteCodec.encodeLength(subTitleBytes.length);
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{2
                    , titleLenBytes[0], titleLenBytes[1]});
            cmdValue = ArrayConcat.concat(cmdValue, subTitleBytes);
        } else {
            // 照样发送数据长度为0的参数
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{2
                    , zeroArray[0], zeroArray[1]});
        }

        String text = notificationData.getText();
        if (!TextUtils.isEmpty(text)) {
            byte[] textBytes = text.getBytes();
            byte[] lenBytes = ByteCodec.encodeLength(textBytes.length);
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{3
                    , lenBytes[0], lenBytes[1]});
            cmdValue = ArrayConcat.concat(cmdValue, textBytes);
        } else {
            // 照样发送数据长度为0的参数
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{3
                    , zeroArray[0], zeroArray[1]});
        }

        long postTime = notificationData.getPostTime();
        // A post time of zero or less yields an empty time record.
        if (postTime > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
            String strTime = simpleDateFormat.format(new Date(postTime));
            // 过滤掉时间字符串中的\t
            if (strTime.contains("\t")) {
                strTime = strTime.replace("\t", "");
            }
            Log.d(TAG, "strTime: " + strTime);
            byte[] timeBytes = strTime.getBytes();
            byte[] lenBytes = ByteCodec.encodeLength(timeBytes.length);
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{5
                    , lenBytes[0], lenBytes[1]});
            cmdValue = ArrayConcat.concat(cmdValue, timeBytes);
        } else {
            // 照样发送数据长度为0的参数
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{5
                    , zeroArray[0], zeroArray[1]});
        }

        if (notificationData.isHasPositiveAction()) {
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{
            });
        }

        if (notificationData.isHasPositiveAction()) {
            cmdValue = ArrayConcat.concat(cmdValue, new byte[]{});
        }
        // Goes only to the requesting peer when manager is non-null, otherwise to all peers.
        sendReplica("replica_notification.data", cmdValue, manager);
    }

    // 判断是否可以发送（连接状态判断）
    private boolean canSend(CompanionClientManager manager) {
        // Delegates to the base class's connection state, which the control connection callback in
        // recordEnable sets.
        return isPeerConnected(manager);
    }

    /**
     * Queues on the handler a removal record (event 2, flag 18, category 12) for the UID,
     * broadcast to all peers. The phoneNotifications check runs when the task executes, so a UID
     * still present then is skipped. With no handler nothing is sent.
     */
    private void sendSourceUpdate(int eventId) {
        if (handler != null) {
            // 创建 inner class Runnable 实例
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!phoneNotifications.containsKey(eventId)) {
                        byte[] uuidByte = ByteCodec.encodeInt(eventId);
                        byte[] payload = new byte[]{2, 18
                                , 12, 1, uuidByte[0]
                                , uuidByte[1], uuidByte[2], uuidByte[3]};
                        // 发送消息到对端
                        sendReplica("replica_notification.source", payload, null);
                    }
                }
            });
        }
    }

    /**
     * Needed before operation 1 can dismiss system notifications; while it is null, dismiss
     * commands are ignored.
     */
    public void setNotificationListener(SourceNotificationListenerService notificationListener) {
        this.notificationListener = notificationListener;
    }

    /**
     * Type 0 request; the id and version are filled in by sendAppListRequest.
     */
    public synchronized void requestAppList(String address, DeviceFeatureManager.AppListCallback appListCallback) {
        AppListRequest appListRequest = new AppListRequest();
        appListRequest.setType(0);
        sendAppListRequest(address, appListRequest, appListCallback);
    }

    /**
     * Routes by command byte: 2 is a control command and needs at least six bytes, 1 asks for app
     * attributes, 0 for notification attributes; null, empty and other commands are ignored.
     */
    public void handleCharacteristic(byte[] values, CompanionClientManager manager) {
        Log.d(TAG, "handlerCharacteristic: " + Arrays.toString(values));
        if (values == null || values.length == 0) {
            Log.d(TAG, " values is null ");
            return;
        }
        switch (values[0]) {
            case 2: {
                if (values.length > 5) {
                    handleControlCommand(values);
                }
                break;
            }
            case 1: {
                sendAppAttribute(values, manager);
                break;
            }
            case 0: {
                handleNotificationAttribute(values, manager);
                break;
            }
            default: {
                break;
            }
        }
    }

    public void onChannelChanged(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {
    }

    /**
     * Event 0 stores the notification in activeNotifications and other events remove it. The map
     * changes at most once, at the first connected peer that has an address and does not block the
     * package, so a notification blocked for every peer is never stored. Each unblocked peer gets
     * the same 8-byte record with flag 1. With no connected peers only the status is logged.
     */
    public void onNotification(NotificationData notificationData, byte eventId) {
        byte[] uuid = notificationData.getUuid();
        byte[] payload = new byte[]{eventId, 1, notificationData.getCategory()
                , 1, uuid[0], uuid[1], uuid[2], uuid[3]};
        if (hasConnectedPeers()) {
            boolean translated = false;
            for (CompanionClientManager btManager : getConnectedPeers()) {
                String address = getPeerAddress(btManager);
                if (address == null) {
                    continue;
                }
                // 根据蓝牙地址和包名判断是否被屏蔽
                boolean blocked = NotificationFilterDao.getInstance(context)
                        .isNotificationBlocked(address, notificationData.getPackName());
                if (!blocked) {
                    if (!translated) {
                        int mapKey = ByteCodec.decodeInt(uuid, 0);
                        Log.d(TAG, "onNotification: " + mapKey);
                        translated = true;
                        if (eventId == 0) {
                            activeNotifications.put(mapKey, notificationData);
                        } else if (activeNotifications.containsKey(mapKey)) {
                            activeNotifications.remove(mapKey);
                        }
                    }
                    sendReplica("replica_notification.source", payload, btManager);
                } else {
                    Log.w(TAG, "onNotification filter appId = " + notificationData.getPackName());
                }
            }
        } else {
            logPeerStatus();
            Log.d(TAG, "onNotification mCanSendNotification is false");
        }
    }

    /**
     * 来电状态变化通知。
     *
     * @param hasExist     是否已存在同号来电通知
     * @param action       动作类型
     * @param phoneNumber  电话号码
     * @param phoneName    联系人名称
     */
    public void onNotificationPhone(boolean hasExist, byte action, String phoneNumber, String phoneName) {
        // Sends one source record, only when a peer is connected. Action 2 opens a new UID with
        // flag 26 and category 1. Action 1 opens one with flag 18 and category 12, but with
        // hasExist and a known number it first drops the old entry and defers to
        // assignUuidAndSend. Action 3 removes with flag 18 and category 12 and drops the
        // phoneNotifications entry. Other actions remove with flag 26 and category 1 and keep it.
        // Removals for an unknown number send nothing.
        Log.d(TAG, "onNotificationPhone: " + phoneNotifications.size());
        long postTime = System.currentTimeMillis();
        NotificationData notificationData = new NotificationData();
        notificationData.setText("incoming_call");
        notificationData.setPackName("com.apple.mobilephone");
        notificationData.setTitle(phoneName);
        notificationData.setPhoneNumber(phoneNumber);
        notificationData.setPostTime(postTime);
        notificationData.setHasNegativeAction(true);
        notificationData.setHasPositiveAction(true);
        if (hasConnectedPeers()) {
            byte[] uuid = null;
            byte eventId;
            byte flagId;
            byte category;
            if (action == 2) {
                eventId = 0;
                flagId = 26;
                category = 1;
                uuid = ByteCodec.encodeInt(--negativeUidSeed);
                phoneNumberUuids.put(phoneNumber, uuid);
                // Keyed by the int read back from the UUID bytes, the same decoding attribute
                // requests apply to bytes 1 to 4.
                int notifyMapKet = ByteCodec.decodeInt(uuid, 0);
                phoneNotifications.put(notifyMapKet, notificationData);
            } else if (action == 1) {
                if (hasExist && phoneNumberUuids.containsKey(phoneNumber)) {
                    byte[] oldUuids = phoneNumberUuids.remove(phoneNumber);
                    int oldMapKey = ByteCodec.decodeInt(oldUuids, 0);
                    if (phoneNotifications.containsKey(oldMapKey)) {
                        phoneNotifications.remove(oldMapKey);
                    }
                    assignUuidAndSend(notificationData);
                    return;
                }
                eventId = 0;
                flagId = 18;
                category = 12;
                uuid = ByteCodec.encodeInt(--negativeUidSeed);
                phoneNumberUuids.put(phoneNumber, uuid);
                int mapKey = ByteCodec.decodeInt(uuid, 0);
                phoneNotifications.put(mapKey, notificationData);
            } else if (action == 3) {
                eventId = 2;
                flagId = 18;
                category = 12;
                uuid = phoneNumberUuids.get(phoneNumber);
                if (uuid != null) {
                    int mapKeys = ByteCodec.decodeInt(uuid, 0);
                    if (phoneNotifications.containsKey(mapKeys)) {
                        Log.d(TAG, "onNotificationPhone: remove");
                        phoneNotifications.remove(mapKeys);
                    }
                } else {
                    Log.d(TAG, "postPhoneNotification not exist uid ");
                    return;
                }
            } else {
                eventId = 2;
                flagId = 26;
                category = 1;
                uuid = phoneNumberUuids.get(phoneNumber);
                if (uuid == null) {
                    Log.d(TAG, "postPhoneNotification not exist uid ");
                    return;
                }
            }
            // Stamped after the branch so the fresh object carries the fields of the chosen
            // action.
            notificationData.setUuid(uuid);
            notificationData.setFlagId(flagId);
            notificationData.setCategory(category);
            notificationData.setEventId(eventId);
            sendNotificationSource(notificationData);
        } else {
            logPeerStatus();
            Log.d(TAG, "onNotificationPhone hasActive is false");
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * With the peer not connected the callback gets a null list and code 1 at once. Otherwise the
     * request takes the next id and the highest stored filter version for that address, is sent as
     * JSON on the app-list namespace, and its callback waits for a response with that id.
     */
    public synchronized void sendAppListRequest(String address, AppListRequest value, DeviceFeatureManager.AppListCallback appListCallback) {
        CompanionClientManager btManager = CompanionClientManager.getInstance(address);
        if (canSend(btManager)) {
            value.setId(++requestIdCounter);
            value.setVersion(NotificationFilterDao.getInstance(context).getMaxVersion(address));
            String valueData = new Gson().toJson(value);
            CompanionMessage companionMessage = new CompanionMessage(new CompanionMessage.Header("com.ixtanex.wearable.notification.applist", 0), valueData.getBytes());
            btManager.send(companionMessage, null);
            appListRequests.put(value.getId(), appListCallback);
        } else {
            logPeerStatus();
            appListCallback.onAppListResult(null, 1);
            Log.w(TAG, "getAppList request app list bt not connect");
        }
    }

    /**
     * Enabling registers the control and app-list callbacks with the peer, reusing cached
     * instances; disabling unregisters them but keeps them cached for the next enable.
     */
    @Override
    public synchronized void recordEnable(String address, boolean conf) {
        super.recordEnable(address, conf);
        CompanionClientManager btManager = CompanionClientManager.getInstance(address);
        setPeerEnabled(address, conf);
        CompanionClientManager.MessageCallback controlCallback = controlCallbacks.get(btManager);
        CompanionClientManager.MessageCallback applistCallback = appListCallbacks.get(btManager);
        if (conf) {
            if (controlCallback == null) {
                controlCallback = new ControlCallback(btManager);
                controlCallbacks.put(btManager, controlCallback);
            }
            btManager.register("replica_notification.control", new CompanionClientManager.ConnectionCallback() {
                @Override
                public void onConnected() {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onConnectionStatus(int status) {
                    // Locks the anonymous callback object, not the manager. A status of 3 or more
                    // marks the peer connected; lower values change nothing here.
                    synchronized (this) {
                        if (status >= 3) {
                            setPeerConnected(address, true);
                        }
                    }
                }
            }, controlCallback);

            if (applistCallback == null) {
                applistCallback = new ApplistCallback(btManager);
                appListCallbacks.put(btManager, applistCallback);
            }
            // Registered without a connection callback, so only the control registration tracks
            // connection status.
            btManager.register("com.ixtanex.wearable.notification.applist", null, applistCallback);
        } else {
            Log.d(TAG, "config false");
            if (applistCallback != null) {
                btManager.unregister("com.ixtanex.wearable.notification.applist", applistCallback);
            }
            if (controlCallback != null) {
                btManager.unregister("replica_notification.control", controlCallback);
            }
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Drops control payloads when no handler is set or the peer is not connected; otherwise
     * handles the payload on the handler's thread.
     */
    private class ControlCallback extends PeerCallback {
        public ControlCallback(CompanionClientManager manager) {
            super(manager);
        }

        @Override
        public void onReceive(CompanionMessage companionMessage) {
            if (handler != null && canSend(manager)) {
                byte[] payload = companionMessage.getPayload();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleCharacteristic(payload, manager);
                    }
                });
            } else {
                logPeerStatus();
                Log.d(TAG, "onReceive control data canSendNotification is false.");
            }
        }
    }

    /**
     * Handles app-list responses directly on the delivering thread, decoding the payload with the
     * platform default charset.
     */
    private class ApplistCallback extends PeerCallback {
        public ApplistCallback(CompanionClientManager manager) {
            super(manager);
        }

        @Override
        public void onReceive(CompanionMessage companionMessage) {
            onAppListResponse(manager, new String(companionMessage.getPayload()));
        }
    }
}
