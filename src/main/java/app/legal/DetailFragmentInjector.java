package app.legal;

public interface DetailFragmentInjector {
    /**
     * InjectableFragmentBase.inject() casts the object from componentManager().generatedComponent() to this type
     * and calls this method.
     */
    void injectFragment(GenericPrivacyPolicyDialogFragment injectableFragment);
}
