package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

/**
 * Issues one read for the setting picked by type, which follows the TYPE_ constants of
 * SetEarphoneSettingRequest. The request completes once the read is sent and carries no result
 * value.
 */
public class GetEarphoneSettingRequest extends Request<Void, Void, Reason> {


    private int type;
    private RequestModel model;
    public GetEarphoneSettingRequest(RequestModel model, int type) {
        super(null);
        this.model = model;
        this.type = type;

    }

    @Override
    protected void onEnd() {
    }

    @Override
    public void run(Context context) {
        GemoProtocolPluginMW08 plugin;

        if (this.model == RequestModel.LV01) {
            plugin = GaiaClientService.getQtilManager().getGemoMW08Plugin();
            boolean supported = plugin != null;
            if (supported) {
                // Types 4 and 5 both read the find-device tone state. Types 8, 10 and 13, and
                // unknown types, send nothing but still complete.
                switch (this.type) {
                    case  1:{
                        plugin.getWorldVolume();
                        break;
                    }
                    case 2:{
                        plugin.getAutoOff();
                        break;
                    }
                    case 3:{
                        plugin.getInEarDetection();
                        break;
                    }
                    case 4:
                    case 5:{
                        plugin.getFindDeviceToneState();
                        break;
                    }
                    case 6:{
                        plugin.getConnectionStatus();
                        break;
                    }
                    case 7:{
                        plugin.getConnectedDevices();
                        break;
                    }
                    case 9:{
                        plugin.getSkuNumber();
                        break;
                    }
                    case 11:{
                        plugin.getAutoSwitch();
                        break;
                    }
                    case 12:{
                        plugin.getPairingDuration();
                        break;
                    }
                    case 14:{
                        plugin.getThisDevice();
                        break;
                    }
                    case 15:{
                        plugin.getInterfaceSound();
                        break;
                    }
                    default:
                        break;

                }
                onComplete(null);
            } else
                onError(Reason.NOT_SUPPORTED);

            return;
        }

        // LV02 reads only world volume, and every other type completes without sending anything.
        // Both models fail with NOT_SUPPORTED when the plugin is absent.
        if (this.model == RequestModel.LV02) {
            plugin = GaiaClientService.getQtilManager().getGemoMW08Plugin();
            boolean supported = plugin != null;

            if (supported) {
                if (this.type == SetEarphoneSettingRequest.TYPE_WORLD_VOLUME )
                    plugin.p16_getWorldVolume();
                onComplete(null);
            } else
                onError(Reason.NOT_SUPPORTED);
            return;
        }
    }
}
