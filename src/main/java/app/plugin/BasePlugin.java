/*
 * Base for a protocol plugin that sends packets through a PluginHost and matches replies by
 * sequence number. Subclasses call send or enqueueOrSend. Depending on the plugin state and the
 * request's priority, a packet is either transmitted at once or parked in a PacketQueue, which
 * drainQueue empties after resume. Each transmission gets a SendListener that starts a response
 * timer in TimeoutTracker once the packet goes out. receivePacket looks up the sent packet and
 * hands the reply and the original to onPacketReceived. The state moves between STOPPED, STARTED
 * and ON_HOLD through start, stop, hold and resume.
 */
package app.plugin;

import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.data.Reason;

import java.util.concurrent.atomic.AtomicReference;

import app.util.ByteUtils;
import app.transport.PacketQueue;
import app.transport.PluginHost;
import app.transport.QueuedPacket;
import app.transport.ResultCallback;
import app.transport.SentListener;
import app.transport.TimeoutTracker;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import app.listener.SendStatusListener;

public abstract class BasePlugin {
    private final PluginHost link;
    private final PacketQueue queue;
    private final TimeoutTracker timeouts;
    /**
     * Shared with the background drain that resume schedules, hence atomic reads and transitions.
     */
    private final AtomicReference<PluginState> state;
    /**
     * Vendor id this plugin accepts; replies carrying another vendor are logged and not passed on.
     */
    private final int vendor;

    protected abstract void onPacketReceived(GaiaPacket2 received, GaiaPacket2 sent);
    protected abstract void notifyError(GaiaPacket2 packet, Reason error);


    protected abstract void onStarted();

    protected abstract void onStopped();

    protected abstract long getTimeout();

    protected BasePlugin(int vendor, PluginHost link)
    {
        this.queue    = new PacketQueue();
        this.state    = new AtomicReference(PluginState.STOPPED);
        // When a timer fires, handleTimeout receives the packet that went unanswered.
        this.timeouts = new TimeoutTracker(this::handleTimeout);
        this.vendor   = vendor;
        this.link     = link;
    }

    private void applySendTimeout(long timeoutId, GaiaPacket2 packet,  boolean expectsResponse, BasePlugin.SendListener listener )
    {
        // The host returns -1 when it did not take the data. Any other value is an id stored on
        // the listener and the queue, so the timeout can be removed once sending starts or fails.
        if (timeoutId == -1L)
            notifySendFailed(packet, expectsResponse);
        else{
            listener.setTimeout(timeoutId);
            queue.setTimeout(timeoutId);
        }
    }

    private void notifySendFailed(GaiaPacket2 packet, boolean expectsResponse) {
        if (expectsResponse) {
            // Passes the sequence to the tracker the same way receivePacket does for a reply,
            // before the failure is reported.
            timeouts.matchResponse(packet.getSequence());
        }

        // SENDING_FAILED is reported only while the link is connected; failures after a disconnect
        // are not reported here.
        if (this.link.isConnected()) {
            notifyError(packet, Reason.SENDING_FAILED);
        }
    }

    private void handleTimeout(GaiaPacket2 packet) {
        // Timers that fire while stopped or on hold are logged and dropped, so the subclass
        // receives no NO_RESPONSE error in those states.
        if (this.state.get() != PluginState.STARTED) {
            Log.w("Plugin", "[TimeOutListener->onTimeOut] ignored: plugin is not running.");
            return;
        }

        notifyError(packet, Reason.NO_RESPONSE);
    }

    private void transmit(GaiaPacket2 packet, ResultCallback request) {
        BasePlugin.SendListener sendListener = new BasePlugin.SendListener(packet, request);
        long timeoutId = this.link.sendData(packet.encode(), request.getChannelId(), sendListener);
        applySendTimeout(timeoutId, packet, request.expectsResponse(), sendListener);
    }

    protected void cancelAll() {
        // isReady is read before clear empties the queue.
        this.link.cancelData(this.queue.isReady());
        this.queue.clear();
    }

    protected void hold() {
        // Only a running plugin can be put on hold; calling hold from STOPPED or ON_HOLD does
        // nothing.
        if (this.state.compareAndSet(PluginState.STARTED, PluginState.ON_HOLD)) {
            this.link.holdData(this.queue.isReady());
        }
    }

    protected void resume() {
        if (this.state.get() == PluginState.ON_HOLD) {
            this.link.resumeData(this.queue.isReady());
            // The state becomes STARTED before the drain is scheduled, because drainQueue stops as
            // soon as the state is not STARTED.
            this.state.set(PluginState.STARTED);
            GaiaClientService.getTaskManager().runInBackground(this::drainQueue);
        }
    }

    public final void stop() {
        // getAndSet makes stop idempotent: only the call that leaves a non-STOPPED state cancels
        // the data, clears the timers and calls onStopped.
        if (this.state.getAndSet(PluginState.STOPPED) != PluginState.STOPPED) {
            this.cancelAll();
            this.timeouts.clear();
            this.onStopped();
        }
    }

    public final void start() {
        // Starting from STOPPED or ON_HOLD calls onStarted; a second start while running does
        // nothing.
        if (this.state.getAndSet(PluginState.STARTED) != PluginState.STARTED) {
            this.onStarted();
        }
    }

    public final void receivePacket(GaiaPacket2 response) {
        // Replies are still accepted while on hold; only STOPPED drops them.
        if (this.state.get() == PluginState.STOPPED) {
            Log.w("Plugin", "[onReceiveGaiaPacket] ignored: plugin is not running.");
            return;
        }

        // The tracker is consulted before the vendor check, so it sees every reply that arrives
        // while not stopped, including replies with the wrong vendor.
        GaiaPacket2 sent = this.timeouts.matchResponse(response.getSequence());
        if (getVendor() != response.getVendor()) {
            Log.w("Plugin", String.format("[onReceiveGaiaPacket] Unexpected vendor(%1$s) for plugin with vendor=%2$s", ByteUtils.toHex(response.getVendor()), ByteUtils.toHex(this.vendor)));
        } else {
            this.onPacketReceived(response, sent);
        }
    }

    private void drainQueue() {
        // The loop ends as soon as the queue is no longer free or hold or stop changes the state;
        // a null poll sends nothing on that pass.
        while (this.queue.isFree() && this.state.get() == PluginState.STARTED) {
            QueuedPacket queued = this.queue.poll();
            if (queued != null) {
                this.transmit(queued.getPacket(), queued.getRequest());
            }
        }
    }

    protected void enqueueOrSend(GaiaPacket2 packet, ResultCallback request) {
        PluginState s = this.state.get();
        if (s == PluginState.STOPPED) {
            Log.w("Plugin", "[send] ignored: plugin is not running.");
            return;
        }

        // A priority request while on hold, or a normal request while running with a free queue,
        // goes to the queue. Every other case is transmitted now. For example, a normal request
        // while on hold gives priority=false and free=false, so it is sent at once.
        boolean priority = request.isPriority() && s == PluginState.ON_HOLD;
        boolean free = !request.isPriority() && s == PluginState.STARTED && this.queue.isFree();
        // Sent right away unless one of the conditions above makes it wait in the queue
        if (!priority && !free) {
            this.transmit(packet, request);
        } else {
            this.queue.enqueue(new QueuedPacket(packet, request));
        }
    }

    protected void send(GaiaPacket2 packet) {
        ResultCallback request = new ResultCallback();
        // Wraps the packet in a new request carrying the subclass timeout and routes it through
        // enqueueOrSend.
        request.setTimeout(this.getTimeout());
        this.enqueueOrSend(packet, request);
    }

    public int getVendor() {
        return vendor;
    }

    /**
     * Receives the host's callbacks for one transmitted packet and holds the queue timeout id so
     * that timeout can be removed when sending starts or fails.
     */
    private class SendListener implements SendStatusListener {
        /**
         * Stays -1 until applySendTimeout stores the id returned by the host.
         */
        private long timeout = -1L;

        private final GaiaPacket2 packet;

        private final ResultCallback request;

        public SendListener(GaiaPacket2 packet, ResultCallback request) {
            this.packet = packet;
            this.request = request;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        @Override
        public void onSending() {
            queue.removeTimeout(timeout);

            if (this.request.expectsResponse()) {
                // The response timer starts when the packet actually goes out, not when it was
                // queued, and only for requests that expect a reply.
                timeouts.start(this.packet, this.request.getResponseTimeout());
            }
        }

        @Override
        public void onFailed() {
            queue.removeTimeout(timeout);
            notifySendFailed(this.packet, this.request.expectsResponse());
        }

        @Override
        public void onSent() {
            // The sent listener is optional; when it is null, nobody is notified.
            SentListener sentListener = this.request.getSentListener();
            if (sentListener != null) {
                sentListener.onSent();
            }
        }
    }
}
