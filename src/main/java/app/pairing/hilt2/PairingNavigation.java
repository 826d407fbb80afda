package app.pairing.hilt2;

import com.galtaren.android.R;

import s4.w_2;

public class PairingNavigation {

    /**
     * Returns a new action for R.id.actionToPairingUser on every call.
     */
    public static w_2 toPairingUserAction() {
        return new s4.a_2(R.id.actionToPairingUser);
    }

}
