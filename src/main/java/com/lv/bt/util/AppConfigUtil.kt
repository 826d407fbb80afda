/*
 * Holds the supported-model table and the intent action strings for the widget and earphone
 * commands, and pushes earphone state to the home-screen widget. Each update method stores one
 * value in a private cache and then broadcasts a single explicit intent that carries every cached
 * value set so far, so the widget always gets a full snapshot rather than just the one change. A
 * handler drains broadcastCache, sending one queued intent per message spaced by
 * broadcastInterval, and clears start once the queue is empty. Model lookups check a device name's
 * suffix, a DeviceID or product-ID bytes against SUPPORTED_DEVICE.
 */
package com.lv.bt.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.util.support.DeviceID
import com.lv.bt.util.support.LV01
import com.lv.bt.util.support.LV02
import com.lv.bt.util.support.MW08
import com.lv.bt.util.support.SupportableDevice
import com.qualcomm.qti.gaiaclient.core.R
import java.util.Arrays

object AppConfigUtil {

    /**
     * Last value passed to each update method. Each stays null until its method is first called,
     * and null caches are left out of the widget intent.
     */
    private var connectedCache: Boolean? = null
    private var deviceNameCache: String? = null
    private var leftLevelCache: Int? = null
    private var rightLevelCache: Int? = null
    private var ancTypeCache: Int? = null
    private var statusCache: EarphoneConnectionStatus? = null


    // 设备名称的最大长度
    const val DEVICE_NAME_MAX_LENGTH = 18

    // 获取序列号命令字最大长度
    const val SERIAL_NUMBER_MAX_LENGTH = -1

    // 获取版本的命令字超时时间
    const val GET_FIRMWARE_VERSION_TIMEOUT = 5000L

    // 设备型号以及支持的设备
    private val SUPPORTED_DEVICE = arrayOf<SupportableDevice>(
        LV01, LV02
    )


    const val receiverName = "com.gemo.lv.receiver.WidgetBroadcastReceiver"
    const val packageName = "com.gemo.lv"

    /**
     * Class name used together with packageName as the explicit component of the widget update
     * intent.
     */
    const val widgetName = "com.gemo.lv.ui.appwidget.EarphoneAppWidget"

    // 小部件action通用头
    private const val ACTION_HEADER = "com.gemo.lv.";

    // 设置ANC 值
    const val ACTION_ANC = ACTION_HEADER + "set_anc";

    // 开启透传
    const val ACTION_AMBIENT = ACTION_HEADER + "set_ambient";

    // 关机
    const val ACTION_OFF = ACTION_HEADER + "set_OFF";

    // 恢复出厂设置
    const val ACTION_RESET = ACTION_HEADER + "reset";

    // 更新app 上的UI 的
    const val ACTION_UPDATE_APP_UI = ACTION_HEADER + "let.app.do.something";

    // 更新微件上的所有UI
    const val ACTION_UPDATE_ALL = ACTION_HEADER + "update_all";

    // 连接设备的IntentAction
    const val ACTION_CONNECT = ACTION_HEADER + "connect_device";

    // 扫描设备
    const val ACTION_SCAN_DEVICE = ACTION_HEADER + "scan_device";

    // 扫描设备并连接设备
    const val ACTION_SCAN_CONNECT = ACTION_HEADER + "scan_and_connect";

    // 停止扫描设备
    const val ACTION_STOP_SCAN = ACTION_HEADER + "stop_scan";

    // 获取升级的xml
    const val ACTION_GET_UPGRADE_XML = ACTION_HEADER + "get_upgrade_xml";

    // 断开连接
    const val ACTION_DISCONNECT = ACTION_HEADER + "disconnect";

    // 取消自动连接
    const val ACTION_CANCEL_AUTO_RECONNECT = ACTION_HEADER + "cancel_auto_reconnect";

    // 设置连接状态监听
    const val ACTION_LISTEN_CONNECTION = ACTION_HEADER + "listen_connection_status";

    // 取消连接状态监听
    const val ACTION_CANCEL_LISTEN_CONNECTION = ACTION_HEADER + "cancel_listen_connection_status";

    // 初始化
    const val ACTION_INIT = "${ACTION_HEADER}initOnCreate"

    // 释放
    const val ACTION_RELEASE = "${ACTION_HEADER}release_on_terminate"

    // 监听电量变化
    const val ACTION_LISTEN_BATTERY = ACTION_HEADER + "listen_battery_changed";

    // 取消监听电量变化
    const val ACTION_CANCEL_LISTEN_BATTERY = ACTION_HEADER + "cancel_listen_battery";

    // 获取设备固件版本
    const val ACTION_GET_DEVICE_VERSION = ACTION_HEADER + "get_device_firmware_version";

    // 开始升级
    const val ACTION_START_UPGRADE_WITH_REMOTE_URL = "${ACTION_HEADER}start_upgrade_remote_url"

    // 开始升级
    const val ACTION_START_UPGRADE_WITH_URI = "${ACTION_HEADER}start_upgrade_uri"

    // 开始升级
    const val ACTION_START_UPGRADE_WITH_FILE = "${ACTION_HEADER}start_upgrade_file"

    // 取消升级
    const val ACTION_ABORT_UPGRADE = "${ACTION_HEADER}abort_upgrade"

    // 获取序列号
    const val ACTION_GET_SERIAL_NUMBER = "${ACTION_HEADER}get_serial_number"

    // 监听连接状态
    const val ACTION_LISTEN_CONNECTION_STATUS = "${ACTION_HEADER}listen_connection_status"

    // 验证产品ID
    const val ACTION_CHECK_PRODUCT_ID = "${ACTION_HEADER}check_product_id"

    // 设置LOG状态
    const val ACTION_SET_LOG = "${ACTION_HEADER}set_log_enable"

    // 微件参数键
    const val ARGS_DATA = "widget_data"
    const val ARGS_FROM = "widget_from"

    // 连接状态变化广播
    const val ACTION_CONNECTION_CHANGED = "${ACTION_HEADER}connection_changed"

    // 连接状态广播
    const val ACTION_CONNECTION_STATUS = "${ACTION_HEADER}connection_status"

    // 查询连接状态
    const val ACTION_GET_CONNECTION_STATUS = "${ACTION_HEADER}get_connection_status"

    // 查询电池电量
    const val ACTION_BATTERY = "${ACTION_HEADER}get_battery"

    // 查询到设备名称变化
    const val ACTION_UPDATE_WIDGET_DEVICE_NAME = "${ACTION_HEADER}UPDATE_DEVICE_NAME"

    /**
     * Matches when the suffix appears anywhere in the name, not only at its end. A name with
     * LV02's suffix in the middle still counts as supported.
     */
    fun isSupportDeviceName(deviceName: String): Boolean {
        return SUPPORTED_DEVICE.any { deviceName.contains(it.deviceSuffix()) }
    }

    // 未匹配到机型时返回默认图像
    fun getDeviceImgResIdByName(deviceName: String): Int {
        // Models are tried in SUPPORTED_DEVICE order, so when a name contains several suffixes the
        // first listed model supplies the image.
        return SUPPORTED_DEVICE.firstOrNull { deviceName.contains(it.deviceSuffix()) }?.deviceImageResId() ?: R.drawable.icon_mw08
    }

    // 通过产品值查询是否支持
    fun isProductValid(productId: ByteArray?, supportedDevice: SupportableDevice): Boolean {
        // Compares byte by byte. A null ID, or one whose length differs from the model's, fails at
        // once; a 3-byte ID against a 4-byte product ID returns false without looping.
        if (productId == null) return false
        if (productId.size != supportedDevice.deviceProductId().size) return false
        for ((i, value) in productId.withIndex()) {
            if (supportedDevice.deviceProductId()[i] != value) return false
        }
        return true
    }

    fun findDeviceModelByDeviceId(deviceID: DeviceID): SupportableDevice {
        // MW08 is not in SUPPORTED_DEVICE, so it is returned for any ID that matches neither
        // listed model's deviceModel().
        return SUPPORTED_DEVICE.find { it.deviceModel() == deviceID } ?: MW08
    }

    /**
     * 查询是否支持該型号
     */
    fun findDeviceModelByProductId(productId: ByteArray?): DeviceID? {
        if (productId == null) return null
        var deviceID: DeviceID? = null
        for (item in SUPPORTED_DEVICE) {
            val itemProductId = item.deviceProductId()
            // Logs each candidate pair at verbose level.
            Log.v("findDeviceModelByProductId", "${Arrays.toString(itemProductId)}  ${Arrays.toString(productId)} ")
            // A model counts only if supportProductId() is true and its bytes equal productId. The
            // first such model in array order wins, and null means no match.
            if (item.supportProductId() && Arrays.equals(itemProductId, productId)) {
                deviceID = item.deviceModel()
                break
            }
        }

        Log.v("findDeviceModelByProductId", "${deviceID}")

        return deviceID
    }

    /**
     * FIFO queue drained by handler. Every access is guarded by synchronizing on the list itself.
     */
    val broadcastCache: MutableList<PendingBroadcastData> = mutableListOf()
    /**
     * Delay in milliseconds between two queued broadcasts.
     */
    const val broadcastInterval = 1L
    /**
     * Cleared by handler once the queue is empty.
     */
    var start = false

    private fun sendBroadcast(context: Context?, intent: Intent) {
        // A null context drops the broadcast without any error.
        context?.sendBroadcast(intent)
    }

    /**
     * Queue entry. The handler sends using only context and intent.
     */
    data class PendingBroadcastData(
        val context: Context?,
        val intent: Intent,
        val action: String
    )


    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Each message sends at most one queued intent, oldest first, and then reschedules
            // itself while items remain. Three queued items therefore go out over three messages,
            // about 1 ms apart.
            synchronized(broadcastCache) {
                if (broadcastCache.isNotEmpty()) {
                    val nextItem = broadcastCache.removeAt(0)
                    sendBroadcast(nextItem.context, nextItem.intent)
                }
                if (broadcastCache.isNotEmpty()) {
                    sendEmptyMessageDelayed(0, broadcastInterval)
                } else {
                    start = false
                }
            }
        }
    }


    private fun sendGroupDataBroadcast(context: Context?) {
        // Holds the same lock as handler, so a snapshot broadcast never runs during a queued send.
        // The intent is sent directly rather than queued.
        synchronized(broadcastCache) {
            val intent = Intent(ACTION_UPDATE_ALL)
            // With an explicit component, only the widget class in packageName receives the
            // intent.
            intent.component = ComponentName(packageName, widgetName)
            // Extras are added only for caches already set. After updateWidgetBattery(ctx, 80, 60)
            // alone, the intent carries leftLevel 80 and rightLevel 60 and nothing else.
            leftLevelCache?.let {
                intent.putExtra("leftLevel", it)
            }
            rightLevelCache?.let {
                intent.putExtra("rightLevel", it)
            }
            deviceNameCache?.let {
                intent.putExtra("device_name", it)
            }
            ancTypeCache?.let {
                intent.putExtra("ancType", it)
            }
            connectedCache?.let {
                intent.putExtra("connected", it)
            }
            statusCache?.let {
                // Sends the enum's value field rather than the enum itself.
                intent.putExtra("status", it.value)
            }
            sendBroadcast(context, intent)
        }
    }

    /**
     * Each update method overwrites its own cache and resends the whole snapshot. Calling
     * updateAncMode(ctx, 2) after the battery call sends leftLevel, rightLevel and ancType
     * together.
     */
    fun updateWidgetBattery(context: Context?, leftLevel: Int, rightLevel: Int) {
        leftLevelCache = leftLevel
        rightLevelCache = rightLevel
        sendGroupDataBroadcast(context)
    }

    fun updateWidgetDeviceName(context: Context?, deviceName: String) {
        deviceNameCache = deviceName
        sendGroupDataBroadcast(context)
    }

    fun updateAncMode(context: Context?, ancType: Int) {
        ancTypeCache = ancType
        sendGroupDataBroadcast(context)
    }

    /**
     * Sets only the connected flag; statusCache keeps its last value until updateConnectionStatus
     * changes it.
     */
    fun updateConnectionChanged(context: Context?, connected: Boolean) {
        connectedCache = connected
        sendGroupDataBroadcast(context)
    }

    fun updateConnectionStatus(context: Context?, status: EarphoneConnectionStatus) {
        statusCache = status
        sendGroupDataBroadcast(context)
    }

}
