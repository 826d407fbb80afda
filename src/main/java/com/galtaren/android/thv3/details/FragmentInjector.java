package com.galtaren.android.thv3.details;

public interface FragmentInjector {
  /**
   * Implemented by the object that Thv3DetailsHiltFragment gets from generatedComponent().
   */
  void inject(Thv3DetailsFragment2 activity);
}
