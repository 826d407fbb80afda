/*
 * Status values paired with a step inside Epv3UpgradeState.
 */
package com.galtaren.epv3Data.model

enum class Epv3UpgradeStatus {
    DEFAULT, IN_PROGRESS, SUCCESS, ERROR, ABORTED
}
