/*
 * Dagger members injector that sets the loginTracker field of an AuthFirstFragment to a
 * PairingLifecycleTracker. It works either through injectMembers with the stored provider or
 * through a direct call to the static injectDependency.
 */
package com.galtaren.android.auth;

import javax.inject.Provider;
import dagger.MembersInjector;
import app.watch.tracking.PairingLifecycleTracker;

public final class AuthFirstFragment_MembersInjector implements MembersInjector<AuthFirstFragment> {
	public static void injectDependency(AuthFirstFragment instance,
			PairingLifecycleTracker loginTracker) {
		instance.loginTracker = loginTracker;
	}

  private final Provider<PairingLifecycleTracker> provider;

  public AuthFirstFragment_MembersInjector(Provider<PairingLifecycleTracker> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(AuthFirstFragment instance) {
    injectDependency(instance, provider.get());
  }
}
