package app.pairing.hilt;

import com.galtaren.android.R;

/**
 * 时区操作工厂类
 */
public class TimezoneActionFactory {

    /**
     * Wraps the actionToTimezone id and returns a new instance on each call.
     */
    public static s4.w_2 createActionToTimezone() {
        return new s4.a_2(R.id.actionToTimezone);
    }
}
