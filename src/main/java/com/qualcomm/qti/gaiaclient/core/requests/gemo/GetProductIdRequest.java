/*
 * Asks for the product ID through the MW08 plugin's getProductId for model LV01. It completes with
 * null right after the call, or fails with onError(null) when the plugin is absent.
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class GetProductIdRequest extends Request<Void, Void, Void> {

    /**
     * The constructor always replaces this LV01 initialiser, so passing null leaves model null and
     * run skips the LV01 branch.
     */
    private RequestModel model = RequestModel.LV01;
    public GetProductIdRequest(RequestModel model) {
        super(null);
        this.model = model;
    }

    @Override
    protected void onEnd() {
    }

    @Override
    public void run(Context context) {
        if (this.model == RequestModel.LV01) {
            GemoProtocolPluginMW08 plugin = GaiaClientService.getQtilManager().getGemoMW08Plugin();
            if (plugin != null) {
                plugin.getProductId();
                onComplete(null);
            } else
                onError(null);
            return;
        }
    }
}
