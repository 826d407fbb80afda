/*
 * Declares the injection entry point that AuthFirstFragmentBase casts its component to.
 */
package com.galtaren.android.auth;

public interface AuthFirstFragmentInjector {
	void inject(AuthFirstFragment fragment);
}
