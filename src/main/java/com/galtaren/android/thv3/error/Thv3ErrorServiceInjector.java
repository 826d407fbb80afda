package com.galtaren.android.thv3.error;

/** Entry point that injects {@link Thv3ErrorService}. */
public interface Thv3ErrorServiceInjector {
  /** Injects dependencies into the injectee. */
  void injectService(Thv3ErrorService service);
}
