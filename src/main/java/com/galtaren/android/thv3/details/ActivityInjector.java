package com.galtaren.android.thv3.details;

public interface ActivityInjector {
  /**
   * Implemented by the object that Thv3DetailsHiltActivity gets from generatedComponent().
   */
  void inject(Thv3DetailsActivity activity);
}
