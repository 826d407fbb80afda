/*
 * Single-method callback that reports a connection change as a Boolean.
 */
package com.lv.bt.service

interface ServiceConnectionCallback {
    fun onServiceConnectChanged(connected: Boolean)
}
