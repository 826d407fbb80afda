// Stands in for the GAIA client library's V3 notification packet (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

public class NotificationPacket extends V3Packet {
    public NotificationPacket(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, TYPE_NOTIFICATION, command, payload);
    }
}
