/*
 * Closed set of two informational topics for the My Day feature.
 */
package com.galtaren.android.settings

sealed class MyDayInformation {
    data object MyDayFeatureInformation: MyDayInformation()
    data object MyDayPrivacyInformation: MyDayInformation()
}
