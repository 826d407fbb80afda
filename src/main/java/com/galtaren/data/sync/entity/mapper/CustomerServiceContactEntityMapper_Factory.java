/*
 * Dagger factory for CustomerServiceContactEntityMapper: get() forwards to newInstance(), so each
 * call builds a new mapper with no dependencies, and create() always returns the same factory
 * object.
 */
package com.galtaren.data.sync.entity.mapper;

import dagger.internal.Factory;

public final class CustomerServiceContactEntityMapper_Factory implements Factory {
  @Override
  public CustomerServiceContactEntityMapper get() {
    return newInstance();
  }

  public static CustomerServiceContactEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerServiceContactEntityMapper newInstance() {
    return new CustomerServiceContactEntityMapper();
  }

  /**
   * The single factory is built only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CustomerServiceContactEntityMapper_Factory INSTANCE = new CustomerServiceContactEntityMapper_Factory();
  }
}
