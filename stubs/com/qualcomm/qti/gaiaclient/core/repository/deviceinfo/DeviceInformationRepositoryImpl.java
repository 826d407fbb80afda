// Stands in for the GAIA client library's device information repository (com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.deviceinfo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DeviceInformationSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.EarbudSubscriber;
import com.qualcomm.qti.gaiaclient.core.transport.ConnectionTransport;

/**
 * Fills the cached versions and information from what the linked device answers and publishes (its
 * GAIA version once the link is ready). A fetch asks the device for the item that the app asks for:
 * the serial number, application version, earbud position or secondary serial number; without a
 * ready link nothing is asked and the callers time out.
 */
public final class DeviceInformationRepositoryImpl extends DeviceInformationRepositoryData {
    private static DeviceInformationRepositoryImpl sInstance;

    private boolean mSubscribed;

    private final ConnectionTransport mTransport = new ConnectionTransport();

    private final DeviceInformationSubscriber mSubscriber = new DeviceInformationSubscriber() {
        @Override
        public void onInfo(DeviceInfo info, Object value) {
            onDeviceInfo(info, value);
        }

        @Override
        public void onError(DeviceInfo info, Reason reason) {
            android.util.Log.w("DeviceInformation", "no " + info + ": " + reason);
        }
    };

    private final EarbudSubscriber mEarbudSubscriber = new EarbudSubscriber() {
        @Override
        public void onInfo(EarbudInfo info, Object value, boolean inEar) {
            if (info == EarbudInfo.EARBUD_POSITION && value instanceof EarbudPosition) {
                updateEarbudPosition((EarbudPosition) value);
            } else if (info == EarbudInfo.SECONDARY_SERIAL_NUMBER && value instanceof String) {
                updateSecondarySerialNumber((String) value);
            }
        }

        @Override
        public void onError(EarbudInfo info, Reason reason) {
            android.util.Log.w("DeviceInformation", "no " + info + ": " + reason);
        }
    };

    private DeviceInformationRepositoryImpl() {}

    public static synchronized DeviceInformationRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new DeviceInformationRepositoryImpl();
        return sInstance;
    }

    @Override
    public synchronized void init() {
        if (mSubscribed) return;
        GaiaClientService.getPublicationManager().subscribe(mSubscriber);
        GaiaClientService.getPublicationManager().subscribe(mEarbudSubscriber);
        mSubscribed = true;
    }

    @Override
    public void fetchDeviceInfo(Context context, DeviceInfo info) {
        init();
        // The app asks for the serial number and the application version.
        int command = info == DeviceInfo.SERIAL_NUMBER ? GaiaClientService.GET_SERIAL_NUMBER : GaiaClientService.GET_APPLICATION_VERSION;
        if (!GaiaClientService.requestInformation(GaiaClientService.FEATURE_BASIC, command)) {
            android.util.Log.w("DeviceInformation", "no " + info + ": no ready link");
        }
    }

    @Override
    public void fetchEarbudInfo(Context context, EarbudInfo info) {
        init();
        int command = info == EarbudInfo.EARBUD_POSITION ? GaiaClientService.GET_EARBUD_POSITION : GaiaClientService.GET_SECONDARY_SERIAL_NUMBER;
        if (!GaiaClientService.requestInformation(GaiaClientService.FEATURE_EARBUD, command)) {
            android.util.Log.w("DeviceInformation", "no " + info + ": no ready link");
        }
    }

    /** The information comes over the GAIA link of the current device. */
    @Override
    public ConnectionTransport getDeviceIdTransport(Context context) {
        return mTransport;
    }

    /** The control states are the button enables: kept and passed to the information listeners. */
    @Override
    public void setControlStates(Context context, byte[] data) {
        updateButtonEnables(data);
    }

    private void onDeviceInfo(DeviceInfo info, Object value) {
        switch (info) {
            case GAIA_VERSION:
                if (value instanceof Integer) updateGaiaVersion((Integer) value);
                break;
            case APPLICATION_VERSION:
                if (value instanceof String) updateApplicationVersion((String) value);
                break;
            case SERIAL_NUMBER:
                if (value instanceof String) updateSerialNumber((String) value);
                break;
            default:
                break;
        }
    }
}
