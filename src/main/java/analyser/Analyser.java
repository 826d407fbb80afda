package analyser;

/**
 * The kind of link as a transport's users read it ({@link AnalyserMapper} maps the recorded
 * {@link AnalyserType} to it).
 */
public enum Analyser {
    BLE,
    BR_EDR
}
