/*
 * Contract a component implements to inject a TrainDepartureStationSearchFragment;
 * HiltDepartureStationSearchFragment calls it on attach.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureStationSearchFragment;

public interface DepartureStationSearchFragmentInjector {
        void injectFragment(TrainDepartureStationSearchFragment fragment);
    }
