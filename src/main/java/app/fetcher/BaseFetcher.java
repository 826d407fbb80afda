package app.fetcher;

import com.qualcomm.qti.gaiaclient.core.data.Reason;

import app.listener.SendStatusListener;
import app.packet.ResponsePacket;
import app.packet.ResponsePayload;
import app.plugin.GaiaPacket2;
import app.transport.PluginHost;

/**
 * Asks a GAIA V1/V2 device for something: a command of its vendor goes out through the host, and
 * the device's acknowledgement ({@link #handleResponse}) ends in success or error. A command that the
 * host refuses or can't send fails.
 */
public abstract class BaseFetcher {
    private final int vendor;
    private final PluginHost host;

    protected BaseFetcher(int vendor, PluginHost host) {
        this.vendor = vendor;
        this.host = host;
    }

    protected abstract boolean shouldRetry(ResponsePacket responsePacket);

    protected abstract void handleError(ResponsePacket responsePacket, ResponsePacket errorPacket);

    protected abstract boolean canRetry(ResponsePacket responsePacket);

    protected abstract void handleSuccess(ResponsePacket responsePacket, ResponsePacket successPacket);

    protected abstract void onFinish();

    protected abstract void onFailed(GaiaPacket2 packet, Reason status);

    public abstract void start();

    protected void sendCommand(int command) {
        GaiaPacket2 packet = new GaiaPacket2(vendor) {
            @Override
            protected int getCommand() {
                return command;
            }

            @Override
            public byte[] getPayload() {
                return new byte[0];
            }

            @Override
            public int getSequence() {
                return command;
            }
        };
        SendStatusListener listener = new SendStatusListener() {
            @Override
            public void onSending() {
            }

            @Override
            public void onFailed() {
                BaseFetcher.this.onFailed(packet, Reason.SENDING_FAILED);
            }

            @Override
            public void onSent() {
            }
        };
        if (!host.isConnected() || host.sendData(packet.encode(), 0, listener) == -1L) {
            onFailed(packet, Reason.SENDING_FAILED);
        }
    }

    /** The device's reply: a success, a retry of the command where the fetcher allows it, or an error. */
    protected void handleResponse(ResponsePacket reply) {
        if (reply == null) return;
        if (reply.getPayload() == ResponsePayload.SUCCESS) {
            handleSuccess(reply, reply);
        } else if (canRetry(reply) && shouldRetry(reply)) {
            sendCommand(reply.getCommand());
            return;
        } else {
            handleError(reply, reply);
        }
        onFinish();
    }
}
