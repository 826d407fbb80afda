/*
 * Injection entry point that the activity component exposes for the user profile activity.
 */
package com.galtaren.android.user;

public interface UserProfileActivityInjector {
  void injectActivity(UserProfileActivity activity);
}
