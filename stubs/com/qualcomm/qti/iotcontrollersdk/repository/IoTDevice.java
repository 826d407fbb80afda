// Stands in for the IoT controller SDK's remote speaker handle, read from its /qti/iotsys resources (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.repository;

import org.iotivity.base.OcException;
import org.iotivity.base.OcPlatform;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;

import java.util.Collections;

public class IoTDevice {

    public enum SourceType {
        bluetooth, wifi, spotify, airplay, unknown;

        public static SourceType fromString(String value) {
            for (SourceType t : values()) if (t.name().equalsIgnoreCase(value)) return t;
            return unknown;
        }
    }

    /** Reported by the speaker as the "status" code of its OTA states JSON (the ordinal). */
    public enum IoTOtaStatus {
        IoTOtaStatusIdle, IoTOtaStatusDownloading, IoTOtaStatusDownloadSuccessful, IoTOtaStatusDownloadFailed,
        IoTOtaStatusUpdating, IoTOtaStatusUpdateSuccessful, IoTOtaStatusUpdateFailed;

        public static IoTOtaStatus fromCode(int code) {
            return code >= 0 && code < values().length ? values()[code] : IoTOtaStatusIdle;
        }
    }

    private final String host;
    private final OcResource system;
    private final OcResource sourceSwitch;
    private final OcResource ota;
    private final OcResource download;
    private final OcResource restart;
    private final OcResource factoryReset;
    private OcRepresentation systemRep = new OcRepresentation();

    public IoTDevice(String host) throws OcException {
        this.host = host;
        system = resource("/qti/iotsys/system", "qti.iotsys.r.system", true);
        sourceSwitch = resource("/qti/iotsys/sourceSwitch", "qti.iotsys.r.sourceSwitch", true);
        ota = resource("/qti/iotsys/otaUpdate", "qti.iotsys.r.otaUpdate", true);
        download = resource("/qti/iotsys/otaDownload", "qti.iotsys.r.otaDownload", false);
        restart = resource("/qti/iotsys/system/restart", "qti.iotsys.r.restart", false);
        factoryReset = resource("/qti/iotsys/system/factoryReset", "qti.iotsys.r.factoryReset", false);
        refresh();
    }

    private OcResource resource(String uri, String type, boolean observable) {
        return OcPlatform.constructResourceObject(host, uri, observable, Collections.singletonList(type),
                Collections.singletonList("oic.if.baseline"));
    }

    /** Reads the system resource again; throws when the speaker does not answer. */
    public void refresh() throws OcException {
        final OcException[] failure = new OcException[1];
        system.get(new OcResource.OnGetListener() {
            @Override public void onGetCompleted(OcRepresentation rep) { systemRep = rep; }
            @Override public void onGetFailed(Throwable ex) { failure[0] = new OcException(ex.getMessage()); }
        });
        if (failure[0] != null) throw failure[0];
    }

    private String text(String key) {
        try {
            return systemRep.hasAttribute(key) ? String.valueOf((Object) systemRep.getValue(key)) : null;
        } catch (OcException e) {
            return null;
        }
    }

    private int number(String key) {
        String value = text(key);
        return value == null ? -1 : Integer.parseInt(value);
    }

    public String getSerialNumber() { return text("serialNumber"); }
    public String getName() { return text("name"); }
    public String getFirmwareVersion() { return text("firmwareVersion"); }
    public String getAccessWifiSSID() { return text("accessWifiSSID"); }
    public int getLedPattern() { return number("ledPattern"); }
    public int getLedAnimation() { return number("ledAnimation"); }
    public String getSku() { return text("sku"); }

    public OcResource getSourceSwitchResource() { return sourceSwitch; }
    public OcResource getOtaResource() { return ota; }
    public OcResource getDownloadFirmwareResource() { return download; }
    public OcResource getRestartResource() { return restart; }
    public OcResource getFactoryResetResource() { return factoryReset; }
}
