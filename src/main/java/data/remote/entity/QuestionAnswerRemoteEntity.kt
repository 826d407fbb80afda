package data.remote.entity

import zd.c_2

/**
 * order is a plain Int; nothing in this class sorts by it.
 */
data class QuestionAnswerRemoteEntity(
    @c_2("id")
    val id: Int,
    @c_2("question")
    val question: String,
    @c_2("answer")
    val answer: String,
    @c_2("order")
    val order: Int
)
