/*
 * Checks that a CompanionMessage keeps its tag, flag and payload through toBytes and fromBytes,
 * and that CompanionMessageUtils' comparator orders protobuf messages.
 */
package com.ixtanex.wearable.phone.companion

import com.ixtanex.wearable.phone.companion.proto.Companion
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class CompanionMessageTest {

    @Test
    fun framedMessageReadsBackTagFlagAndPayload() {
        val header = CompanionMessage.Header("com.ixtanex.wearable.ble.tag.settings", CompanionMessage.Header.MESSAGE_FLAG_NEED_ACK)
        // fromBytes can return null, so the !! fails the test if the framed bytes cannot be read
        // back.
        val read = CompanionMessage.fromBytes(CompanionMessage(header, "{\"a\":1}".toByteArray()).toBytes())!!
        assertEquals("com.ixtanex.wearable.ble.tag.settings", read.header.tag)
        assertEquals(CompanionMessage.Header.MESSAGE_FLAG_NEED_ACK, read.header.flag)
        assertArrayEquals("{\"a\":1}".toByteArray(), read.payload)
    }

    @Test
    fun queueOrdersByTagPriorityThenSequence() {
        // Builds a protobuf message with only its tag, flag and sequence set, the fields the
        // comparator is tested on.
        fun msg(tag: String, flag: Int, seq: Long) = Companion.Message.newBuilder()
            .setHeader(Companion.Header.newBuilder().setMessageTag(tag).setMessageFlag(flag)).setSequence(seq).build()
        val lowFlag = msg("any", CompanionMessage.Header.MESSAGE_FLAG_LOW_PRIORITY, 1)
        val proxy = msg("com.ixtanex.wearable.NETWORK_PROXY", 0, 2)
        val late = msg("any", 0, 9)
        val early = msg("any", 0, 3)
        val sorted = listOf(lowFlag, proxy, late, early).sortedWith(CompanionMessageUtils.getComparator())
        // Ordinary messages come first by ascending sequence (3 before 9), then the proxy tag,
        // then the low-priority flag, even though its sequence 1 is the smallest.
        assertEquals(listOf(early, late, proxy, lowFlag), sorted)
    }
}
