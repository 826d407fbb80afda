package messages;

import java.lang.annotation.Annotation;

/**
 * Names the setting that a constraint annotation guards: the annotated field's name.
 */
public final class ValueResolver {
  private ValueResolver() {
  }

  public static String resolve(Annotation setting, String fieldName) {
    return fieldName;
  }
}
