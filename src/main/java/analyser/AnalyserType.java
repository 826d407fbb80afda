package analyser;

/**
 * The kind of Bluetooth link that a {@link transport.Transport} records: a BLE (GATT) link or a
 * classic BR/EDR (RFCOMM) one.
 */
public enum AnalyserType {
    BLE,
    BR_EDR
}
