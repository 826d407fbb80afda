// Stands in for the EPv3 earphones: the GAIA V3 settings vendor on their RFCOMM link, answering the app's commands from a small state of its own.
package standin.earphones

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * The earphones' end of one RFCOMM link. [attach] reads the app's frames (0xFF, version, flags,
 * payload length, in two bytes when the flags carry 0x02, vendor id, command id, payload) from
 * [fromApp] on a thread of its own and writes a response frame for each command to [toApp].
 * Queries carry 0xFF; set commands change the state and are answered 0xF1 (done) or 0xF0
 * (refused); a command of another feature than the settings' is refused. The QTIL V3 vendor's
 * commands ask for the GAIA version, device information, logs and the upgrade; the GAIA V1/V2
 * vendor's, for the LED.
 */
class EarphonesStandIn(
    var productId: ByteArray = byteArrayOf(0x00, 0x01),
    var sku: String = "EPV3SKU01",
    var name: String = "Earphones",
    /** Serial numbers of the left and right earbud; the left one is the primary. */
    var serialNumberLeft: String = "QAB21L000001",
    var serialNumberRight: String = "QAB21R000001",
    /** The firmware version that the earphones run. */
    @Volatile var firmwareVersion: String = "1.0.0",
) {
    /** The GAIA protocol version that the earphones speak. */
    val gaiaVersion = 3
    /** Battery percentages; -1 for an earbud that is not connected. */
    @Volatile var batteryLeft = 80
    @Volatile var batteryRight = 70
    /** Noise control as the device numbers it: 1 off, 2 ANC high, 3 ANC medium, 4 ambient voice, 5 ambient, 6 adaptive. */
    @Volatile var noiseControl = 1
    /** 1 never, 2 five minutes, 3 ten, 4 twenty, 5 thirty, 6 one hour. */
    @Volatile var autoOff = 1
    @Volatile var inEarDetection = true
    @Volatile var batteryNotifications = false
    /** What the earphones logged, which the app can download. */
    var logs = (1..40).joinToString("") { "boot $it: battery ok, link ok\n" }.toByteArray()
    @Volatile var autoSwitch = true
    /** Whether the earphones' LED shows (GAIA V1/V2 LED control). */
    @Volatile var led = true
    @Volatile var interfaceSound = true
    /** Whether the find-my-earphones tone plays. */
    @Volatile var findDeviceTone = false
    /** Seconds that the earphones stay open to a new source once pairing starts. */
    @Volatile var pairingDuration = 40
    @Volatile var pairing = false
    /** The address of the phone on this link ("this device"). */
    var phoneAddress = byteArrayOf(0x02, 0x00, 0x00, 0x00, 0x00, 0x01)
    /** Sources linked now (paired) and all those the earphones remember (saved), each with its enabled flag. */
    val pairedSources = mutableListOf(Source("Phone", phoneAddress, true))
    val savedSources = mutableListOf(Source("Phone", phoneAddress, true), Source("Laptop", byteArrayOf(0x02, 0x00, 0x00, 0x00, 0x00, 0x02), false))
    private var output: OutputStream? = null

    class Source(val name: String, val address: ByteArray, var enabled: Boolean)

    fun attach(fromApp: InputStream, toApp: OutputStream) {
        output = toApp
        Thread({
            try {
                while (true) {
                    if (fromApp.read() != SOF) continue
                    val header = readFully(fromApp, 3)
                    var length = header[2].toInt() and 0xFF
                    if (header[1].toInt() and LENGTH_EXTENSION != 0) length = (length shl 8) or (readFully(fromApp, 1)[0].toInt() and 0xFF)
                    val packet = readFully(fromApp, 4 + length)
                    val vendor = ((packet[0].toInt() and 0xFF) shl 8) or (packet[1].toInt() and 0xFF)
                    val commandId = ((packet[2].toInt() and 0xFF) shl 8) or (packet[3].toInt() and 0xFF)
                    val payload = packet.copyOfRange(4, packet.size)
                    if (vendor == VENDOR && payload.isNotEmpty()) answer(commandId, payload)
                    if (vendor == QTIL_VENDOR) answerInformation(commandId, payload)
                    if (vendor == V1V2_VENDOR) answerV1V2(commandId, payload)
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

    @Synchronized
    private fun answer(commandId: Int, payload: ByteArray) {
        val feature = commandId shr 9
        val command = commandId and 0x7F
        val query = payload[0] == QUERY
        val value = payload[0].toInt() and 0xFF
        val reply: ByteArray = if (feature != GEMO_FEATURE) byteArrayOf(REFUSED) else when (command) {
            PRODUCT_ID -> productId
            WORLD_VOLUME -> if (query) byteArrayOf(noiseControl.toByte()) else setIf(value in 1..6) { noiseControl = value }
            AUTO_OFF -> if (query) byteArrayOf(autoOff.toByte()) else setIf(value in 1..6) { autoOff = value }
            IN_EAR_DETECTION -> if (query) byteArrayOf(if (inEarDetection) 2 else 1)
                else setIf(value in 1..2) { inEarDetection = value == 2 }
            BATTERY -> byteArrayOf(batteryLeft.toByte(), batteryRight.toByte())
            REGISTER_BATTERY -> setIf(value == 1) { batteryNotifications = true }
            CONNECTION_STATUS -> byteArrayOf(((if (batteryLeft >= 0) 1 else 0) or (if (batteryRight >= 0) 2 else 0)).toByte())
            SKU -> byteArrayOf(DONE, sku.length.toByte()) + sku.toByteArray()
            AUTO_SWITCH -> if (query) onOff(autoSwitch) else setIf(value in 1..2) { autoSwitch = value == 2 }
            INTERFACE_SOUND -> if (query) onOff(interfaceSound) else setIf(value in 1..2) { interfaceSound = value == 2 }
            FIND_DEVICE -> if (query) onOff(findDeviceTone) else setIf(value in 1..2) { findDeviceTone = value == 2 }
            THIS_DEVICE -> byteArrayOf(DONE) + phoneAddress
            GET_CONNECTED_DEVICE -> connectedDevice(payload)
            SET_CONNECTED_DEVICE -> setConnectedDevice(payload)
            PAIRING_DURATION -> if (payload.size >= 2 && query && payload[1] == QUERY) {
                byteArrayOf(pairingDuration.toByte(), (pairingDuration shr 8).toByte())
            } else {
                setIf(payload.size >= 2) { pairingDuration = (value or ((payload[1].toInt() and 0xFF) shl 8)) }
            }
            DEVICE_NAME -> setIf(value in 1..18 && payload.size == value + 1) { name = String(payload, 1, value) }
            SERIAL_NUMBER -> setIf(value > 0 && payload.size == value + 1) { serialNumberLeft = String(payload, 1, value) }
            START_PAIRING -> setIf(payload[0] == DONE) { pairing = true }
            FACTORY_RESET -> setIf(payload[0] == DONE) { reset() }
            else -> byteArrayOf(REFUSED)
        }
        send(TYPE_RESPONSE, command, reply, feature)
    }

    /**
     * Answers a QTIL V3 request: GAIA version, serial numbers, application version, earbud
     * position, and the upgrade: a start with the image's size, its data, then a commit, which takes
     * an image that arrived whole and begins with "EPV3", a length and its version, and runs that
     * version.
     */
    private fun answerInformation(commandId: Int, payload: ByteArray) {
        val feature = commandId shr 9
        val command = commandId and 0x7F
        val reply: ByteArray = when {
            feature == FEATURE_UPGRADE -> upgrade(command, payload)
            feature == FEATURE_DEBUG && command == GET_LOG_SIZE -> byteArrayOf(0) + java.nio.ByteBuffer.allocate(4).putInt(logs.size).array()
            feature == FEATURE_DEBUG && command == GET_LOG && payload.size == 5 -> {
                val offset = java.nio.ByteBuffer.wrap(payload, 0, 4).int
                byteArrayOf(0) + logs.copyOfRange(minOf(offset, logs.size), minOf(offset + (payload[4].toInt() and 0xFF), logs.size))
            }
            feature == FEATURE_BASIC && command == GET_API_VERSION -> byteArrayOf(gaiaVersion.toByte())
            feature == FEATURE_BASIC && command == GET_SERIAL_NUMBER -> serialNumberLeft.toByteArray()
            feature == FEATURE_BASIC && command == GET_APPLICATION_VERSION -> firmwareVersion.toByteArray()
            feature == FEATURE_EARBUD && command == GET_EARBUD_POSITION -> byteArrayOf(0)
            feature == FEATURE_EARBUD && command == GET_SECONDARY_SERIAL_NUMBER -> serialNumberRight.toByteArray()
            else -> return
        }
        send(TYPE_RESPONSE, command, reply, feature, QTIL_VENDOR)
        // Having taken a new image, the earphones restart on it: the link drops; a new one is accepted.
        if (feature == FEATURE_UPGRADE && command == UPGRADE_COMMIT && reply.size > 1) output?.close()
    }

    /** GAIA V1/V2: the LED control (1 on, 0 off), acknowledged with its status (0 done, 1 not supported, 5 invalid). */
    private fun answerV1V2(command: Int, payload: ByteArray) {
        val status = when {
            command != SET_LED_CONTROL -> 1
            payload.size != 1 || payload[0] !in 0..1 -> 5
            else -> { led = payload[0] == 1.toByte(); 0 }
        }
        sendPacket(V1V2_VENDOR, command or 0x8000, byteArrayOf(status.toByte()))
    }

    private var image: java.io.ByteArrayOutputStream? = null
    private var imageSize = 0

    private fun upgrade(command: Int, payload: ByteArray): ByteArray {
        val received = image
        return when {
            command == UPGRADE_START && payload.size == 4 -> {
                imageSize = java.nio.ByteBuffer.wrap(payload).int
                image = java.io.ByteArrayOutputStream()
                byteArrayOf(UPGRADE_OK)
            }
            command == UPGRADE_DATA && received != null && received.size() + payload.size <= imageSize -> {
                received.write(payload)
                byteArrayOf(UPGRADE_OK)
            }
            command == UPGRADE_COMMIT && received != null -> {
                image = null
                val bytes = received.toByteArray()
                val length = bytes.getOrNull(4)?.toInt() ?: -1
                if (bytes.size != imageSize || !bytes.copyOfRange(0, minOf(4, bytes.size)).contentEquals("EPV3".toByteArray())
                    || length <= 0 || bytes.size < 5 + length) {
                    byteArrayOf(UPGRADE_REFUSED)
                } else {
                    firmwareVersion = String(bytes, 5, length)
                    byteArrayOf(UPGRADE_OK) + firmwareVersion.toByteArray()
                }
            }
            command == UPGRADE_ABORT -> {
                image = null
                byteArrayOf(UPGRADE_OK)
            }
            else -> byteArrayOf(UPGRADE_REFUSED)
        }
    }

    private fun onOff(on: Boolean) = byteArrayOf(if (on) 2 else 1)

    /** 0xFF: the counts of paired and saved sources; 0xF1/0xF2 and a 1-based index: that source. */
    private fun connectedDevice(payload: ByteArray): ByteArray {
        if (payload[0] == QUERY) return byteArrayOf(pairedSources.size.toByte(), savedSources.size.toByte())
        val list = if (payload[0] == PAIRED) pairedSources else if (payload[0] == SAVED) savedSources else null
        val source = list?.getOrNull((payload.getOrNull(1)?.toInt() ?: 0) - 1) ?: return byteArrayOf(REFUSED, payload[0])
        val name = source.name.toByteArray()
        return byteArrayOf(payload[0], payload[1], if (source.enabled) 1 else 0, (6 + name.size).toByte()) + source.address + name
    }

    /** 0xF1/0xF2, then 3 remove, 1 enable or 0 disable, then the source's address. */
    private fun setConnectedDevice(payload: ByteArray): ByteArray {
        if (payload.size < 8) return byteArrayOf(REFUSED)
        val list = if (payload[0] == PAIRED) pairedSources else savedSources
        val address = payload.copyOfRange(2, 8)
        val source = list.firstOrNull { it.address.contentEquals(address) } ?: return byteArrayOf(REFUSED)
        return setIf(payload[1].toInt() in 0..3) {
            if (payload[1].toInt() == 3) list.remove(source) else source.enabled = payload[1].toInt() == 1
        }
    }

    /** Back to the settings the earphones leave the factory with; no source is remembered. */
    private fun reset() {
        noiseControl = 1
        autoOff = 1
        inEarDetection = true
        autoSwitch = true
        interfaceSound = true
        findDeviceTone = false
        pairingDuration = 40
        savedSources.clear()
    }

    private inline fun setIf(valid: Boolean, change: () -> Unit): ByteArray {
        if (!valid) return byteArrayOf(REFUSED)
        change()
        return byteArrayOf(DONE)
    }

    private fun send(type: Int, command: Int, payload: ByteArray, feature: Int = 0, vendor: Int = VENDOR) =
        sendPacket(vendor, (feature shl 9) or (type shl 7) or (command and 0x7F), payload)

    @Synchronized
    private fun sendPacket(vendor: Int, commandId: Int, payload: ByteArray) {
        val frame = byteArrayOf(SOF.toByte(), 4, 0, payload.size.toByte(),
            (vendor shr 8).toByte(), vendor.toByte(), (commandId shr 8).toByte(), commandId.toByte()) + payload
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
        const val LENGTH_EXTENSION = 0x02
        const val VENDOR = 0x0A26
        const val QTIL_VENDOR = 0x001D
        const val V1V2_VENDOR = 0x000A
        const val SET_LED_CONTROL = 0x0101
        const val FEATURE_BASIC = 0
        const val FEATURE_EARBUD = 3
        const val GET_API_VERSION = 0x00
        const val GET_SERIAL_NUMBER = 0x03
        const val GET_APPLICATION_VERSION = 0x05
        const val GET_EARBUD_POSITION = 0x00
        const val GET_SECONDARY_SERIAL_NUMBER = 0x01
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
        const val GEMO_FEATURE = 0
        const val FEATURE_UPGRADE = 6
        const val FEATURE_DEBUG = 9
        const val GET_LOG_SIZE = 0x01
        const val GET_LOG = 0x02
        const val UPGRADE_START = 0x01
        const val UPGRADE_DATA = 0x02
        const val UPGRADE_COMMIT = 0x03
        const val UPGRADE_ABORT = 0x04
        const val UPGRADE_OK: Byte = 0
        const val UPGRADE_REFUSED: Byte = 1
        const val DEVICE_NAME = 0x15
        const val FIND_DEVICE = 0x17
        const val GET_CONNECTED_DEVICE = 0x19
        const val SET_CONNECTED_DEVICE = 0x1A
        const val START_PAIRING = 0x1B
        const val FACTORY_RESET = 0x1D
        const val PAIRING_DURATION = 0x21
        const val SERIAL_NUMBER = 0x22
        const val INTERFACE_SOUND = 0x23
        const val THIS_DEVICE = 0x24
        const val AUTO_SWITCH = 0x25
        const val PAIRED: Byte = 0xF1.toByte()
        const val SAVED: Byte = 0xF2.toByte()
    }
}
