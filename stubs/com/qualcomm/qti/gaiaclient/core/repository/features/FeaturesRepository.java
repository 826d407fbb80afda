// Stands in for the GAIA client library's features repository (com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepository).
package com.qualcomm.qti.gaiaclient.core.repository.features;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.userfeatures.UserFeatures;

/** The user features that the connected device reports. */
public interface FeaturesRepository {
    void init();

    void reset();

    /** The features last reported, or null before the device reported any. */
    UserFeatures getUserFeatures();
}
