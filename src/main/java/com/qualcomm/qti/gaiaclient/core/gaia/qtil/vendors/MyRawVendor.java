/*
 * Passes raw bytes between a Gaia connection and a publisher, with no packet parsing either way.
 * The constructor registers this vendor's own MyPublisher with the given PublicationManager. Each
 * incoming payload goes to that publisher unchanged, and outgoing bytes go straight to the sender.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors;

import com.lv.bt.core.plugin.MyPublisher;
import com.qualcomm.qti.gaiaclient.core.gaia.core.Vendor;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;

public class MyRawVendor extends Vendor {
    private final MyPublisher publisher = new MyPublisher();
    private static final int MY_RAW_COMMAND_ID = 0x1D;
    private PublicationManager publicationManager;
    public MyRawVendor(GaiaSender sender, PublicationManager publicationManager) {
        super(QTILVendorIDs.MY_RAW_VENDOR_ID, sender);
        // Registration happens here, so published data can reach subscribers as soon as the vendor
        // exists.
        publicationManager.register(publisher);
    }
    @Override
    public void handleData(byte[] data) {
        publisher.publishSomething(data);
    }

    @Override
    protected void onStarted(int vendorId) {

    }

    @Override
    protected void onStopped() {

    }

    public void sendData(byte[] data){
        byte[] btBytesData = new byte[data.length +4];
        getSender().sendData(data);
    }
}
