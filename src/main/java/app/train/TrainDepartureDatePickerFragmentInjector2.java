/*
 * Declares one hook for filling a TrainDepartureDatePickerFragment's injectable members.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureDatePickerFragment;

public interface TrainDepartureDatePickerFragmentInjector2 {
    void injectMembers(TrainDepartureDatePickerFragment fragment);
}
