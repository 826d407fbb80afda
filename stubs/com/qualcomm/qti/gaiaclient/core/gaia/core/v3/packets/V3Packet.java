// Stands in for the GAIA client library's V3 packet (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;

/**
 * A GAIA V3 packet: vendor id (2 bytes), command id (2 bytes), payload. The command id packs the
 * feature (7 bits), the packet type (2 bits: command, notification, response, error) and the
 * command (7 bits).
 */
public class V3Packet extends GaiaPacket {
    public static final int TYPE_COMMAND = 0;
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_ERROR = 3;

    private final int vendor;
    private final int feature;
    private final int type;
    private final int command;
    private final byte[] payload;

    public V3Packet(int vendor, int feature, int type, int command, byte[] payload) {
        this.vendor = vendor;
        this.feature = feature;
        this.type = type;
        this.command = command;
        this.payload = payload != null ? payload : new byte[0];
    }

    public int getVendor() { return vendor; }

    public int getFeature() { return feature; }

    public int getCommand() { return command; }

    public byte[] getPayload() { return payload; }

    public int getCommandId() {
        return ((feature & 0x7F) << 9) | ((type & 0x03) << 7) | (command & 0x7F);
    }

    @Override
    public byte[] getBytes() {
        byte[] bytes = new byte[4 + payload.length];
        int commandId = getCommandId();
        bytes[0] = (byte) (vendor >> 8);
        bytes[1] = (byte) vendor;
        bytes[2] = (byte) (commandId >> 8);
        bytes[3] = (byte) commandId;
        System.arraycopy(payload, 0, bytes, 4, payload.length);
        return bytes;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{vendor=" + vendor + ", feature=" + feature
                + ", command=" + command + ", payload=" + payload.length + " bytes}";
    }
}
