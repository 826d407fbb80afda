package app.constraint;

import java.lang.annotation.Annotation;

/**
 * A limit read from a field's annotation: load takes the field's name and annotation,
 * isWithinLimit checks a value against it.
 */
public interface Field<A extends Annotation, T> {
    String getKey();

    void load(String field, A annotation);

    boolean isWithinLimit(T value);
}
