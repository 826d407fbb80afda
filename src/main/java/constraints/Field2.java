package constraints;

/**
 * A required-value check: setValue stores the message shown when it fails, isEmpty tells whether a
 * value passes.
 */
public interface Field2<C, T> {
    String getValue();

    void setValue(String id, C context);

    boolean isEmpty(T value);
}
