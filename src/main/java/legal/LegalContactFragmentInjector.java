package legal;

import com.galtaren.android.legal.legalcontact.LegalContactFragment;

/**
 * Implemented by the fragment component; LegalContactBaseFragment casts its component to it.
 */
public interface LegalContactFragmentInjector {
  void inject(LegalContactFragment fragment);
}
