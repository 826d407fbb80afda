package com.galtaren.android.thv3.error;

/** Entry point that injects {@link Thv3ErrorActivity}. */
public interface Thv3ErrorActivityInjector {
  /** Injects dependencies into the injectee. */
  void injectActivity(Thv3ErrorActivity thv3ErrorActivity);
}
