/*
 * Validation field for maps: it stores a message that MessageResolver resolves from an id and
 * context, and it tests a map value.
 */
package validation;

import java.util.Map;

import metadata.FieldContext;
import constraints.Field2;

public class MapField implements Field2<FieldContext, Map> {

    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String id, FieldContext context) {
        this.value = messages.MessageResolver.resolveMessage(context, id);
    }

    // null passes; otherwise only a non-empty map passes
    @Override
    public boolean isEmpty(Map value) {
        if (value == null)
            return true;
        else {
            // For example, a map with one entry returns true and an empty map returns false.
            return (value.size() > 0);
        }
    }
}
