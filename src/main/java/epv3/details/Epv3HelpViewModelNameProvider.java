package epv3.details;

public final class Epv3HelpViewModelNameProvider implements d00.c_2 {
    /**
     * Reuses Epv3HelpViewModelName rather than repeating the literal.
     */
    public static String getViewModelName() {
        return d00.b_2.c(Epv3HelpViewModelName.getViewModelName());
    }
}
