package com.galtaren.android.device.thv3.travel.presentation.fragment;

/**
 * Callers pass the fragment whose injected fields must be filled before use.
 */
public interface TravelMailFragmentComponent {
  /**
   * Injects the members of the given fragment.
   */
  void inject(TravelMailFragment fragment);
}
