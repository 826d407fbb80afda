/*
 * Relays TCP and UDP traffic for requests that arrive over the companion link, using real sockets
 * on this device, and sends each result back as a framed message. onRequest parses each payload,
 * creates or finds a session keyed by a 32-bit id, refreshes its idle deadline, and dispatches to
 * DNS, TCP connect or TCP data handling. Each session owns one nonblocking channel. A connect
 * selector and a read selector run on their own handler threads, and their callbacks flush queued
 * writes or forward received bytes through sendResponse. Sessions end through closeSession on
 * errors, end of stream, a delivered DNS answer, or a deadline found expired on the main looper.
 */
package app.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.ixtanex.wearable.phone.companion.CompanionClientManager;
import com.ixtanex.wearable.phone.companion.CompanionMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.DatagramChannel;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

@SuppressLint("NewApi")
/**
 * Phone-side proxy for TCP/UDP traffic tunneled from the wearable.
 *
 * Request data:
 * [4 bytes session][1 byte type][2 bytes][payload]
 *
 * Type and payload:
 * 0: DNS query, the data from offset 7 is sent to the first DNS server over UDP.
 * 1: TCP, byte 7 selects the request:
 *    0: connect, followed by [addrType][2 bytes port][addr],
 *    1 or 2: data, the data from offset 8 is written to the socket.
 *
 * addrType: 1: IPv4, otherwise IPv6
 *
 * Response data:
 * [4 bytes session][1 byte type][2 bytes length, big endian][errCode][data]
 *
 * errCode can be 0, 1, or 10.
 * 0 means success. 1 is a generic error such as IOException. 10 means disconnected.
 */
public class TcpUdpProxy {
    /**
     * Log tag, also used as the prefix of both handler thread names.
     */
    private static final String TAG = "d";

    /**
     * Supplies incoming requests through the callbacks registered in the constructor, the Context
     * for system services and the main looper, and the sink for every response.
     */
    private final CompanionClientManager clientManager;

    /**
     * Live sessions keyed by the id in the first four bytes of each request. Guarded by its own
     * monitor, separate from the proxy's, because selector threads reach it through getSession and
     * closeSession.
     */
    private final Map<Integer, ProxySession> sessions = new HashMap<>();

    /**
     * Thread and selector pair that waits for OP_READ on session channels; both are created lazily
     * by ensureThreads.
     */
    private HandlerThread readThread;
    private ChannelSelector readSelector;

    /**
     * Same pair for OP_CONNECT, used only by TCP sessions until their connection completes.
     */
    private HandlerThread connectThread;
    private ChannelSelector connectSelector;

    /**
     * Runs checkTimeoutSessions on the main looper when message 1 is delivered.
     */
    private TimeoutHandler timeoutHandler;

    /**
     * One proxied connection with its channel, a queue of outbound buffers and an idle deadline.
     * protocol holds the request type byte, so 1 means TCP over a SocketChannel and any other
     * value gets a DatagramChannel.
     */
    private class ProxySession {
        private SelectableChannel channel;
        /**
         * True once the channel has been handed to the read selector, so later flushes don't call
         * addChannel again.
         */
        private boolean registered;
        /**
         * Each entry is a whole request array plus the offset where its payload starts; an entry
         * leaves the queue only after all of its bytes were written.
         */
        private final Queue<Pair<byte[], Integer> > pendingWrites;
        private final int sessionId;
        private final int protocol;
        private InetSocketAddress remoteAddress;

        /**
         * Deadlines use elapsedRealtime, which keeps counting in deep sleep and ignores wall-clock
         * changes.
         */
        private long timeoutMs;
        private long expireTime;

        public ProxySession(int sessionId, int protocol, long timeoutMs) {
            this.sessionId = sessionId;
            this.protocol = protocol;
            this.pendingWrites = new ArrayDeque<>();
            this.timeoutMs = timeoutMs;
            this.expireTime = SystemClock.elapsedRealtime() + this.timeoutMs;
        }

        /**
         * Returns true only when data may be written now. For TCP, false means the connect is
         * still pending or has not been started, and the caller keeps its queue; once
         * finishConnect succeeds, the channel moves from the connect selector to the read
         * selector. Exceptions propagate so flush closes the session.
         */
        private synchronized boolean prepareForWrite() throws IOException {
            if (this.channel == null) {
                return false;
            }
            if (this.protocol == 1) {
                SocketChannel sc = (SocketChannel) this.channel;
                try {
                    // finishConnect returns true at once on an already connected channel, so later
                    // writes pass through this branch cheaply.
                    if (sc.isConnected() || sc.isConnectionPending()) {
                        if (!sc.finishConnect()) {
                            Log.i(TAG, "prepareForWrite: socket connecting, wait");
                            return false;
                        }
                    } else {
                        Log.i(TAG, "prepareForWrite: socket not connected, not connect pending, wait");
                        return false;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "prepareForWrite: ", e);
                    throw e;
                }

                // After the connect completes the channel no longer needs OP_CONNECT; the removal
                // is only queued and is applied by the connect selector's loop.
                connectSelector.removeChannel(channel, sessionId);

                if (!sc.isConnected()) {
                    Log.w(TAG, "prepareForWrite: fail to connect session - " + sessionId);
                    throw new NotYetConnectedException();
                }
            }
            // UDP channels are normally already registered by open, so this mainly applies to TCP
            // after its connect.
            if (!registered) {
                readSelector.addChannel(channel, sessionId);
                registered = true;
            }
            return true;
        }

        /**
         * A nonblocking write may take only part of the buffer or none of it; the caller reads
         * buffer.position() to learn how far it got.
         */
        private void writeTcp(ByteBuffer buffer) throws IOException {
            SocketChannel sc = (SocketChannel) this.channel;
            sc.write(buffer);
        }

        /**
         * DatagramChannel.send sends the whole remaining buffer as one datagram or nothing, so
         * each queued entry becomes exactly one datagram.
         */
        private void sendUdp(ByteBuffer buffer) throws IOException {
            DatagramChannel dc = (DatagramChannel) this.channel;
            dc.send(buffer, remoteAddress);
        }

        /**
         * Flush all pending requests in queue.
         * If the channel is not ready yet, the requests stay queued for later writing.
         */
        public synchronized void flush() {
            try {
                Log.d(TAG, "checkConnectReady: session - " + this.sessionId);
                if (!prepareForWrite()) {
                    return;
                }

                // Entries are written in arrival order while the session lock is held, so
                // enqueueWrite from another thread waits until this pass ends.
                Iterator<Pair<byte[], Integer> > iterator = pendingWrites.iterator();

                while (iterator.hasNext()) {
                    Pair<byte[], Integer> pair = iterator.next();
                    int writeSize = 0;
                    int size = pair.first != null ? pair.first.length : 0;
                    // Worked example: a 20-byte TCP data request queued with offset 8 gives size
                    // 20, beginPos 8 and writeSize 12; if the first write takes 5 bytes, position
                    // becomes 13 and writeSize 7.
                    int beginPos = pair.second != null && pair.second > 0 ? pair.second : 0;
                    if (size > beginPos) {
                        writeSize = size - beginPos;
                    }
                    // Writing continues until this entry is fully sent, so a later entry never
                    // goes out ahead of an unfinished one.
                    while (writeSize > 0) {
                        try {
                            ByteBuffer buffer = ByteBuffer.wrap(pair.first, beginPos, writeSize);
                            if (this.protocol == 1) {
                                writeTcp(buffer);
                            } else {
                                sendUdp(buffer);
                            }
                            // ByteBuffer.wrap starts the position at beginPos, so after the write
                            // the position is the absolute index of the next unsent byte in the
                            // array.
                            beginPos = buffer.position();
                            writeSize = size - beginPos;
                        } catch (Exception e) {
                            Log.e(TAG, "checkConnectReady: session - " + this.sessionId, e);
                            // closeSession closes the channel and reports error 1 to the wearable;
                            // returning stops any further use of the closed channel.
                            closeSession(this.sessionId, 1);
                            return;
                        }
                    }
                    // Only fully sent entries leave the queue; an entry with nothing after its
                    // offset is removed without a write.
                    iterator.remove();
                }

            } catch (Exception e) {
                // Reached when prepareForWrite throws, for example a refused connect surfacing
                // from finishConnect or NotYetConnectedException.
                Log.e(TAG, "checkConnectReady: session - " + this.sessionId, e);
                closeSession(this.sessionId, 1);
            }
        }

        /**
         * Queues removal from both selectors before closing the channel. Setting channel to null
         * makes later flush and enqueueWrite calls on this object do nothing.
         */
        public synchronized void close() {
            if (this.channel != null) {
                readSelector.removeChannel(this.channel, this.sessionId);
                connectSelector.removeChannel(this.channel, this.sessionId);
                try {
                    this.channel.close();
                } catch (Exception e) {
                    Log.e(TAG, "close: session - " + this.sessionId, e);
                }
                this.channel = null;
            }
        }

        /**
         * Milliseconds left before expiry, zero or negative once expired; taking now as a
         * parameter lets checkTimeoutSessions compare every session against one instant.
         */
        public synchronized long remainingTime(long now) {
            return expireTime - now;
        }

        /**
         * Called for each request and for each successful TCP read, so only idle sessions expire.
         */
        public synchronized void refreshDeadline() {
            expireTime = SystemClock.elapsedRealtime() + timeoutMs;
        }

        public void respond(int type, int errorCode, byte[] responseData) {
            sendResponse(this.sessionId, type, errorCode, responseData);
        }

        /**
         * Returns false only when the channel is not open or item is null, which onTcpData turns
         * into closing the session. Otherwise it queues and flushes at once, so a failed write
         * closes the session inside this call while it still returns true.
         */
        public synchronized boolean enqueueWrite(Pair<byte[], Integer> item) {
            int writeSize = 0;
            if (this.channel == null || item == null) {
                Log.w(TAG, "onOutBound: invalid state, session - " + this.sessionId);
                return false;
            }
            int size = item.first != null ? item.first.length : 0;
            int beginPos = item.second != null && item.second > 0 ? item.second : 0;
            if (size > beginPos) {
                writeSize = size - beginPos;
            }
            pendingWrites.add(item);
            this.flush();

            return true;
        }

        /**
         * Creates the nonblocking channel but does not connect it. A TCP channel goes to the
         * connect selector, whose idle callback later calls connect2 on the connect thread; a UDP
         * channel is bound to an automatically chosen local address and goes straight to the read
         * selector so the reply can be received. Returns false if a channel already exists or
         * opening fails.
         */
        public synchronized boolean open(InetSocketAddress remoteAddr) {
            if (this.channel != null) {
                Log.w(TAG, "createSession: channel already opened!");
                return false;
            }
            try {
                this.remoteAddress = remoteAddr;
                if (this.protocol == 1) {
                    this.channel = SocketChannel.open();
                    this.channel.configureBlocking(false);
                    connectSelector.addChannel(this.channel, this.sessionId);
                } else {
                    this.channel = DatagramChannel.open();
                    this.channel.configureBlocking(false);
                    ((DatagramChannel) this.channel).bind(null);
                    if (!registered) {
                        readSelector.addChannel(this.channel, this.sessionId);
                        registered = true;
                    }
                }
                return true;
            } catch (Exception e) {
                Log.e(TAG, "createSession: session - " + sessionId, e);
                return false;
            }
        }

        /**
         * Starts connecting a TCP channel to the remote address; exceptions are only logged.
         */
        public synchronized void connect2() {
            if (channel != null) {
                Log.d(TAG, "connect: to - " + this.remoteAddress + ", session - " + sessionId);
                try {
                    switch (protocol) {
                        case 1:
                            SocketChannel sc = (SocketChannel) this.channel;
                            // A nonblocking connect normally returns false; the connect selector
                            // then reports OP_CONNECT and connectCallback calls flush, where
                            // finishConnect completes it.
                            sc.connect(this.remoteAddress);
                            break;
                        // A UDP channel needs no connect because send passes the remote address on
                        // each call.
                        case 0:
                            break;
                        default:
                            Log.w(TAG, "tryToConnect: unknown type - " + protocol);
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "tryToConnect: session - " + sessionId, e);
                }
            }
        }
    }

    /**
     * A phone channel selector. In sessions, a channel is SocketChannel (TCP) or DatagramChannel (UDP).
     */
    static private class ChannelSelector {

        private final String name;
        private final Handler handler;
        /**
         * Called on the selector thread with the session id and channel of each selected key.
         */
        private final Consumer<Pair<Integer, SelectableChannel> > onReady;
        /**
         * Called on the selector thread once for each channel right after it is registered; may be
         * null.
         */
        private final Consumer<Pair<Integer, SelectableChannel> > idleCallback;
        private final int interestOps;
        /**
         * Channels currently registered with the selector, mapped to their session ids; only
         * selectLoop changes it, so registration happens on the selector thread between select
         * calls.
         */
        private final Map<SelectableChannel, Integer> registeredChannels = new HashMap<>();
        /**
         * Adds and removals requested from other threads, applied at the start of the next loop
         * pass; a wakeup breaks a blocking select so they are seen.
         */
        private final Map<SelectableChannel, Integer> pendingAdds = new HashMap<>();

        private final Map<SelectableChannel, Integer> pendingRemovals = new HashMap<>();

        private Selector selector;
        /**
         * True while the loop runs with at least one channel; addChannel uses it to choose between
         * waking the running loop and posting a new one.
         */
        private boolean selecting;

        public ChannelSelector(
                String name, int interestOps, Handler handler, Consumer<Pair<Integer, SelectableChannel> > onReady,
                Consumer<Pair<Integer, SelectableChannel> > idleCallback) {
            this.selecting = false;

            try {
                selector = Selector.open();
            } catch (Exception e) {
                Log.e(TAG, "MySelector: ", e);
            }
            this.name = name;
            this.handler = handler;
            this.onReady = onReady;
            this.idleCallback = idleCallback;
            this.interestOps = interestOps;
        }

        private synchronized boolean isSelecting() {
            return selecting;
        }

        /**
         * Runs on the handler thread until no channels remain. Each pass applies queued removals
         * by cancelling their keys, registers queued adds with interestOps, updates selecting
         * under the lock, runs idleCallback for new channels outside the lock, then blocks in
         * select and hands ready keys to onReady. When the set empties it returns, and the next
         * addChannel posts a new loop.
         */
        private void selectLoop() {
            while (true) {
                // New registrations are collected under the lock but reported after leaving it, so
                // idle callbacks, which take session locks, run without holding this selector's
                // monitor.
                Map<SelectableChannel, Integer> toIdle = new LinkedHashMap<>();

                synchronized (this) {
                    for (SelectableChannel channel : pendingRemovals.keySet()) {
                        Integer id = registeredChannels.remove(channel);
                        if (id != null) {
                            SelectionKey key = channel.keyFor(selector);
                            if (key != null) {
                                key.cancel();
                            }
                        }
                    }

                    Log.d(TAG, "tryToSelect -> addingChannels = " + registeredChannels);
                    pendingRemovals.clear();

                    for (Map.Entry<SelectableChannel, Integer> entry : pendingAdds.entrySet()) {
                        // A channel already registered keeps its existing session id.
                        if (registeredChannels.containsKey(entry.getKey())) {
                            continue;
                        }
                        try {
                            entry.getKey().register(selector, this.interestOps);
                            registeredChannels.put(entry.getKey(), entry.getValue());
                            // For the connect selector this entry is what later starts the TCP
                            // connect through the idle callback.
                            toIdle.put(entry.getKey(), entry.getValue());
                        } catch (Exception e) {
                            Log.e(TAG, "onChannelChange: error to register", e);
                        }
                    }

                    pendingAdds.clear();
                    selecting = !registeredChannels.isEmpty();
                }

                if (this.idleCallback != null) {
                    for (Map.Entry<SelectableChannel, Integer> entry : toIdle.entrySet()) {
                        this.idleCallback.accept(new Pair<>(entry.getValue(), entry.getKey()));
                    }
                }

                if (this.registeredChannels.isEmpty()) {
                    Log.i(TAG, "tryToSelect: don't need select - " + this.name);
                    return;
                }

                try {
                    // Blocks until a channel is ready or addChannel or removeChannel calls wakeup.
                    selector.select();
                    Set<SelectionKey> selectedKeys = selector.selectedKeys();
                    for (SelectionKey key : selectedKeys) {
                        Integer sessionId = this.registeredChannels.get(key.channel());
                        // Readiness is level-triggered, so a channel that still has unread data is
                        // selected again on the next pass.
                        this.onReady.accept(new Pair<>(sessionId, key.channel()));
                    }
                    Log.i(TAG, "tryToSelect: select - " + selectedKeys.size());
                    // The selector never clears the selected set itself; without this, the same
                    // keys would be dispatched again after every select.
                    selectedKeys.clear();
                } catch (Exception e) {
                    Log.e(TAG, "run: error to select/read channel", e);
                }
            }
        }

        /**
         * Only queues the channel. A running loop is woken to pick it up; otherwise a new
         * selectLoop is posted to the handler thread.
         */
        public synchronized void addChannel(SelectableChannel channel, int sessionId) {
            if (this.registeredChannels.containsKey(channel)) {
                return;
            }

            pendingAdds.put(channel, sessionId);
            Log.d(TAG, "addChannel -> addingChannels = " + pendingAdds);

            if (isSelecting()) {
                selector.wakeup();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectLoop();
                    }
                });
            }
        }

        /**
         * Ignores channels that are not registered yet; otherwise queues the removal and wakes a
         * running select so the key is cancelled on the selector thread.
         */
        public synchronized void removeChannel(SelectableChannel channel, int sessionId) {
            if (this.registeredChannels.containsKey(channel)) {
                pendingRemovals.put(channel, sessionId);
                if (isSelecting()) {
                    selector.wakeup();
                }
            }
        }
    }

    /**
     * Message 1 is the only code handled; checkTimeoutSessions posts it for the soonest deadline.
     */
    private class TimeoutHandler extends Handler {

        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    checkTimeoutSessions();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads up to 1024 bytes per readiness event on the read thread. A TCP read of -1 at end of
     * stream, or of 0, maps to error 10; a datagram's length comes from the buffer limit after
     * flip. Read bytes are copied out for handleReadResult, and any exception maps to error 1.
     */
    private final Consumer<Pair<Integer, SelectableChannel> > readCallback =
            new Consumer<Pair<Integer, SelectableChannel> >() {
                @Override
                public void accept(Pair<Integer, SelectableChannel> item) {
                    SelectableChannel channel;
                    Integer sessionId = item.first;
                    byte[] data = null;
                    int byteRead = 0;
                    try {
                        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
                        channel = item.second;
                        if (channel instanceof SocketChannel) {
                            // allocate backs the buffer with this same array and read fills it
                            // from index 0, so taking the array before the read is enough.
                            data = byteBuffer.array();
                            SocketChannel sc = (SocketChannel) channel;
                            byteRead = sc.read(byteBuffer);
                        } else if (channel instanceof DatagramChannel) {
                            DatagramChannel dc = (DatagramChannel) channel;
                            dc.receive(byteBuffer);
                            byteBuffer.flip();
                            data = byteBuffer.array();
                            // An empty datagram, or a receive that got nothing, leaves limit at 0,
                            // and the session is treated as disconnected.
                            byteRead = byteBuffer.limit();
                        }

                        handleReadResult(sessionId, byteRead > 0 ? 0 : 10, byteRead > 0 && data != null ? Arrays.copyOf(data, byteRead) : null);
                    } catch (Exception e) {
                        Log.e(TAG, "readSelector: ", e);
                        handleReadResult(sessionId, 1, null);
                    }
                }
            };

    /**
     * Runs on the connect thread when OP_CONNECT fires; flush completes the connect, moves the
     * channel to the read selector and sends anything queued meanwhile.
     */
    private final Consumer<Pair<Integer, SelectableChannel> > connectCallback = new Consumer<Pair<Integer, SelectableChannel> >() {
        @Override
        public void accept(Pair<Integer, SelectableChannel> item) {
            Integer sessionId = item.first;
            ProxySession session = getSession(sessionId);
            if (session != null) {
                session.flush();
            }
        }
    };

    /**
     * Passed as the connect selector's idle callback, so it runs right after a TCP channel is
     * registered for OP_CONNECT and starts the connect then.
     */
    private final Consumer<Pair<Integer, SelectableChannel> > closeCallback = new Consumer<Pair<Integer, SelectableChannel> >() {
        @Override
        public void accept(Pair<Integer, SelectableChannel> item) {
            Integer sessionId = item.first;
            ProxySession session = getSession(sessionId);
            if (session != null) {
                session.connect2();
            }
        }
    };

    /**
     * Every message payload received under this service name goes to onRequest; a connection
     * status of 3 or higher counts as ready, which is only logged.
     */
    public TcpUdpProxy(CompanionClientManager clientManager) {
        this.clientManager = clientManager;
        clientManager.register("TS.TCP_UDP_PROXY", new CompanionClientManager.ConnectionCallback() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectionStatus(int status) {
                onCompanionReady(status >= 3);
            }

            @Override
            public void onConnected() {
            }
        }, new CompanionClientManager.MessageCallback() {
            @Override
            public void onReceive(CompanionMessage companionMessage) {
                onRequest(companionMessage.getPayload());
            }
        });
    }

    /**
     * Called on each request and TCP read as well as from the timer. Drops any pending timer
     * message, collects expired sessions, closes each with error 1, and re-arms for the soonest
     * remaining deadline. Example: sessions with 12000 and 4000 ms left give a message in 4000 ms;
     * with no sessions left, no timer is set.
     */
    private synchronized void checkTimeoutSessions() {
        this.timeoutHandler.removeMessages(1);
        List<ProxySession> timeoutSessions = new ArrayList<>();

        long minDelay = Long.MAX_VALUE;
        long now = SystemClock.elapsedRealtime();

        synchronized (sessions) {
            for (ProxySession session : sessions.values()) {
                long delay = session.remainingTime(now);
                if (delay <= 0L) {
                    timeoutSessions.add(session);
                } else {
                    minDelay = Math.min(minDelay, delay);
                }
            }
        }

        // Closing happens after the sessions lock is released, since closeSession takes that lock
        // itself.
        for (ProxySession session: timeoutSessions) {
            Log.w(TAG, "checkTimeoutSession: close timeout session - " + session.sessionId);
            closeSession(session.sessionId, 1);
        }

        if (minDelay != Long.MAX_VALUE) {
            this.timeoutHandler.sendEmptyMessageDelayed(1, minDelay);
        }
    }

    /**
     * Removing from the map first means a second call for the same id finds nothing and sends no
     * second response. errorCode -1 closes without reporting; any other code is sent with the
     * session's type byte and no data.
     */
    private void closeSession(int sessionId, int errorCode) {
        ProxySession session;
        synchronized (sessions) {
            session = sessions.remove(sessionId);
        }
        if (session != null) {
            session.close();
            if (errorCode != -1) {
                sendResponse(sessionId, session.protocol, errorCode, null);
            }
        }
    }

    /**
     * Creates each thread and selector once. The read selector has no idle callback, while the
     * connect selector's idle callback starts connects; the timeout handler uses the main looper,
     * so expiry checks run on the main thread.
     */
    private synchronized void ensureThreads() {
        if (readThread == null) {
            this.readThread = new HandlerThread(TAG + " - read");
            this.readThread.start();
            this.readSelector = new ChannelSelector("read",
                    SelectionKey.OP_READ, new Handler(this.readThread.getLooper()), readCallback, null);
        }

        if (this.connectThread == null) {
            this.connectThread = new HandlerThread(TAG + " - connect");
            this.connectThread.start();
            this.connectSelector = new ChannelSelector("connect",
                    SelectionKey.OP_CONNECT, new Handler(this.connectThread.getLooper()), connectCallback, closeCallback);
        }

        if (this.timeoutHandler == null) {
            this.timeoutHandler = new TimeoutHandler(clientManager.getContext().getMainLooper());
        }
    }

    /**
     * An existing session keeps its original type and timeout even if a later request carries a
     * different type byte.
     */
    private ProxySession getOrCreateSession(int sessionId, int type, long timeoutMs) {
        synchronized (sessions) {
            if (!sessions.containsKey(sessionId)) {
                this.sessions.put(sessionId, new ProxySession(sessionId, type, timeoutMs));
            }
            return sessions.get(sessionId);
        }
    }

    private ProxySession getSession(Integer sessionId) {
        synchronized (sessions) {
            return sessionId != null && sessions.containsKey(sessionId) ? sessions.get(sessionId) : null;
        }
    }

    /**
     * Forwards received data with the session's type byte. A non-TCP session such as a DNS lookup
     * is closed with 10 after its first answer, so the wearable gets the answer followed by a
     * disconnected response; a TCP session stays open with its deadline pushed out. Any error code
     * closes the session and reports that code.
     */
    private void handleReadResult(Integer sessionId, int errorCode, byte[] responseData) {
        ProxySession session = getSession(sessionId);
        if (session != null) {
            if (errorCode == 0) {
                session.respond(session.protocol, errorCode, responseData);
                if (session.protocol == 0) {
                    closeSession(sessionId, 10);
                } else {
                    session.refreshDeadline();
                    checkTimeoutSessions();
                }
            } else {
                closeSession(sessionId, errorCode);
            }
        }
    }

    private void onCompanionReady(boolean ready) {
        Log.i(TAG, "onCompanionReady: " + ready);
    }

    /**
     * Uses the first DNS server of the active network on port 53. The session is opened as UDP and
     * the request is queued from offset 7, so the datagram carries only the bytes after the
     * header; the answer returns through the read selector.
     */
    @SuppressLint("MissingPermission")
    private void onDnsRequest(int session, byte[] packet) {
        try {
            ConnectivityManager cm = (ConnectivityManager) clientManager.getContext()
                                                 .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network net = cm.getActiveNetwork();
            LinkProperties lp = cm.getLinkProperties(net);
            if (lp == null) {
                Log.w(TAG, "onDnsRequest: unable to get linkProperties");
                closeSession(session, 1);
                return;
            }
            List<InetAddress> dnsList = lp.getDnsServers();
            if (dnsList != null && dnsList.size() > 0) {
                InetSocketAddress addr = new InetSocketAddress(dnsList.get(0), 53);
                // The session exists here because onRequest created it just before calling this
                // method.
                boolean ret = getSession(session).open(addr);
                Log.d(TAG, "setAddress -> ret = " + ret);
                if (ret) {
                    ProxySession sessionObj = getSession(session);
                    sessionObj.enqueueWrite(new Pair<>(packet, 7));
                } else {
                    closeSession(session, 1);
                }
            } else {
                Log.w(TAG, "onDnsRequest: unable to get DNS servers");
                closeSession(session, 1);
            }

        } catch (Exception e) {
            Log.e(TAG, "onDnsRequest: session - " + session, e);
            closeSession(session, 1);
        }
    }

    /**
     * Requires more than 7 bytes, the header plus at least one byte. Synchronized on the proxy, so
     * requests are handled one at a time. The type byte is sign-extended, so a value above 127
     * becomes negative and takes the invalid-type branch.
     */
    private synchronized void onRequest(byte[] data) {
        if (data != null && data.length > 7) {
            ensureThreads();
            // ByteBuffer reads big endian by default, so bytes 00 00 01 02 give session 258.
            int sessionId = ByteBuffer.wrap(data, 0, 4).getInt();
            int type = data[4];
            ProxySession session = getOrCreateSession(sessionId, type, 30000);
            session.refreshDeadline();
            // Re-arms the timer now that this session has a new deadline.
            checkTimeoutSessions();

            Log.d(TAG, "onRequest -> type = " + type);
            if (type == 0) {
                onDnsRequest(sessionId, data);
            } else if (type == 1) {
                int tcpType = data[7];
                switch (tcpType) {
                    case 0:
                        onTcpConnect(sessionId, data);
                        break;
                    case 1:
                    case 2:
                        onTcpData(sessionId, data);
                        break;
                    default:
                        Log.w(TAG, "onRequest: unknown tcp data type - " + tcpType);
                        closeSession(sessionId, 1);
                }
            } else {
                Log.w(TAG, "onRequest: invalid type - " + type);
                closeSession(sessionId, 1);
            }
        } else {
            Log.w(TAG, "onRequest: invalid request data");
        }
    }

    /**
     * After byte 8 come the port at bytes 9 and 10 and the address from byte 11. Example: byte 8
     * equal to 1 reads four address bytes 11 to 14; any other value reads sixteen, 11 to 26. Only
     * the channel is opened here; the connect starts later from the connect selector's idle
     * callback.
     */
    private void onTcpConnect(int session, byte[] packet) {
        int ipLength = packet[8] == 1 ? 4 : 16;
        // the port is an unsigned 16-bit value
        int port = ByteBuffer.wrap(packet, 9, 2).getShort() & 0xFFFF;
        try {
            // getByAddress picks IPv4 or IPv6 from the array length, 4 or 16.
            InetAddress addr = InetAddress.getByAddress(Arrays.copyOfRange(packet, 11, 11 + ipLength));
            // Example of the mask above: bytes 0x1F 0x90 give port 8080, and 0xFF 0xFF give 65535
            // rather than -1.
            InetSocketAddress socketAddress = new InetSocketAddress(addr, port);
            boolean ret = getSession(session).open(socketAddress);
            if (!ret) {
                closeSession(session, 1);
            }
        } catch (Exception e) {
            Log.e(TAG, "onTcpConnect: session - " + session, e);
            closeSession(session, 1);
        }
    }

    /**
     * Queues the payload from offset 8, so an 8-byte packet queues an empty entry that flush drops
     * without writing. Data sent before the connect completes stays queued until connectCallback
     * flushes it; data for a session with no open channel closes it with error 1.
     */
    private void onTcpData(int session, byte[] packet) {
        if (packet.length > 7) {
            ProxySession sessionObj = getSession(session);
            boolean ret = sessionObj.enqueueWrite(new Pair<>(packet, 8));
            if (!ret) {
                closeSession(session, 1);
            }
        } else {
            Log.i(TAG, "onTcpData: empty request size, close session - " + session);
            closeSession(session, 10);
        }
    }

    /**
     * The header is 8 bytes: session id, type byte, 2-byte length and error code. The length
     * counts the error code plus the data, so 40 bytes of data give length 41 and a 48-byte
     * message.
     */
    private void sendResponse(final int sessionId, int proxyType, int errorCode, byte[] responseData) {
        ByteBuffer buf = ByteBuffer.allocate(8 + (responseData != null ? responseData.length : 0));
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.putInt(sessionId);
        buf.put((byte)proxyType);
        buf.putShort((short) (1 + (responseData != null ? responseData.length : 0)));
        buf.put((byte) errorCode);
        if (responseData != null) {
            buf.put(responseData);
        }

        // Sent under the same service name the constructor registered for incoming requests.
        CompanionMessage.Header header = new CompanionMessage.Header("TS.TCP_UDP_PROXY", 0);
        CompanionMessage msg = new CompanionMessage(header, buf.array());
        clientManager.send(msg, new CompanionClientManager.SendDataCallback() {
            @Override
            public void onSendData(CompanionMessage message, int resultCode) {
                // A failed send is only logged; the session stays as it is.
                if (resultCode != 0) {
                    Log.w(TAG, "onSendData: fail to send from phone to wearable, session - " + sessionId);
                }
            }
        });
    }

}
