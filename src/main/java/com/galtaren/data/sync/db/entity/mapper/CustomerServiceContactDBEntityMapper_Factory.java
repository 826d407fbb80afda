/*
 * Dagger factory for CustomerServiceContactDBEntityMapper: get() delegates to newInstance(), so
 * every call yields a new mapper with no dependencies, and create() always returns the same
 * factory object.
 */
package com.galtaren.data.sync.db.entity.mapper;

import dagger.internal.Factory;

public final class CustomerServiceContactDBEntityMapper_Factory implements Factory {
  @Override
  public CustomerServiceContactDBEntityMapper get() {
    return newInstance();
  }

  public static CustomerServiceContactDBEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerServiceContactDBEntityMapper newInstance() {
    return new CustomerServiceContactDBEntityMapper();
  }

  /**
   * Java initializes this holder, and with it the single factory, only when create() first reads
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CustomerServiceContactDBEntityMapper_Factory INSTANCE = new CustomerServiceContactDBEntityMapper_Factory();
  }
}
