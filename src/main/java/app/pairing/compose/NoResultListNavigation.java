package app.pairing.compose;

import com.galtaren.android.R;

import s4.w_2;

public class NoResultListNavigation {
    /**
     * Each call returns a new s4.a_2 for the actionToNoResultList id.
     */
    public static w_2 toNoResultListAction() {
        return new s4.a_2(R.id.actionToNoResultList);
    }
}
