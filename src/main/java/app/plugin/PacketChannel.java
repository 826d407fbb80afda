/*
 * Base for a numbered channel over a PluginHost whose hooks run once per transition. open moves it
 * from STOPPED to STARTED and calls onOpen; close moves it back and calls onClose. Subclasses
 * supply write.
 */
package app.plugin;

import java.util.concurrent.atomic.AtomicReference;

import app.transport.PluginHost;

public abstract class PacketChannel {

    private final int channelId;
    private final PluginHost link;

    private final AtomicReference<PluginState> state = new AtomicReference<>(PluginState.STOPPED);

    protected abstract void onOpen(int numberOfPacketToSend);

    protected abstract void onClose();


    public PacketChannel(int id, PluginHost link) {
        this.channelId = id;
        this.link = link;
        }

    protected final PluginHost getLink() {
        return link;
    }

    public int getChannelId() {
        return channelId;
    }

    public final void open(int numberOfPacketToSend) {
        // compareAndSet makes repeated opens no-ops until close is called; this class never sets
        // ON_HOLD.
        if (state.compareAndSet(PluginState.STOPPED, PluginState.STARTED)){
            onOpen(numberOfPacketToSend);
        }
    }

    public final void close() {
        if (state.compareAndSet(PluginState.STARTED, PluginState.STOPPED)){
            onClose();
        }
    }

    public abstract void write(byte[] data);
}
