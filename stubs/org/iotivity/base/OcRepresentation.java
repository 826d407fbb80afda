// Stands in for IoTivity's OcRepresentation: a resource's attribute map (org.iotivity.base; not served anywhere).
package org.iotivity.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class OcRepresentation {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private String uri = "";

    public void setUri(String uri) { this.uri = uri; }

    public boolean hasAttribute(String key) { return values.containsKey(key); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key) throws OcException {
        if (!values.containsKey(key)) throw new OcException("no attribute " + key);
        return (T) values.get(key);
    }

    public void setValue(String key, Object value) { values.put(key, value); }

    public Map<String, Object> getValues() { return new LinkedHashMap<>(values); }

    /** A copy that later changes to this one do not reach (what crosses the transport). */
    public OcRepresentation copy() {
        OcRepresentation rep = new OcRepresentation();
        rep.uri = uri;
        rep.values.putAll(values);
        return rep;
    }

    @Override
    public String toString() { return uri + values; }
}
