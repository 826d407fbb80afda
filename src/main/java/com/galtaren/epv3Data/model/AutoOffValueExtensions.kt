/*
 * Converts an AutoOffValue into whole minutes; for example, ONE_HOUR gives 60.
 */
package com.galtaren.epv3Data.model

import com.lv.bt.enums.value.AutoOffValue

internal val AutoOffValue.asMinutes: Int
    get() = when (this) {
        AutoOffValue.FIVE_MIN -> 5
        AutoOffValue.TEN_MIN -> 10
        AutoOffValue.TWENTY_MIN -> 20
        AutoOffValue.THIRTY_MIN -> 30
        AutoOffValue.ONE_HOUR -> 60
        // NEVER yields 0, the only entry that is not a positive count.
        AutoOffValue.NEVER -> 0
    }
