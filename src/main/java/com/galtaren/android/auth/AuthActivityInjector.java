/*
 * Declares the injection entry point that AuthActivityBase casts its component to.
 */
package com.galtaren.android.auth;

public interface AuthActivityInjector {
	void inject(AuthActivity activity);
}
