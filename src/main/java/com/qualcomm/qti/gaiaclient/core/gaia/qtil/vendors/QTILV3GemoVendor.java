/*
 * Routes QTIL V3 traffic for the setting vendor ID to a single Gemo protocol plugin instead of
 * dispatching by feature. Starting the vendor replaces any registered plugins with one
 * V3GemoNewProtocolPlugin that shares this vendor's sender. Each incoming packet is then parsed
 * and handed to that plugin. A packet is reported as unhandled only when no such plugin is
 * registered, for example before start.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors;

import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.Feature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.V3GemoNewProtocolPlugin;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.upgrade.UpgradeHelper;
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;
import com.qualcomm.qti.gaiaclient.core.utils.Logger;

public class QTILV3GemoVendor extends QTILV3Vendor {
    private static final String TAG = "Gemo Vendor";
    private static final boolean LOG_METHODS = true;

    public QTILV3GemoVendor(PublicationManager publicationManager,
                                            GaiaSender gaiaSender, UpgradeHelper upgradeHelper) {
        super(publicationManager, gaiaSender, upgradeHelper);
        // The inherited vendor ID is overwritten after super so that it matches what getVendorId
        // returns.
        mVendorId = QTILVendorIDs.QTIL_V3_SETTING_VENDOR_ID;
    }

    @Override
    public int getVendorId() {
        return QTILVendorIDs.QTIL_V3_SETTING_VENDOR_ID;
    }

    @Override
    public void handleData(byte[] data) {
        V3Packet packet = V3PacketFactory.buildPacket(data);

        if (LOG_METHODS) {
            Logger.log(true, TAG, "handleData",
                       " feature "+ BytesUtils.getHexadecimalStringFromInt(packet.getFeature())+", mPlugins.size "+mPlugins.size());
        }
        // The packet's feature is logged but not used for routing: every packet goes to the Gemo
        // plugin if one exists.
        V3GemoNewProtocolPlugin gemoPlugin = getGemoPlugin();
        if (gemoPlugin != null){
            gemoPlugin.onReceiveGaiaPacket(packet);
        }else {
            onUnhandledPacket(packet);
        }

    }

    // Returns the first registered plugin that handles the Gemo protocol, or null if none.
    private V3GemoNewProtocolPlugin getGemoPlugin(){
        // If several Gemo plugins were registered, the map's iteration order would decide which
        // one is used. initMyPlugin leaves only one.
        for (int feature: mPlugins.keySet()){
            V3Plugin plugin = mPlugins.get(feature);
            if (plugin instanceof V3GemoNewProtocolPlugin ){
                return (V3GemoNewProtocolPlugin) plugin;
            }
        }
        return null;
    }

    public void initMyPlugin(){
        // Clearing first drops plugins from earlier starts or from the parent, so the lookup in
        // handleData finds only this plugin.
        mPlugins.clear();
        // The plugin is registered under the Gemo protocol feature with version 2.
        initPlugin(new V3GemoNewProtocolPlugin(getSender()) , new Feature(QTILFeature.GEMO_PROTOCOL.getValue(), 2));
    }

    @Override
    protected void onStarted() {
        if (LOG_METHODS) {
            Logger.log(true, TAG, "onStarted");
        }
        initMyPlugin();
    }

    @Override
    protected void onStarted(int vendorId) {
        // Both start callbacks lead to the same initialisation, whichever one the caller uses.
        onStarted();
    }

    /**
     * The bytes are sent as given, with no V3 packet built around them.
     */
    public void sendBytes(byte[] data){
        getSender().sendData(data);
    }

    public void showPlugs(){
        Logger.log(LOG_METHODS, TAG, "vendor showPlugs", "mPlugins:" + mPlugins.toString());
    }
}
