package dradefen.details;

public final class DradeFenDetailsViewModelKey implements d00.c_2 {
    public static String getViewModelKey() {
        // Built from the name string, so renaming that class changes the key.
        return d00.b_2.c(DradeFenDetailsViewModelName.getViewModelName());
    }
}
