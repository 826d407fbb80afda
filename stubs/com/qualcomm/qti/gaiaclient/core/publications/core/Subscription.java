// Stands in for the GAIA client library's subscription key (com.qualcomm.qti.gaiaclient.core.publications.core.Subscription).
package com.qualcomm.qti.gaiaclient.core.publications.core;

/** Key that pairs publishers with the subscribers that want their events. */
public interface Subscription {
}
