/*
 * Component contract that field-injects a DrateRoDetailsFragment2 once it attaches.
 */
package fendatro.details;

import com.galtaren.android.fendatro.details.DrateRoDetailsFragment2;

public interface DrateRoDetailsFragment2Injector {
    void injectFragment(DrateRoDetailsFragment2 drateRoDetailsFragment2);
}
