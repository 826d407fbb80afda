/*
 * Dagger factory for AuthUrlEntityMapper: each get() or newInstance() call constructs a new mapper
 * with no arguments, while create() returns one shared factory.
 */
package com.galtaren.data.sync.entity.mapper;

import dagger.internal.Factory;

public final class AuthUrlEntityMapper_Factory implements Factory {
  @Override
  public AuthUrlEntityMapper get() {
    return newInstance();
  }

  public static AuthUrlEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthUrlEntityMapper newInstance() {
    return new AuthUrlEntityMapper();
  }

  /**
   * Java initializes this holder, and so the shared factory, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AuthUrlEntityMapper_Factory INSTANCE = new AuthUrlEntityMapper_Factory();
  }
}
