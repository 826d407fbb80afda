// Stands in for the GAIA client library's V3 feature plugin (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Sends the commands of one feature and hands each reply to onResponse/onError together with the
 * command it answers; notifications go to onNotification.
 */
public abstract class V3Plugin {
    private final int mFeature;
    private final GaiaSender mSender;
    private final ArrayDeque<CommandPacket> mPending = new ArrayDeque<>();

    protected V3Plugin(int feature, GaiaSender sender) {
        mFeature = feature;
        mSender = sender;
    }

    public int getFeature() {
        return mFeature;
    }

    public abstract int getVendor();

    /** When true, a reply is only matched with a sent command of the same feature. */
    public boolean needVerifySendAndReceiveFeatureId() {
        return true;
    }

    public void sendPacket(int command, int payload) {
        sendPacket(command, new byte[]{(byte) payload});
    }

    public void sendPacket(int command, byte[] payload) {
        CommandPacket packet = new CommandPacket(getVendor(), mFeature, command, payload);
        synchronized (mPending) {
            mPending.add(packet);
        }
        if (!mSender.sendData(packet.getBytes())) {
            synchronized (mPending) {
                mPending.remove(packet);
            }
            onFailed(packet, Reason.UNKNOWN);
        }
    }

    /** Entry point for every packet the vendor routes to this plugin. */
    public void onReceiveGaiaPacket(V3Packet packet) {
        if (packet instanceof NotificationPacket) {
            onNotification((NotificationPacket) packet);
        } else if (packet instanceof ResponsePacket) {
            onResponse((ResponsePacket) packet, takeSent(packet));
        } else if (packet instanceof ErrorPacket) {
            onError((ErrorPacket) packet, takeSent(packet));
        }
    }

    private CommandPacket takeSent(V3Packet reply) {
        synchronized (mPending) {
            Iterator<CommandPacket> it = mPending.iterator();
            while (it.hasNext()) {
                CommandPacket sent = it.next();
                if (sent.getCommand() == reply.getCommand()
                        && (!needVerifySendAndReceiveFeatureId() || sent.getFeature() == reply.getFeature())) {
                    it.remove();
                    return sent;
                }
            }
        }
        return null;
    }

    public final void start() {
        onStarted();
    }

    public final void stop() {
        synchronized (mPending) {
            mPending.clear();
        }
        onStopped();
    }

    protected abstract void onStarted();

    protected abstract void onStopped();

    protected abstract void onNotification(NotificationPacket packet);

    protected abstract void onResponse(ResponsePacket response, CommandPacket sent);

    protected abstract void onError(ErrorPacket error, CommandPacket sent);

    protected abstract void onFailed(GaiaPacket packet, Reason reason);
}
