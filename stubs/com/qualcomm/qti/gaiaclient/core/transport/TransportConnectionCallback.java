// Stands in for the GAIA client library's transport connection callback (com.qualcomm.qti.gaiaclient.core.transport.TransportConnectionCallback).
package com.qualcomm.qti.gaiaclient.core.transport;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;

/** Hears how a ConnectionTransport's connect went. */
public interface TransportConnectionCallback {
    void onConnectError(GaiaError error);

    void onConnectSuccess(ConnectionTransport transport);

    void onConnectionStateChanged(ConnectionState connectionState);
}
