/*
 * Exposes a scan result's originalValue under the name rawContent.
 */
package app.scan

import com.huawei.hms.ml.scan.HmsScanBase

val HmsScanBase.rawContent
    get() = originalValue
