package com.galtaren.android.legal;

/**
 * Implemented by the activity component; BaseLegalActivity casts its component to it.
 */
public interface LegalContactActivityInjector {
  void inject(LegalContactActivity activity);
}
