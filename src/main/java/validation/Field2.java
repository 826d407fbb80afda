package validation;

import java.lang.annotation.Annotation;

/**
 * A check of one setting's value against the constraint annotation on its field.
 */
public interface Field2<A extends Annotation, T> {
  String getSettingName();

  void init(String fieldName, A setting);

  boolean isValid(T value);
}
