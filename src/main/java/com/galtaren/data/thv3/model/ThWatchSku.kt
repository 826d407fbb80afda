/*
 * Maps each watch SKU constant to its code string. The THV1 and THV2 codes repeat the suffix of
 * the constant name, while the three THV3 constants use single-digit codes.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
internal enum class ThWatchSku(val skuCode: String) {
    THV1_QA000Z(skuCode = "QA000Z"),
    THV1_QA002Z(skuCode = "QA002Z"),
    THV1_QA003Z(skuCode = "QA003Z"),
    THV1_QA004Z(skuCode = "QA004Z"),
    THV2_QA050Z(skuCode = "QA050Z"),
    THV2_QA051Z(skuCode = "QA051Z"),
    THV2_QA052Z(skuCode = "QA052Z"),
    THV2_QA080Z(skuCode = "QA080Z"),
    THV2_QA081Z(skuCode = "QA081Z"),
    THV3_QAD00Z_SILVER(skuCode = "3"),
    THV3_QAD01Z_BLACK(skuCode = "1"),
    THV3_QAD02Z_BROWN(skuCode = "2")
}
