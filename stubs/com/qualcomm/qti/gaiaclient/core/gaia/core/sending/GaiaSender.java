// Stands in for the GAIA client library's outgoing link (com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender).
package com.qualcomm.qti.gaiaclient.core.gaia.core.sending;

public interface GaiaSender {
    /** Sends one GAIA packet (vendor id, command id, payload); false when it could not be sent. */
    boolean sendData(byte[] data);
}
