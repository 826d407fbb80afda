/*
 * Callback contract for the CreateGroup command, handing back the group-create output attributes
 * and a success flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.GroupCreateOutAttr;

/**
 * Listener for CreateGroup group command
 */
public interface GroupCreateListener {
    void OnGroupCreateOutCompleted(GroupCreateOutAttr gCreateOutAttr, boolean isSuccess);
}
