package viewmodel;

/**
 * Fully qualified name of the DradeFenStandbyTimerViewModel class
 */
public final class StandbyTimerViewModelName {

    /**
     * Hard-coded string; renaming or moving that class will not update it.
     */
    public static String getClassName()
    {
        return "com.galtaren.android.dradefen.details.settings.othersettings.standbytimer.DradeFenStandbyTimerViewModel";
    }

}
