// Stands in for the GAIA client library's upgrade helper handed to vendors (com.qualcomm.qti.gaiaclient.core.upgrade.UpgradeHelper).
package com.qualcomm.qti.gaiaclient.core.upgrade;

/** Handed to the V3 vendors that the app builds; the upgrade itself runs over GAIA in UpgradeRepositoryImpl. */
public class UpgradeHelper {
}
