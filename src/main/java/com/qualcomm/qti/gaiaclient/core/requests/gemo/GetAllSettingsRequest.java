/*
 * Asks the device for all settings through the MW08 plugin's fetchAll, acting only for model LV01.
 * The plugin is looked up from the service's QTIL manager at run time. If it exists,
 * onComplete(null) follows the call directly. If it is null, onError(null) is reported instead.
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class GetAllSettingsRequest extends Request<Void, Void, Void> {

    private RequestModel model;
    public GetAllSettingsRequest(RequestModel model) {
        // A null listener is passed to the superclass, so callers cannot attach one through this
        // constructor.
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
                plugin.fetchAll();
                onComplete(null);
            } else
                onError(null);
            return;
        }
    }
}
