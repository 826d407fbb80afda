// Stands in for the GAIA client library's features repository (com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepository).
package com.qualcomm.qti.gaiaclient.core.repository.features;

/** The user features of the connected device. */
public interface FeaturesRepository {
    void init();

    void reset();
}
