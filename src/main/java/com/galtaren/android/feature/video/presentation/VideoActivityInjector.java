package com.galtaren.android.feature.video.presentation;

/**
 * The object returned by f0() in VideoActivityBase must implement this interface.
 */
public interface VideoActivityInjector {
  void injectActivity(VideoActivity activity);
}
