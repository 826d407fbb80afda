package epv3.settings;

public final class Epv3SettingsViewModelKey implements d00.c_2 {
    public static String viewModelKey() {
       // The key is derived from the class name string, so it follows any change to that name.
       return d00.b_2.c(Epv3SettingsViewModelName.viewModelClassName());
    }
}
