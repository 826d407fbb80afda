/*
 * Validation field for character sequences: it stores a resolved message and tests a text value.
 */
package validation;

import metadata.FieldContext;
import constraints.Field2;

public class StringField implements Field2<FieldContext, CharSequence> {

	public String value;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String id, FieldContext context) {
		this.value = messages.MessageResolver.resolveMessage(context, id);
	}

	// null passes; otherwise only a non-empty value passes
	@Override
	public boolean isEmpty(CharSequence value) {
		if (value == null)
			return true;
		else {
			// For example, "a" returns true and "" returns false.
			return (value.length() > 0);
		}
	}
}
