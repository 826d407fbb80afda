// Stands in for IoTivity's OcException (org.iotivity.base; library not served anywhere).
package org.iotivity.base;

public class OcException extends Exception {
    public OcException(String message) {
        super(message);
    }
}
