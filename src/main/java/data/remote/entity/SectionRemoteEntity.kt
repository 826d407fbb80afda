package data.remote.entity

import zd.c_2

/**
 * questionList comes from "questions", and each section has its own order.
 */
data class SectionRemoteEntity(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String,
    @c_2("questions")
    val questionList: List<QuestionAnswerRemoteEntity>,
    @c_2("order")
    val order: Int,
    @c_2("iconUrl")
    val iconUrl: String
)
