// Stands in for the GAIA client library's upgrade helper handed to vendors (com.qualcomm.qti.gaiaclient.core.upgrade.UpgradeHelper).
package com.qualcomm.qti.gaiaclient.core.upgrade;

/** Only passed to the V3 vendor here: the earphones' upgrade does not run through GAIA in this build. */
public class UpgradeHelper {
}
