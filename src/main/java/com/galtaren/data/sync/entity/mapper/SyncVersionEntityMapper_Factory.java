/*
 * Dagger factory for SyncVersionEntityMapper: each get() or newInstance() call builds a new mapper
 * with no arguments, while create() always returns the same factory instance.
 */
package com.galtaren.data.sync.entity.mapper;

import dagger.internal.Factory;

public final class SyncVersionEntityMapper_Factory implements Factory {
  @Override
  public SyncVersionEntityMapper get() {
    return newInstance();
  }

  public static SyncVersionEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncVersionEntityMapper newInstance() {
    return new SyncVersionEntityMapper();
  }

  /**
   * Java initializes this holder, and thus the shared factory, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final SyncVersionEntityMapper_Factory INSTANCE = new SyncVersionEntityMapper_Factory();
  }
}
