/*
 * Callback contract for the connectGroup command, receiving its output attributes and a flag for
 * whether it succeeded.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.ConnectGroupOutAttr;

/**
 * Listener for connectGroup command
 */
public interface ConnectGroupListener {
    void OnConnectGroupOutCompleted(ConnectGroupOutAttr connectGroupOutAttr, boolean isSuccess);
}
