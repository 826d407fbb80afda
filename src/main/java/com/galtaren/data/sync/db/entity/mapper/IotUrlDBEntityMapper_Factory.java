/*
 * Dagger factory for IotUrlDBEntityMapper: every get() or newInstance() call builds a new mapper
 * with no arguments, while create() hands out a single shared factory.
 */
package com.galtaren.data.sync.db.entity.mapper;

import dagger.internal.Factory;

public final class IotUrlDBEntityMapper_Factory implements Factory {
  @Override
  public IotUrlDBEntityMapper get() {
    return newInstance();
  }

  public static IotUrlDBEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IotUrlDBEntityMapper newInstance() {
    return new IotUrlDBEntityMapper();
  }

  /**
   * The shared factory is built when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final IotUrlDBEntityMapper_Factory INSTANCE = new IotUrlDBEntityMapper_Factory();
  }
}
