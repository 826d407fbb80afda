/*
 * Turns the LED on or off through the V1V2 QTIL plugin rather than the MW08 plugin. It completes
 * with null after setLEDEnable, or reports onError(null) when that plugin is absent.
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2.V1V2QTILPlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class SetLEDRequest extends Request<Void, Void, Void> {

    /**
     * Package-private and not final, so code in this package can change it before run reads it.
     */
    boolean enable;

    public SetLEDRequest(boolean enable) {
        super(null);
        this.enable = enable;
    }

    @Override
    protected void onEnd() {
    }

    @Override
    public void run(Context context) {
        V1V2QTILPlugin plugin = GaiaClientService.getQtilManager().getV1V2Plugin();
        if (plugin != null) {
            plugin.setLEDEnable(this.enable);
            onComplete(null);
        } else
            onError(null);
    }
}
