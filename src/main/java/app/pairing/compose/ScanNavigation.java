package app.pairing.compose;

import com.galtaren.android.R;

import s4.w_2;

public class ScanNavigation {
    /**
     * Each call returns a new s4.a_2 for the actionToScan id.
     */
    public static w_2 toScanAction() {
        return new s4.a_2(R.id.actionToScan);
    }
}
