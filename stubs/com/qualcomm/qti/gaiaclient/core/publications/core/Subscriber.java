// Stands in for the GAIA client library's subscriber base (com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber).
package com.qualcomm.qti.gaiaclient.core.publications.core;

public interface Subscriber {
    Subscription getSubscription();
}
