package com.galtaren.android.home;

/**
 * HomeBaseActivity.inject() casts the generatedComponent() result to this interface and calls it.
 */
public interface HomeActivityInjector {
  void injectActivity(SyncErrorActivity activity);
}
