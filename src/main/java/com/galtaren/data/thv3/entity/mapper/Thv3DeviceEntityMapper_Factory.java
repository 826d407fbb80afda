/*
 * Dagger factory for Thv3DeviceEntityMapper: get() delegates to newInstance(), so every call
 * constructs a new mapper, and create() hands out one shared factory.
 */
package com.galtaren.data.thv3.entity.mapper;

import dagger.internal.Factory;

public final class Thv3DeviceEntityMapper_Factory implements Factory {
  @Override
  public Thv3DeviceEntityMapper get() {
    return newInstance();
  }

  public static Thv3DeviceEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Thv3DeviceEntityMapper newInstance() {
    return new Thv3DeviceEntityMapper();
  }

  /**
   * The shared factory is built only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final Thv3DeviceEntityMapper_Factory INSTANCE = new Thv3DeviceEntityMapper_Factory();
  }
}
