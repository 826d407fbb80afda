package com.galtaren.android.thv3.openapp;

/** Entry point that injects {@link Thv3OpenAppService}. */
public interface Thv3OpenAppServiceInjector {
  /** Injects dependencies into the injectee. */
  void injectService(Thv3OpenAppService accessService);
}
