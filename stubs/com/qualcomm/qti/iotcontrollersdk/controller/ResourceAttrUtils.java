// Stands in for the IoT controller SDK's typed reads from a representation (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.controller;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public final class ResourceAttrUtils {
    private ResourceAttrUtils() {}

    public static String stringValueFromRepresentation(OcRepresentation rep, String key) throws OcException {
        Object value = rep.getValue(key);
        return value == null ? null : value.toString();
    }

    public static int intValueFromRepresentation(OcRepresentation rep, String key) throws OcException {
        Object value = rep.getValue(key);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new OcException(key + " is not an int: " + value);
        }
    }
}
