// Stands in for the GAIA client library's subscription keys (com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription).
package com.qualcomm.qti.gaiaclient.core.publications.qtil;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

public enum CoreSubscription implements Subscription {
    CONNECTION,
    DEVICE_INFORMATION,
    EARBUD,
    EARBUD_FIT,
    DEBUG,
    GEMO_SETTING,
    BLUETOOTH,
    TRANSPORT_INFORMATION,
    FEATURES,
    UPGRADE,
    VOICE_UI,
    HANDOVER
}
