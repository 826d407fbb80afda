// Stands in for the GAIA client library's QTIL V3 vendor (com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.QTILV3Vendor).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors;

import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.gaia.core.Vendor;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.Feature;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.upgrade.UpgradeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** V3 vendor: keeps one plugin per feature and hands each received packet to its feature's plugin. */
public abstract class QTILV3Vendor extends Vendor {
    private static final String TAG = "QTILV3Vendor";
    protected final Map<Integer, V3Plugin> mPlugins = new LinkedHashMap<>();
    private final PublicationManager mPublicationManager;
    private final UpgradeHelper mUpgradeHelper;

    protected QTILV3Vendor(PublicationManager publicationManager, GaiaSender sender, UpgradeHelper upgradeHelper) {
        super(QTILVendorIDs.QTIL_V3_VENDOR_ID, sender);
        mPublicationManager = publicationManager;
        mUpgradeHelper = upgradeHelper;
    }

    public Collection<V3Plugin> getPlugins() {
        return new ArrayList<>(mPlugins.values());
    }

    /** Adds (replacing any plugin of the same feature) and starts the plugin. */
    protected void initPlugin(V3Plugin plugin, Feature feature) {
        V3Plugin previous = mPlugins.put(feature.getValue(), plugin);
        if (previous != null && previous != plugin) previous.stop();
        plugin.start();
    }

    @Override
    public void handleData(byte[] data) {
        V3Packet packet = V3PacketFactory.buildPacket(data);
        V3Plugin plugin = mPlugins.get(packet.getFeature());
        if (plugin != null) {
            plugin.onReceiveGaiaPacket(packet);
        } else {
            onUnhandledPacket(packet);
        }
    }

    protected void onUnhandledPacket(V3Packet packet) {
        Log.w(TAG, "no plugin for " + packet);
    }

    protected abstract void onStarted();

    @Override
    protected void onStarted(int vendorId) {
        onStarted();
    }

    @Override
    protected void onStopped() {
        for (V3Plugin plugin : mPlugins.values()) plugin.stop();
        mPlugins.clear();
    }
}
