// Stands in for the GAIA client library's earbud fit items (com.qualcomm.qti.gaiaclient.core.data.FitInfo).
package com.qualcomm.qti.gaiaclient.core.data;

/** What an earbud fit error is about. */
public enum FitInfo {
    START_FIT_TEST,
    FIT_RESULTS
}
