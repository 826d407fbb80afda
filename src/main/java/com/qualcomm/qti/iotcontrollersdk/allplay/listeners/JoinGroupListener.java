/*
 * Callback contract for the JoinGroup command, receiving its output attributes and whether the
 * call succeeded.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.JoinGroupOutAttr;

/**
 * Listener for JoinGroup command
 */
public interface JoinGroupListener {
    void OnJoinGroupOutCompleted(JoinGroupOutAttr joinGroupOutAttr, boolean isSuccess);
}
