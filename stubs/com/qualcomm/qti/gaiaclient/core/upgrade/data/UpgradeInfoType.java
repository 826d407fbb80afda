// Stands in for the GAIA client library's upgrade update kinds (com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeInfoType {
    STATE,
    UPLOAD_PROGRESS,
    CONFIRMATION
}
