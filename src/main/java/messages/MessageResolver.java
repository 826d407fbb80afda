package messages;

import metadata.FieldContext;

public final class MessageResolver {
    private MessageResolver() {
    }

    /**
     * The context's text for the message id, or the id itself when it has none.
     */
    public static String resolveMessage(FieldContext context, String id) {
        String message = context.getMessage(id);
        return message != null ? message : id;
    }
}
