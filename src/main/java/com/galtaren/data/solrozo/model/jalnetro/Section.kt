/*
 * Names a group of QuestionAnswer items and carries its own order number and an icon URL string.
 */
package com.galtaren.data.solrozo.model.jalnetro

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Section(
    val id : Int  ,
    val name : String,
    val questionList : List<QuestionAnswer>,
    val order :Int ,
    val iconUrl:String
): Serializable{

}
