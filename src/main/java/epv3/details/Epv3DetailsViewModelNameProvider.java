package epv3.details;

public final class Epv3DetailsViewModelNameProvider implements d00.c_2 {
    /**
     * Reuses Epv3DetailsViewModelName rather than repeating the literal.
     */
    public static String getViewModelName() {
        return d00.b_2.c(Epv3DetailsViewModelName.getViewModelName());
    }
}
