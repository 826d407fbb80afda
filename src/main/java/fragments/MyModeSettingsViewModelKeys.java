package fragments;

public final class MyModeSettingsViewModelKeys implements d00.c_2 {
    public static String getViewModelKey() {
        // The key is recomputed from the class name string on every call.
        return d00.b_2.c(MyModeSettingsViewModelNames.getViewModelClassName());
    }
}
