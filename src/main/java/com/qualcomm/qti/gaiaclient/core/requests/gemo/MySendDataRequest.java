/*
 * Sends a raw byte array to the device through the raw vendor of the wrapped QTIL manager, then
 * completes with null.
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManagerWrapper;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.MyRawVendor;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class MySendDataRequest extends Request<Void, Void, Void> {
    private byte[] data;
    private final MyRawVendor vendor;

    public MySendDataRequest(byte[] data) {
        super(null);

        // Only the array reference is stored, so changes the caller makes to it before run are
        // what gets sent.
        this.data = data;
        // The vendor is resolved once, here. The QTIL manager must already be a QTILManagerWrapper
        // when the request is built, or the cast throws ClassCastException.
        QTILManagerWrapper qtilManagerWrapper = (QTILManagerWrapper) GaiaClientService.getQtilManager();
        this.vendor = qtilManagerWrapper.getManager().getRawVendor();
    }


    @Override
    protected void onEnd() {

    }

    @Override
    public void run(Context context) {

        this.vendor.sendData(this.data);
        onComplete(null);
    }
}
