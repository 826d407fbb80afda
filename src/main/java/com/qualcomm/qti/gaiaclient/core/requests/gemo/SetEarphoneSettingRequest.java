/*
 * Changes one earphone setting, or issues a device command, chosen by a type code and applied
 * through the MW08 plugin. value and secondValue carry the arguments for that code. The plugin is
 * looked up first, so a missing plugin yields onError(Reason.NOT_SUPPORTED) whatever the model.
 * Model LV01 maps the listed codes to plugin calls and then completes with null, while LV02 maps
 * two codes to the p16_ variants. GetEarphoneSettingRequest reuses the same type constants to
 * choose its getters.
 */
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class SetEarphoneSettingRequest extends Request<Void, Void, Reason> {

    private RequestModel model;
    /**
     * Compared against the TYPE_ constants below, and any other number reaches a default case.
     */
    private int type;
    /**
     * value and secondValue are cast per type in run(). A wrong type throws ClassCastException, and a null
     * where an Integer or Boolean is unboxed throws NullPointerException.
     */
    private Object value, secondValue;

    /**
     * These values are the case labels used for LV01 in run() and in
     * GetEarphoneSettingRequest.
     */
    static final public int TYPE_WORLD_VOLUME = 1;
    static final public int TYPE_AUTO_OFF = 2;
    static final public int TYPE_IN_EAR_DETECTION = 3;
    static final public int TYPE_DEVICE_NAME = 4;
    static final public int TYPE_FIND_DEVICE = 5;
    static final public int TYPE_GET_CONNECTION_STATUS = 6;
    static final public int TYPE_GET_CONNECTED_DEVICE = 7;
    static final public int TYPE_START_PAIRING = 8;
    static final public int TYPE_SKU_NUMBER = 9;
    static final public int TYPE_FACTORY_RESET = 10;
    static final public int TYPE_AUTO_SWITCH = 11;
    static final public int TYPE_PAIRING_DURATION = 12;
    static final public int TYPE_SET_SERIAL_NUMBER = 13;
    static final public int TYPE_GET_THIS_DEVICE = 14;
    static final public int TYPE_INTERFACE_SOUND = 15;


    /**
     * The listener goes to the superclass, unlike the Get requests, which pass null.
     */
    public SetEarphoneSettingRequest(RequestModel model, RequestListener<Void, Void, Reason> listener, int type, Object value, Object secondValue) {
        super(listener);
        this.model = model;
        this.type = type;
        this.value = value;
        this.secondValue = secondValue;
    }

    @Override
    protected void onEnd() {
    }

    @Override
    public void run(Context context) {
        GemoProtocolPluginMW08 plugin = GaiaClientService.getQtilManager().getGemoMW08Plugin();

        if (plugin == null) {
            onError(Reason.NOT_SUPPORTED);
            return;
        }

        // Every TYPE_ code except TYPE_GET_THIS_DEVICE (14) has a case in this branch.
        if (this.model == RequestModel.LV01) {

            switch (this.type) {
                case TYPE_WORLD_VOLUME:{
                    // The same WorldVolumeInfo and Integer pair is cast again for LV02 in
                    // p16_setWorldVolumeInfo.
                    plugin.setWorldVolumeInfo((WorldVolumeInfo) this.value, (Integer) this.secondValue);
                    break;
                }
                case TYPE_AUTO_OFF:{
                    plugin.setAutoOffTimer((AutoOffInfo) this.value);
                    break;
                }
                case TYPE_IN_EAR_DETECTION:{
                    plugin.setInEarDetection((Boolean) this.value);
                    break;
                }
                case TYPE_DEVICE_NAME:{
                    // falls through to refresh the connection status
                    plugin.setDeviceName((String) this.value);
                }
                // This case must stay directly after case TYPE_DEVICE_NAME, which falls into it. Placing another
                // case between them would run that case after setDeviceName.
                case TYPE_GET_CONNECTION_STATUS:{
                    plugin.getConnectionStatus();
                    break;
                }
                case TYPE_FIND_DEVICE:{
                    plugin.findDeviceTone((Boolean) this.value);
                    break;
                }
                case TYPE_GET_CONNECTED_DEVICE:{
                    // value selects the action. 0, 1, 3 and 4 enable the address in secondValue with
                    // differing flags, and 2 and 5 remove it. The leading flag is true for 0 to 2
                    // and false for 3 to 5. Other values send nothing.
                    int action = (Integer) this.value;
                    // Both casts run before the action is checked. An action of 7 therefore still
                    // needs a non-null Integer value and a byte[] or null secondValue, and then
                    // sends nothing.
                    byte[] deviceBdAddress = (byte[]) this.secondValue;
                    // For example, value 4 calls setConnectedDeviceEnable(false, true, address),
                    // and value 5 calls removeConnectedDevice(false, address).
                    switch (action) {
                        case  0:{
                            plugin.setConnectedDeviceEnable(true, false, deviceBdAddress);
                            break;
                        }
                        case  1:{
                            plugin.setConnectedDeviceEnable(true, true, deviceBdAddress);
                            break;
                        }
                        case  2:{
                            plugin.removeConnectedDevice(true, deviceBdAddress);
                            break;
                        }
                        case  3:{
                            plugin.setConnectedDeviceEnable(false, false, deviceBdAddress);
                            break;
                        }
                        case  4:{
                            plugin.setConnectedDeviceEnable(false, true, deviceBdAddress);
                            break;
                        }
                        case  5:{
                            plugin.removeConnectedDevice(false, deviceBdAddress);
                            break;
                        }
                        default:break;
                    }
                    break;
                }
                // value and secondValue are ignored for this code and for TYPE_FACTORY_RESET.
                case TYPE_START_PAIRING:{
                    plugin.startPairing();
                    break;
                }
                // This code only reads the SKU, calling the same getter that
                // GetEarphoneSettingRequest uses for it.
                case TYPE_SKU_NUMBER:{
                    plugin.getSkuNumber();
                    break;
                }
                case TYPE_FACTORY_RESET:{
                    plugin.factoryReset();
                    break;
                }
                case TYPE_AUTO_SWITCH:{
                    plugin.setAutoSwitch((Boolean) this.value);
                    break;
                }
                case TYPE_PAIRING_DURATION:{
                    plugin.setPairingDuration((Integer) this.value);
                    break;
                }
                case TYPE_SET_SERIAL_NUMBER:{
                    // The string is passed as given, and LV02 sends it through p16_setSerialNumber
                    // instead.
                    plugin.setSerialNumber((String) this.value);
                    break;
                }
                case TYPE_INTERFACE_SOUND:{
                    plugin.setInterfaceSound((Boolean) this.value);
                    break;
                }
                // Any number outside the handled codes, such as 0 or 16, makes no plugin call yet
                // still reaches onComplete.
                default:
                    break;

            }
            // Completion follows directly after the plugin call, and the Void result is null.
            onComplete(null);
            return;
        }

        // LV02 accepts only TYPE_WORLD_VOLUME and TYPE_SET_SERIAL_NUMBER, and every other code
        // calls nothing.
        if (this.model == RequestModel.LV02) {
            switch (this.type) {
                case TYPE_WORLD_VOLUME :{
                    plugin.p16_setWorldVolumeInfo((WorldVolumeInfo) this.value, (Integer) this.secondValue);
                    break;
                }
                case TYPE_SET_SERIAL_NUMBER:{
                    plugin.p16_setSerialNumber((String) this.value);
                    break;
                }
            }
        }
    }
}
