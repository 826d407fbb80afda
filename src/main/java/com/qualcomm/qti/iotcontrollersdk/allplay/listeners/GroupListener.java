package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.GroupAttr;

/**
 * Listener for notification of state changes in Group resource
 */
public interface GroupListener {
    /**
     * Delivers Group resource state as GroupAttr, with whether the get succeeded.
     */
    void OnGetGroupCompleted(GroupAttr groupAttr, boolean isSuccess);
}
