/*
 * Contract the generated component implements to inject a ContactFragment.
 */
package app.legal.contact;

import com.galtaren.android.legal.contact.ContactFragment;

public interface ContactFragmentInjector {
    void injectContactFragment(ContactFragment contactFragment);
}
