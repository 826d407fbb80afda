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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class HorizonSpeaker implements BleManager.Peripheral {
    public static final int SOURCE_BLUETOOTH = 1;
    public static final int SOURCE_WIFI = 2;
    private static final int WIFI_CONNECTED = 2;
    private static final int WIFI_DISCONNECTED = 0;

    private final String serialNumber;
    private final String bleAddress;
    private final String sku;
    private final String host;
    private final String factoryName;
    /** Networks the speaker can reach: SSID to password. */
    private final Map<String, String> networks = new HashMap<>();
    private final Map<String, String> state = new HashMap<>();
    private String otaStatesJson = "";
    private volatile String downloadedPackage;
    /** The firmware that the downloaded package's header names (null: none). */
    private volatile String downloadedVersion;
    private volatile String downloadedChecksum;
    /** Whether the speaker is switched on (a restart brings it back only then). */
    private volatile boolean on;

    public HorizonSpeaker(String serialNumber, String bleAddress, String name, String sku, String host, String firmwareVersion) {
        this.serialNumber = serialNumber;
        this.bleAddress = bleAddress;
        this.sku = sku;
        this.host = host;
        this.factoryName = name;
        state.put("serialNumber", serialNumber);
        state.put("sku", sku);
        state.put("firmwareVersion", firmwareVersion);
        state.put("battery", "100");
        state.put("btMacAddress", bleAddress);
        // No phone plays on it over Bluetooth audio, so the aptX codec is not in use.
        state.put("btConnectStatus", "0");
        state.put("aptxStatus", "0");
        factorySettings();
    }

    /** What a factory reset brings back: its name, Bluetooth as the source, the first lights, no network. */
    private void factorySettings() {
        state.put("name", factoryName);
        state.put("source", String.valueOf(SOURCE_BLUETOOTH));
        state.put("ledPattern", "0");
        state.put("ledAnimation", "2");
        state.put("chargeSwitch", "0");
        state.put("airplayHome", "0");
        state.put("btPairedNames", "");
        state.remove("accessWifiSSID");
        downloadedPackage = null;
        OcPlatform.unregisterHost(host);
    }

    public void addNetwork(String ssid, String password) { networks.put(ssid, password); }

    public void powerOn() {
        on = true;
        BleManager.advertise(this);
    }

    public void powerOff() {
        on = false;
        BleManager.leaveRange(bleAddress);
        OcPlatform.unregisterHost(host);
    }

    /**
     * Having installed a firmware, the speaker restarts on it: its BLE link drops and its IoT
     * resources go; a moment later it is back on Bluetooth, and on the network it had joined.
     */
    private void restart() {
        Thread restart = new Thread(() -> {
            try {
                Thread.sleep(1000);
                BleManager.leaveRange(bleAddress);
                OcPlatform.unregisterHost(host);
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            if (!on) return;
            BleManager.advertise(this);
            if (state.containsKey("accessWifiSSID")) serveResources();
        }, "horizon-restart");
        restart.setDaemon(true);
        restart.start();
    }

    public String get(String key) { return state.get(key); }

    @Override public TASystem advertisement() {
        return new TASystem(serialNumber, Integer.parseInt(state.get("source")), bleAddress, state.get("name"), sku);
    }

    /**
     * Always -50, whatever the distance; the signal strength a phone measures from a real speaker
     * changes with distance and surroundings.
     */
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
            case "factoryReset":
                factorySettings();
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

    private synchronized void otaStates(String version, int progress, int status) throws OcException {
        try {
            otaStatesJson = new JSONObject().put("version", version).put("progress", progress).put("status", status).toString();
        } catch (JSONException e) {
            throw new OcException(e.getMessage());
        }
        OcPlatform.notifyAllObservers(host, "/qti/iotsys/otaUpdate");
    }

    /**
     * Fetches the package at [url] with the HTTP Basic credential "user:password", reporting the
     * progress as it arrives; the package is kept only when its CRC32 is [checksum], and an update then
     * runs the firmware that its header names, whatever [version] the app gave.
     * IoTOtaStatus codes: 1 downloading, 2 downloaded, 3 download failed.
     */
    private void download(String url, String credential, String checksum, String version, String pkg) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credential.getBytes(StandardCharsets.UTF_8)));
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                otaStates(version, 0, 3);
                return;
            }
            long length = Math.max(1, connection.getContentLengthLong());
            CRC32 crc = new CRC32();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            long read = 0;
            byte[] buffer = new byte[1024];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    crc.update(buffer, 0, n);
                    body.write(buffer, 0, n);
                    read += n;
                    otaStates(version, (int) Math.min(100, read * 100 / length), 1);
                }
            }
            String received = String.format(Locale.ROOT, "%08X", crc.getValue());
            if (!received.equalsIgnoreCase(checksum)) {
                otaStates(version, 0, 3);
                return;
            }
            downloadedPackage = pkg;
            downloadedVersion = firmwareOf(body.toByteArray());
            downloadedChecksum = received;
            otaStates(version, 100, 2);
        } catch (IOException | OcException e) {
            try {
                otaStates(version, 0, 3);
            } catch (OcException ignored) {
                // the speaker has left the network
            }
        }
    }

    /** The version that a package's text header names ("... firmware 1.2.3", up to its first NUL byte), or null. */
    private static String firmwareOf(byte[] pkg) {
        int end = 0;
        while (end < pkg.length && pkg[end] != 0) end++;
        Matcher header = Pattern.compile("firmware (\\d+(?:\\.\\d+)*)$").matcher(new String(pkg, 0, end, StandardCharsets.ISO_8859_1));
        return header.find() ? header.group(1) : null;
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
                String credential = String.valueOf((Object) request.getValue("otaUserNamePsw"));
                String checksum = String.valueOf((Object) request.getValue("otaCheckSum"));
                String version = String.valueOf((Object) request.getValue("otaVersion"));
                String pkg = String.valueOf((Object) request.getValue("otaDownloadPackageName"));
                // The speaker fetches the package itself, as a real one does over its Wi-Fi.
                Thread download = new Thread(() -> download(url, credential, checksum, version, pkg), "horizon-ota-download");
                download.setDaemon(true);
                download.start();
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
                String checksum = String.valueOf((Object) request.getValue("otaCheckSumUpdate"));
                // IoTOtaStatus codes: 4 updating, 5 updated, 6 update failed
                if (downloadedPackage == null || !downloadedPackage.equals(pkg) || !downloadedChecksum.equalsIgnoreCase(checksum)
                        || downloadedVersion == null) {
                    otaStates("", 0, 6);
                    return handleGet();
                }
                otaStates(downloadedVersion, 50, 4);
                state.put("firmwareVersion", downloadedVersion);
                otaStates(downloadedVersion, 100, 5);
                restart();
                return handleGet();
            }
        });
        OcPlatform.registerResource(host, "/qti/iotsys/system/factoryReset", Collections.singletonList("qti.iotsys.r.factoryReset"), new OcPlatform.EntityHandler() {
            @Override public OcRepresentation handleGet() throws OcException { throw new OcException("GET not allowed"); }
            @Override public OcRepresentation handlePost(OcRepresentation request) {
                factorySettings();
                return request;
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
