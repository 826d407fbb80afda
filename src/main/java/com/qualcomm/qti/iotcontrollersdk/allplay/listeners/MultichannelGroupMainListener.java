package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.MultichannelGroupMainAttr;

/**
 * Listener for notification of state changes in MultichannelGroupMain resource
 */
public interface MultichannelGroupMainListener {
    /**
     * Delivers MultichannelGroupMain state as its attribute object, with the success flag.
     */
    void OnGetMultichannelGroupMainCompleted(MultichannelGroupMainAttr multichannelGroupMainAttr, boolean isSuccess);
}
