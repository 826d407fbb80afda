package document;

import com.galtaren.android.fendatro.help.DrateRoHelpFragment;

/**
 * DocumentFragment casts its generated component to this type before injecting.
 */
public interface DocumentFragmentInjector {
    void injectDocumentFragment(DrateRoHelpFragment fragment);
}
