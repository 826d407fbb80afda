/*
 * Dagger factory that assembles a SyncEntityMapper from four mapper dependencies, each held as a
 * Provider. get() pulls one value from every provider and hands them to newInstance(), which calls
 * the constructor in the order IoT URL, feature, auth URL, customer service contact. create()
 * returns a new factory on each call rather than a shared one.
 */
package com.galtaren.data.sync.entity.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;


public final class SyncEntityMapper_Factory implements Factory {
  /**
   * The providers are kept as passed and queried only in get(), so each get() yields a new
   * SyncEntityMapper. Whether its four parts are reused depends on the providers.
   */
  private final Provider<IotUrlEntityMapper> iotUrlEntityMapperProvider;

  private final Provider<FeatureEntityMapper> featureEntityMapperProvider;

  private final Provider<AuthUrlEntityMapper> authUrlEntityMapperProvider;

  private final Provider<CustomerServiceContactEntityMapper> customerServiceContactEntityMapperProvider;

  public SyncEntityMapper_Factory(Provider<IotUrlEntityMapper> iotUrlEntityMapperProvider,
      Provider<FeatureEntityMapper> featureEntityMapperProvider,
      Provider<AuthUrlEntityMapper> authUrlEntityMapperProvider,
      Provider<CustomerServiceContactEntityMapper> customerServiceContactEntityMapperProvider) {
    this.iotUrlEntityMapperProvider = iotUrlEntityMapperProvider;
    this.featureEntityMapperProvider = featureEntityMapperProvider;
    this.authUrlEntityMapperProvider = authUrlEntityMapperProvider;
    this.customerServiceContactEntityMapperProvider = customerServiceContactEntityMapperProvider;
  }

  @Override
  public SyncEntityMapper get() {
    return newInstance(iotUrlEntityMapperProvider.get(), featureEntityMapperProvider.get(), authUrlEntityMapperProvider.get(), customerServiceContactEntityMapperProvider.get());
  }

  public static SyncEntityMapper_Factory create(
      Provider<IotUrlEntityMapper> iotUrlEntityMapperProvider,
      Provider<FeatureEntityMapper> featureEntityMapperProvider,
      Provider<AuthUrlEntityMapper> authUrlEntityMapperProvider,
      Provider<CustomerServiceContactEntityMapper> customerServiceContactEntityMapperProvider) {
    return new SyncEntityMapper_Factory(iotUrlEntityMapperProvider, featureEntityMapperProvider, authUrlEntityMapperProvider, customerServiceContactEntityMapperProvider);
  }

  /**
   * Feature comes before auth URL here, the reverse of the SyncDBEntityMapper factory. The
   * argument order must follow this signature, not the one in that factory.
   */
  public static SyncEntityMapper newInstance(IotUrlEntityMapper iotUrlEntityMapper,
      FeatureEntityMapper featureEntityMapper, AuthUrlEntityMapper authUrlEntityMapper,
      CustomerServiceContactEntityMapper customerServiceContactEntityMapper) {
    return new SyncEntityMapper(iotUrlEntityMapper, featureEntityMapper, authUrlEntityMapper, customerServiceContactEntityMapper);
  }
}
