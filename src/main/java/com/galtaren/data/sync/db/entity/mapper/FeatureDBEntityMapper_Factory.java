/*
 * Dagger factory for FeatureDBEntityMapper: get() and newInstance() each construct a new mapper
 * with no arguments, and create() returns one shared factory.
 */
package com.galtaren.data.sync.db.entity.mapper;

import dagger.internal.Factory;

public final class FeatureDBEntityMapper_Factory implements Factory {
  @Override
  public FeatureDBEntityMapper get() {
    return newInstance();
  }

  public static FeatureDBEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeatureDBEntityMapper newInstance() {
    return new FeatureDBEntityMapper();
  }

  /**
   * Holder class delays building the shared factory until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final FeatureDBEntityMapper_Factory INSTANCE = new FeatureDBEntityMapper_Factory();
  }
}
