/*
 * Dagger factory for IotUrlEntityMapper: every get() or newInstance() call constructs a new
 * mapper, while create() hands back one shared factory.
 */
package com.galtaren.data.sync.entity.mapper;

import dagger.internal.Factory;

public final class IotUrlEntityMapper_Factory implements Factory {
  @Override
  public IotUrlEntityMapper get() {
    return newInstance();
  }

  public static IotUrlEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IotUrlEntityMapper newInstance() {
    return new IotUrlEntityMapper();
  }

  /**
   * The shared factory comes into being when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final IotUrlEntityMapper_Factory INSTANCE = new IotUrlEntityMapper_Factory();
  }
}
