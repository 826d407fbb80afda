package app.transport;

import app.plugin.GaiaPacket2;

/**
 * A packet waiting in a plugin's queue together with the options it is to be sent with.
 */
public class QueuedPacket {
    private final GaiaPacket2 packet;
    private final ResultCallback request;

    public QueuedPacket(GaiaPacket2 packet, ResultCallback request) {
        this.packet = packet;
        this.request = request;
    }

    public GaiaPacket2 getPacket() {
        return packet;
    }

    public ResultCallback getRequest() {
        return request;
    }
}
