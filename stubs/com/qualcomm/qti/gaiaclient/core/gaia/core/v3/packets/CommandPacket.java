// Stands in for the GAIA client library's V3 command packet (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

public class CommandPacket extends V3Packet {
    public CommandPacket(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, TYPE_COMMAND, command, payload);
    }
}
