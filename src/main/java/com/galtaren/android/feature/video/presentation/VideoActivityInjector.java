package com.galtaren.android.feature.video.presentation;

/**
 * The object returned by generatedComponent() in VideoActivityBase must implement this interface.
 */
public interface VideoActivityInjector {
  void injectActivity(VideoActivity activity);
}
