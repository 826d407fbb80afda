/*
 * Builds argument-free navigation directions for the action that leads to the timezone screen.
 */
package app.pairing.hilt;

import com.galtaren.android.R;

/**
 * 时区操作工厂类
 */
public class TimezoneActionFactory {

    public static androidx.navigation.NavDirections createActionToTimezone() {
        return new androidx.navigation.ActionOnlyNavDirections(R.id.actionToTimezone);
    }
}
