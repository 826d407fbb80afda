/*
 * Keeps an RFCOMM socket open to one Bluetooth device while started, frames outgoing payloads and
 * decodes incoming ones, and reconnects with growing delays. setStarted registers the bond
 * receiver and schedules a connection check on a private handler thread. That check either
 * connects, taking a per-address permit from a limiter shared by all instances, or tears the link
 * down. After a connect, a reader thread feeds onIncoming and a writer thread drains toWatchQueue.
 * A bond check then releases the permit once the device is bonded, or starts pairing. Failures on
 * either thread post cleanupOnDemandBtSocket back to the handler, which may schedule the next
 * retry. Fields shared across threads are guarded by synchronized(this).
 */
package com.ixtanex.wearable.phone.companion;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Consumer;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.util2.KeyedConcurrencyLimiter;
import app.util2.PacketDecoder;

public class RfcommNetwork extends BaseNetwork {
    private static final String TAG = RfcommNetwork.class.getSimpleName();

    private static final long CHECK_BOND_DELAY_MS = 500L;
    /**
     * Indexed by retryCount and clamped to the last entry: retryCount 0 gives 1000 ms, 3 gives
     * 5000 ms, and 9 still gives 30000 ms.
     */
    private static final long[] RETRY_INTERVAL_MS = { 1000L, 2000L, 3000L, 5000L, 10000L, 20000L, 30000L };
    private static final int DEFAULT_MTU = 500;
    private static final ParcelUuid COMPANION_RFCOMM_UUID = ParcelUuid.fromString("7eac934d-581e-42bf-a223-178e555c4980");
    private static final int INTEGER_BYTES = 4;
    private static final int EAP_PACKET_LENGTH_BYTES = 2;
    private static final byte[] EAP_PREFIX = new byte[] { (byte)0xFD, (byte)0xFE};
    /**
     * Four header bytes in all, so a 300-byte payload goes out as 304 bytes.
     */
    private static final int EAP_HEADER_BYTES = EAP_PREFIX.length + EAP_PACKET_LENGTH_BYTES;

    private static final boolean TRACE = false;

    /**
     * Starts a dedicated HandlerThread, so every handler message and posted runnable in this class
     * runs on that one thread. The decoder uses the same prefix and length width that
     * assembleEapPacket writes.
     */
    public RfcommNetwork(Context context, BluetoothDevice bluetoothDevice, Callback callback) {
        super(callback);
        this.context = context;
        this.bluetoothDevice = bluetoothDevice;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new MyHandler(handlerThread.getLooper());
        decoder = new PacketDecoder(EAP_PREFIX, EAP_PACKET_LENGTH_BYTES);
        this.callback = callback;
    }

    /**
     * Reads up to 1024 bytes per call and hands each chunk to the consumer. It stops only on end
     * of stream (-1) or an exception, and both paths run the cleanup function. A zero-byte read is
     * logged and the loop continues.
     */
    private static class InputWorkThread extends Thread {
        private final InputStream inputStream;
        private final Consumer<byte[]> inboundConsumer;
        private final Runnable cleanupFunction;
        private final String name;
        private final byte[] readBuffer = new byte[1024];

        private InputWorkThread(InputStream inputStream, Consumer<byte[]> inboundConsumer, Runnable cleanupFunction, String name) {
            this.inputStream = inputStream;
            this.inboundConsumer = inboundConsumer;
            this.cleanupFunction = cleanupFunction;
            this.name = name;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    int readCount = inputStream.read(readBuffer);
                    if (readCount < 0) {
                        if (cleanupFunction != null)
                            cleanupFunction.run();
                        break;
                    }
                    if (readCount == 0) {
                        String msg = this.name + "read 0 bytes from input stream";
                        Log.w(TAG, msg);
                    } else {
                        // Copies exactly readCount bytes because readBuffer is overwritten by the
                        // next read while the consumer may still hold the chunk.
                        byte[] data1 = Arrays.copyOfRange(readBuffer, 0, readCount);
                        byte[] array = data1;
                        inboundConsumer.accept(array);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "run: error to read input stream", e);
                if (cleanupFunction != null)
                    cleanupFunction.run();
            }
        }
    }

    /**
     * Blocks in take() until a framed packet is queued. The loop ends only through an exception,
     * such as an interrupt while waiting or a write to a closed stream, and that path runs the
     * cleanup function.
     */
    private static class OutputWorkThread extends Thread {
        private final OutputStream outputStream;
        private final BlockingQueue<byte[]> blockingQueue;
        private final Runnable cleanupFunction;
        private final String name;

        private OutputWorkThread(OutputStream outputStream, BlockingQueue<byte[]> blockingQueue, Runnable cleanupFunction, String name) {
            this.outputStream = outputStream;
            this.blockingQueue = blockingQueue;
            this.cleanupFunction = cleanupFunction;
            this.name = name;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    byte[] data = blockingQueue.take();
                    if (data != null) {
                        outputStream.write(data);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "run: error to write output stream", e);
                if (cleanupFunction != null)
                    cleanupFunction.run();
            }
        }
    }

    /**
     * Message codes 1 and 2 match the literals used by checkConnection(long) and
     * checkDeviceBonded.
     */
    private class MyHandler extends Handler {
        private static final int CHECK_CONNECTION = 1;
        private static final int CHECK_DEVICE_BONDED = 2;

        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_CONNECTION:
                    checkBluetoothConnection();
                    break;
                case CHECK_DEVICE_BONDED:
                    createBondIfNeed();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, so it is shared by every instance and keyed by device address. When acquireOrQueue
     * does not grant the permit, connectPermitAvailableCallback is handed over to trigger a later
     * check.
     */
    private static final KeyedConcurrencyLimiter<String> CONNECT_RESOURCE = new KeyedConcurrencyLimiter<>(1);

    private final Context context;

    private final BluetoothDevice bluetoothDevice;
    private final HandlerThread handlerThread;

    private final Handler handler;
    private final BluetoothAdapter mAdapter;
    private boolean autoReconnect;

    /**
     * Holds framed packets from write until the output thread sends them. It is cleared on cleanup
     * so stale packets never reach a new link.
     */
    private final BlockingQueue<byte[]> toWatchQueue = new LinkedBlockingQueue<>();
    /**
     * Incremented before each connect attempt and reset on success, on start and by
     * checkConnection(). The cleanup that follows a failed attempt uses it to pick the retry
     * delay.
     */
    private int retryCount;
    private boolean started;
    private final Callback callback;
    private PacketDecoder decoder;

    /**
     * Non-null only between a successful connect and the next cleanup; connectBtOnDemand and
     * getNetworkState treat it as the connected flag.
     */
    private InputStream mBluetoothOnDemandInput;

    private OutputStream mBluetoothOnDemandOutput;
    private BluetoothSocket mBluetoothOnDemandSocket;

    private RfcommNetwork.InputWorkThread mBluetoothOnDemandInputThread;
    private RfcommNetwork.OutputWorkThread mBluetoothOnDemandOutputThread;

    /**
     * Restarts the connection check with no delay when a queued permit becomes available.
     */
    private final Runnable connectPermitAvailableCallback = new Runnable() {
        @Override
        public void run() {
            RfcommNetwork.this.checkConnection(0L);
        }
    };
    /**
     * Registered only while started, through onStateChange; it reacts solely to bond-state
     * changes.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                Log.e(TAG, "Received intent with null action");
                return;
            }
            if (action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                onBondStateChange(intent);
            } else {
                Log.e(TAG, "Received unexpected intent, action=" + action);
            }
        }
    };

    // Frames a payload as prefix + 2-byte big-endian length + payload.
    private static byte[] assembleEapPacket(byte[] payload) {
        // For a 3-byte payload the result is 7 bytes: FD FE, then 00 03, then the payload.
        ByteBuffer byteBuffer = ByteBuffer.allocate(payload.length + EAP_HEADER_BYTES);
        byteBuffer.put(EAP_PREFIX);
        byteBuffer.put(intToBytes(payload.length, EAP_PACKET_LENGTH_BYTES));
        byteBuffer.put(payload);
        return byteBuffer.array();
    }

    /**
     * Runs on the handler thread; if the adapter is off or the network is stopped, an open link is
     * torn down instead of kept.
     */
    private void checkBluetoothConnection() {
        if (okToConnectRfcomm()) {
            connectBtOnDemand();
        } else {
            cleanupOnDemandBtSocket();
        }
    }

    /**
     * Removing the pending message first collapses repeated calls into one check, and the latest
     * delay wins.
     */
    private void checkConnection(long delay) {
        Log.i(TAG, "checkConnection: schedule check delay " + delay + "ms to " + bluetoothDevice);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * Coalesces bond checks the same way, so a burst of bond broadcasts yields one check 500 ms
     * after the last.
     */
    private void checkDeviceBonded() {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, CHECK_BOND_DELAY_MS);
    }

    /**
     * The permit is released before taking the lock. The queue is cleared so packets meant for the
     * old link are not written to the next one, and the decoder renewed so a packet cut by the drop
     * is not joined to the next link's data. Running this again after fields are nulled only
     * re-notifies and may reschedule a retry.
     */
    private void cleanupOnDemandBtSocket() {
        unlockConnectResourceIfNeed();
        synchronized (this) {
            Log.i(TAG, "cleanupOnDemandBtSocket: to " + bluetoothDevice);
            this.toWatchQueue.clear();
            this.decoder = new PacketDecoder(EAP_PREFIX, EAP_PACKET_LENGTH_BYTES);
            safeClose(this.mBluetoothOnDemandInput);
            this.mBluetoothOnDemandInput = null;
            safeClose(this.mBluetoothOnDemandOutput);
            this.mBluetoothOnDemandOutput = null;
            safeClose(this.mBluetoothOnDemandSocket);
            this.mBluetoothOnDemandSocket = null;
            interruptThread(this.mBluetoothOnDemandInputThread);
            interruptThread(this.mBluetoothOnDemandOutputThread);
            this.mBluetoothOnDemandInputThread = null;
            this.mBluetoothOnDemandOutputThread = null;
            this.peerActiveWrite = false;
            notifyNetworkStateAsync();
            if (okToAutoReconnect())
                checkConnection(getRetryDelay());
        }
    }

    private void cleanupOnDemandBtSocketAsync() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                RfcommNetwork.this.cleanupOnDemandBtSocket();
            }
        });
    }

    /**
     * The already-connected test comes before the permit request so a live link never takes a
     * second permit. Without both start conditions and a granted permit, nothing happens now; a
     * queued permit re-triggers the check later. Example retry sequence: checkConnection() waits
     * 1000 ms, the attempt raises retryCount to 1, a failure retries after 2000 ms, and the next
     * failure after 3000 ms.
     */
    private void connectBtOnDemand() {
        boolean okToConnect = okToConnectRfcomm();
        synchronized (this) {
            if (this.mBluetoothOnDemandInput != null) {
                Log.w(TAG, "connectBtOnDemand: already connected to " + this.bluetoothDevice);
                return;
            }
        }
        boolean permitAcquired = CONNECT_RESOURCE.acquireOrQueue(this.bluetoothDevice.getAddress(), this.connectPermitAvailableCallback);
        Log.d(TAG, "BluetoothOnDemandThread--------, okToConnect - " + okToConnect + ", permitAcquired - " + permitAcquired + " to " + this.bluetoothDevice);
        if (okToConnect && permitAcquired) {
            this.retryCount++;
            try {
                Log.d(TAG, "try to connect  " + this.bluetoothDevice);
                this.mBluetoothOnDemandSocket = this.bluetoothDevice.createRfcommSocketToServiceRecord(COMPANION_RFCOMM_UUID.getUuid());
            } catch (Exception e) {
                Log.e(TAG, "Error create Rfcomm socket to " + this.bluetoothDevice, e);
                cleanupOnDemandBtSocket();
                return;
            }
            try {
                // connect() blocks the handler thread until the link is up or fails, so other
                // queued checks and notifications wait behind it.
                this.mBluetoothOnDemandSocket.connect();
                Log.i(TAG, "run: on demand bluetooth socket connected to " + this.bluetoothDevice);
                // Streams and threads are published under the lock so getNetworkState and cleanup
                // see either all of them or none.
                synchronized (this) {
                    this.mBluetoothOnDemandInput = this.mBluetoothOnDemandSocket.getInputStream();
                    this.mBluetoothOnDemandOutput = this.mBluetoothOnDemandSocket.getOutputStream();

                    this.mBluetoothOnDemandInputThread = new RfcommNetwork.InputWorkThread(this.mBluetoothOnDemandInput, new Consumer<byte[]>() {
                        @Override
                        public void accept(byte[] data) {
                            RfcommNetwork.this.onIncoming(data);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            RfcommNetwork.this.cleanupOnDemandBtSocketAsync();
                        }
                    }, "bt-on-demand-in");
                    this.mBluetoothOnDemandOutputThread = new RfcommNetwork.OutputWorkThread(this.mBluetoothOnDemandOutput, this.toWatchQueue, new Runnable() {
                        @Override
                        public void run() {
                            RfcommNetwork.this.cleanupOnDemandBtSocketAsync();
                        }
                    }, "bt-on-demand-out");
                    this.mBluetoothOnDemandInputThread.start();
                    this.mBluetoothOnDemandOutputThread.start();
                    // The permit stays held after connecting until the bond check sees the device
                    // bonded, or until cleanup releases it.
                    checkDeviceBonded();
                    this.retryCount = 0;
                }
            } catch (Exception e) {
                Log.e(TAG, "run: error to connect on demand socket to " + this.bluetoothDevice, e);
                cleanupOnDemandBtSocket();
            }
        }
    }

    /**
     * Uses the platform bond states 12 (bonded) and 11 (bonding). When bonded, it reports the new
     * state and frees the permit. When neither bonded nor bonding, it starts pairing, and the
     * resulting broadcast leads back here through onBondStateChange.
     */
    private void createBondIfNeed() {
        int bondState = this.bluetoothDevice.getBondState();
        if (bondState == 12) {
            notifyNetworkStateAsync();
            unlockConnectResourceIfNeed();
        } else if (bondState != 11) {
            this.bluetoothDevice.createBond();
        }
    }

    private long getRetryDelay() {
        return RETRY_INTERVAL_MS[Math.min(this.retryCount, RETRY_INTERVAL_MS.length - 1)];
    }

    /**
     * Keeps the low byteNum bytes of the big-endian value: 300 with byteNum 2 becomes 00 00 01 2C,
     * then 01 2C. Returns null for widths outside 1 to 4.
     */
    private static byte[] intToBytes(int value, int byteNum) {
        if (byteNum <= 0 || byteNum > 4) {
            Log.w(TAG, "intToBytes, wrong parameter: value - " + value + ", length - " + byteNum);
            return null;
        }

        ByteBuffer buffer = ByteBuffer.allocate(INTEGER_BYTES);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(value);
        int start = INTEGER_BYTES - byteNum;
        return Arrays.copyOfRange(buffer.array(), start, INTEGER_BYTES);
    }

    private void interruptThread(Thread thread) {
        if (thread != null)
            thread.interrupt();
    }

    /**
     * Posting makes notifyNetworkState run on the handler thread rather than on a reader thread or
     * inside a synchronized block.
     */
    private void notifyNetworkStateAsync() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                RfcommNetwork.this.notifyNetworkState();
            }
        });
    }

    /**
     * Both the autoReconnect flag and the start conditions must hold, so stopping or turning off
     * the adapter also ends retries.
     */
    private boolean okToAutoReconnect() {
        boolean allowAutoReconnect;
        synchronized (this) {
            allowAutoReconnect = this.autoReconnect;
        }
        boolean allowConnectRfcomm = okToConnectRfcomm();
        Log.d(TAG, "okToAutoReconnect: allowAutoReconnect - " + allowAutoReconnect + ", allowConnectRfcomm - " + allowConnectRfcomm + " to " + this.bluetoothDevice);
        return (allowConnectRfcomm && allowAutoReconnect);
    }

    /**
     * Reads started under the lock but queries the adapter state outside it; both the adapter
     * being on and started are required.
     */
    private boolean okToConnectRfcomm() {
        boolean isStarted;
        synchronized (this) {
            isStarted = this.started;
        }

        int stateON = BluetoothAdapter.STATE_ON;
        Log.d(TAG, "okToConnectRfcomm: STATE_ON - " + (this.mAdapter.getState() == stateON) + ", started: " + isStarted + " to " + bluetoothDevice);
        return (this.mAdapter.getState() == stateON && isStarted);
    }

    /**
     * Ignores broadcasts for other devices. It reacts only to bonded or none (10, also the default
     * when the extra is absent), skipping the bonding state, which later resolves to one of those
     * two.
     */
    private void onBondStateChange(Intent intent) {
        int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", 10);
        BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        Log.d(TAG, "bond State:" + bondState + " device:" + device.toString());
        if (!TextUtils.equals(device.getAddress(), this.bluetoothDevice.getAddress()))
            return;
        if (bondState == 12 || bondState == 10) {
            checkDeviceBonded();
        }
    }

    /**
     * Runs on the reader thread. Marking peerActiveWrite moves getNetworkState from 2 to 3. The
     * decoder may return no packet or several per chunk, because a packet can span reads.
     */
    private void onIncoming(byte[] data) {
        this.peerActiveWrite = true;
        notifyNetworkStateAsync();
        for (byte[] packet : this.decoder.decode(data))
            this.callback.onIncoming(packet);
    }

    /**
     * Called under the lock from setStarted only when started actually changes, which keeps
     * registration and unregistration paired.
     */
    private void onStateChange(boolean isStarted) {
        if (isStarted) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            this.context.registerReceiver(this.broadcastReceiver, intentFilter);
        } else {
            this.context.unregisterReceiver(this.broadcastReceiver);
        }
    }

    private void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e(TAG, "safeClose: ", e);
            }
        }
    }

    /**
     * Bytes are printed without zero padding: 0x0A becomes "0xa ", and null or empty input gives
     * "".
     */
    private static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null && data.length > 0)
            for (byte b : data) {
                sb.append("0x");
                sb.append(Integer.toHexString(b & 0xFF));
                sb.append(" ");
            }
        return sb.toString();
    }

    /**
     * Called both when the device is bonded and on every cleanup. The limiter reports whether a
     * permit was actually released, which is logged.
     */
    private void unlockConnectResourceIfNeed() {
        boolean permitReleased = CONNECT_RESOURCE.release(this.bluetoothDevice.getAddress(), this.handler);
        Log.i(TAG, "unlockConnectResourceIfNeed: released - " + permitReleased + ", to " + this.bluetoothDevice);
    }

    /**
     * Resetting retryCount first makes the check run after the first table entry, 1000 ms.
     */
    public void checkConnection() {
        synchronized (this) {
            this.retryCount = 0;
        }
        checkConnection(getRetryDelay());
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public int getMtu() {
        return DEFAULT_MTU;
    }

    /**
     * Returns 0 unless a socket is open and the device is bonded. It returns 3 once data has
     * arrived on the current link and 2 before that. Any exception also yields 0.
     */
    @Override
    public int getNetworkState() {
        try {
            boolean bluetoothOnDemandReady = false;
            synchronized (this) {
                bluetoothOnDemandReady = (this.mBluetoothOnDemandInput != null);
            }
            boolean devReady = this.bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;

            if (!bluetoothOnDemandReady || !devReady)
                return 0;
            if (this.peerActiveWrite)
                return 3;
            return 2;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    @Override
    public boolean sendEmptyIfNoMsgToSend() {
        return false;
    }

    /**
     * Read by okToAutoReconnect during cleanup to decide whether a retry is scheduled.
     */
    public void setAutoReconnect(boolean allow) {
        synchronized (this) {
            if (this.autoReconnect != allow)
                this.autoReconnect = allow;
        }
    }

    /**
     * A repeated call with the same state is ignored. Starting resets retryCount. The check at
     * delay 0 then connects or tears down depending on okToConnectRfcomm.
     */
    public void setStarted(boolean newState) {
        Log.i(TAG, "setState: " + newState + " to " + this.bluetoothDevice);
        synchronized (this) {
            if (this.started == newState) {
                Log.w(TAG, "setState: already started - " + newState);
                return;
            }
            this.started = newState;
            if (newState)
                this.retryCount = 0;
            onStateChange(newState);
        }
        checkConnection(0L);
    }

    @Override
    public boolean write(long payloadId, byte[] payload, BaseNetwork.WriteCallback writeCallback) {
        boolean sendSuccess;
        if (getNetworkState() >= 1) {
            sendSuccess = true;
            this.toWatchQueue.add(assembleEapPacket(payload));
        } else {
            sendSuccess = false;
        }
        if (writeCallback != null)
            writeCallback.onWrite(payloadId, sendSuccess ? 0 : 1, sendSuccess);
        return true;
    }
}
