// Stands in for the GAIA client library's Gemo plugin base (com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.GemoBasePlugin).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo;

import com.qualcomm.qti.gaiaclient.core.data.Reason;

/** Handler of the Gemo protocol payloads of one device type, driven by V3GemoNewProtocolPlugin. */
public interface GemoBasePlugin {
    void onStart();

    void onStop();

    void handlePayloads(int commandId, byte[] payloads);

    void onError(Reason reason);
}
