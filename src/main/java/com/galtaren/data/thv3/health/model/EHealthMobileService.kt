/*
 * Lists the mobile service platforms, each with a user-facing display name.
 */
package com.galtaren.data.thv3.health.model

import androidx.annotation.Keep

@Keep
enum class EHealthMobileService(val displayName: String) {
    GOOGLE_SERVICES("Google Services"),
    HUAWEI_MOBILE_SERVICES("Huawei Mobile Services")
}
