// Stands in for the Horizon speaker (DrateRo, P15) device: answers the BLE link and serves its iotsys resources once on Wi-Fi.
package standin.horizon;

import com.example.controllerlibrary.manager.bleonboarding.BleManager;
import com.example.controllerlibrary.manager.bleonboarding.bean.TASystem;

import org.iotivity.base.OcException;
import org.iotivity.base.OcPlatform;
import org.iotivity.base.OcRepresentation;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HorizonSpeaker implements BleManager.Peripheral {
    public static final int SOURCE_BLUETOOTH = 1;
    public static final int SOURCE_WIFI = 2;
    private static final int WIFI_CONNECTED = 2;
    private static final int WIFI_DISCONNECTED = 0;

    private final String serialNumber;
    private final String bleAddress;
    private final String sku;
    private final String host;
    /** Networks the speaker can reach: SSID to password. */
    private final Map<String, String> networks = new HashMap<>();
    private final Map<String, String> state = new HashMap<>();
    private String otaStatesJson = "";
    private String downloadedPackage;
    private String downloadedVersion;

    public HorizonSpeaker(String serialNumber, String bleAddress, String name, String sku, String host, String firmwareVersion) {
        this.serialNumber = serialNumber;
        this.bleAddress = bleAddress;
        this.sku = sku;
        this.host = host;
        state.put("name", name);
        state.put("firmwareVersion", firmwareVersion);
        state.put("battery", "100");
        state.put("source", String.valueOf(SOURCE_BLUETOOTH));
        state.put("ledPattern", "0");
        state.put("ledAnimation", "2");
        state.put("chargeSwitch", "0");
        state.put("airplayHome", "0");
        state.put("btMacAddress", bleAddress);
        state.put("btPairedNames", "");
    }

    public void addNetwork(String ssid, String password) { networks.put(ssid, password); }

    public void powerOn() { BleManager.advertise(this); }

    public void powerOff() {
        BleManager.leaveRange(bleAddress);
        OcPlatform.unregisterHost(host);
    }

    /** The battery drains or charges on its own. */
    public void setBattery(int percent) { state.put("battery", String.valueOf(Math.max(0, Math.min(100, percent)))); }

    public String get(String key) { return state.get(key); }

    @Override public TASystem advertisement() {
        return new TASystem(serialNumber, Integer.parseInt(state.get("source")), bleAddress, state.get("name"), sku);
    }

    @Override public int rssi() { return -50; }

    /**
     * What the speaker advertises to a phone's BLE scan: flags, then two manufacturer fields (id 0):
     * its source, and its 12-character serial number followed by its name; then its name.
     */
    public byte[] scanRecord() {
        byte[] name = state.get("name").getBytes(StandardCharsets.UTF_8);
        byte[] serialAndName = (serialNumber + state.get("name")).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(0x01);
        record.write(0x06);
        record.write(4);
        record.write(0xFF);
        record.write(0);
        record.write(0);
        record.write(Integer.parseInt(state.get("source")));
        record.write(serialAndName.length + 3);
        record.write(0xFF);
        record.write(0);
        record.write(0);
        record.write(serialAndName, 0, serialAndName.length);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return record.toByteArray();
    }

    @Override public String read(String key) { return state.get(key); }

    @Override public int write(String key, String value) {
        switch (key) {
            case "wifi": {
                String[] parts = value.split("\n", 2);
                boolean joined = parts.length == 2 && parts[1].equals(networks.get(parts[0]));
                if (!joined) return WIFI_DISCONNECTED;
                state.put("accessWifiSSID", parts[0]);
                serveResources();
                return WIFI_CONNECTED;
            }
            case "source":
                // Wi-Fi as a source needs a joined network; otherwise the speaker stays where it is.
                if (String.valueOf(SOURCE_WIFI).equals(value) && !state.containsKey("accessWifiSSID")) return 0;
                state.put("source", value);
                return 1;
            case "ledPattern": case "ledAnimation": case "chargeSwitch": case "name":
                state.put(key, value);
                return 1;
            default:
                return 0;
        }
    }

    private OcRepresentation rep(String uri, String... keys) {
        OcRepresentation rep = new OcRepresentation();
        rep.setUri(uri);
        for (String key : keys) if (state.containsKey(key)) rep.setValue(key, state.get(key));
        return rep;
    }

    private void otaStates(String version, int progress, int status) throws OcException {
        try {
            otaStatesJson = new JSONObject().put("version", version).put("progress", progress).put("status", status).toString();
        } catch (JSONException e) {
            throw new OcException(e.getMessage());
        }
        OcPlatform.notifyAllObservers(host, "/qti/iotsys/otaUpdate");
    }

    private void serveResources() {
        OcPlatform.registerResource(host, "/qti/iotsys/system", Arrays.asList("qti.iotsys.r.system", "qti.d.iotsys"), new OcPlatform.EntityHandler() {
            @Override public OcRepresentation handleGet() {
                OcRepresentation rep = rep("/qti/iotsys/system", "name", "firmwareVersion", "accessWifiSSID", "ledPattern", "ledAnimation");
                rep.setValue("serialNumber", serialNumber);
                rep.setValue("sku", sku);
                return rep;
            }
            @Override public OcRepresentation handlePost(OcRepresentation request) throws OcException {
                if (request.hasAttribute("name")) state.put("name", String.valueOf((Object) request.getValue("name")));
                return handleGet();
            }
        });
        OcPlatform.registerResource(host, "/qti/iotsys/sourceSwitch", Collections.singletonList("qti.iotsys.r.sourceSwitch"), new OcPlatform.EntityHandler() {
            @Override public OcRepresentation handleGet() {
                OcRepresentation rep = new OcRepresentation();
                rep.setValue("sourceType", String.valueOf(SOURCE_WIFI).equals(state.get("source")) ? "wifi" : "bluetooth");
                return rep;
            }
            @Override public OcRepresentation handlePost(OcRepresentation request) throws OcException {
                String source = String.valueOf((Object) request.getValue("sourceType"));
                state.put("source", String.valueOf("bluetooth".equals(source) ? SOURCE_BLUETOOTH : SOURCE_WIFI));
                OcPlatform.notifyAllObservers(host, "/qti/iotsys/sourceSwitch");
                return handleGet();
            }
        });
        OcPlatform.registerResource(host, "/qti/iotsys/otaDownload", Collections.singletonList("qti.iotsys.r.otaDownload"), new OcPlatform.EntityHandler() {
            @Override public OcRepresentation handleGet() throws OcException { throw new OcException("GET not allowed"); }
            @Override public OcRepresentation handlePost(OcRepresentation request) throws OcException {
                String url = String.valueOf((Object) request.getValue("otaFirmwareUrl"));
                String version = String.valueOf((Object) request.getValue("otaVersion"));
                // IoTOtaStatus codes: 1 downloading, 2 downloaded, 3 download failed
                if (!url.startsWith("http")) {
                    otaStates(version, 0, 3);
                    return request;
                }
                for (int progress = 0; progress <= 100; progress += 50) otaStates(version, progress, 1);
                downloadedPackage = String.valueOf((Object) request.getValue("otaDownloadPackageName"));
                downloadedVersion = version;
                otaStates(version, 100, 2);
                return request;
            }
        });
        OcPlatform.registerResource(host, "/qti/iotsys/otaUpdate", Collections.singletonList("qti.iotsys.r.otaUpdate"), new OcPlatform.EntityHandler() {
            @Override public OcRepresentation handleGet() {
                OcRepresentation rep = new OcRepresentation();
                rep.setValue("otaStatesJson", otaStatesJson);
                return rep;
            }
            @Override public OcRepresentation handlePost(OcRepresentation request) throws OcException {
                String pkg = String.valueOf((Object) request.getValue("otaPackageName"));
                // IoTOtaStatus codes: 4 updating, 5 updated, 6 update failed
                if (downloadedPackage == null || !downloadedPackage.equals(pkg)) {
                    otaStates("", 0, 6);
                    return handleGet();
                }
                otaStates(downloadedVersion, 50, 4);
                state.put("firmwareVersion", downloadedVersion);
                otaStates(downloadedVersion, 100, 5);
                return handleGet();
            }
        });
        OcPlatform.registerResource(host, "/qti/iotsys/system/restart", Collections.singletonList("qti.iotsys.r.restart"), new OcPlatform.EntityHandler() {
            @Override public OcRepresentation handleGet() throws OcException { throw new OcException("GET not allowed"); }
            @Override public OcRepresentation handlePost(OcRepresentation request) {
                // A restart forgets a pending download and starts on Bluetooth.
                downloadedPackage = null;
                state.put("source", String.valueOf(SOURCE_BLUETOOTH));
                return request;
            }
        });
    }
}
