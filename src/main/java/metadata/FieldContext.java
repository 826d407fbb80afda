package metadata;

import java.util.Map;

/**
 * The messages a form's checks report, by message id.
 */
public class FieldContext {
    private final Map<String, String> messages;

    public FieldContext(Map<String, String> messages) {
        this.messages = messages;
    }

    public String getMessage(String id) {
        return messages.get(id);
    }
}
