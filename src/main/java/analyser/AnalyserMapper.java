package analyser;

/** Maps the link kind that a transport records to the one that its users read. */
public final class AnalyserMapper {

    private AnalyserMapper() {
    }

    public static Analyser toAnalyser(AnalyserType type) {
        return type == AnalyserType.BLE ? Analyser.BLE : Analyser.BR_EDR;
    }
}
