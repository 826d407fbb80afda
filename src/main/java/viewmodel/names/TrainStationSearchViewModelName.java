/*
 * Returns the fully qualified TrainStationSearchViewModel class name as a fixed string.
 */
package viewmodel.names;

public final class TrainStationSearchViewModelName {
    public static String getViewModelName() {
        return "com.galtaren.android.device.thv3.travel.presentation.train.viewmodel.TrainStationSearchViewModel";
    }
}
