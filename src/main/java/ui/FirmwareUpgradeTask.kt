package ui

import app.ble.protocol.PacketCodec

/**
 * A firmware image goes to the speaker in three kinds of frame, each answered with a status byte
 * under the command plus one: [Start] with the image size, [Data] with each chunk and its offset,
 * [End] with the image's CRC-32. The speaker takes the chunks in order, checks size and CRC at the
 * end and installs the image.
 */
sealed class FirmwareUpgradeTask(private val command: Int, private val payload: ByteArray) : BaseTask() {

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(byteArrayOf(0xAA.toByte(), command.toByte()), payload)

    class Start(size: Int) : FirmwareUpgradeTask(0xA0, littleEndian(size))

    class Data(offset: Int, chunk: ByteArray) : FirmwareUpgradeTask(0xA2, littleEndian(offset) + chunk)

    class End(crc32: Long) : FirmwareUpgradeTask(0xA4, littleEndian(crc32.toInt()))

    companion object {
        /** Chunk bytes a frame carries: with the offset the payload stays within the one length byte. */
        const val CHUNK_SIZE = 200

        fun littleEndian(value: Int) = ByteArray(4) { (value shr (8 * it)).toByte() }
    }
}
