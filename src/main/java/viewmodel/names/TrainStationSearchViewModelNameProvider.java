package viewmodel.names;

public final class TrainStationSearchViewModelNameProvider implements d00.c_2 {
    public static String getViewModelName() {
        // Reuses TrainStationSearchViewModelName rather than repeating the literal.
        return d00.b_2.c(TrainStationSearchViewModelName.getViewModelName());
    }
}
