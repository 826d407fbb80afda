/*
 * Validation field for collections: it stores a message that MessageResolver resolves from an id
 * and context, and it tests a collection value.
 */
package validation;

import java.util.Collection;

import metadata.FieldContext;
import constraints.Field2;

public class CollectionField implements Field2<FieldContext, Collection> {

    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String id, FieldContext context) {
        this.value = messages.MessageResolver.resolveMessage(context, id);
    }

    // null passes; otherwise only a non-empty collection passes
    @Override
    public boolean isEmpty(Collection value) {
        if (value == null)
            return true;
        else {
            // For example, a one-element list returns true and an empty list returns false.
            return (value.size() > 0);
        }
    }
}
