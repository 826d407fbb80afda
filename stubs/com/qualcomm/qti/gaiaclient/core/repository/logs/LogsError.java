// Stands in for the GAIA client library's device log errors (com.qualcomm.qti.gaiaclient.core.repository.logs.LogsError).
package com.qualcomm.qti.gaiaclient.core.repository.logs;

public enum LogsError {
    /** No ready GAIA link to read the logs from. */
    NOT_CONNECTED,
    /** The connected device offers no log transfer. */
    NOT_SUPPORTED,
}
