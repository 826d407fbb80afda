/*
 * Asks for the battery level through the MW08 plugin's getBatterLevel, acting only for model LV01.
 * The plugin is fetched from the service's QTIL manager when run executes. When it exists,
 * onComplete(null) follows the call, and when it is null, onError(null) is reported.
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class GetBatteryRequest extends Request<Void, Void, Void> {

    private RequestModel model;
    public GetBatteryRequest(RequestModel model) {
        // No listener is passed to the superclass.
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
                plugin.getBatterLevel();
                onComplete(null);
            } else
                onError(null);
            return;
        }
    }
}
