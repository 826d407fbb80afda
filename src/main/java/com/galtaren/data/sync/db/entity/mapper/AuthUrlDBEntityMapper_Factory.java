/*
 * Dagger factory for AuthUrlDBEntityMapper: each get() or newInstance() call builds a new mapper
 * with no arguments, while create() returns one shared factory.
 */
package com.galtaren.data.sync.db.entity.mapper;

import dagger.internal.Factory;

public final class AuthUrlDBEntityMapper_Factory implements Factory {
  @Override
  public AuthUrlDBEntityMapper get() {
    return newInstance();
  }

  public static AuthUrlDBEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthUrlDBEntityMapper newInstance() {
    return new AuthUrlDBEntityMapper();
  }

  /**
   * The shared factory is built the first time create() loads this holder class.
   */
  private static final class InstanceHolder {
    private static final AuthUrlDBEntityMapper_Factory INSTANCE = new AuthUrlDBEntityMapper_Factory();
  }
}
