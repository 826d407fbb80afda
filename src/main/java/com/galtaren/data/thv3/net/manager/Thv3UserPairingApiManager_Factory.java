/*
 * Builds Thv3UserPairingApiManager for Dagger from three providers: a Context, a base OkHttpClient
 * and an AccessTokenRefreshInterceptor. create only stores the providers. get resolves all three
 * and passes them through newInstance, which callers can also use directly when they already hold
 * the dependencies.
 */
package com.galtaren.data.thv3.net.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.network.auth.AccessTokenRefreshInterceptor;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Thv3UserPairingApiManager_Factory implements Factory<Thv3UserPairingApiManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> baseOkHttpClientProvider;

  private final Provider<AccessTokenRefreshInterceptor> interceptorProvider;

  public Thv3UserPairingApiManager_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> baseOkHttpClientProvider,
      Provider<AccessTokenRefreshInterceptor> interceptorProvider) {
    this.contextProvider = contextProvider;
    this.baseOkHttpClientProvider = baseOkHttpClientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public Thv3UserPairingApiManager get() {
    // The providers are resolved here at call time, not at construction, so the factory can exist
    // before its dependencies do. Each call pulls fresh values from the providers and passes them
    // in the constructor's order.
    return newInstance(contextProvider.get(), baseOkHttpClientProvider.get(), interceptorProvider.get());
  }

  public static Thv3UserPairingApiManager_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> baseOkHttpClientProvider,
      Provider<AccessTokenRefreshInterceptor> interceptorProvider) {
    return new Thv3UserPairingApiManager_Factory(contextProvider, baseOkHttpClientProvider, interceptorProvider);
  }

  public static Thv3UserPairingApiManager newInstance(Context context,
      OkHttpClient baseOkHttpClient, AccessTokenRefreshInterceptor interceptor) {
    return new Thv3UserPairingApiManager(context, baseOkHttpClient, interceptor);
  }
}
