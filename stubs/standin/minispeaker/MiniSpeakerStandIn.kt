// Stands in for the mini speaker (DradeFen) device: its GATT command service, answering the app's 0xAA frames from a small state of its own, and its firmware upgrade (it keeps the image it is sent and then reports the version the image names).
package standin.minispeaker

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * The speaker side of one GATT link. [service] is what the speaker offers for discovery; [attach]
 * wraps the app's GATT callback so that every frame the app writes to the write characteristic is
 * answered, as a notification of the notify characteristic, with the frame the speaker would send.
 * Set commands change the state, so the next read returns the new value.
 */
class MiniSpeakerStandIn(
    var name: String = "Mini Speaker",
    var serialNumber: String = "SN0000000001",
    var boardSerialNumber: String = "BSN000000001",
    var productId: String = "QAB010",
    val macAddress: ByteArray = byteArrayOf(0x10, 0x20, 0x30, 0x40, 0x50, 0x60),
) {
    class Source(val index: Int, var connected: Boolean, val mac: ByteArray, val name: String)

    var batteryLevel = 80
    var charging = false
    /** Firmware major and minor byte, then NFC major and minor byte (0x12, 0x0A reads "1.2.0A"). */
    var firmware = byteArrayOf(0x12, 0x0A, 0x01, 0x00)
    /** Device code 0..4: 15 min, 30 min, 1 h, 2 h, never. */
    var standbyCode = 1
    var ringLights = true
    var systemSound = true
    var multiPoint = true
    var multiPointAutoSwitch = false
    var findMy = false
    /** The colour code of its SKU in the advertisement (00 silver, 01 brown, 02 copper, 03 damo). */
    var skuCode: Byte = 0
    val sources = mutableListOf(Source(0, true, byteArrayOf(1, 2, 3, 4, 5, 6), "Phone"))

    /** The firmware image installed by the last upgrade, and the one being received. */
    var installedImage: ByteArray? = null
    private var upgrade: java.io.ByteArrayOutputStream? = null
    private var upgradeSize = 0

    /** Every frame the app wrote, in order. */
    val receivedFrames = mutableListOf<ByteArray>()

    private val notify = BluetoothGattCharacteristic(
        NOTIFY_CHARACTERISTIC_UUID,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ
    ).apply {
        addDescriptor(
            BluetoothGattDescriptor(
                CLIENT_CHARACTERISTIC_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
        )
    }

    private val write = BluetoothGattCharacteristic(
        WRITE_CHARACTERISTIC_UUID,
        BluetoothGattCharacteristic.PROPERTY_WRITE,
        BluetoothGattCharacteristic.PERMISSION_WRITE
    )

    val notifyCharacteristic: BluetoothGattCharacteristic get() = notify

    val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(write)
        addCharacteristic(notify)
    }

    private var notificationsOn = false
    private var link: Pair<BluetoothGatt, BluetoothGattCallback>? = null

    /**
     * Returns the callback to install on [gatt] in place of [appCallback]: it passes every event on
     * to the app and answers the app's command writes.
     */
    fun attach(gatt: BluetoothGatt, appCallback: BluetoothGattCallback): BluetoothGattCallback {
        link = gatt to appCallback
        notificationsOn = false
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                appCallback.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
                appCallback.onServicesDiscovered(gatt, status)

            @Suppress("DEPRECATION")
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                if (descriptor.uuid == CLIENT_CHARACTERISTIC_CONFIG_UUID) {
                    notificationsOn = descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                }
                appCallback.onDescriptorWrite(gatt, descriptor, status)
            }

            @Suppress("DEPRECATION")
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                appCallback.onCharacteristicWrite(gatt, characteristic, status)
                if (characteristic.uuid != WRITE_CHARACTERISTIC_UUID) return
                val frame = characteristic.value ?: return
                answer(frame)?.let { send(it) }
            }
        }
    }

    /**
     * What the speaker advertises while it waits for a phone, as the raw record: flags, the battery
     * service, a pairing beacon (manufacturer 0x0006), its own manufacturer data (0x0A26: 01 00 02,
     * SKU code, checksum of its name, mode, the last two serial bytes, its MAC in reverse, 20 04 04)
     * and its name.
     */
    fun scanRecord(): ByteArray {
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        val nameChecksum = (-nameBytes.take(31).sumOf { it.toInt() and 0xFF }).toByte()
        val serial = serialNumber.takeLast(4).chunked(2).map { (it.toIntOrNull(16) ?: 0).toByte() }.toByteArray()
        val data = byteArrayOf(0x26, 0x0A, 0x01, 0x00, 0x02, skuCode, nameChecksum, 0x01) + serial +
            macAddress.reversedArray() + byteArrayOf(0x20, 0x04, 0x04)
        return field(0x01, byteArrayOf(0x18)) + field(0x03, byteArrayOf(0x0F, 0x18)) +
            field(0xFF, byteArrayOf(0x06, 0x00, 0x03, 0x00, 0x80.toByte())) + field(0xFF, data) + field(0x09, nameBytes)
    }

    private fun field(type: Int, data: ByteArray) = byteArrayOf((data.size + 1).toByte(), type.toByte()) + data

    @Suppress("DEPRECATION")
    private fun send(reply: ByteArray) {
        val (gatt, callback) = link ?: return
        if (!notificationsOn) return
        notify.value = reply
        callback.onCharacteristicChanged(gatt, notify, reply)
    }

    private fun batteryByte(): Byte = (batteryLevel or if (charging) 0x80 else 0).toByte()

    private fun flag(value: Boolean) = byteArrayOf(if (value) 1 else 0)

    /**
     * The reply to one written frame, or null for a frame the speaker ignores (not 0xAA or an
     * unknown command).
     */
    @Synchronized
    fun answer(request: ByteArray): ByteArray? {
        receivedFrames.add(request)
        if (request.size < 5 || request[0] != 0xAA.toByte()) return null
        val command = request[1].toInt() and 0xFF
        val payload = request.copyOfRange(5, request.size)
        val reply = command + 1
        if ((request[3].toInt() and 0xFF) != payload.size) return frame(reply, byteArrayOf(STATUS_LENGTH))
        if (checksum(request.copyOfRange(0, 2), payload) != request[2]) return frame(reply, byteArrayOf(STATUS_CHECKSUM))
        return when (command) {
            0x44 -> frame(reply, byteArrayOf(batteryByte()))
            0x46 -> frame(reply, macAddress)
            0x48 -> frame(reply, stereoPayload())
            0x4A -> frame(reply, flag(findMy))
            0x51 -> frame(reply, firmware)
            0x60 -> frame(reply, byteArrayOf(standbyCode.toByte()))
            0x62 -> set(reply, payload) { standbyCode = it }
            0x64 -> frame(reply, name.toByteArray(Charsets.UTF_8))
            0x68 -> frame(reply, flag(multiPointAutoSwitch))
            0x6A -> setFlag(reply, payload) { multiPointAutoSwitch = it }
            0x6C -> frame(reply, flag(ringLights))
            0x6E -> setFlag(reply, payload) { ringLights = it }
            0x70 -> frame(reply, productId.toByteArray(Charsets.UTF_8))
            0x78 -> frame(reply, serialNumber.toByteArray(Charsets.UTF_8))
            0x7C -> frame(reply, boardSerialNumber.toByteArray(Charsets.UTF_8))
            0x80 -> {
                standbyCode = 1; ringLights = true; systemSound = true; multiPoint = true; multiPointAutoSwitch = false
                sources.clear()
                frame(reply, byteArrayOf(STATUS_OK))
            }
            0x84 -> frame(reply, audioSourcesPayload())
            0x86 -> source(reply, payload) { sources.remove(it) }
            0x88 -> source(reply, payload) { it.connected = true }
            0x94 -> source(reply, payload) { it.connected = false }
            0x8C -> frame(reply, flag(systemSound))
            0x8E -> setFlag(reply, payload) { systemSound = it }
            0x90 -> frame(reply, flag(multiPoint))
            0x92 -> setFlag(reply, payload) { multiPoint = it }
            0xA0 -> upgradeStep(reply, payload.size == 4) {
                upgradeSize = littleEndian(payload)
                upgrade = java.io.ByteArrayOutputStream()
            }
            0xA2 -> upgradeStep(reply, payload.size > 4 && littleEndian(payload) == upgrade?.size() &&
                upgrade!!.size() + payload.size - 4 <= upgradeSize) { upgrade!!.write(payload, 4, payload.size - 4) }
            0xA4 -> {
                val image = upgrade?.toByteArray()
                val crc = java.util.zip.CRC32().apply { image?.let { update(it) } }.value.toInt()
                val version = image?.let { versionOf(it) }
                upgradeStep(reply, image?.size == upgradeSize && payload.size == 4 && littleEndian(payload) == crc && version != null) {
                    firmware[0] = version!!.first
                    firmware[1] = version.second
                    installedImage = image
                    upgrade = null
                }
            }
            else -> null
        }
    }

    private fun set(reply: Int, payload: ByteArray, apply: (Int) -> Unit): ByteArray {
        val code = payload.singleOrNull()?.toInt()?.and(0xFF)
        if (code == null || code > 4) return frame(reply, byteArrayOf(STATUS_PARAMETER))
        apply(code)
        return frame(reply, byteArrayOf(STATUS_OK))
    }

    private fun setFlag(reply: Int, payload: ByteArray, apply: (Boolean) -> Unit): ByteArray {
        val value = payload.singleOrNull()?.toInt()
        if (value != 0 && value != 1) return frame(reply, byteArrayOf(STATUS_PARAMETER))
        apply(value == 1)
        return frame(reply, byteArrayOf(STATUS_OK))
    }

    private fun upgradeStep(reply: Int, valid: Boolean, apply: () -> Unit): ByteArray {
        if (!valid) return frame(reply, byteArrayOf(STATUS_PARAMETER))
        apply()
        return frame(reply, byteArrayOf(STATUS_OK))
    }

    private fun littleEndian(bytes: ByteArray) = (0 until 4).sumOf { (bytes[it].toInt() and 0xFF) shl (8 * it) }

    /**
     * The version an image names in its text header ("... firmware 1.3.00"), as the firmware bytes:
     * one hex digit each for the first two parts, the last part whole.
     */
    private fun versionOf(image: ByteArray): Pair<Byte, Byte>? {
        val header = String(image.copyOfRange(0, image.indexOf(0).takeIf { it >= 0 } ?: image.size), Charsets.ISO_8859_1)
        val parts = Regex("""firmware (\d)\.(\d)\.([0-9A-Fa-f]{2})$""").find(header)?.groupValues ?: return null
        return (parts[1].toInt() * 16 + parts[2].toInt()).toByte() to parts[3].toInt(16).toByte()
    }

    private fun source(reply: Int, payload: ByteArray, apply: (Source) -> Unit): ByteArray {
        val found = sources.firstOrNull {
            payload.size == 7 && it.index == (payload[0].toInt() and 0xFF) && it.mac.contentEquals(payload.copyOfRange(1, 7))
        } ?: return frame(reply, byteArrayOf(STATUS_PARAMETER))
        apply(found)
        return frame(reply, byteArrayOf(STATUS_OK))
    }

    /** Not in a stereo pair: the flag off, then each side's channel, battery, colour, address and empty name. */
    private fun stereoPayload(): ByteArray {
        val side = byteArrayOf(2, batteryLevel.toByte(), 0) + ByteArray(6) + 0
        return byteArrayOf(0) + side + side
    }

    private fun audioSourcesPayload(): ByteArray {
        var bytes = byteArrayOf(sources.size.toByte())
        for (source in sources) {
            val nameBytes = source.name.toByteArray(Charsets.UTF_8)
            bytes += byteArrayOf(source.index.toByte(), if (source.connected) 1 else 0) + source.mac +
                nameBytes.size.toByte() + nameBytes
        }
        return bytes
    }

    companion object {
        /** Its command service: a write characteristic for the 0xAA frames, a notify one for the replies. */
        val SERVICE_UUID: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        val WRITE_CHARACTERISTIC_UUID: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        val NOTIFY_CHARACTERISTIC_UUID: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        const val STATUS_OK: Byte = 0x00
        const val STATUS_LENGTH: Byte = 0x01
        const val STATUS_CHECKSUM: Byte = 0x02
        const val STATUS_PARAMETER: Byte = 0x03

        /** Brings the byte sum of header, payload and length byte to a multiple of 256. */
        fun checksum(header: ByteArray, payload: ByteArray): Byte {
            val sum = (header + payload).sumOf { it.toInt() and 0xFF } + (payload.size and 0xFF)
            return ((256 - sum % 256) % 256).toByte()
        }

        /** 0xAA, command, checksum, length (two bytes, little endian), payload. */
        fun frame(command: Int, payload: ByteArray): ByteArray {
            val header = byteArrayOf(0xAA.toByte(), command.toByte())
            return header + checksum(header, payload) + byteArrayOf(payload.size.toByte(), 0) + payload
        }
    }
}
