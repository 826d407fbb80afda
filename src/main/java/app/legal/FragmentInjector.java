package app.legal;

/**
 * Injector implemented by the Hilt component for {@link GdprDialogFragment}.
 */
public interface FragmentInjector {
    /**
     * Injects the dependencies of the given fragment.
     * @param injectableFragment instance of {@link GdprDialogFragment}
     */
    void injectFragment(GdprDialogFragment injectableFragment);
}
