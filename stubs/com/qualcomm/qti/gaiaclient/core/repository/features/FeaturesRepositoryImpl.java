// Stands in for the GAIA client library's features repository (com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.features;

/** The app initialises and resets it but reads no user features from it, so it keeps none. */
public final class FeaturesRepositoryImpl implements FeaturesRepository {
    private static FeaturesRepositoryImpl sInstance;

    private FeaturesRepositoryImpl() {}

    public static synchronized FeaturesRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new FeaturesRepositoryImpl();
        return sInstance;
    }

    @Override
    public void init() {
    }

    @Override
    public void reset() {
    }
}
