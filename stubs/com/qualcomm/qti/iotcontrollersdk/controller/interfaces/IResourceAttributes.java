// Stands in for the IoT controller SDK's resource attribute contract (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.controller.interfaces;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public interface IResourceAttributes {
    boolean checkDifference(OcRepresentation rep) throws OcException;
    Object getData();
    OcRepresentation pack() throws OcException;
    void setData(Object data);
    boolean unpack(OcRepresentation rep) throws OcException;
}
