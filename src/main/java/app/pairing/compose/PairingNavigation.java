package app.pairing.compose;

import com.galtaren.android.R;

import s4.w_2;

public class PairingNavigation {
    public static w_2 toFoundListAction() {
        return new s4.a_2(R.id.actionToFoundList);
    }

    /**
     * Uses the same action id as NoResultListNavigation.toNoResultListAction.
     */
    public static w_2 toNoResultListAction() {
        return new s4.a_2(R.id.actionToNoResultList);
    }
}
