// Stands in for the GAIA client library's charger state (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.ChargerStatus).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic;

/** Only passed along by the app, never read: its states are left to whoever first reads them. */
public enum ChargerStatus {
}
