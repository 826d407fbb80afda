/*
 * Dagger factory that builds a SyncDBEntityMapper from four mapper dependencies, each held as a
 * Provider. get() takes one value from every provider and passes them to newInstance(), which
 * calls the constructor in the order IoT URL, auth URL, feature, customer service contact. Unlike
 * the no-argument mapper factories, create() builds a new factory on each call instead of reusing
 * a shared one.
 */
package com.galtaren.data.sync.db.entity.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;


public final class SyncDBEntityMapper_Factory implements Factory {
  /**
   * The providers are stored as given and read only inside get(), so whether the four mappers are
   * shared or fresh on each call depends on the providers.
   */
  private final Provider<IotUrlDBEntityMapper> iotUrlDBEntityMapperProvider;

  private final Provider<AuthUrlDBEntityMapper> authUrlDBEntityMapperProvider;

  private final Provider<FeatureDBEntityMapper> featureDBEntityMapperProvider;

  private final Provider<CustomerServiceContactDBEntityMapper> customerServiceContactDBEntityMapperProvider;

  public SyncDBEntityMapper_Factory(
      Provider<IotUrlDBEntityMapper> iotUrlDBEntityMapperProvider,
      Provider<AuthUrlDBEntityMapper> authUrlDBEntityMapperProvider,
      Provider<FeatureDBEntityMapper> featureDBEntityMapperProvider,
      Provider<CustomerServiceContactDBEntityMapper> customerServiceContactDBEntityMapperProvider) {
    this.iotUrlDBEntityMapperProvider = iotUrlDBEntityMapperProvider;
    this.authUrlDBEntityMapperProvider = authUrlDBEntityMapperProvider;
    this.featureDBEntityMapperProvider = featureDBEntityMapperProvider;
    this.customerServiceContactDBEntityMapperProvider = customerServiceContactDBEntityMapperProvider;
  }

  @Override
  public SyncDBEntityMapper get() {
    // The providers are read in the same order as the newInstance() parameters. Because the four
    // types differ, putting them in the wrong order would not compile.
    return newInstance(iotUrlDBEntityMapperProvider.get(), authUrlDBEntityMapperProvider.get(), featureDBEntityMapperProvider.get(), customerServiceContactDBEntityMapperProvider.get());
  }

  public static SyncDBEntityMapper_Factory create(
      Provider<IotUrlDBEntityMapper> iotUrlDBEntityMapperProvider,
      Provider<AuthUrlDBEntityMapper> authUrlDBEntityMapperProvider,
      Provider<FeatureDBEntityMapper> featureDBEntityMapperProvider,
      Provider<CustomerServiceContactDBEntityMapper> customerServiceContactDBEntityMapperProvider) {
    return new SyncDBEntityMapper_Factory(iotUrlDBEntityMapperProvider, authUrlDBEntityMapperProvider, featureDBEntityMapperProvider, customerServiceContactDBEntityMapperProvider);
  }

  public static SyncDBEntityMapper newInstance(IotUrlDBEntityMapper iotUrlDBEntityMapper,
      AuthUrlDBEntityMapper authUrlDBEntityMapper, FeatureDBEntityMapper featureDBEntityMapper,
      CustomerServiceContactDBEntityMapper customerServiceContactDBEntityMapper) {
    return new SyncDBEntityMapper(iotUrlDBEntityMapper, authUrlDBEntityMapper, featureDBEntityMapper, customerServiceContactDBEntityMapper);
  }
}
