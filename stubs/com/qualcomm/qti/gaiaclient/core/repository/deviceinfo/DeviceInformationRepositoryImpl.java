// Stands in for the GAIA client library's device information repository (com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.deviceinfo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.ChargerStatus;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.userfeatures.UserFeatures;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DeviceInformationSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.EarbudSubscriber;
import com.qualcomm.qti.gaiaclient.core.transport.ConnectionTransport;

/**
 * Fills the cached versions and information from what the linked device answers. A fetch asks the
 * device for the serial number, application version, earbud position or secondary serial number;
 * the other items, and any item without a ready link, are answered from what the device has
 * already published (an item never published stays unanswered, callers time out).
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
        if (info == DeviceInfo.SERIAL_NUMBER
                && GaiaClientService.requestInformation(GaiaClientService.FEATURE_BASIC, GaiaClientService.GET_SERIAL_NUMBER)) return;
        if (info == DeviceInfo.APPLICATION_VERSION
                && GaiaClientService.requestInformation(GaiaClientService.FEATURE_BASIC, GaiaClientService.GET_APPLICATION_VERSION)) return;
        Versions versions = getVersions();
        DeviceInformation information = getInformation();
        switch (info) {
            case GAIA_VERSION:
                if (versions.getGaia() != null) updateGaiaVersion(versions.getGaia());
                break;
            case APPLICATION_VERSION:
                if (versions.getApplication() != null) updateApplicationVersion(versions.getApplication());
                break;
            case SERIAL_NUMBER:
                if (information.getSerialNumber() != null) updateSerialNumber(information.getSerialNumber());
                break;
            case VARIANT_NAME:
                if (information.getVariantName() != null) updateVariantName(information.getVariantName());
                break;
            case CHARGER_STATUS:
                if (information.getChargerStatus() != null) updateChargerStatus(information.getChargerStatus());
                break;
            case BATTERY_LEVEL:
                if (information.getBatteryLevelArray() != null) updateBatteryLevel(information.getBatteryLevelArray());
                break;
            case BUTTON_ENABLE:
                if (information.getButtonEnables() != null) updateButtonEnables(information.getButtonEnables());
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchEarbudInfo(Context context, EarbudInfo info) {
        init();
        int command = info == EarbudInfo.EARBUD_POSITION ? GaiaClientService.GET_EARBUD_POSITION : GaiaClientService.GET_SECONDARY_SERIAL_NUMBER;
        if (GaiaClientService.requestInformation(GaiaClientService.FEATURE_EARBUD, command)) return;
        DeviceInformation information = getInformation();
        if (info == EarbudInfo.EARBUD_POSITION && information.getPosition() != null) {
            updateEarbudPosition(information.getPosition());
        } else if (info == EarbudInfo.SECONDARY_SERIAL_NUMBER && information.getSecondarySerialNumber() != null) {
            updateSecondarySerialNumber(information.getSecondarySerialNumber());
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
            case VARIANT_NAME:
                if (value instanceof String) updateVariantName((String) value);
                break;
            case USER_FEATURES:
                if (value instanceof UserFeatures) updateUserFeatures((UserFeatures) value);
                break;
            case CHARGER_STATUS:
                if (value instanceof ChargerStatus) updateChargerStatus((ChargerStatus) value);
                break;
            case BATTERY_LEVEL:
                if (value instanceof int[]) updateBatteryLevel((int[]) value);
                break;
            case BUTTON_ENABLE:
                if (value instanceof byte[]) updateButtonEnables((byte[]) value);
                break;
            case SET_BUTTON_ENABLE_RESULT:
                if (value instanceof Boolean) updateSetEnableResult((Boolean) value);
                break;
            default:
                break;
        }
    }
}
