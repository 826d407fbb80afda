// Stands in for the controller library's BLE manager of the speaker (library not served anywhere): scan, connect, read/write over a GATT-like key link.
package com.example.controllerlibrary.manager.bleonboarding;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.example.controllerlibrary.manager.bleonboarding.bean.TASystem;
import com.example.controllerlibrary.manager.bleonboarding.bean.WifiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleManager {

    public interface onBleListener {
        void didUpdateAirplayHomeStatus(int airplayHomeStatus);
        void didUpdateAptxStatus(int aptxStatus);
        void didUpdateBTConnectStatus(int btConnectStatus);
        void didUpdateBTMacAddressAndDeviceName(String btMacAddress, ArrayList<String> listName);
        void didUpdateBatteryLevel(int batteryLevel);
        void didUpdateBleConnectStatus(int status);
        void didUpdateChargeSwitchOnOff(int chargeStatus);
        void didUpdateDeviceName(String deviceName);
        void didUpdateFirmwareVersion(String firmwareVersion);
        void didUpdateLeDevices(TASystem taSystem, int rssi);
        void didUpdateLedAnimation(int ledAnimation);
        void didUpdateLedPattern(int ledPattern);
        void didUpdateSerialNumber(String serialNumber);
        void didUpdateSku(String sku);
        void didUpdateSourceType(int sourceType);
        void didUpdateWifi(WifiBean wifiBean);
        void didUpdateWifiConnectStatus(int status);
    }

    /** The far end of the link: a speaker advertising at a BLE address, answering reads and writes by key. */
    public interface Peripheral {
        TASystem advertisement();
        int rssi();
        String read(String key);
        /** Returns the status the write produced (for "wifi": the Wi-Fi connect status). */
        int write(String key, String value);
    }

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static BleManager instance;
    /** Peripherals in radio range, by BLE address. */
    private static final Map<String, Peripheral> inRange = new ConcurrentHashMap<>();

    private final List<onBleListener> listeners = new CopyOnWriteArrayList<>();
    private BluetoothAdapter adapter;
    private boolean scanning;
    private Peripheral connected;

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    /** A peripheral starts advertising; a running scan reports it at once. */
    public static void advertise(Peripheral peripheral) {
        inRange.put(peripheral.advertisement().getDeviceAddress(), peripheral);
        BleManager manager = instance;
        if (manager != null && manager.scanning) manager.report(peripheral);
    }

    public static void leaveRange(String address) {
        inRange.remove(address);
        BleManager manager = instance;
        if (manager != null && manager.connected != null
                && address.equals(manager.connected.advertisement().getDeviceAddress())) {
            manager.connected = null;
            for (onBleListener l : manager.listeners) l.didUpdateBleConnectStatus(STATE_DISCONNECTED);
        }
    }

    public void init(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public void addBleListener(onBleListener listener) { listeners.add(listener); }

    public void removeBleListener(onBleListener listener) { listeners.remove(listener); }

    private boolean radioOn() {
        return adapter != null && adapter.isEnabled();
    }

    public void startScan() {
        if (!radioOn()) return;
        scanning = true;
        for (Peripheral p : inRange.values()) report(p);
    }

    private void report(Peripheral p) {
        for (onBleListener l : listeners) l.didUpdateLeDevices(p.advertisement(), p.rssi());
    }

    public void stopScan() { scanning = false; }

    public void connect(String address) {
        Peripheral p = radioOn() && BluetoothAdapter.checkBluetoothAddress(address) ? inRange.get(address) : null;
        if (p != null) adapter.getRemoteDevice(address);
        connected = p;
        for (onBleListener l : listeners) l.didUpdateBleConnectStatus(p != null ? STATE_CONNECTED : STATE_DISCONNECTED);
        if (p == null) return;
        // Once linked, the speaker's identity and its Bluetooth audio link are read and reported.
        String serialNumber = read("serialNumber");
        String sku = read("sku");
        int aptx = readInt("aptxStatus");
        int btConnect = readInt("btConnectStatus");
        for (onBleListener l : listeners) {
            l.didUpdateSerialNumber(serialNumber);
            l.didUpdateSku(sku);
            l.didUpdateAptxStatus(aptx);
            l.didUpdateBTConnectStatus(btConnect);
        }
    }

    public void disConnect() {
        if (connected == null) return;
        connected = null;
        for (onBleListener l : listeners) l.didUpdateBleConnectStatus(STATE_DISCONNECTED);
    }

    public void close() { connected = null; }

    private String read(String key) {
        return connected == null ? null : connected.read(key);
    }

    private int readInt(String key) {
        String value = read(key);
        return value == null ? -1 : Integer.parseInt(value);
    }

    public void readBatteryLevel() {
        if (connected == null) return;
        int level = readInt("battery");
        for (onBleListener l : listeners) l.didUpdateBatteryLevel(level);
    }

    public void readLedPatternAndAnimation() {
        if (connected == null) return;
        int pattern = readInt("ledPattern");
        int animation = readInt("ledAnimation");
        for (onBleListener l : listeners) l.didUpdateLedPattern(pattern);
        for (onBleListener l : listeners) l.didUpdateLedAnimation(animation);
    }

    public void readSourceType() {
        if (connected == null) return;
        int source = readInt("source");
        for (onBleListener l : listeners) l.didUpdateSourceType(source);
    }

    public void readChargeSwitchStatus() {
        if (connected == null) return;
        int status = readInt("chargeSwitch");
        for (onBleListener l : listeners) l.didUpdateChargeSwitchOnOff(status);
    }

    public void readAirplayHomeStatus() {
        if (connected == null) return;
        int status = readInt("airplayHome");
        for (onBleListener l : listeners) l.didUpdateAirplayHomeStatus(status);
    }

    public void readFirmwareVersion() {
        if (connected == null) return;
        String version = read("firmwareVersion");
        for (onBleListener l : listeners) l.didUpdateFirmwareVersion(version);
    }

    public void readBTInfo() {
        if (connected == null) return;
        String mac = read("btMacAddress");
        ArrayList<String> names = new ArrayList<>();
        String paired = read("btPairedNames");
        if (paired != null && !paired.isEmpty()) for (String n : paired.split("\n")) names.add(n);
        for (onBleListener l : listeners) l.didUpdateBTMacAddressAndDeviceName(mac, names);
    }

    private void write(String key, Object value) {
        if (connected != null) connected.write(key, String.valueOf(value));
    }

    public void setChargeSwitchStatus(int status) {
        write("chargeSwitch", status);
        readChargeSwitchStatus();
    }

    public void setLedAnimation(int animation) {
        write("ledAnimation", animation);
        if (connected != null) for (onBleListener l : listeners) l.didUpdateLedAnimation(readInt("ledAnimation"));
    }

    public void setLedPattern(int pattern) {
        write("ledPattern", pattern);
        if (connected != null) for (onBleListener l : listeners) l.didUpdateLedPattern(readInt("ledPattern"));
    }

    public void setDeviceName(String name) {
        write("name", name);
        if (connected != null) for (onBleListener l : listeners) l.didUpdateDeviceName(read("name"));
    }

    public void setSourceToWifi() {
        write("source", 2);
        readSourceType();
    }

    public void setSourceToBt() {
        write("source", 1);
        readSourceType();
    }

    /** Asks the speaker to go back to its factory settings; it answers nothing. */
    public void factoryReset() {
        write("factoryReset", 1);
    }

    public void connectWifi(String ssid, String password) {
        if (connected == null) return;
        int status = connected.write("wifi", ssid + "\n" + password);
        for (onBleListener l : listeners) l.didUpdateWifi(new WifiBean(ssid, status));
        for (onBleListener l : listeners) l.didUpdateWifiConnectStatus(status);
    }
}
