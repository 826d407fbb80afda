// Stands in for the GAIA client library's V3 response packet (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

public class ResponsePacket extends V3Packet {
    public ResponsePacket(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, TYPE_RESPONSE, command, payload);
    }
}
