/*
 * Base for plugins that serve one V3 feature. The feature ID is fixed at construction and is
 * stamped, with the vendor, on every outgoing command. It is also compared against every incoming
 * packet. The send helpers build packets through PacketFactory, and the callback variant goes
 * through enqueueOrSend instead of send. Incoming packets are filtered by class and feature, then
 * routed by type to onNotification, onResponse or onError, which subclasses implement.
 */
package galroto;

import android.util.Log;

import app.plugin.BasePlugin;
import app.plugin.GaiaPacket2;
import app.transport.PluginHost;
import app.transport.ResultCallback;

import packets.ErrorPacket2;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus;
import packets.NotificationPacket2;
import packets.PacketFactory;
import packets.ResponseContext;
import packets.ResponsePacket2;
import packets.V3Packet2;

/**
 * Base plugin for a single V3 feature.
 */

public abstract class V3FeaturePlugin extends BasePlugin {

    private final int feature;

    protected V3FeaturePlugin(int vendorId, int feature, PluginHost host) {
        super(vendorId, host);
        this.feature = feature;
    }

    public int getFeature() {
        return feature;
    }

    protected final void sendCommand(int command) {
        send(PacketFactory.createCommand(getVendor(), getFeature(), command));
    }

    protected void sendByteCommand(int command, int value) {
        // Only the low eight bits of value are kept; for example 0x1FF is sent as the single byte
        // 0xFF.
        send(PacketFactory.createCommandWithPayload(getVendor(), getFeature(), command, new byte[]{(byte) value}));
    }

    protected void sendBytesCommand(int command, byte[] payload) {
        send(PacketFactory.createCommandWithPayload(getVendor(), getFeature(), command, payload));
    }

    /**
     * Unlike the other helpers, this one passes the packet and callback to enqueueOrSend.
     */
    protected void sendBytesCommandWithCallback(int command, byte[] payload, ResultCallback callback) {
        enqueueOrSend(PacketFactory.createCommandWithPayload(getVendor(), getFeature(), command, payload), callback);
    }

    @Override
    protected long getTimeout() {
        // Evaluates to 10000.
        return 10 * 1_000;
    }

    /**
     * Get response/ack to the command and check that pkt feature matches this plugin feature ID
     * Delegates to child instances to perform the handling for each type
     */
    @Override
    protected final void onPacketReceived(GaiaPacket2 pkt, GaiaPacket2 ack) {
        if (!(pkt instanceof V3Packet2)) {
            Log.w("GalroTo", "[onPacketReceived] Unexpected non v3 packet for feature=" + getFeature());
            return;
        }
        V3Packet2 v3Packet = (V3Packet2) pkt;
        // The ack is passed on only when it is a ResponseContext; otherwise the handlers receive
        // null.
        ResponseContext responseContext = (ack instanceof ResponseContext) ? (ResponseContext) ack : null;
        // Packets for another feature are logged and dropped, so subclasses only see their own
        // feature.
        if (v3Packet.getFeature() != getFeature()) {
            Log.w("GalroTo", String.format("[onPacketReceived] packet received with feature=%1$s for plugin with feature=%2$s", v3Packet.getFeature(), getFeature()));
            return;
        }
        // Each cast assumes the packet's class matches its type; types other than these three
        // reach default and are ignored.
        switch (v3Packet.getType()) {
            case NOTIFICATION:
                onNotification((NotificationPacket2) v3Packet);
                break;
            case RESPONSE:
                onResponse((ResponsePacket2) v3Packet, responseContext);
                break;
            case ERROR: {
                ErrorPacket2 errorPacket = (ErrorPacket2) v3Packet;
                V3ErrorStatus status = errorPacket.getStatus();
                int value = errorPacket.getValue();
                Log.w("GalroTo", String.format("[onPacketReceived->ERROR] error received: feature=%1$d, command=%2$d, status=%3$s, value=%4$d",
                        errorPacket.getFeature(),
                        errorPacket.getCommand(),
                        status,
                        value));
                // The error is logged before it is passed to the subclass, so it is recorded even
                // if onError does nothing.
                onError(errorPacket, responseContext);
            }
            break;
            default:
                break;
        }
    }

    protected abstract void onNotification(NotificationPacket2 packet);

    protected abstract void onResponse(ResponsePacket2 packet, ResponseContext ack);

    protected abstract void onError(ErrorPacket2 packet, ResponseContext ack);
}
