/*
 * Injection entry point that the fragment component exposes for UserProfileFragment2.
 */
package com.galtaren.android.user;

public interface UserProfileFragmentInjector {
  void injectFragment(UserProfileFragment2 fragment);
}
