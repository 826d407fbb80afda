// Stands in for the IoT controller SDK's state helpers over resource attributes (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.utils;

import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public final class GenericStateApi {
    private GenericStateApi() {}

    /** A detached copy of the state. */
    @SuppressWarnings("unchecked")
    public static <T extends IResourceAttributes> T getState(T attr) {
        return (T) attr.getData();
    }

    public static <T extends IResourceAttributes> void setState(T attr, T data) {
        attr.setData(data);
    }

    /** True when the representation changed anything. */
    public static boolean updateState(IResourceAttributes attr, OcRepresentation rep) throws OcException {
        return attr.checkDifference(rep) && attr.unpack(rep);
    }
}
