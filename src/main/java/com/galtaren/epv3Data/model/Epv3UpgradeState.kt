/*
 * Snapshot of an upgrade, with its step and status, a progress that defaults to zero, and optional
 * error details.
 */
package com.galtaren.epv3Data.model

import com.lv.bt.util.UpgradeError

data class Epv3UpgradeState(
    val step: Epv3UpgradeStep,
    val status: Epv3UpgradeStatus,
    val progress: Int = 0,
    val errorType: UpgradeError? = null,
    val errorString: String? = null
)
