/*
 * Upgrade phases in declared order: DEFAULT, download, file check, then upgrade.
 */
package com.galtaren.epv3Data.model

enum class Epv3UpgradeStep {
    DEFAULT, DOWNLOAD, CHECK_FILE, UPGRADE
}
