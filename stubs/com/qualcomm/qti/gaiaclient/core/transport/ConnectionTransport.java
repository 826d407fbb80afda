// Stands in for the GAIA client library's connection transport (com.qualcomm.qti.gaiaclient.core.transport.ConnectionTransport).
package com.qualcomm.qti.gaiaclient.core.transport;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;

/**
 * The GAIA link to the current device, seen as a transport. connect() opens nothing new: it tells
 * the callback where the link stands, a ready link counting as CONNECTED.
 */
public class ConnectionTransport {

    public void connect(Context context, TransportConnectionCallback callback) {
        ConnectionState state = GaiaClientService.getConnectionState();
        callback.onConnectionStateChanged(state == ConnectionState.READY ? ConnectionState.CONNECTED : state);
    }
}
