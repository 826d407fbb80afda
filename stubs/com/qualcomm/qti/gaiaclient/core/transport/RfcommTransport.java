// Stands in for the GAIA client library's RFCOMM transport (com.qualcomm.qti.gaiaclient.core.transport.RfcommTransport).
package com.qualcomm.qti.gaiaclient.core.transport;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * GAIA link over an RFCOMM socket. Each GAIA packet travels in a frame:
 * 0xFF (start), version, flags, payload length (1 byte, or 2 when the flags carry the length
 * extension), then vendor id (2), command id (2) and the payload. Frames read from the socket are
 * handed to the listener without their header.
 */
public class RfcommTransport implements GaiaSender {
    public static final UUID GAIA_UUID = UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5");
    public static final int SOF = 0xFF;
    public static final int VERSION = 0x04;
    public static final int HEADER_LENGTH = 4;
    public static final int GAIA_HEADER_LENGTH = 4;
    public static final int FLAG_LENGTH_EXTENSION = 0x02;
    public static final int MAX_PAYLOAD = 0xFFFF;
    private static final String TAG = "RfcommTransport";

    public interface Listener {
        void onConnected();

        void onConnectionFailed();

        void onDisconnected();

        void onReceived(byte[] gaiaPacket);
    }

    private final Listener mListener;
    private volatile BluetoothSocket mSocket;
    private volatile OutputStream mOutput;
    private volatile boolean mClosing;

    public RfcommTransport(Listener listener) {
        mListener = listener;
    }

    private volatile java.util.concurrent.atomic.AtomicBoolean mEnded;

    public boolean isConnected() {
        return mOutput != null;
    }

    /** Whether the last link has ended (or none was opened). */
    public boolean hasEnded() {
        java.util.concurrent.atomic.AtomicBoolean ended = mEnded;
        return ended == null || ended.get();
    }

    /** Opens the socket and starts reading on a thread of its own. */
    @SuppressLint("MissingPermission")
    public void connect(BluetoothDevice device) {
        mClosing = false;
        final java.util.concurrent.atomic.AtomicBoolean ended = new java.util.concurrent.atomic.AtomicBoolean();
        mEnded = ended;
        Thread thread = new Thread(() -> {
            // Set once the link is up: a close by the app (which clears mOutput) still ends in
            // onDisconnected.
            boolean opened = false;
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(GAIA_UUID);
                socket.connect();
                mSocket = socket;
                mOutput = socket.getOutputStream();
                InputStream input = socket.getInputStream();
                mListener.onConnected();
                opened = true;
                readFrames(input);
            } catch (IOException e) {
                Log.w(TAG, "connect: " + e.getMessage());
                if (!opened) {
                    mListener.onConnectionFailed();
                    return;
                }
            }
            close();
            if (opened && ended.compareAndSet(false, true)) mListener.onDisconnected();
        }, "gaia-rfcomm");
        thread.setDaemon(true);
        thread.start();
    }

    private void readFrames(InputStream input) throws IOException {
        while (!mClosing) {
            int first = input.read();
            if (first < 0) return;
            if (first != SOF) continue;
            byte[] header = readFully(input, HEADER_LENGTH - 1);
            if (header == null) return;
            int length = header[2] & 0xFF;
            if ((header[1] & FLAG_LENGTH_EXTENSION) != 0) length = (length << 8) | input.read();
            byte[] packet = readFully(input, GAIA_HEADER_LENGTH + length);
            if (packet == null) return;
            mListener.onReceived(packet);
        }
    }

    private static byte[] readFully(InputStream input, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = input.read(buffer, read, length - read);
            if (n < 0) return null;
            read += n;
        }
        return buffer;
    }

    /** Frames one GAIA packet (vendor id, command id, payload) and writes it to the socket. */
    @Override
    public synchronized boolean sendData(byte[] data) {
        OutputStream output = mOutput;
        int length = data.length - GAIA_HEADER_LENGTH;
        if (output == null || length < 0 || length > MAX_PAYLOAD) {
            return false;
        }
        boolean extended = length > 0xFF;
        int header = HEADER_LENGTH + (extended ? 1 : 0);
        byte[] frame = new byte[header + data.length];
        frame[0] = (byte) SOF;
        frame[1] = VERSION;
        frame[2] = (byte) (extended ? FLAG_LENGTH_EXTENSION : 0);
        if (extended) frame[3] = (byte) (length >> 8);
        frame[header - 1] = (byte) length;
        System.arraycopy(data, 0, frame, header, data.length);
        try {
            output.write(frame);
            output.flush();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "send: " + e.getMessage());
            return false;
        }
    }

    /**
     * Closes the link. A reader still waiting for the device's next frame would only notice on
     * that frame, so the link's end is reported here at once (once per link).
     */
    public void close() {
        mClosing = true;
        mOutput = null;
        BluetoothSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            java.util.concurrent.atomic.AtomicBoolean ended = mEnded;
            if (ended != null && ended.compareAndSet(false, true)) mListener.onDisconnected();
        }
    }
}
