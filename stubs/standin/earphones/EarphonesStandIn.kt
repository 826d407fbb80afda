// Stands in for the EPv3 earphones: the GAIA V3 settings vendor on their RFCOMM link, answering the app's commands from a small state of its own.
package standin.earphones

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * The earphones' end of one RFCOMM link. [attach] reads the app's frames (0xFF, version, flags,
 * payload length, vendor id, command id, payload) from [fromApp] on a thread of its own and
 * writes a response frame for each command to [toApp]. Queries carry 0xFF; set commands change
 * the state and are answered 0xF1 (done) or 0xF0 (refused). Once battery notifications are
 * registered, [setBattery] also sends them.
 */
class EarphonesStandIn(
    var productId: ByteArray = byteArrayOf(0x00, 0x01),
    var sku: String = "EPV3SKU01",
    var name: String = "Earphones",
) {
    /** Battery percentages; -1 for an earbud that is not connected. */
    @Volatile var batteryLeft = 80
    @Volatile var batteryRight = 70
    /** Noise control as the device numbers it: 1 off, 2 ANC high, 3 ANC medium, 4 ambient voice, 5 ambient, 6 adaptive. */
    @Volatile var noiseControl = 1
    /** 1 never, 2 five minutes, 3 ten, 4 twenty, 5 thirty, 6 one hour. */
    @Volatile var autoOff = 1
    @Volatile var inEarDetection = true
    @Volatile var batteryNotifications = false
    private var output: OutputStream? = null

    fun attach(fromApp: InputStream, toApp: OutputStream) {
        output = toApp
        Thread({
            try {
                while (true) {
                    if (fromApp.read() != SOF) continue
                    val header = readFully(fromApp, 3)
                    val packet = readFully(fromApp, 4 + (header[2].toInt() and 0xFF))
                    val vendor = ((packet[0].toInt() and 0xFF) shl 8) or (packet[1].toInt() and 0xFF)
                    val commandId = ((packet[2].toInt() and 0xFF) shl 8) or (packet[3].toInt() and 0xFF)
                    val payload = packet.copyOfRange(4, packet.size)
                    if (vendor == VENDOR && payload.isNotEmpty()) answer(commandId, payload)
                }
            } catch (_: IOException) {
                // link closed
            }
        }, "earphones-stand-in").apply { isDaemon = true }.start()
    }

    /** What the earphones advertise: flags, their manufacturer data (0x0A26: "epv3" and the SKU) and their name. */
    fun scanRecord(): ByteArray =
        field(0x01, byteArrayOf(0x18)) + field(0xFF, byteArrayOf(0x26, 0x0A) + "epv3".toByteArray() + sku.toByteArray()) +
            field(0x09, name.toByteArray())

    private fun field(type: Int, data: ByteArray) = byteArrayOf((data.size + 1).toByte(), type.toByte()) + data

    fun setBattery(left: Int, right: Int) {
        batteryLeft = left
        batteryRight = right
        if (batteryNotifications) send(TYPE_NOTIFICATION, BATTERY_NOTIFICATION, byteArrayOf(left.toByte(), right.toByte()))
    }

    private fun answer(commandId: Int, payload: ByteArray) {
        val feature = commandId shr 9
        val command = commandId and 0x7F
        val query = payload[0] == QUERY
        val value = payload[0].toInt() and 0xFF
        val reply: ByteArray = when (command) {
            PRODUCT_ID -> productId
            WORLD_VOLUME -> if (query) byteArrayOf(noiseControl.toByte()) else setIf(value in 1..6) { noiseControl = value }
            AUTO_OFF -> if (query) byteArrayOf(autoOff.toByte()) else setIf(value in 1..6) { autoOff = value }
            IN_EAR_DETECTION -> if (query) byteArrayOf(if (inEarDetection) 2 else 1)
                else setIf(value in 1..2) { inEarDetection = value == 2 }
            BATTERY -> byteArrayOf(batteryLeft.toByte(), batteryRight.toByte())
            REGISTER_BATTERY -> setIf(value == 1) { batteryNotifications = true }
            CONNECTION_STATUS -> byteArrayOf(((if (batteryLeft >= 0) 1 else 0) or (if (batteryRight >= 0) 2 else 0)).toByte())
            SKU -> byteArrayOf(DONE, sku.length.toByte()) + sku.toByteArray()
            else -> byteArrayOf(REFUSED)
        }
        send(TYPE_RESPONSE, command, reply, feature)
    }

    private inline fun setIf(valid: Boolean, change: () -> Unit): ByteArray {
        if (!valid) return byteArrayOf(REFUSED)
        change()
        return byteArrayOf(DONE)
    }

    @Synchronized
    private fun send(type: Int, command: Int, payload: ByteArray, feature: Int = 0) {
        val commandId = (feature shl 9) or (type shl 7) or (command and 0x7F)
        val frame = byteArrayOf(SOF.toByte(), 4, 0, payload.size.toByte(),
            (VENDOR shr 8).toByte(), VENDOR.toByte(), (commandId shr 8).toByte(), commandId.toByte()) + payload
        try {
            output?.apply { write(frame); flush() }
        } catch (_: IOException) {
            // link closed
        }
    }

    private fun readFully(input: InputStream, length: Int): ByteArray {
        val buffer = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(buffer, read, length - read)
            if (n < 0) throw IOException("closed")
            read += n
        }
        return buffer
    }

    private companion object {
        const val SOF = 0xFF
        const val VENDOR = 0x0A26
        const val TYPE_NOTIFICATION = 1
        const val TYPE_RESPONSE = 2
        const val QUERY: Byte = -1
        const val DONE: Byte = 0xF1.toByte()
        const val REFUSED: Byte = 0xF0.toByte()
        const val REGISTER_BATTERY = 0x06
        const val PRODUCT_ID = 0x10
        const val WORLD_VOLUME = 0x11
        const val AUTO_OFF = 0x12
        const val IN_EAR_DETECTION = 0x13
        const val BATTERY = 0x14
        const val CONNECTION_STATUS = 0x18
        const val SKU = 0x1C
        const val BATTERY_NOTIFICATION = 0x71
    }
}
