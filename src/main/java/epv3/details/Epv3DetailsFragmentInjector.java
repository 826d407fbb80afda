package epv3.details;

import com.galtaren.torrorix.details.Epv3DetailsFragment2;

public interface Epv3DetailsFragmentInjector {
    /**
     * Implemented by the object from generatedComponent(). Epv3DetailsFragmentBase.inject() casts to it.
     */
    void injectEpv3DetailsFragment(Epv3DetailsFragment2 epv3DetailsFragment2);
}
