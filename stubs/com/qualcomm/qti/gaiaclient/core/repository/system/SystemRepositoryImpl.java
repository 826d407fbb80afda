// Stands in for the GAIA client library's system repository (com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.system;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;

/** Follows the link state published by GaiaClientService once initialised. */
public final class SystemRepositoryImpl implements SystemRepository {
    private static SystemRepositoryImpl sInstance;

    private volatile ConnectionState mState = ConnectionState.DISCONNECTED;
    private Context mContext;

    private final ConnectionSubscriber mSubscriber = new ConnectionSubscriber() {
        @Override
        public void onConnectionStateChanged(Link link, ConnectionState state) {
            mState = state;
        }

        @Override
        public void onConnectionError(Link link, BluetoothStatus status) {
            mState = ConnectionState.DISCONNECTED;
        }
    };

    private SystemRepositoryImpl() {}

    public static synchronized SystemRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new SystemRepositoryImpl();
        return sInstance;
    }

    @Override
    public synchronized void init(Context context) {
        if (mContext != null) return;
        mContext = context.getApplicationContext();
        mState = GaiaClientService.getConnectionState();
        GaiaClientService.getPublicationManager().subscribe(mSubscriber);
    }

    @Override
    public ConnectionState getConnectionState() {
        return mState;
    }
}
