// Stands in for the GAIA client library's V3 error packet (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

/** Error reply: the first payload byte is the V3 error status. */
public class ErrorPacket extends V3Packet {
    public ErrorPacket(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, TYPE_ERROR, command, payload);
    }

    public V3ErrorStatus getV3ErrorStatus() {
        byte[] payload = getPayload();
        return payload.length > 0 ? V3ErrorStatus.valueOf(payload[0] & 0xFF) : V3ErrorStatus.UNKNOWN;
    }
}
