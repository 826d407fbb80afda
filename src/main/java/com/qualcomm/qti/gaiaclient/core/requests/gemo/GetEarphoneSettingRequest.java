/*
 * Reads one earphone setting, chosen by a type code from SetEarphoneSettingRequest, by calling the
 * matching getter on the MW08 plugin. The plugin is looked up from the service's QTIL manager each
 * time run executes. Model LV01 maps most type codes to a getter, while LV02 maps only
 * TYPE_WORLD_VOLUME, to the p16_ variant. In both branches onComplete(null) follows the getter
 * call, and a missing plugin gives onError(Reason.NOT_SUPPORTED).
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class GetEarphoneSettingRequest extends Request<Void, Void, Reason> {


    /**
     * Compared against SetEarphoneSettingRequest's TYPE_ constants and stored as given, with no
     * range check.
     */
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
                // Codes with no case here, such as TYPE_START_PAIRING (8) or TYPE_FACTORY_RESET
                // (10), reach default, call no getter and still complete.
                switch (this.type) {
                    case SetEarphoneSettingRequest.TYPE_WORLD_VOLUME:{
                        plugin.getWorldVolume();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_AUTO_OFF:{
                        plugin.getAutoOff();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_IN_EAR_DETECTION:{
                        plugin.getInEarDetection();
                        break;
                    }
                    // TYPE_DEVICE_NAME has no body of its own and falls into the TYPE_FIND_DEVICE
                    // case, so both codes call getFindDeviceToneState.
                    case SetEarphoneSettingRequest.TYPE_DEVICE_NAME:
                    case SetEarphoneSettingRequest.TYPE_FIND_DEVICE:{
                        plugin.getFindDeviceToneState();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_GET_CONNECTION_STATUS:{
                        plugin.getConnectionStatus();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_GET_CONNECTED_DEVICE:{
                        plugin.getConnectedDevices();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_SKU_NUMBER:{
                        plugin.getSkuNumber();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_AUTO_SWITCH:{
                        plugin.getAutoSwitch();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_PAIRING_DURATION:{
                        plugin.getPairingDuration();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_GET_THIS_DEVICE:{
                        plugin.getThisDevice();
                        break;
                    }
                    case SetEarphoneSettingRequest.TYPE_INTERFACE_SOUND:{
                        plugin.getInterfaceSound();
                        break;
                    }
                    default:
                        break;

                }
                // Once the plugin exists, completion is signalled for every type code, including
                // codes that called nothing.
                onComplete(null);
            } else
                onError(Reason.NOT_SUPPORTED);

            return;
        }

        if (this.model == RequestModel.LV02) {
            plugin = GaiaClientService.getQtilManager().getGemoMW08Plugin();
            boolean supported = plugin != null;

            if (supported) {
                // Under LV02 any other type code calls nothing but still reaches onComplete.
                if (this.type == SetEarphoneSettingRequest.TYPE_WORLD_VOLUME )
                    plugin.p16_getWorldVolume();
                onComplete(null);
            } else
                onError(Reason.NOT_SUPPORTED);
            return;
        }
    }
}
