/*
 * Maps each supported health app to its display name and Android package name.
 */
package com.galtaren.data.thv3.health.model

import androidx.annotation.Keep

@Keep
enum class EHealthApp(val appName: String, val packageName: String) {
    GOOGLE_FIT("Google Fit", "com.google.android.apps.fitness"),
    HUAWEI_HEALTH("Huawei Health", "com.huawei.health")
}
