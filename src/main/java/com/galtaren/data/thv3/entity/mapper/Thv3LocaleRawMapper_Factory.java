/*
 * Dagger factory for Thv3LocaleRawMapper: each get() or newInstance() call builds a new mapper
 * with no arguments, and create() returns one shared factory.
 */
package com.galtaren.data.thv3.entity.mapper;

import dagger.internal.Factory;

public final class Thv3LocaleRawMapper_Factory implements Factory {
  @Override
  public Thv3LocaleRawMapper get() {
    return newInstance();
  }

  public static Thv3LocaleRawMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Thv3LocaleRawMapper newInstance() {
    return new Thv3LocaleRawMapper();
  }

  /**
   * Holder class delays building the shared factory until create() first loads it.
   */
  private static final class InstanceHolder {
    private static final Thv3LocaleRawMapper_Factory INSTANCE = new Thv3LocaleRawMapper_Factory();
  }
}
