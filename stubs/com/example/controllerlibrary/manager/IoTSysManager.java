// Stands in for the controller library's IoTSys manager: source, reboot, firmware download and OTA over the iotsys resources (library not served anywhere).
package com.example.controllerlibrary.manager;

import android.content.Context;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTService;
import com.qualcomm.qti.iotcontrollersdk.repository.IoTDevice;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IoTSysManager implements IoTService.DeviceListener {

    public interface onOtaListener {
        void deviceDidChangeOtaStatus(IoTDevice ioTDevice, IoTDevice.IoTOtaStatus ioTOtaStatus, int progress, String version);
    }

    public interface onFactoryResetListener {
        void onFactoryReset(boolean success);
    }

    public interface onSourceSwitchListener {
        void deviceDidChangeSourceType(IoTDevice ioTDevice, IoTDevice.SourceType sourceType);
    }

    private static IoTSysManager instance;

    private final List<onOtaListener> otaListeners = new CopyOnWriteArrayList<>();
    private final List<onSourceSwitchListener> sourceListeners = new CopyOnWriteArrayList<>();

    public static synchronized void init(Context context) {
        if (instance == null) instance = new IoTSysManager();
    }

    public static synchronized IoTSysManager getInstance() {
        if (instance == null) throw new IllegalStateException("IoTSysManager.init was not called");
        return instance;
    }

    /** Follows the source and OTA resources of every device the service finds from now on. */
    public void start() {
        IoTService.getInstance().removeDeviceListener(this);
        IoTService.getInstance().addDeviceListener(this);
    }

    public void addOtaListener(onOtaListener l) { otaListeners.add(l); }
    public void removeOtaListener(onOtaListener l) { otaListeners.remove(l); }
    public void addSourceSwitchListener(onSourceSwitchListener l) { sourceListeners.add(l); }
    public void removeSourceSwitchListener(onSourceSwitchListener l) { sourceListeners.remove(l); }

    private static String text(OcRepresentation rep, String key) {
        try {
            return rep.hasAttribute(key) ? String.valueOf((Object) rep.getValue(key)) : null;
        } catch (OcException e) {
            return null;
        }
    }

    @Override
    public void onDeviceAdded(final IoTDevice device) {
        try {
            device.getSourceSwitchResource().observe(new OcResource.OnObserveListener() {
                @Override public void onObserveCompleted(OcRepresentation rep) {
                    String source = text(rep, "sourceType");
                    if (source == null) return;
                    for (onSourceSwitchListener l : sourceListeners)
                        l.deviceDidChangeSourceType(device, IoTDevice.SourceType.fromString(source));
                }
                @Override public void onObserveFailed(Throwable ex) {}
            });
            device.getOtaResource().observe(new OcResource.OnObserveListener() {
                @Override public void onObserveCompleted(OcRepresentation rep) {
                    String json = text(rep, "otaStatesJson");
                    if (json == null || json.isEmpty()) return;
                    try {
                        JSONObject states = new JSONObject(json);
                        IoTDevice.IoTOtaStatus status = IoTDevice.IoTOtaStatus.fromCode(states.getInt("status"));
                        for (onOtaListener l : otaListeners)
                            l.deviceDidChangeOtaStatus(device, status, states.getInt("progress"), states.getString("version"));
                    } catch (JSONException ignored) {
                        // a report the speaker has not finished writing
                    }
                }
                @Override public void onObserveFailed(Throwable ex) {}
            });
        } catch (OcException ignored) {
            // the speaker left before it could be followed
        }
    }

    /** Reads the source resource now; unknown when the speaker does not answer. */
    public IoTDevice.SourceType getSourceType(IoTDevice device) {
        final IoTDevice.SourceType[] result = {IoTDevice.SourceType.unknown};
        device.getSourceSwitchResource().get(new OcResource.OnGetListener() {
            @Override public void onGetCompleted(OcRepresentation rep) {
                result[0] = IoTDevice.SourceType.fromString(text(rep, "sourceType"));
            }
            @Override public void onGetFailed(Throwable ex) {}
        });
        return result[0];
    }

    private void post(final IoTDevice device, OcResource resource, OcRepresentation rep, final IoTDevice.IoTOtaStatus onFailure) {
        resource.post(rep, new OcResource.OnPostListener() {
            @Override public void onPostCompleted(OcRepresentation rep) {}
            @Override public void onPostFailed(Throwable ex) {
                if (onFailure == null) return;
                for (onOtaListener l : otaListeners) l.deviceDidChangeOtaStatus(device, onFailure, 0, "");
            }
        });
    }

    public void rebootDevice(IoTDevice device) {
        OcRepresentation rep = new OcRepresentation();
        rep.setValue("restart", true);
        post(device, device.getRestartResource(), rep, null);
    }

    /** The speaker goes back to its factory settings; [listener] hears whether it took the request. */
    public void factoryReset(IoTDevice device, final onFactoryResetListener listener) {
        OcRepresentation rep = new OcRepresentation();
        rep.setValue("factoryReset", true);
        device.getFactoryResetResource().post(rep, new OcResource.OnPostListener() {
            @Override public void onPostCompleted(OcRepresentation rep) { listener.onFactoryReset(true); }
            @Override public void onPostFailed(Throwable ex) { listener.onFactoryReset(false); }
        });
    }

    public void startFirmwareDownload(IoTDevice device, String firmwareUrl, String crc32Check, String username,
                                      String password, String firmwareVersion, String otaPackage) {
        OcRepresentation rep = new OcRepresentation();
        rep.setValue("otaFirmwareUrl", firmwareUrl);
        rep.setValue("otaCheckSum", crc32Check);
        rep.setValue("otaUserNamePsw", username + ":" + password);
        rep.setValue("otaVersion", firmwareVersion);
        rep.setValue("otaDownloadPackageName", otaPackage);
        post(device, device.getDownloadFirmwareResource(), rep, IoTDevice.IoTOtaStatus.IoTOtaStatusDownloadFailed);
    }

    public void startOtaUpdate(IoTDevice device, String otaPackage, String crc32Check) {
        OcRepresentation rep = new OcRepresentation();
        rep.setValue("otaPackageName", otaPackage);
        rep.setValue("otaCheckSumUpdate", crc32Check);
        post(device, device.getOtaResource(), rep, IoTDevice.IoTOtaStatus.IoTOtaStatusUpdateFailed);
    }
}
