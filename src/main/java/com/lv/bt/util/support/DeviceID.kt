/*
 * Lists the supported device models, each with a numeric id and a lowercase name that Gson uses
 * for JSON; ids convert both ways.
 */
package com.lv.bt.util.support

import com.google.gson.annotations.SerializedName
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel

enum class DeviceID(private var id: Int) {
    @SerializedName("mw08")
    MW08(1),
    @SerializedName("mw08s")
    MW08S(2),
    @SerializedName("mg20")
    MG20(3),
    @SerializedName("lv01")
    LV01(4),
    @SerializedName("lv02")
    LV02(5);

    /**
     * Only id 5 maps to RequestModel.LV02; ids 1 to 4 all give LV01.
     */
    fun toRequestModel(): RequestModel {
        return when(id) {
            4 -> RequestModel.LV01
            5 -> RequestModel.LV02
            else -> RequestModel.LV01
        }
    }

    companion object {
        /**
         * Ids outside 1..5 give MW08, e.g. fromIntID(0).
         */
        fun fromIntID(id: Int): DeviceID {
            return when(id) {
                1 -> MW08
                2 -> MW08S
                3 -> MG20
                4 -> LV01
                5 -> LV02
                else -> MW08
            }
        }
    }
}
