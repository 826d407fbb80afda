package dradefen.details;

import com.galtaren.android.dradefen.details.MiniSpeakersDetailsFragment;

/**
 * generatedComponent() is cast to this, so the component must implement it or injection fails.
 */
public interface MiniSpeakersDetailsFragmentInjector {
    void injectFragment(MiniSpeakersDetailsFragment fragment);
}
