// Stands in for the GAIA client library's earbud fit results (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudsFitResults).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

/** Whether each earbud sits well in its ear, as the device measured it: the type that the app's fit publisher hands on. */
public final class EarbudsFitResults {
}
