// Stands in for the GAIA client library's upgrade confirmation kinds (com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/** What the device asks the app to confirm during an upgrade. */
public enum UpgradeConfirmation {
    TRANSFER_COMPLETE,
    COMMIT
}
