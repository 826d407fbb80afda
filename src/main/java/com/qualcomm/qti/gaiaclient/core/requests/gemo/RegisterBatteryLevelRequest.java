/*
 * Asks for the battery level through the MW08 plugin's getBatterLevel with no model check, unlike
 * GetBatteryRequest. It completes with null after the call, or reports onError(null) when the
 * plugin is absent.
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class RegisterBatteryLevelRequest extends Request<Void, Void, Void> {

    public RegisterBatteryLevelRequest() {
        super(null);
    }

    @Override
    protected void onEnd() {
    }

    @Override
    public void run(Context context) {
        GemoProtocolPluginMW08 plugin = GaiaClientService.getQtilManager().getGemoMW08Plugin();
        if (plugin != null) {
            plugin.getBatterLevel();
            onComplete(null);
        } else
            onError(null);
    }
}
