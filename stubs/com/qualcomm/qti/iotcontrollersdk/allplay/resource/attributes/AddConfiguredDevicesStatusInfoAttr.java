// Stands in for the IoT controller SDK's status entry of an addConfiguredDevices answer (SDK core not served anywhere): it keeps the entry's attributes as the representation gives them.
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddConfiguredDevicesStatusInfoAttr implements IResourceAttributes {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public boolean checkDifference(OcRepresentation rep) {
        return rep != null && !values.equals(rep.getValues());
    }

    @Override
    public Object getData() {
        AddConfiguredDevicesStatusInfoAttr copy = new AddConfiguredDevicesStatusInfoAttr();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public OcRepresentation pack() {
        OcRepresentation rep = new OcRepresentation();
        for (Map.Entry<String, Object> value : values.entrySet()) rep.setValue(value.getKey(), value.getValue());
        return rep;
    }

    @Override
    public void setData(Object data) {
        if (!(data instanceof AddConfiguredDevicesStatusInfoAttr)) return;
        values.clear();
        values.putAll(((AddConfiguredDevicesStatusInfoAttr) data).values);
    }

    @Override
    public boolean unpack(OcRepresentation rep) throws OcException {
        if (rep == null || rep.getValues().isEmpty()) return false;
        values.clear();
        values.putAll(rep.getValues());
        return true;
    }
}
