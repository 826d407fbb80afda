/*
 * Dagger factory for FeatureEntityMapper: get() and newInstance() each build a new mapper with no
 * arguments, and create() returns one shared factory.
 */
package com.galtaren.data.sync.entity.mapper;

import dagger.internal.Factory;

public final class FeatureEntityMapper_Factory implements Factory {
  @Override
  public FeatureEntityMapper get() {
    return newInstance();
  }

  public static FeatureEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeatureEntityMapper newInstance() {
    return new FeatureEntityMapper();
  }

  /**
   * Holder class defers building the shared factory until create() first loads it.
   */
  private static final class InstanceHolder {
    private static final FeatureEntityMapper_Factory INSTANCE = new FeatureEntityMapper_Factory();
  }
}
