// Stands in for the GAIA client library's base packet (com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket).
package com.qualcomm.qti.gaiaclient.core.gaia.core;

public abstract class GaiaPacket {
    /** The packet as it travels inside a transport frame: vendor id, command id, payload. */
    public abstract byte[] getBytes();
}
