/*
 * Lets Dagger build Thv3WatchFaceEntityMapper. The mapper needs no dependencies, so one stateless
 * factory instance is shared by every caller.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Thv3WatchFaceEntityMapper_Factory implements Factory<Thv3WatchFaceEntityMapper> {
  @Override
  public Thv3WatchFaceEntityMapper get() {
    // Each call builds a new mapper. Only the factory itself is shared.
    return newInstance();
  }

  public static Thv3WatchFaceEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Thv3WatchFaceEntityMapper newInstance() {
    return new Thv3WatchFaceEntityMapper();
  }

  // The shared factory is created the first time create() touches this holder, relying on class
  // initialisation for one-time setup.
  private static final class InstanceHolder {
    private static final Thv3WatchFaceEntityMapper_Factory INSTANCE = new Thv3WatchFaceEntityMapper_Factory();
  }
}
