// Stands in for the GAIA client library's upgrade states (com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeState {
    IDLE,
    TRANSFER_PROGRESS,
    TRANSFER_PAUSED,
    TRANSFER_ERROR,
    COMPLETE,
    ABORTED
}
