// Stands in for the GAIA client library's V3 packet parser (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;

public final class V3PacketFactory {
    private V3PacketFactory() {}

    /** Reads vendor id, command id and payload from one received GAIA packet. */
    public static V3Packet buildPacket(byte[] data) {
        int vendor = BytesUtils.getUINT16(data, 0);
        int commandId = BytesUtils.getUINT16(data, 2);
        int feature = (commandId >> 9) & 0x7F;
        int type = (commandId >> 7) & 0x03;
        int command = commandId & 0x7F;
        byte[] payload = BytesUtils.getSubArray(data, 4);
        switch (type) {
            case V3Packet.TYPE_COMMAND:
                return new CommandPacket(vendor, feature, command, payload);
            case V3Packet.TYPE_NOTIFICATION:
                return new NotificationPacket(vendor, feature, command, payload);
            case V3Packet.TYPE_RESPONSE:
                return new ResponsePacket(vendor, feature, command, payload);
            default:
                return new ErrorPacket(vendor, feature, command, payload);
        }
    }
}
