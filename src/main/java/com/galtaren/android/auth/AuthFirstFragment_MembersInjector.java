package com.galtaren.android.auth;

import dagger.MembersInjector;
import app.watch.tracking.PairingLifecycleTracker;

public final class AuthFirstFragment_MembersInjector implements MembersInjector<AuthFirstFragment> {
	/**
	 * Writes the tracker straight into the loginTracker field.
	 */
	public static void injectDependency(AuthFirstFragment instance,
			PairingLifecycleTracker loginTracker) {
		instance.loginTracker = loginTracker;
	}
}
