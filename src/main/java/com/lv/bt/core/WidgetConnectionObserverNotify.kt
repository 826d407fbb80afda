/*
 * Reports a connection by invoking the observer's listener with true, without checking any state.
 */
package com.lv.bt.core

/**
 * 通知监听者已连接
 */
internal suspend fun BluetoothEngine.WidgetConnectionObserver.notifyConnected(){
    listener.invoke(true)
}
