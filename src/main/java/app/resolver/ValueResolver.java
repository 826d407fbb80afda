package app.resolver;

import java.lang.annotation.Annotation;

public final class ValueResolver {
    private ValueResolver() {
    }

    /**
     * The key a limit is reported under: the annotated field's name.
     */
    public static String resolveKey(Annotation annotation, String field) {
        return field;
    }
}
