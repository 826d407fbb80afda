/*
 * Keeps a phone-side link to one watch, chosen by Bluetooth address, over an RFCOMM network object
 * or a BLE GATT connection, and tracks how far that link has come through its setup steps. The
 * GATT path goes through service discovery, an OS-info write, an MTU request and a settle delay.
 * Both paths then request a temporary AES key and send an access request, and registered
 * connection callbacks learn the resulting status from getConnectionStatus. Outgoing messages get
 * a sequence number and optional encryption, and are written one at a time as flag-prefixed,
 * optionally gzipped fragments; the others wait in a priority queue. Incoming fragments are
 * reassembled and decrypted; key-exchange and heartbeat tags are handled here, and other tags go
 * to listeners on a report thread. Files are split into chunks that are sent one by one as the
 * watch acknowledges each, with shared state guarded by the instance lock and observerLock.
 */
package com.ixtanex.wearable.phone.companion;

import app.notifications.filter.NotificationFilterDao;
import app.proxy.NetworkProxy;
import app.util2.FeatureFlags;
import app.util2.PhoneGzipUtils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Pair;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.ixtanex.wearable.phone.companion.fileexchange.FileDataReqBean;
import com.ixtanex.wearable.phone.companion.fileexchange.FileDataRespBean;
import com.ixtanex.wearable.phone.companion.fileexchange.FileUtils;
import com.ixtanex.wearable.phone.companion.proto.Companion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class CompanionClientManager {
    private static final String TAG = CompanionClientManager.class.getSimpleName();

    /**
     * onReceived intercepts the request tag and handleHeartBeatReq answers it under the response
     * tag, echoing the request payload unchanged.
     */
    public static final String TAG_HEART_BEAT_REQ = "companion_heart_beat_check";
    public static final String TAG_HEART_BEAT_RESP = "companion_heart_beat_response";

    /**
     * getInstance() passes a null key, and start() calls setDefaultKey on this holder when a
     * manager was built without an address.
     */
    private static final InstanceHolder<String, CompanionClientManager> INSTANCE_HOLDER = new InstanceHolder<>();
    /**
     * readCharacterstic reads this service and characteristic.
     */
    public static final UUID SERVICE_DEVICE_INFO = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC_MODEL_NUMBER = UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB");
    /**
     * The notify characteristic carries incoming fragments to onIncoming. The write characteristic
     * first receives the OS-info string and then every outgoing fragment on the BLE path.
     */
    private static final UUID COMPANION_SERVICE_UUID = UUID.fromString("89292B78-D826-4325-9832-2E3ACC48FE0F");
    private static final UUID COMPANION_NOTIFY_UUID = UUID.fromString("43503E4F-F8C0-42F5-8E1D-B17434084E5C");
    private static final UUID COMPANION_WRITE_UUID = UUID.fromString("27E659C4-53FC-40AE-93DC-35EE25FCDF87");

    /**
     * Caps the reconnect backoff: waitAndReconnect increments mTimerCounter only while it is at
     * most 20, so it stops at 21 and the retry delay at 21 × 1000 ms.
     */
    private static final int MAX_TIME_CONUTER = 20;
    /**
     * Milliseconds per step of backoff; reconnect multiplies it by mTimerCounter, so a counter of
     * 3 waits 3000 ms.
     */
    private static final int AUTO_RECONNECT_DELAY = 1000;
    /**
     * Time allowed for the model-number read or the OS-info write before the matching timeout
     * message fires.
     */
    private static final int CHARACTERISTIC_TIMEOUT = 30 * 1000;

    /**
     * The values rise with setup progress, so checks such as "< STATE_REQUEST_MTU_DONE" mean "this
     * step not reached yet". mConnectionState tracks the GATT steps, and mNetworkOverallState
     * tracks readiness across both transports.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_DISCOVERING_SERVICE = 10;
    private static final int STATE_DISCOVER_SERVICE_DONE = 11;
    private static final int STATE_WRITING_OS_INFO = 20;
    private static final int STATE_WRITE_OS_DONE = 21;
    private static final int STATE_READING_ENCRYPT_CHARACTERISTIC = 30;
    private static final int STATE_READ_ENCRYPT_CHARACTERISTIC_DONE = 31;
    private static final int STATE_REQUESTING_MTU = 40;
    private static final int STATE_REQUEST_MTU_DONE = 41;
    private static final int STATE_TEMPORARY_AES = 50;
    private static final int STATE_TEMPORARY_AES_DONE = 51;
    private static final int STATE_CONNECTED = 100;

    private static final int START_INDEX = 1;
    /**
     * Initial capacity of mQueue only; a PriorityBlockingQueue grows past it.
     */
    private static final int COUNT_VALUE = 1;

    /**
     * Gap between the access-code response and sending the phone certificate chain;
     * sendPhoneUserCertIfNeed checks the elapsed time again against this value.
     */
    private static final long SEND_PHONE_CET_DELAY_MS = TimeUnit.SECONDS.toMillis(3);

    /**
     * Holds each registered listener once across all tags, so register() rejects a listener that
     * is already present, even under another tag. Read and changed under observerLock.
     */
    private Map<MessageCallback, MyMessageCallback> mMessageCallbackMap = new HashMap<>();
    /**
     * Messages that arrive while another one is being written wait here, already sequenced and
     * encrypted. poll() returns them in comparator order, not arrival order.
     */
    private Queue<Companion.Message> mQueue = new PriorityBlockingQueue<>(COUNT_VALUE ,CompanionMessageUtils.getComparator());
    /**
     * True when no message is in flight. The private send writes at once when this is true and
     * queues otherwise, and onWriteResult sets it back after the last fragment or a failure.
     */
    private boolean isSendEnd = true;//标记发送情况

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mRemoteDevice;
    private Context mContext;
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * Reaches STATE_CONNECTED only after the temporary AES step completes; getConnectionStatus
     * reports a connected status only in that state.
     */
    private int mNetworkOverallState = STATE_DISCONNECTED;
    /**
     * GATT handshake progress only; the RFCOMM path never advances it.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    //check first bond via encrypted characteristic of device info service.
    private static final boolean BOND_VIA_ENCRYPTED_CHARACTERISTIC = false;
    /**
     * onCharacteristicRead takes its value from this field rather than from the callback argument,
     * so it must be set before a read is issued.
     */
    private BluetoothGattCharacteristic mReadCharacteristic;
    //Send OS Info
    private BluetoothGattCharacteristic mWriteCharacteristic;
    //read
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * True while fragments of the current outgoing message remain unsent; onWriteResult uses it to
     * choose between the next fragment and completing the message.
     */
    private boolean isNotifyPack;
    // Data count
    private int mCount;
    // Current record
    private int mSection;
    /**
     * The bytes as handed to the private send, before gzip. onWriteResult rebuilds the message
     * reported to the send callback from them.
     */
    private byte[] mRawPayloads;
    //data being sent
    private byte[] mPayloads;
    //receiver raw data
    private ByteArrayOutputStream byteArrayOutputStream;
    /**
     * Backoff multiplier for reconnect. It starts at 0 (the value of STATE_DISCONNECTED) and is
     * reset to 0 when GATT connects.
     */
    private int mTimerCounter = STATE_DISCONNECTED;// for next connect time count

    /**
     * Held while the receiver and registration maps change or are copied, and around file-transfer
     * bookkeeping, so registration and dispatch snapshots stay consistent.
     */
    private final Object observerLock = new Object();
    //each  receiverMessage  tag
    private Map<String, Set<BleEntity>> messageReceiverMaps = new ConcurrentHashMap<>();
    //each  message send  result
    private Map<Long, SendDataCallback> mSendDataCallbackMaps = new ConcurrentHashMap<>();
    /**
     * The single watch address. It is set by the constructor or adopted by the first start(), and
     * a later start() with another address is refused.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Caches one exception-shielding wrapper per caller callback, so repeated sends with the same
     * callback reuse one MySendDataCallback.
     */
    private Map<SendDataCallback, MySendDataCallback> mSendDataMap = new ConcurrentHashMap<>();

    /**
     * Set once the watch has delivered a formal AES key while fully connected. It switches public
     * sends to formal encryption and the status to STATUS_KEY_EXCHANGED, and is cleared on GATT
     * disconnect and in clearState.
     */
    private boolean mKeyExchanged;
    /**
     * Sequence of the message now being written. onWriteResult uses it to find the sender's
     * callback, and it tags RFCOMM writes.
     */
    private long mWriteMessageFlag;
    /**
     * phoneUserCertSent limits the certificate chain to one send per network-ready cycle;
     * phoneUserCertReady mirrors the security provider's readiness.
     */
    private boolean phoneUserCertSent;
    private boolean phoneUserCertReady;

    /**
     * -1 matches no ConnectionCallback code, so the first status change is always delivered.
     */
    private int mLastNotifyState = -1;

    /**
     * Returns false on an empty address without trying; otherwise returns the result of connect().
     */
    private boolean autoConnectBluetoothService(final String bluetoothMac) {
        if (TextUtils.isEmpty(bluetoothMac)) {
            Log.d(TAG, "device address is empty");
            return false;
        }
        boolean connect = connect(bluetoothMac);
        return connect;

    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    private boolean initialize() {
        // Get a reference to BluetoothAdapter through BluetoothManager.
        if (mBluetoothManager == null) {
            // Fetched lazily and kept, so a later call only re-reads the adapter.
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        // Kept so stop() can remove the bond for this device.
        mRemoteDevice = mBluetoothAdapter.getRemoteDevice(mBluetoothDeviceAddress);
        return true;
    }

    private boolean isConnected(){
        // Codes 2 to 4 count as connected; STATUS_CONNECTED_NO_ACCESS (1) and STATUS_DISCONNECTED
        // (0) do not.
        return getConnectionStatus() >= ConnectionCallback.STATUS_CONNECTED;
    }

    @SuppressLint("MissingPermission")
    private synchronized boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // While an RFCOMM network exists, the BLE path stays idle and this returns false. start()
        // creates that network before it calls autoConnectBluetoothService, so RFCOMM carries the
        // connection.
        if (mRfcommNetwork != null) {
            int rfcommState = mRfcommNetwork.getNetworkState();
            Log.w(TAG, "connect: ignore BLE connect, using rfcomm. rfcommState - " + rfcommState);
            return false;
        }

        if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            Log.w(TAG, "Bluetooth state is off");
            return false;
        }

        // Also stops delayed MESSAGE_TRY_CONNECT retries from reconnecting after stop().
        if (!mStarted) {
            Log.w(TAG, "connect: not started, return");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (address.equals(mBluetoothDeviceAddress)
                 && mBluetoothGatt != null && mConnectionState == STATE_DISCONNECTED) {
            // Same address, GATT object still held and state disconnected: BluetoothGatt.connect()
            // reuses the existing client instead of creating another.
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }
        // Any other case needs a fresh GATT client for this address.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // close() disconnects and releases the old client, sets the state to disconnected and
        // notifies listeners, so only one client exists before connectGatt.
        if (mBluetoothGatt != null) {
            Log.w(TAG, "connect: mBluetoothGatt not null, close old one firstly, and then create new one.");
            close();
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        Log.d(TAG, "Trying to create a new connection.");
        // Stays CONNECTING until onConnectionStateChange reports the outcome.
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Schedules connect() on mHandler after mTimerCounter × AUTO_RECONNECT_DELAY. With a counter
     * of 0 the retry is immediate; after three failed attempts it waits 3000 ms.
     */
    private void reconnect() {
        final String address = mBluetoothDeviceAddress;
        if (address == null || !mStarted) {
            return;
        }
        // What value 1 is MyHandler.MESSAGE_TRY_CONNECT, and the address rides in msg.obj.
        Message message = mHandler.obtainMessage(1, address);
        mHandler.sendMessageDelayed(message, mTimerCounter * AUTO_RECONNECT_DELAY);
    }

    /**
     * Drops the current GATT client, grows the backoff up to its cap and schedules the retry;
     * connect() then builds a new client because none is held.
     */
    private void waitAndReconnect() {
        close();
        if (mTimerCounter <= MAX_TIME_CONUTER) {
            mTimerCounter++;
        }
        reconnect();
    }

    /**
     * Runs delayed work on mHandlerThread, so retries, timeouts and certificate sends run off the
     * binder threads that deliver GATT callbacks.
     */
    private class MyHandler extends Handler {
        private static final int MESSAGE_TRY_CONNECT = 1;
        private static final int MESSAGE_READ_CHARACTERISTIC_TIMEOUT = 2;
        private static final int MESSAGE_WRITE_OS_INFO_TIMEOUT = 3;
        private static final int MESSAGE_SEND_PHONE_CERT = 4;

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MESSAGE_TRY_CONNECT:
                    Log.d(TAG, "reconnect device " + msg.obj);
                    // connect() checks its own preconditions again, so a retry queued before
                    // stop() or before Bluetooth turned off does nothing.
                    connect((String) msg.obj);
                    break;
                case MESSAGE_READ_CHARACTERISTIC_TIMEOUT:
                    //read characteristic timeout, read it again
                    readCharacterstic();
                    break;
                case MESSAGE_SEND_PHONE_CERT:
                    // The method checks timing and readiness itself, so an early or repeated
                    // message is harmless.
                    sendPhoneUserCertIfNeed();
                    break;
            }
        }
    }

    /**
     * Reads the model-number characteristic and arms a retry timeout. A missing device-info
     * service triggers a full reconnect with backoff.
     */
    private void readCharacterstic() {
        if (mConnectionState < STATE_WRITE_OS_DONE || mBluetoothGatt == null) {
            Log.d(TAG, "it's not the right time to read characterstic");
            return;
        }
        BluetoothGattService service = mBluetoothGatt.getService(SERVICE_DEVICE_INFO);
        if (service == null) {
            Log.d(TAG, "readCharacterstic, not find SERVICE_DEVICE_INFO ");
            waitAndReconnect();
            return;
        }
        mReadCharacteristic = service.getCharacteristic(CHARACTERISTIC_MODEL_NUMBER);
        if (mReadCharacteristic != null) {
            // On a successful request the state moves to READING so onCharacteristicRead accepts
            // the result, and the 30 s timeout re-issues the read if no usable value arrives.
            boolean ret = mBluetoothGatt.readCharacteristic(mReadCharacteristic);
            Log.d(TAG, "readCharacteristic return " + ret);
            if (ret) {
                mConnectionState = STATE_READING_ENCRYPT_CHARACTERISTIC;
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MyHandler.MESSAGE_READ_CHARACTERISTIC_TIMEOUT),
                        CHARACTERISTIC_TIMEOUT);
            } else {
                waitAndReconnect();
            }
        }
    }

    /**
     * First step after service discovery: writes the UTF-8 text "Android" to the companion write
     * characteristic. onCharacteristicWrite recognises STATE_WRITING_OS_INFO and moves on to the
     * MTU request.
     */
    private void writeOsInfo() {
        if (mConnectionState < STATE_DISCOVER_SERVICE_DONE || mBluetoothGatt == null ||
                mWriteCharacteristic == null) {
            return;
        }
        mWriteCharacteristic.setValue("Android".getBytes(StandardCharsets.UTF_8));
        boolean ret = mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        if (!ret) {
            Log.w(TAG, "writeOsInfo: Fail, reconnect");
            waitAndReconnect();
            return;
        }

        Log.i(TAG, "writeOsInfo: wait for write OS done");
        mConnectionState = STATE_WRITING_OS_INFO;
        // onCharacteristicWrite removes this timeout as soon as the OS-info write completes.
        mHandler.sendEmptyMessageDelayed(MyHandler.MESSAGE_WRITE_OS_INFO_TIMEOUT, CHARACTERISTIC_TIMEOUT);
    }

    /**
     * Implements callback methods for GATT events that the app cares about.  For example,
     * connection change and services discovered.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Asks for the mtu field (500 unless setMtu changed it). The request's return value is
        // only logged; the state moves to REQUESTING_MTU either way and waits for onMtuChanged.
        private void startMtu() {
            boolean ret = mBluetoothGatt.requestMtu(mtu);
            synchronized (CompanionClientManager.this) {
                mConnectionState = STATE_REQUESTING_MTU;
            }
            Log.d(TAG, "startMtu request Mtu, ret - " + ret);
        }


        /**
         * 发送数据后的状态返回，0：成功  1：失败
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is logged whenever it is not GATT_SUCCESS, and also at debug level.
            if (Log.isLoggable(TAG, Log.DEBUG) || status != BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite: status - " + status);
            }

            // The first write after discovery is the OS-info write; its completion moves the
            // handshake to the MTU step instead of running the fragment pump.
            if (mConnectionState == STATE_WRITING_OS_INFO) {
                Log.i(TAG, "onCharacteristicWrite: write OS info done");
                mConnectionState = STATE_WRITE_OS_DONE;
                mHandler.removeMessages(MyHandler.MESSAGE_WRITE_OS_INFO_TIMEOUT);

                startMtu();
                return;
            }

            // On RFCOMM, write completions come through the WriteCallback in notifyDataSection, so
            // GATT completions must not run the pump a second time.
            if (mRfcommNetwork != null) {
                Log.w(TAG, "onCharacteristicWrite: wring data but using rfcomm");
                return;
            }

            // Sends the next fragment or finishes the current message and pulls the next queued
            // one.
            onWriteResult(true);
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // An empty value counts as no answer: any pending timeout is replaced with an
            // immediate retry read.
            byte[] data = mReadCharacteristic.getValue();
            int size = (data == null) ? 0 : data.length;
            Log.d(TAG, "getValue length - " + size);
            if (size == 0) {
                mHandler.removeMessages(MyHandler.MESSAGE_READ_CHARACTERISTIC_TIMEOUT);
                mHandler.sendMessage(mHandler.obtainMessage(MyHandler.MESSAGE_READ_CHARACTERISTIC_TIMEOUT));
            }
            synchronized (CompanionClientManager.this) {
                // Only a non-empty read while in READING advances the handshake, so stale or
                // duplicate read callbacks cannot request the MTU twice.
                if (size != 0 && mConnectionState == STATE_READING_ENCRYPT_CHARACTERISTIC) {
                    mHandler.removeMessages(MyHandler.MESSAGE_READ_CHARACTERISTIC_TIMEOUT);
                    mConnectionState = STATE_READ_ENCRYPT_CHARACTERISTIC_DONE;
                    startMtu();
                }
            }
        }


        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A successful connection resets the backoff, so the next failure retries
                    // immediately.
                    mTimerCounter = 0;
                    Log.i(TAG, "Connected to GATT server.");
                    // Attempts to discover services after successful connection.
                    synchronized (CompanionClientManager.this) {
                        mConnectionState = STATE_DISCOVERING_SERVICE;
                    }
                    mBluetoothGatt.discoverServices();

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect drops the key exchange because formal encryption has to be set
                    // up again on the next link.
                    synchronized (CompanionClientManager.this) {
                        mConnectionState = STATE_DISCONNECTED;
                        mKeyExchanged = false;
                    }
                    onConnectionStatusChange();
                    Log.i(TAG, "Disconnected from GATT server.");
                    synchronized (CompanionClientManager.this) {
                        // While still started, the same GATT client is asked to reconnect at once,
                        // without backoff.
                        if (mBluetoothGatt != null && mStarted) {
                            mBluetoothGatt.connect();
                        }
                    }
                }
            } else {
                // A non-success status closes the client and retries with a growing delay unless
                // stop() has run.
                Log.wtf(TAG, "ON CONNECTION STATE CHANGED ERROR: " + status);
                synchronized (CompanionClientManager.this) {
                    if (!mStarted) {
                        return;
                    }
                    waitAndReconnect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, "onServicesDiscovered: status - " + status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered not success, status : " + status);
                return;
            }
            synchronized (CompanionClientManager.this) {
                // Ignores discovery results that arrive outside the discovering step, such as late
                // callbacks after a reconnect.
                if (mConnectionState != STATE_DISCOVERING_SERVICE) {
                    return;
                }
                mConnectionState = STATE_DISCOVER_SERVICE_DONE;

                BluetoothGattService service = mBluetoothGatt.getService(COMPANION_SERVICE_UUID);
                if (service != null) {
                    mWriteCharacteristic = service.getCharacteristic(COMPANION_WRITE_UUID);
                    mNotifyCharacteristic = service.getCharacteristic(COMPANION_NOTIFY_UUID);
                    // Local notifications for the notify characteristic are switched on only when
                    // BLE is the transport.
                    if (mNotifyCharacteristic != null && mRfcommNetwork == null) {
                        mBluetoothGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                    }

                    if (mWriteCharacteristic != null) {
                        // WRITE_TYPE_DEFAULT is a write with response, so onCharacteristicWrite
                        // fires for every packet, and that paces the fragment pump.
                        mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        writeOsInfo();
                    } else {
                        // The state is no longer disconnected, so when the retry passes
                        // connect()'s checks it closes this client and opens a new one.
                        reconnect();
                    }
                } else {
                    Log.d(TAG, "onServicesDiscovered not find COMPANION_SERVICE_UUID ");
                    // Lists what the watch does expose, to help when the companion service is
                    // absent.
                    List<BluetoothGattService> aLL = mBluetoothGatt.getServices();
                    if (aLL != null) {
                        for (BluetoothGattService aTEMP : aLL) {
                            Log.i(TAG, "onServicesDiscovered: found service - " + aTEMP.getUuid());
                        }
                    }

                    reconnect();
                }
            }
        }

        /**
         * 设备接收到数据后，会触发此回调接口
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification on this characteristic is one fragment with a leading flag byte.
            if (characteristic.getUuid().equals(COMPANION_NOTIFY_UUID)) {// 读
                if (mRfcommNetwork != null) {
                    Log.w(TAG, "onCharacteristicChanged: receiving data while using rfcomm");
                    return;
                }
                onIncoming(gatt.getDevice().getAddress(), characteristic.getValue());
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // The negotiated mtu is only logged; outgoing fragment size stays maxPacketSize.
            Log.i(TAG, "onMtuChanged: mtu - " + mtu + ", status - " + status
                    + ", mConnectionState - " + mConnectionState + ", delay 4000ms to next step");
            // Waits WAIT_BLE_STABLE_TIMEOUT_MS (4 s) on mHandler before the data phase starts.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (CompanionClientManager.this) {
                        onBleReadyForData();
                    }
                }
            }, WAIT_BLE_STABLE_TIMEOUT_MS);
        }
    };

    /**
     * Moves from REQUESTING_MTU to REQUEST_MTU_DONE once, so a repeated MTU callback cannot start
     * a second temporary AES request. The overall state is set to REQUEST_MTU_DONE because
     * requestTemporaryAes requires exactly that.
     */
    private void onBleReadyForData() {
        boolean canSendTemporaryAes = false;
        synchronized (CompanionClientManager.this) {
            if (mConnectionState == STATE_REQUESTING_MTU) {
                mConnectionState = STATE_REQUEST_MTU_DONE;
                canSendTemporaryAes = true;
            }
        }// synchronized

        if (canSendTemporaryAes) {
            mNetworkOverallState = STATE_REQUEST_MTU_DONE;
            requestTemporaryAes();
        }
    }


    /**
     * Starts the fragment pump for one prepared message and stores the state that
     * notifyDataSection and onWriteResult share.
     */
    private void write(byte[] rawPayloads, byte[] payloads, long messageFlag) {
        if (mRfcommNetwork == null && (mBluetoothGatt == null || mWriteCharacteristic == null)) {
            Log.w(TAG, "write: not using rfcomm, but BLE not connected");
            return;
        }

        this.mWriteMessageFlag = messageFlag;

        int rawLength = payloads.length;
        payloadGzip = false;
        // canGzipPayload becomes true only after the watch has sent a gzipped fragment, and the
        // gzipped form is used only when it is shorter than the original.
        if (canGzipPayload) {
            byte[] gzipData = PhoneGzipUtils.gzipCompress(payloads);
            if (gzipData != null && gzipData.length < rawLength) {
                payloadGzip = true;
                payloads = gzipData;
            }
        }

        int length = payloads.length;

        // Each packet is divide into number of packets and blocks
        if (length <= maxPacketSize) {
            mCount = 1;
        } else {
            // Set only when more than one fragment is needed; a single fragment leaves it as
            // clearState or the last message left it, false.
            isNotifyPack = true;
            mCount = length / maxPacketSize;
            if (length % maxPacketSize != 0) {
                mCount += 1;
            }
        }
        // mSection counts the fragments already handed to the transport.
        mSection = 0;
        mRawPayloads = rawPayloads;
        mPayloads = payloads;
        notifyDataSection(mWriteCharacteristic);
    }

    /**
     * When the packet is large, divide into number of packets and blocks
     */
    private void notifyDataSection(BluetoothGattCharacteristic gattCharacteristic) {
        // Sends fragment mSection and advances the counter; the next call comes from onWriteResult
        // after this write completes. With 250 bytes and size 99 the slices are 0–99, 99–198 and
        // then 198–250, where end is clamped to the payload length.
        if (mCount > mSection) {
            int start = mSection * maxPacketSize;
            int end = (++mSection) * maxPacketSize;
            boolean isFinalPacket = false;
            if (mSection == mCount) {
                end = mPayloads.length;
                isNotifyPack = false;
                isFinalPacket = true;
            }
            byte[] newDatas = Arrays.copyOfRange(mPayloads, start, end);
            // Every fragment after the flag byte is at most maxPacketSize bytes long, so the
            // packet is one byte longer.
            byte[] composePack = composePack(newDatas, isFinalPacket, payloadGzip);
            // RFCOMM reports the outcome through onWrite and GATT through onCharacteristicWrite;
            // both lead to onWriteResult.
            if (mRfcommNetwork != null) {
                mRfcommNetwork.write(mWriteMessageFlag, composePack, new BaseNetwork.WriteCallback() {
                    @Override
                    public void onWrite(long messageFlag, int callId, boolean success) {
                        onWriteResult(success);
                    }
                });
            } else {
                gattCharacteristic.setValue(composePack);
                mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
            }
        }
    }

    /**
     * Created in start(); the send, decrypt and key-exchange paths use it, so they require a
     * started manager.
     */
    private SecurityHelper securityHelper;

    private AccessHelper accessHelper = new AccessHelper();

    /**
     * Listener callbacks are posted to this thread, off the GATT and Bluetooth threads. It starts
     * in the constructor and lives with the instance.
     */
    private HandlerThread mReportHandlerThread = new HandlerThread(TAG);
    private Handler mReportHandler;

    /**
     * btAddress may be null for the default instance; start() then supplies it.
     */
    private CompanionClientManager(String btAddress) {
        mReportHandlerThread.start();
        mReportHandler = new Handler(mReportHandlerThread.getLooper());
        mBluetoothDeviceAddress = btAddress;
    }

    /**
     * Get instance by default
     *
     * @return CompanionClient
     */
    public static synchronized CompanionClientManager getInstance() {
        // Null is the default key, resolved by InstanceHolder to the instance whose address
        // start() registered.
        return getInstance(null);
    }

    /**
     * InstanceHolder decides from the address whether to reuse a manager or build one with the
     * supplier.
     */
    public static synchronized CompanionClientManager getInstance(final String btAddress) {
        return INSTANCE_HOLDER.getInstance(btAddress, new Supplier<CompanionClientManager>() {
            @Override
            public CompanionClientManager get() {
                return new CompanionClientManager(btAddress);
            }
        });
    }

    public synchronized void start(Context context, BluetoothDevice device) {
        start(context, device, null);
    }

    public synchronized void start(Context context, BluetoothDevice device, SecurityProvider securityProvider) {
        // A null device is logged and ignored.
        if (device == null) {
            Log.w(TAG, "start: null device");
            return;
        }
        start(context, device.getAddress(), securityProvider);
    }

    public synchronized void start(Context context, String btAddress) {
        start(context, btAddress, null);
    }

    public synchronized void start(Context context, String btAddress, SecurityProvider securityProvider) {
        // A second start() is ignored until stop() runs.
        if (mStarted) {
            Log.w(TAG, "start: already started");
            return;
        }
        if (TextUtils.isEmpty(btAddress)) {
            Log.w(TAG, "start: empty bluetooth address");
            return;
        }

        // A manager built without an address adopts this one and registers it as the holder's
        // default key, and gives up if the holder refuses.
        if (TextUtils.isEmpty(mBluetoothDeviceAddress)) {
            boolean set = INSTANCE_HOLDER.setDefaultKey(btAddress);
            if (!set) {
                Log.w(TAG, "start: Fail to set default key");
                return;
            }
            mBluetoothDeviceAddress = btAddress;
        } else {
            // A manager already bound to one address refuses to start for another.
            if (!TextUtils.equals(btAddress, mBluetoothDeviceAddress)) {
                Log.w(TAG, "start: address not match, btAddress - " + btAddress
                        + ", mBluetoothDeviceAddress - " + mBluetoothDeviceAddress);
                return;
            }
        }
        Log.i(TAG, "start: " + mBluetoothDeviceAddress + ", version - 1.0.26");

        // mStarted is set before anything else so the reconnect and callback paths accept work.
        // clearState then drops any queue, flags and pending file transfers left from an earlier
        // session.
        mStarted = true;
        clearState();
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Follows adapter on and off changes; stop() unregisters the receiver.
        mContext.registerReceiver(mReceiver, filter);

        //prepare thread for Gatt API
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // Each start() creates a fresh handler thread, because stop() quits the previous one.
        mHandler = new MyHandler(mHandlerThread.getLooper());

        // mHandler already exists at this point, which matters because the readiness consumer
        // posts to it.
        registerPhoneUserCertReady(securityProvider);
        networkProxy.attachSecurityProvider(securityProvider);

        securityHelper = new SecurityHelper(mContext);
        securityHelper.setSecurityProvider(securityProvider);

        accessHelper.init(mContext, btAddress);
        initialize();

        // The RFCOMM network targets the same remote device, reports through rfcommCallback and
        // reconnects on its own.
        mRfcommNetwork = new RfcommNetwork(mContext,
                mBluetoothAdapter.getRemoteDevice(mBluetoothDeviceAddress), rfcommCallback);
        mRfcommNetwork.setAutoReconnect(true);
        mRfcommNetwork.setStarted(true);
        // One byte less than the RFCOMM MTU leaves room for the flag byte; with an MTU of 500,
        // fragments carry 499 bytes and packets are 500. Values below 19 are ignored by
        // setMaxPacketSize.
        setMaxPacketSize(mRfcommNetwork.getMtu() - 1);

        // connect() declines while the RFCOMM network exists, so rfcommCallback.onNetworkChange
        // drives setup from here.
        autoConnectBluetoothService(btAddress);
    }

    /**
     * The readiness consumer replaces any pending certificate message with an immediate one. The
     * current readiness is read right after registration, and a null provider leaves
     * phoneUserCertReady unchanged.
     */
    private void registerPhoneUserCertReady(SecurityProvider securityProvider) {
        if (securityProvider != null) {
            securityProvider.registerPhoneUserInfoReady(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean ready) {
                    phoneUserCertReady = (ready != null) && ready;
                    if (phoneUserCertReady) {
                        mHandler.removeMessages(MyHandler.MESSAGE_SEND_PHONE_CERT);
                        mHandler.sendEmptyMessage(MyHandler.MESSAGE_SEND_PHONE_CERT);
                    }
                }
            });
            phoneUserCertReady = securityProvider.isPhoneUserInfoReady();
        }
    }

    /**
     * Clears mStarted first so disconnect and network callbacks stop reconnecting. Setting the
     * overall state to disconnected before close() makes close's status notification run
     * clearState, and quitting the handler thread drops queued retries.
     */
    public synchronized void stop() {
        Log.d(TAG, "stop: " + mBluetoothDeviceAddress + ", version - 1.0.26");
        if (!mStarted) {
            Log.i(TAG, "stop: already stopped");
            return;
        }
        mStarted = false;
        if (mRfcommNetwork != null) {
            mRfcommNetwork.setStarted(false);
            mRfcommNetwork = null;
        }
        mNetworkOverallState = STATE_DISCONNECTED;
        mContext.unregisterReceiver(mReceiver);
        mHandlerThread.quit();
        close();
        // Unpairs the watch as the final step of stopping.
        removeBond();
    }

    /**
     * Acts only on a bonded device. Any exception, including one from a null mRemoteDevice when
     * initialize failed, is printed and ignored.
     */
    private synchronized void removeBond() {
        try {
            // unbond through the hidden removeBond method
            if (mRemoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                removeDeviceBond(mRemoteDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean removeDeviceBond(BluetoothDevice device) {
        try {
          // Invokes removeBond through reflection and unboxes its Boolean result; any reflection
          // failure returns false.
          return (Boolean) device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
          Log.e(TAG, "error to removeDeviceBond!", e);
        }
        return false;
    }

    /**
     * Disconnects and releases the GATT client, then notifies listeners even when none was held.
     * When the overall state is disconnected, that notification also runs clearState.
     */
    private synchronized void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            mConnectionState = STATE_DISCONNECTED;
        }
        onConnectionStatusChange();
    }

    /**
     * Resets the outgoing pipeline and key flag. Pending file transfers are failed with code 1 on
     * the report thread, and the access timestamp goes back to 0 so no certificate send is due.
     */
    private synchronized void clearState() {
        Log.i(TAG, "clearState: ");
        mQueue.clear();
        isSendEnd = true;
        isNotifyPack = false;
        mKeyExchanged = false;
        sendFileCallBack.onClearState();
        ensureAcceptTimestamp = 0;
    }

    /**
     * @param payloads      the payload that will be sent
     * @param isFinalPacket whether this is the last fragment of the message
     * @param gzip          whether the payload is gzipped
     * @return a new byte array where its field is describe as follows:  <br>
     * flag ( 1 byte) | payloads <br>
     * Field `flag`: <br>
     * bit0: 0 means last fragment packet, otherwise it's not last fragment (which means still has some fragment packets behind it).  <br>
     * bit1: 1 means `payloads` are gzipped, otherwise original data.
     */
    private static byte[] composePack(byte[] payloads, boolean isFinalPacket, boolean gzip) {
        // A middle fragment of a gzipped message gets flag 1 | 2 = 3; the last fragment of a plain
        // message gets 0.
        int flag = 0;
        if (!isFinalPacket) {
            flag |= 1;
        }
        if (gzip) {
            flag |= 2;
        }

        byte[] newDatas = new byte[payloads.length + 1];
        // Gets the flag bit of the first location
        newDatas[0] = (byte) flag;
        System.arraycopy(payloads, 0, newDatas, 1, payloads.length);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "composePack newDatas :" + Arrays.toString(newDatas));
        }
        return newDatas;
    }

    /**
     * Whether the message being written was compressed; every one of its fragments carries that
     * bit.
     */
    private boolean payloadGzip;
    /**
     * Turns true when the first gzipped fragment arrives from the watch and stays true for this
     * instance, since clearState does not reset it.
     */
    private boolean canGzipPayload = false;
    /**
     * Reassembles fragments from either transport into one buffer and hands the whole message on
     * when a fragment without bit0 arrives.
     */
    private void onIncoming(String deviceAddress, byte[] datas) {
        // The buffer lives across calls until a last fragment arrives, so fragments of one message
        // must not interleave with another's.
        if (byteArrayOutputStream == null){
            byteArrayOutputStream = new ByteArrayOutputStream();
        }

        boolean gzip = false;
        try {
            // An empty array throws here; the catch logs it and keeps any partial buffer.
            int flag = datas[0];
            // bit0 set means more fragments follow
            boolean isNotifyPack = (flag & 1) == 1;
            // Only the gzip bit of the last fragment decides whether onReceived decompresses the
            // whole message.
            gzip = (flag & 2) == 2;
            if (gzip && !canGzipPayload) {
                Log.i(TAG, "onIncoming: watch can support gzip");
                canGzipPayload = true;
            }
            if (!isNotifyPack) {
                byteArrayOutputStream.write(Arrays.copyOfRange(datas, 1, datas.length));
                onReceived(deviceAddress, byteArrayOutputStream.toByteArray(), gzip);
                // Dropping the buffer makes the next fragment start a new message.
                byteArrayOutputStream.close();
                byteArrayOutputStream = null;
            } else {
                byteArrayOutputStream.write(Arrays.copyOfRange(datas, 1, datas.length));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onIncoming: " + e.getMessage());
        }
    }

    /**
     * The send path reports STATUS_SUCCESS after the last fragment is written, and
     * STATUS_FAILURE_GENERIC when the link is not ready or encryption yields no message.
     */
    public interface SendDataCallback {
        int STATUS_SUCCESS = 0;
        int STATUS_FAILURE_GENERIC = 1;

        void onSendData(CompanionMessage msg, int statusCode);
    }

    /**
     * Codes rise with readiness; isConnected treats 2 and above as connected.
     */
    public interface ConnectionCallback {
        /**
         * Indicates no connection
         */
        int STATUS_DISCONNECTED = 0;

        /**
         * Returned only when access control is enabled, the access status is 0 and the access
         * error code is neither 0 nor 1.
         */
        int STATUS_CONNECTED_NO_ACCESS = 1;

        int STATUS_CONNECTED = 2;

        int STATUS_CONNECTED_FOR_ALL = 3;

        /**
         * Indicates key exchanged at last
         */
        int STATUS_KEY_EXCHANGED = 4;

        void onConnected();

        void onDisconnected();

        void onConnectionStatus(int statusCode);
    }

    /**
     * Called on the report thread with a CompanionMessage parsed separately for each receiver.
     */
    public interface MessageCallback {
        void onReceive(CompanionMessage msg);
    }

    /**
     * One registration: a listener under one tag plus an optional connection callback. Without an
     * equals override, each entity is a distinct member of its tag's set.
     */
    private class BleEntity {

        private ConnectionCallback connectionCallback;

        private MessageCallback receiver;

        public ConnectionCallback getConnectionCallback() {
            return connectionCallback;
        }

        public MessageCallback getReceiver() {
            return receiver;
        }

        public void setConnectionCallback(ConnectionCallback connectionCallback) {
            this.connectionCallback = connectionCallback;
        }

        public void setReceiver(MessageCallback receiver) {
            this.receiver = receiver;
        }
    }

    /**
     * Completes setup only while a temporary AES request is outstanding. A null or false result
     * leaves the state at STATE_TEMPORARY_AES.
     */
    private synchronized void onTemporaryAesResult(Boolean result) {
        if (result == null || !result) {
            Log.w(TAG, "onTemporaryAesResult: result - " + result);
            return;
        }

        if (mNetworkOverallState != STATE_TEMPORARY_AES) {
            return;
        }
        mNetworkOverallState = STATE_TEMPORARY_AES_DONE;
        onNetworkReadyForApp();
    }

    /**
     * The guard allows one request per arrival at REQUEST_MTU_DONE. The helper builds the request
     * asynchronously, and it goes out through the private send with the flags it already carries.
     */
    private synchronized void requestTemporaryAes() {
        if (mNetworkOverallState != STATE_REQUEST_MTU_DONE) {
            return;
        }

        mNetworkOverallState = STATE_TEMPORARY_AES;
        securityHelper.generateTemporaryAesReq(new Consumer<byte[]>() {
            @Override
            public void accept(byte[] data) {
                send(data, new DummySendDataCallback("sending temporary AES req"));
            }
        });
    }

    private void onNetworkReadyForApp() {
        Log.d(TAG, "onNetworkReadyForApp: mConnectionState - " + mConnectionState
                + ", mNetworkOverallState - " + mNetworkOverallState);
        // From here getConnectionStatus can report connected, once the access status allows it.
        mNetworkOverallState = STATE_CONNECTED;//标记磨头已经准备好数据传输
        ensureAcceptTimestamp = 0;
        phoneUserCertSent = false;
        // The watch answers with a SYSTEM.KEY_EXCHANGE.RESP of type 2, which handleKeyExchangeResp
        // turns into pairing or time sync and the certificate timer.
        send(accessHelper.generateAccessMsg(), new DummySendDataCallback("sending access request"));
        onConnectionStatusChange();
    }

    /**
     * Decompresses when asked, decrypts when the header flags say so, and routes by tag.
     * Key-exchange and heartbeat tags are consumed here; every other tag goes to its listeners and
     * to the file-transfer response check.
     */
    private void onReceived(final String deviceAddress, final byte[] receiveBytes, boolean gzip) {
        final byte[] payloadBytes = gzip ? PhoneGzipUtils.gzipDecompress(receiveBytes) : receiveBytes;
        // A gzipped message that decompresses to nothing is dropped before parsing.
        if (gzip && (payloadBytes == null || payloadBytes.length <= 0)) {
            Log.w(TAG, "onReceived: empty data after gzip decompress");
            return;
        }
        decryptPayloadIfNeed(payloadBytes, new Consumer<Pair<Companion.Message, byte[]>>() {
            @Override
            public void accept(Pair<Companion.Message, byte[]> result) {
                try {
                    if (result == null || result.first == null || result.second == null) {
                        Log.w(TAG, "onReceived: discard invalid message");
                        return;
                    }
                    final Companion.Message proto = result.first;
                    final byte[] messageBytes = result.second;

                    final String tag = proto.getHeaderOrBuilder().getMessageTag();
                    if (TextUtils.equals(tag, "SYSTEM.KEY_EXCHANGE.REQ")) {
                        String payload = new String(proto.getPayload().toByteArray());
                        if (FeatureFlags.isEnabled()) {
                            Log.d(TAG, "onReceived: KeyExchangeReq - " + payload);
                        }
                        handleKeyExchangeReq(KeyExchangeReq.fromJson(payload));
                        return;
                    }
                    if (TextUtils.equals(tag, "SYSTEM.KEY_EXCHANGE.RESP")) {
                        String payload = new String(proto.getPayload().toByteArray());
                        if (FeatureFlags.isEnabled()) {
                            Log.d(TAG, "onReceived: KeyExchangeResp - " + payload);
                        }
                        handleKeyExchangeResp(deviceAddress, KeyExchangeResp.fromJson(payload));
                        return;
                    }
                    if (TextUtils.equals(tag, TAG_HEART_BEAT_REQ)) {
                        String payload = new String(proto.getPayload().toByteArray());
                        if (FeatureFlags.isEnabled()) {
                            Log.d(TAG, "onReceived: " + TAG_HEART_BEAT_REQ + " - " + payload);
                        }
                        handleHeartBeatReq(payload);
                        return;
                    }

                    final Set<BleEntity> messageReceiverSet;
                    synchronized (observerLock) {
                        // Copies the set under the lock so the report thread iterates a snapshot
                        // that concurrent register or unregister calls cannot change.
                        Set<BleEntity> bleEntities = messageReceiverMaps.get(tag);
                        messageReceiverSet = (bleEntities != null) ? new HashSet<>(bleEntities) : new HashSet<BleEntity>();
                    }
                    mReportHandler.post(new SafeRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dispatchMessage(tag, messageBytes, messageReceiverSet);
                            // handleFileResp() reaches send() under observerLock: take the instance lock first, as clearState() does
                            synchronized (CompanionClientManager.this) {
                                handleFileResp(CompanionMessage.fromBytes(messageBytes));
                            }
                        }
                    }));
                } catch (Exception e) {
                    Log.e(TAG, "onReceived: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Header flag bit2 (value 4) selects the formal key and bit31 the temporary key; formal wins
     * when both are set. If parsing fails, parsingData returns null, the next call throws, and the
     * catch hands null to the callback.
     */
    private void decryptPayloadIfNeed(final byte[] messageBytes,
                                      final Consumer<Pair<Companion.Message, byte[]>> callback) {
        try {
            final Companion.Message proto = parsingData(messageBytes);
            Log.d(TAG, "decryptPayloadIfNeed: " + proto);
            int flag = proto.getHeader().getMessageFlag();
            final SecurityHelper.AesKeyType keyType;
            if ((flag & 4) != 0) {
                keyType = SecurityHelper.AesKeyType.FORMAL;
            } else if ((flag & 0x80000000) != 0) {
                keyType = SecurityHelper.AesKeyType.TEMPORARY;
            } else {
                keyType = null;
            }

            // not encrypted, pass through
            if (keyType == null) {
                // Unencrypted messages keep their original bytes as the second element.
                callback.accept(Pair.create(proto, messageBytes));
                return;
            }

            securityHelper.decryptPayload(proto.getPayload().toByteArray(), new Consumer<byte[]>() {
                @Override
                public void accept(byte[] decrypted) {
                    try {
                        Companion.Message decryptedProto = proto.toBuilder()
                                .setPayload(ByteString.copyFrom(decrypted))
                                .build();
                        // Re-serialised so listeners parse the decrypted payload from the bytes.
                        callback.accept(Pair.create(decryptedProto, decryptedProto.toByteArray()));
                    } catch (Exception e) {
                        Log.e(TAG, "decryptPayloadIfNeed: ", e);
                        callback.accept(null);
                    }
                }
            }, keyType);
        } catch (Exception e) {
            Log.e(TAG, "decryptPayloadIfNeed: ", e);
            callback.accept(null);
        }
    }

    /**
     * A failing receiver is logged and the rest still run. onReceived always passes a set,
     * possibly empty, so an empty set simply does nothing.
     */
    private void dispatchMessage(String messageTag, byte[] messageBytes, Set<BleEntity> messageReceiverSet) {
        if (messageReceiverSet != null) {
            for (BleEntity receiver : messageReceiverSet) {
                try {
                    CompanionMessage read = CompanionMessage.fromBytes(messageBytes);
                    receiver.getReceiver().onReceive(read);
                } catch (Exception e) {
                    Log.e(TAG, "dispatchMessage: ", e);
                }
            }
        } else {
            Log.d(TAG, "onReceived data ,but no client register this messageTag :" + messageTag);
        }
    }

    private void handleKeyExchangeReq(KeyExchangeReq req) {
        if (req == null) {
            Log.w(TAG, "handleKeyExchangeReq: null req");
            return;
        }
        // Only type 1 is acted on; other request types are ignored.
        int type = req.getType();
        // type 1: AES key
        if (type == 1) {
            handleAesKeyReq(req);
        }
    }

    /**
     * Once the helper has processed the formal key, the link is marked key-exchanged only if it is
     * fully connected, and the watch gets a response carrying the result either way.
     */
    private void handleAesKeyReq(final KeyExchangeReq req) {
        securityHelper.onFormalAesKey(req.getContent(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                Log.i(TAG, "accept: New AES key handled - " + result);
                synchronized (CompanionClientManager.this) {
                    if (mNetworkOverallState == STATE_CONNECTED) {
                        mKeyExchanged = true;
                        onConnectionStatusChange();
                    }
                }
                send(securityHelper.generateKeyExchangeResp(req, result.booleanValue()),
                        new DummySendDataCallback("sending AES response"));
            }
        });
    }

    /**
     * Replies on the heartbeat response tag with the request payload. Flag 0 leads
     * updateSequenceAndEncrypt to send it unencrypted.
     */
    private void handleHeartBeatReq(String payload) {
        if (payload == null) {
            return;
        }

        Companion.Header header = Companion.Header.newBuilder().setMessageTag(TAG_HEART_BEAT_RESP)
                .setMessageFlag(0)
                .build();
        ByteString payloadData = ByteString.copyFrom(payload.getBytes());
        Companion.Message msg = Companion.Message.newBuilder()
                .setHeader(header)
                .setPayload(payloadData)
                .build();

        send(msg.toByteArray(), new DummySendDataCallback("heart beat response"));
    }


    private void handleKeyExchangeResp(String deviceAddress, KeyExchangeResp resp) {
        if (resp == null) {
            Log.w(TAG, "handleKeyExchangeResp: null resp");
            return;
        }
        // Type 0 reports the phone certificate chain result, type 2 the access code and type 3 the
        // temporary AES key; other types are ignored.
        int type = resp.getType();
        switch (type) {
            case 0: { // phone cert chain
                securityHelper.onPhoneCertChainResult(deviceAddress, resp.getCode());
                break;
            }
            case 2: { // access code
                int result = accessHelper.onKeyExchangeResp(resp);

                // An access result of 1 starts pairing acceptance; any other result only syncs
                // time. Both record the time and re-arm the 3 s certificate message.
                boolean isPairing = result == 1;
                Log.i(TAG, "handleKeyExchangeResp: TYPE_ACCESS_CODE, isPairing - " + isPairing);
                if (isPairing) {
                    sendAcceptPairing();
                } else {
                    setTimeToWatch();
                }
                ensureAcceptTimestamp = SystemClock.elapsedRealtime();
                mHandler.removeMessages(MyHandler.MESSAGE_SEND_PHONE_CERT);
                mHandler.sendEmptyMessageDelayed(MyHandler.MESSAGE_SEND_PHONE_CERT, SEND_PHONE_CET_DELAY_MS);
                onConnectionStatusChange();
                break;
            }
            case 3: { // temporary AES key
                // The key travels under the "content" extra, and a successful result completes
                // setup through onTemporaryAesResult.
                securityHelper.onTemporaryAesKeyResp(
                        resp.getExtra("content", null),
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) {
                                Log.i(TAG, "onTemporaryAesKeyResp: status - " + result);
                                onTemporaryAesResult(result);
                            }
                        });
                break;
            }
        }
    }


    /**
     * Notifies all registered connection callbacks when the connection status changes.
     */
    private void onConnectionStatusChange() {
        // Computes the current status and, when the overall state is disconnected, resets the
        // pipeline through clearState even if the code is unchanged. Only a changed code is
        // delivered, on the report thread, to every connection callback across all tags.
        final Set<BleEntity> receivers = new LinkedHashSet<>();
        final boolean connected = isConnected();
        final int statusCode = getConnectionStatus();
        synchronized (this) {
            Log.d(TAG, "onConnectionStatusChange: mNetworkOverallState - " + mNetworkOverallState);
            Log.d(TAG, "onConnectionStatusChange: " + statusCode);
            if (mNetworkOverallState == STATE_DISCONNECTED) {
                Log.d(TAG, "onConnectionStatusChange :clear the mqueue");
                clearState();
            }
            // Suppresses repeated notifications, for example when close() runs on an already
            // closed link.
            if (mLastNotifyState == statusCode) {
                Log.d(TAG, "onConnectionStatusChange :The state is the same as before");
                return;
            }
            mLastNotifyState = statusCode;
        }

        synchronized (observerLock) {
            for (Set<BleEntity> values : messageReceiverMaps.values()) {
                receivers.addAll(values);
            }
        }
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BleEntity receiver : receivers) {
                    ConnectionCallback cb = receiver.getConnectionCallback();
                    if (cb != null) {
                        try {
                            // The connected flag and code were captured before posting, so
                            // callbacks see the state at the moment of the change.
                            if (connected) {
                                cb.onConnected();
                            } else {
                                cb.onDisconnected();
                            }
                            cb.onConnectionStatus(statusCode);
                        } catch (Exception e) {
                            Log.e(TAG, "onConnectionStatusChange: ", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * On failure, frees the sender and leaves queued messages until a later send completes. On
     * success, sends the next fragment or finishes the message and writes the next queued one.
     */
    private void onWriteResult(boolean tryNext) {
        if (!tryNext) {
            Log.w(TAG, "onWriteResult: tryNext - " + tryNext);
            synchronized (this) {
                isSendEnd = true;
                isNotifyPack = false;
            }
            return;
        }

        synchronized (this) {
            if (isNotifyPack) {
                notifyDataSection(mWriteCharacteristic);
            } else {
                isSendEnd = true;
                // Copied before posting because the next queued write overwrites mWriteMessageFlag
                // and mRawPayloads.
                final long sequence = mWriteMessageFlag;
                final byte[] rawPayloads = mRawPayloads;
                mReportHandler.post(new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A callback is present only when the sender supplied one; it fires once
                        // and is then removed.
                        if (mSendDataCallbackMaps.containsKey(sequence)) {
                            mSendDataCallbackMaps.get(sequence).onSendData(CompanionMessage
                                    .fromBytes(rawPayloads), SendDataCallback.STATUS_SUCCESS);
                            mSendDataCallbackMaps.remove(sequence);

                        }
                    }
                }));


                //如果队列还有数据，取出send
                if (mQueue.size() > 0) {
                    Companion.Message message = mQueue.poll();
                    if (message == null) {
                        return;
                    }
                    // The queued message already has a nonzero sequence, so
                    // updateSequenceAndEncrypt passes it through unchanged. Its callback is looked
                    // up again by that sequence.
                    send(message.toByteArray(), mSendDataCallbackMaps.get(message.getSequence()));
                }
            }
        }
    }

    /**
     * A key exchange takes precedence; otherwise access status 0, 1 and 2 map to the not-allowed
     * rule, STATUS_CONNECTED and STATUS_CONNECTED_FOR_ALL. Anything below the CONNECTED overall
     * state is STATUS_DISCONNECTED.
     */
    public int getConnectionStatus() {
        synchronized (CompanionClientManager.this) {
            if (mNetworkOverallState == STATE_CONNECTED) {
                if (mKeyExchanged) {
                    return ConnectionCallback.STATUS_KEY_EXCHANGED;
                }

                int access = accessHelper.getAccessStatus();
                switch (access) {
                    case 0:
                        return getNotAllowAccessStatus();
                    case 1:
                        return ConnectionCallback.STATUS_CONNECTED;
                    case 2:
                        return ConnectionCallback.STATUS_CONNECTED_FOR_ALL;
                    default:
                        Log.w(TAG, "getConnectionStatus: Unknown access status - " + access);
                        break;
                }
            }
            return ConnectionCallback.STATUS_DISCONNECTED;
        }
    }

    private int getNotAllowAccessStatus() {
        // With access status 0 and control enabled, error 0 or 1 counts as disconnected and any
        // other error as connected without access.
        int error = accessHelper.getErrorCode();
        if (!accessCtrlEnable) {
            // access errors are ignored while access control is disabled
            return ConnectionCallback.STATUS_CONNECTED;
        }
        if ((error == 0) || (error == 1)) {
            return ConnectionCallback.STATUS_DISCONNECTED;
        }
        Log.i(TAG, "getNotAllowAccessStatus: accessError - " + error);
        return ConnectionCallback.STATUS_CONNECTED_NO_ACCESS;
    }

    /**
     * Each listener object can be registered once in total, and a second call returns false even
     * for another tag. The connection callback immediately gets the current state on the caller's
     * thread, not the report thread.
     */
    public boolean register(String tag, ConnectionCallback connectionCallback, MessageCallback readMessageListener) {
        synchronized (observerLock) {
            MyMessageCallback entity = mMessageCallbackMap.get(readMessageListener);
            if (entity != null) {
                Log.w(TAG, "receiver is already registered.");
                return false;
            }
            entity = new MyMessageCallback(readMessageListener);
            mMessageCallbackMap.put(readMessageListener, entity);

            Set<BleEntity> bleEntities = messageReceiverMaps.get(tag);
            if (bleEntities == null) {
                bleEntities = new HashSet<>();
                messageReceiverMaps.put(tag, bleEntities);
            }
            BleEntity bleEntity = new BleEntity();
            bleEntity.setConnectionCallback(connectionCallback);
            bleEntity.setReceiver(readMessageListener);
            bleEntities.add(bleEntity);
        }// synchronized

        if (connectionCallback != null) {
            if (isConnected()) {
                connectionCallback.onConnected();
            } else {
                connectionCallback.onDisconnected();
            }
            connectionCallback.onConnectionStatus(getConnectionStatus());
        }
        return true;
    }

    /**
     * Removes the listener from the duplicate check and the first entity holding it under the
     * given tag. It returns true whenever the listener was registered, even if no entity under
     * that tag matched.
     */
    public boolean unregister(String tag, MessageCallback readMessageListener) {
        synchronized (observerLock) {
            MyMessageCallback messageCallback = mMessageCallbackMap.get(readMessageListener);
            if (messageCallback != null) {
                mMessageCallbackMap.remove(readMessageListener);
                Set<BleEntity> bleEntities = messageReceiverMaps.get(tag);
                if (bleEntities != null) {
                    Iterator<BleEntity> entityIterator = bleEntities.iterator();
                    while (entityIterator.hasNext()) {
                        BleEntity next = entityIterator.next();
                        // Compares against the raw listener stored in the entity.
                        if (readMessageListener.equals(next.getReceiver())) {
                            Log.d(TAG, "unregister success");
                            entityIterator.remove();
                            return true;
                        }
                    }
                }
                return true;
            } else {
                Log.d(TAG, "MessageCallback not register ");
            }
        }
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public synchronized boolean isStarted() {
        return mStarted;
    }

    private static Companion.Message parsingData(byte[] data) {
        try {
            // Returns null for bytes that are not a valid message instead of throwing.
            return Companion.Message.parseFrom(data);
        } catch (Exception e) {
            Log.e(TAG, "parsingData: ", e);
            return null;
        }
    }

    /**
     * Clears stored security, access and notification-filter data for the address through those
     * three helpers; it does not call stop().
     */
    public static void disconnectAndReset(Context context, String deviceAddress) {
        Log.d(TAG, "disconnectAndReset: " + deviceAddress);
        SecurityHelper.disconnectAndReset(context, deviceAddress);
        AccessHelper.disconnectAndReset(context, deviceAddress);
        NotificationFilterDao.getInstance(context).deleteByBtAddress(deviceAddress);
    }

    public void disconnectAndReset() {
        disconnectAndReset(mContext, mBluetoothDeviceAddress);
    }

    /**
     * A message with a nonzero sequence is passed on unchanged. Otherwise the flag bits choose the
     * key as in decryption, the payload is encrypted, and the new sequence is set. A null
     * encryption result is logged and the callback is not invoked.
     */
    private static void updateSequenceAndEncrypt(final SecurityHelper security,
                                                 final long sequence,
                                                 final byte[] messageBytes,
                                                 final Consumer<Companion.Message> callback) {
        Companion.Message proto = parsingData(messageBytes);
        if (proto == null) {
            Log.w(TAG, "updateSequenceAndEncrypt: bytes - " + messageBytes
                    + ", length - " + (messageBytes == null ? 0 : messageBytes.length));
            callback.accept(null);
            return;
        }
        final Companion.Message.Builder builder = proto.toBuilder();
        if (builder.getSequence() != 0) {//预设了序列号，直接发送
            callback.accept(builder.build());
            return;
        }

        int flag = builder.getHeader().getMessageFlag();
        final SecurityHelper.AesKeyType keyType;
        if ((flag & 4) != 0) {
            keyType = SecurityHelper.AesKeyType.FORMAL;
        } else if ((flag & 0x80000000) != 0) {
            keyType = SecurityHelper.AesKeyType.TEMPORARY;
        } else {
            keyType = null;
        }

        // there is no need to encrypt
        if (keyType == null) {
            // Unencrypted messages only receive the sequence.
            callback.accept(builder.setSequence(sequence).build());
            return;
        }

        security.encryptPayload(builder.getPayload().toByteArray(), new Consumer<byte[]>() {
            @Override
            public void accept(byte[] encrypted) {
                if (encrypted == null) {
                    Log.w(TAG, "encryptPayload: result is null, discard!");
                } else {
                    callback.accept(builder.setPayload(ByteString.copyFrom(encrypted))
                            .setSequence(sequence)
                            .build());
                }
            }
        }, keyType);
    }

    /**
     * Keeps an exception thrown by a caller's callback from escaping into the send and write
     * paths.
     */
    private static class MySendDataCallback implements SendDataCallback {

        private SendDataCallback mCallback;

        private MySendDataCallback(SendDataCallback callback) {
            mCallback = callback;
        }

        public void onSendData(CompanionMessage msg, int statusCode) {
            try {
                mCallback.onSendData(msg, statusCode);
            } catch (Exception e) {
                Log.e(TAG, "onConnected: ", e);
            }
        }
    }

    /**
     * Stored in mMessageCallbackMap, where its presence marks a listener as registered.
     */
    private static class MyMessageCallback implements MessageCallback {

        private MessageCallback mCallback;

        private MyMessageCallback(MessageCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(CompanionMessage msg) {
            try {
                mCallback.onReceive(msg);
            } catch (Exception e) {
                Log.e(TAG, "onConnected: ", e);
            }
        }
    }

    /**
     * Rewrites the header flag to match the current key state, then serialises the message and
     * passes it to the private send. For example, flag 8 from a file chunk becomes 12 after a key
     * exchange and 0x80000008 with only temporary encryption.
     */
    public boolean send(final CompanionMessage message, final SendDataCallback callback) {
        MySendDataCallback realCallBack = null;
        if (callback != null) {
            realCallBack = mSendDataMap.get(callback);
            if (realCallBack == null) {
                realCallBack = new MySendDataCallback(callback);
                mSendDataMap.put(callback, realCallBack);
            }
        }
        int messageFlag = message.getHeader().getFlag();
        // bit 2: formal encryption, bit 31: temporary encryption
        if (mKeyExchanged) {
            // Clears bit31 and sets bit2, so only the formal key applies.
            message.getHeader().setFlag((messageFlag & 0x7fffffff) | 4);
        } else if (temporaryEncryptEnable) {
            // Clears bit2 and sets bit31 to select the temporary key.
            message.getHeader().setFlag((messageFlag & ~4) | 0x80000000);
        } else {
            // 0x7ffffffb clears both bit31 and bit2, so the payload goes out unencrypted.
            message.getHeader().setFlag(messageFlag & 0x7ffffffb);
        }
        return send(message.toBytes(), (null != callback) ? realCallBack : null);
    }

    /**
     * Log-only callback for the internal setup, heartbeat and certificate messages.
     */
    private static class DummySendDataCallback implements SendDataCallback {

        private final String logPrefix;

        private DummySendDataCallback(String logPrefix) {
            this.logPrefix = logPrefix;
        }

        @Override
        public void onSendData(CompanionMessage msg, int statusCode) {
            Log.i(TAG, "onSendData: " + logPrefix + ", status - " + statusCode);
        }
    }

    /**
     * Send the package which is no need to send by queue
     */
    private synchronized boolean send(final byte[] rawPayloads, final SendDataCallback callback) {
        // On RFCOMM the network state must be at least 1 (the value of STATE_CONNECTING); on GATT
        // the MTU step must be done. Otherwise the callback gets a failure right away.
        if (mRfcommNetwork != null) {
            if (mRfcommNetwork.getNetworkState() < STATE_CONNECTING) {
                Log.w(TAG, "send: fail, rfcomm not connected");
                if (callback != null) {
                    callback.onSendData(CompanionMessage.fromBytes(rawPayloads), SendDataCallback.STATUS_FAILURE_GENERIC);
                }
                return false;
            }
        } else if (mConnectionState < STATE_REQUEST_MTU_DONE) {
            Log.d(TAG, "send fail , not ready, mConnectionState - " + mConnectionState);
            if (callback != null) {
                callback.onSendData(CompanionMessage.fromBytes(rawPayloads), SendDataCallback.STATUS_FAILURE_GENERIC);
            }
            return false;
        }

        // The counter starts at 1, so the first sequence is 2 and none is 0, which
        // updateSequenceAndEncrypt reads as "not yet sequenced".
        long sequence = mSequence.incrementAndGet();
        updateSequenceAndEncrypt(securityHelper, sequence, rawPayloads, new Consumer<Companion.Message>() {
            @Override
            public void accept(Companion.Message message) {
                if (message == null || message.getPayload() == null) {
                    Log.w(TAG, "send: Error to encrypt payload, drop msg");
                    if (callback != null) {
                        callback.onSendData(CompanionMessage.fromBytes(rawPayloads), SendDataCallback.STATUS_FAILURE_GENERIC);
                    }
                    return;
                }

                Log.w(TAG, "send data: isSendEnd " + isSendEnd);
                if (callback != null) {
                    // Stored under its sequence before writing so onWriteResult can find it when
                    // the last fragment completes.
                    mSendDataCallbackMaps.put(message.getSequence(), callback);
                }

                // One message in flight at a time. Encryption may finish later, so a true return
                // means the message was accepted, not that it was written.
                if (!isSendEnd) {
                    mQueue.add(message);
                } else {
                    isSendEnd = false;
                    write(rawPayloads, message.toByteArray(), message.getSequence());
                }
            }
        });
        // Returned before encryption and writing finish.
        return true;
    }

    public void enableAccessCtrl() {
        // No method turns access control off again.
        accessCtrlEnable = true;
    }

    private boolean accessCtrlEnable = false;

    private boolean temporaryEncryptEnable = false;

    public void enableTemporaryEncrypt() {
        temporaryEncryptEnable = true;
    }

    public int getAccessErrorCode() {
        return accessHelper.getErrorCode();
    }

    /**
     * Builds a JSON map of phone details and sends it on the pairing tag with flag 0, so it goes
     * out unencrypted. A failure while collecting, such as a package lookup error, leaves the map
     * partly filled and it is still sent.
     */
    private synchronized void sendAcceptPairing() {
        Map<String, String> data = Maps.newHashMap();
        try {
            data.put("time", String.valueOf(System.currentTimeMillis()));
            data.put("fromSDK", "1");
            data.put("topic", "acceptpairing");
            data.put("os", "Android");
            data.put("version", String.valueOf(Build.VERSION.SDK_INT));
            data.put("timezone", TimeZone.getDefault().getID());
            data.put("time1224", DateFormat.is24HourFormat(mContext) ? "24" : "12");
            data.put("phonemodel", Build.MODEL);
            data.put("bundleid", mContext.getPackageName());
            data.put("companionVersion", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
            data.put("osDetail", PhoneGzipUtils.getPhoneOsCommId(mContext));
            Locale locale = Locale.getDefault();
            data.put("language", locale.getLanguage() + "_" + locale.getCountry());
        } catch (Exception e) {
            Log.e(TAG, "sendAcceptPairing: ", e);
        }

        String json = new Gson().toJson(data);
        Log.i(TAG, "sendAcceptPairing: json - " + json);
        byte[] payloadData = json.getBytes();
        Companion.Message msg = Companion.Message.newBuilder()
                .setHeader(Companion.Header.newBuilder().setMessageTag("com.ixtanex.wearable.ble.tag.pairing")
                        .setMessageFlag(0)
                        .setTimestamp(System.currentTimeMillis())
                        .build())
                .setPayload(ByteString.copyFrom(payloadData))
                .build();
        send(msg.toByteArray(), new DummySendDataCallback("sending accept pairing"));
    }

    /**
     * Gson serialises every field, including a copy of the data and the array of its keys, whose
     * order follows the HashMap.
     */
    private static class ActionPayload {
        private final String topic;
        private final String action;
        private final Map<String, String> data;
        private final String[] fields;
        private final String fromSDK;

        public ActionPayload(String topic, String action, Map<String, String> data) {
            this.topic = topic;
            this.action = action;
            this.data = Maps.newHashMap();
            this.data.putAll(data);
            Set<String> keys = data.keySet();
            this.fields = keys.toArray(new String[]{});
            this.fromSDK = "1";
        }

        public String toJson() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    /**
     * Sends the current epoch milliseconds and timezone ID as a write action on the settings tag,
     * unencrypted because of flag 0.
     */
    private synchronized void setTimeToWatch() {
        Map<String, String> data = Maps.newHashMap();
        try {
            data.put("system_time_set", String.valueOf(System.currentTimeMillis()));
            data.put("field_timezone_changed", TimeZone.getDefault().getID());
        } catch (Exception e) {
            Log.e(TAG, "setTimeToWatch: ", e);
        }

        ActionPayload payload = new ActionPayload(
                "topic_timezone_changed", "write", data);
        String json = payload.toJson();
        Log.i(TAG, "setTimeToWatch: json - " + json);
        byte[] payloadData = json.getBytes();
        Companion.Message msg = Companion.Message.newBuilder()
                .setHeader(Companion.Header.newBuilder().setMessageTag("com.ixtanex.wearable.ble.tag.settings")
                        .setMessageFlag(0)
                        .setTimestamp(System.currentTimeMillis())
                        .build())
                .setPayload(ByteString.copyFrom(payloadData))
                .build();
        send(msg.toByteArray(), new DummySendDataCallback("sending time to watch"));
    }

    /**
     * Read and written under the instance lock in start, stop and the callbacks that check it.
     */
    private boolean mStarted;

    private final BaseNetwork.Callback rfcommCallback = new BaseNetwork.Callback() {
        @Override
        public void onIncoming(byte[] data) {
            // RFCOMM fragments go through the same reassembly as BLE notifications, tagged with
            // the stored address.
            CompanionClientManager.this.onIncoming(mBluetoothDeviceAddress, data);
        }

        @Override
        public void onNetworkChange(int state) {
            Log.i(TAG, "onNetworkChange: state - " + state);
            // Any state of 1 or more counts as connected.
            boolean connected = state >= 1;
            synchronized (CompanionClientManager.this) {
                if (mStarted && mRfcommNetwork != null) {
                    if (connected) {
                        // RFCOMM has no GATT handshake, so the first connected report jumps
                        // straight to REQUEST_MTU_DONE and starts the temporary AES request. Later
                        // reports while setup is further along change nothing.
                        if (mNetworkOverallState < STATE_REQUEST_MTU_DONE) {
                            mNetworkOverallState = STATE_REQUEST_MTU_DONE;
                            requestTemporaryAes();
                        }
                    } else {
                        // The status notification below then sees the disconnected state and runs
                        // clearState.
                        mNetworkOverallState = STATE_DISCONNECTED;
                    }
                } else {
                    Log.i(TAG, "onNetworkChange, ignore. mStarted - " + mStarted
                            + ", rfcommNetwork - " + mRfcommNetwork);
                    return;
                }
            }

            onConnectionStatusChange();
        }

        @Override
        public void onSessionChange(boolean oldOpened, boolean newOpened) {
        }
    };

    /**
     * When the adapter turns on, the RFCOMM network is checked or restarted, or BLE reconnects.
     * When it turns off, RFCOMM is checked or the GATT client is closed.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                Log.e(TAG, "Received intent with null action");
            } else if (!action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
                Log.e(TAG, "Received unexpected intent, action=" + action);
            } else {
                Log.w(TAG, "Received intent with ACTION_STATE_CHANGED");
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    if (mRfcommNetwork != null) {
                        if (mRfcommNetwork.isStarted()) {
                            mRfcommNetwork.checkConnection();
                        } else {
                            mRfcommNetwork.setStarted(true);
                        }
                    } else {
                        reconnect();
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    if (mRfcommNetwork != null) {
                        mRfcommNetwork.checkConnection();
                    } else {
                        close();
                    }
                }
            }
        }
    };

    private static final int DEFAULT_MTU = 500;
    private static final int MIN_MTU = 23;

    /**
     * 99 payload bytes plus the flag byte make 100-byte packets until start() derives the size
     * from the RFCOMM MTU.
     */
    private static final int DEFAULT_PACKET_SIZE = 99;
    private static final int MIN_PACKET_SIZE = 19;
    private int mtu = DEFAULT_MTU;
    private int maxPacketSize = DEFAULT_PACKET_SIZE;

    /**
     * Takes effect at the next startMtu; values below 23 are ignored.
     */
    public void setMtu(int mtu) {
        if (mtu < MIN_MTU) {
            Log.w(TAG, "setMtu: mtu is too small");
            return;
        }
        this.mtu = mtu;
    }

    /**
     * Takes effect at the next write(); values below 19 are ignored.
     */
    public void setMaxPacketSize(int size) {
        if (size < MIN_PACKET_SIZE) {
            Log.w(TAG, "setMaxPacketSize: maxPacketSize is too small");
            return;
        }
        maxPacketSize = size;
    }

    private AtomicLong mSequence = new AtomicLong(1L);

    private static final boolean USING_RFCOMM = true;
    private static final int WAIT_BLE_STABLE_TIMEOUT_MS = 4_000;
    private static final int WAIT_BLE_STABLE_RFCOMM_MS = 100_0;
    private RfcommNetwork mRfcommNetwork;

    /**
     * start() attaches the security provider to it.
     */
    private final NetworkProxy networkProxy = new NetworkProxy(this);

    /**
     * Ends one file transfer: reports 0 or 1 to its response callback, removes it, and starts the
     * next pending file at chunk 0. The next file is the first key in ConcurrentHashMap iteration
     * order, which need not be submission order.
     */
    private final SendFileCallBack sendFileCallBack = new SendFileCallBack() {
        @Override
        public void onSendFile(String uuid, int code) {
            synchronized (observerLock) {
                FilePayloadEntity filePayloadEntity = filePayloadMaps.get(uuid);
                if (filePayloadEntity == null) {
                    return;
                }
                if (code == STATUS_SUCCESS) {
                    filePayloadEntity.getResponseCb().accept(0);
                    filePayloadMaps.remove(uuid);
                    if (filePayloadMaps.keySet().iterator().hasNext()) {
                        Log.i(TAG, "filePayloadMaps remain uuid:" + filePayloadMaps.keySet().iterator().next());
                        String nextUuid = filePayloadMaps.keySet().iterator().next();
                        sendFileSequence(nextUuid, 0, sendFileCallBack);
                    }
                } else {
                    filePayloadEntity.getResponseCb().accept(1);
                    filePayloadMaps.remove(uuid);
                    if (filePayloadMaps.keySet().iterator().hasNext()) {
                        Log.i(TAG, "filePayloadMaps remain uuid:" + filePayloadMaps.keySet().iterator().next());
                        String nextUuid = filePayloadMaps.keySet().iterator().next();
                        // Here this is the same anonymous object as sendFileCallBack.
                        sendFileSequence(nextUuid, 0, this);
                    }
                }
            }
        }

        // Fails every pending transfer with 1 and empties the map on the report thread.
        @Override
        public void onClearState() {
            synchronized (observerLock) {
                mReportHandler.post(new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (!filePayloadMaps.isEmpty()) {
                            for (String uuid : filePayloadMaps.keySet()) {
                                filePayloadMaps.get(uuid).getResponseCb().accept(1);
                            }
                            filePayloadMaps.clear();
                        }
                    }
                }));
            }
        }
    };



    private interface SendFileCallBack {
        /**
         * 0, 10, 100 and 101 are respCode values in the watch's FileResp; 0 and 1 are the statuses
         * passed to onSendFile. Chunk success and file success are both 0.
         */
        int STATUS_ONE_CHUNK_SUCCESS = 0;
        int STATUS_FAILED = 1;
        int STATUS_CHUNK_SIZE_ERROR = 100;
        int STATUS_CHUNK_GENERIC_ERROR = 101;
        int STATUS_ALL_CHUNK_SUCCESS = 10;

        int STATUS_SUCCESS = 0;

        void onSendFile(String uuid, int statusCode);

        void onClearState();
    }

    /**
     * Pending transfers keyed by their UUID. Only one is sent at a time; the others wait until
     * onSendFile finishes the current one.
     */
    private Map<String, FilePayloadEntity> filePayloadMaps = new ConcurrentHashMap<>();

    /**
     * The tag names the messages carrying the chunks and also identifies the watch's responses in
     * checkIsFileExchangeTag.
     */
    private class FilePayloadEntity {
        String tag;
        List<FileDataReqBean> fileDataReqBeanList;
        Consumer<Integer> responseCb;

        public FilePayloadEntity(String tag, List<FileDataReqBean> fileDataReqBeanList, Consumer<Integer> responseCb) {
            this.tag = tag;
            this.fileDataReqBeanList = fileDataReqBeanList;
            this.responseCb = responseCb;
        }

        public List<FileDataReqBean> getFileDataReqBeanList() {
            return fileDataReqBeanList;
        }

        public Consumer<Integer> getResponseCb() {
            return responseCb;
        }

        public String getTag() {
            return tag;
        }

        public void setFileDataReqBeanList(List<FileDataReqBean> fileDataReqBeanList) {
            this.fileDataReqBeanList = fileDataReqBeanList;
        }

        public void setResponseCb(Consumer<Integer> responseCb) {
            this.responseCb = responseCb;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Reads the whole file into memory and splits it into 20480-byte chunks, so 50000 bytes give
     * chunks of 20480, 20480 and 9040. Sending starts only when no other transfer is pending, and
     * the returned UUID can be given to cancelSendFile.
     */
    public String sendFile(String tag, File file, Consumer<Integer> response) {
        byte[][] fileDatas = FileUtils.splitBytes(FileUtils.inputStream2ByteArray(file), 1024 * 20);

        String chunkUUID = UUID.randomUUID().toString();
        // An empty split fails at once with code 1, and the UUID is still returned.
        if (fileDatas.length == 0) {
            Log.e(TAG, "sendFile error, please check file !");
            response.accept(1);
            return chunkUUID;
        }

        boolean sendingFlag = false;
        synchronized (observerLock) {
            sendingFlag = filePayloadMaps.isEmpty();
            if (!sendingFlag) {
                Log.i(TAG, "sendFile is already sending: " + filePayloadMaps.keySet());
            }
            List<FileDataReqBean> fileDataReqBeansList = new ArrayList<>();
            for (int i = 0; i < fileDatas.length; i++) {
                FileDataReqBean.FileDataReq fileDataReq = new FileDataReqBean.
                        FileDataReq(
                        chunkUUID,
                        file.getName(),
                        file.length(),
                        fileDatas.length,
                        i,
                        fileDatas[i].length, //字节长度
                        fileDatas[i]);
                FileDataReqBean fileDataReqBean = new FileDataReqBean("FileReq", fileDataReq);
                fileDataReqBeansList.add(fileDataReqBean);
            }
            FilePayloadEntity filePayloadEntity = new FilePayloadEntity(tag, fileDataReqBeansList, response);
            filePayloadMaps.put(chunkUUID, filePayloadEntity);
        }
        // Run sending file
        if (sendingFlag) {
            sendFileSequence(chunkUUID, 0, sendFileCallBack);
        }
        return chunkUUID;
    }

    /**
     * Acts only on messages whose tag matches a pending transfer, parsed as FileResp JSON. With 3
     * chunks, lastChunkIndex 1 sends chunk 2; lastChunkIndex 2 sends nothing and the transfer
     * waits for respCode 10.
     */
    private void handleFileResp(CompanionMessage message) {
        if (message != null) {
            if (!checkIsFileExchangeTag(message)) {
                return;
            }
            String message_ = new String(message.getPayload());
            FileDataRespBean fileDataRespBean = new Gson().fromJson(message_, FileDataRespBean.class);
            if (TextUtils.equals(fileDataRespBean.getTopic(), "FileResp")) {
                String uuid = fileDataRespBean.getFileDataResp().getUuid();
                int respCode = fileDataRespBean.getFileDataResp().getRespCode();
                int order = fileDataRespBean.getFileDataResp().getLastChunkIndex();
                Log.i(TAG, "handleFileResp onReceive: " + fileDataRespBean.getFileDataResp().toString());
                synchronized (observerLock) {
                    if (filePayloadMaps.get(uuid) != null) {
                        switch (respCode) {
                            case SendFileCallBack.STATUS_ALL_CHUNK_SUCCESS:
                                sendFileCallBack.onSendFile(uuid, SendFileCallBack.STATUS_SUCCESS);
                                break;
                            case SendFileCallBack.STATUS_CHUNK_SIZE_ERROR:
                            case SendFileCallBack.STATUS_CHUNK_GENERIC_ERROR:
                                sendFileCallBack.onSendFile(uuid, SendFileCallBack.STATUS_FAILED);
                                break;
                            case SendFileCallBack.STATUS_ONE_CHUNK_SUCCESS:
                                if (order + 1 < filePayloadMaps.get(uuid).getFileDataReqBeanList().size()) {
                                    sendFileSequence(uuid, order + 1, sendFileCallBack);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any pending transfer uses the message's tag.
     */
    private boolean checkIsFileExchangeTag(CompanionMessage message) {
        for (String key : filePayloadMaps.keySet()) {
            if (filePayloadMaps.get(key).getTag().equals(message.getHeader().getTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handled like a failed transfer: code 1 goes to the response callback and the next pending
     * file starts; an unknown UUID does nothing.
     */
    public void cancelSendFile(String uuid) {
        sendFileCallBack.onSendFile(uuid, SendFileCallBack.STATUS_FAILED);
        Log.i(TAG, "cancelSendFile");
    }

    /**
     * Sends one chunk as JSON with header flag 8 (1 << 3); the public send adds the encryption
     * bits. A failed send fails the whole file.
     */
    private void sendFileSequence(final String uuid, int order, final SendFileCallBack sendFileCallBack) {
        synchronized (observerLock) {
            Log.i(TAG, "sendFileSequence uuid: " + uuid + "  index:" + order);
            FilePayloadEntity filePayloadEntity = filePayloadMaps.get(uuid);
            FileDataReqBean fileDataReqBean = filePayloadEntity.getFileDataReqBeanList().get(order);
            Gson gson = new Gson();
            String payloadData = gson.toJson(fileDataReqBean);
            send(new CompanionMessage(new CompanionMessage.Header(filePayloadEntity.getTag(), 1 << 3),
                    payloadData.getBytes()), new SendDataCallback() {
                @Override
                public void onSendData(CompanionMessage msg, int statusCode) {
                    if (statusCode != 0) {
                        sendFileCallBack.onSendFile(uuid, SendFileCallBack.STATUS_FAILED);
                    }
                }
            });
        }
    }



    /**
     * elapsedRealtime of the last access-code response; 0 means no response yet in this cycle.
     */
    private long ensureAcceptTimestamp;

    /**
     * Sends the certificate chain at most once per network-ready cycle, and only when access is
     * nonzero, the certificate is ready and at least 3 s have passed since the access response.
     * For example, a response at 10000 ms and a check at 13000 ms gives 3000 ≥ 3000, so it sends.
     */
    private synchronized void sendPhoneUserCertIfNeed() {
        Log.i(TAG, "sendPhoneUserCertIfNeed: ensureAcceptTimestamp - " + ensureAcceptTimestamp);
        int access = accessHelper.getAccessStatus();
        boolean shouldSend = (ensureAcceptTimestamp > 0)
                && (SystemClock.elapsedRealtime() - ensureAcceptTimestamp >= SEND_PHONE_CET_DELAY_MS);
        if (access != 0 && phoneUserCertReady && !phoneUserCertSent && shouldSend) {
            // Marked before the asynchronous build so another trigger cannot start a second send.
            phoneUserCertSent = true;
            Log.i(TAG, "sendPhoneUserCertIfNeed: generatePhoneCertChainMsg");
            securityHelper.generatePhoneCertChainMsg(
                    mBluetoothDeviceAddress, new Consumer<byte[]>() {
                        @Override
                        public void accept(byte[] data) {
                            if (data != null) {
                                Log.i(TAG, "sendPhoneUserCertIfNeed: do send phone chain");
                                send(data, new DummySendDataCallback("sending phone chain"));
                            }
                        }
                    });
        }
    }
}
