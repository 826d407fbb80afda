/*
 * Contract a component implements to inject dependencies into a given
 * TrainArrivalCitySearchFragment instance.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalCitySearchFragment;

public interface ArrivalCitySearchFragmentInjector {
        void injectFragment(TrainArrivalCitySearchFragment fragment);
    }
