package com.galtaren.android.feature.faq.presentation.question;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.solrozo.model.jalnetro.Section;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

/**
 * Reads the three required arguments faqsection, iotId and iotFirmware from a Bundle and holds
 * them. The constructor is private, so fromBundle is the only way to build an instance. It checks
 * the keys in that order and throws on the first one that is missing or null. The getters read the
 * stored map, and equals, hashCode and toString compare, hash and print the same three values.
 */
public class FaqQuestionFragmentArgs implements NavArgs {
  /**
   * Keyed by the bundle key strings. After fromBundle returns, all three keys are present with
   * non-null values.
   */
  private final HashMap arguments = new HashMap();

  private FaqQuestionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static FaqQuestionFragmentArgs fromBundle(Bundle bundle) {
    FaqQuestionFragmentArgs __result = new FaqQuestionFragmentArgs();
    // Setting the class loader lets the bundle unmarshal parceled Section values using this app's
    // classes.
    bundle.setClassLoader(FaqQuestionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("faqsection")) {
      // A Section type that is neither Parcelable nor Serializable makes this throw
      // UnsupportedOperationException instead of attempting the cast.
      if (Parcelable.class.isAssignableFrom(Section.class) || Serializable.class.isAssignableFrom(Section.class)) {
        // bundle.get returns the value untyped; if the key holds a different type, this cast
        // throws ClassCastException.
        Section faqsection = (Section) bundle.get("faqsection");
        if (faqsection == null) {
          throw new IllegalArgumentException("Argument \"faqsection\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("faqsection", faqsection);
      } else {
        throw new UnsupportedOperationException(Section.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Checked first: a bundle holding only iotId and iotFirmware fails here before the other
      // keys are read.
      throw new IllegalArgumentException("Required argument \"faqsection\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("iotId")) {
      String iotId;
      // getString returns null both for a stored null and for a value that is not a String, so
      // both cases fail the check below.
      iotId = bundle.getString("iotId");
      if (iotId == null) {
        throw new IllegalArgumentException("Argument \"iotId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("iotId", iotId);
    } else {
      throw new IllegalArgumentException("Required argument \"iotId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("iotFirmware")) {
      String iotFirmware;
      iotFirmware = bundle.getString("iotFirmware");
      if (iotFirmware == null) {
        throw new IllegalArgumentException("Argument \"iotFirmware\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("iotFirmware", iotFirmware);
    } else {
      throw new IllegalArgumentException("Required argument \"iotFirmware\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Section getFaqSection() {
    return (Section) arguments.get("faqsection");
  }

  @SuppressWarnings("unchecked")
  public String getIotFirmware() {
    return (String) arguments.get("iotFirmware");
  }

  @SuppressWarnings("unchecked")
  public String getIotId() {
    return (String) arguments.get("iotId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FaqQuestionFragmentArgs that = (FaqQuestionFragmentArgs) object;
    if (arguments.containsKey("faqsection") != that.arguments.containsKey("faqsection")) {
      return false;
    }
    // Null-safe comparison: two nulls count as equal, while one null and one value do not.
    if (getFaqSection() != null ? !getFaqSection().equals(that.getFaqSection()) : that.getFaqSection() != null) {
      return false;
    }
    if (arguments.containsKey("iotId") != that.arguments.containsKey("iotId")) {
      return false;
    }
    if (getIotId() != null ? !getIotId().equals(that.getIotId()) : that.getIotId() != null) {
      return false;
    }
    if (arguments.containsKey("iotFirmware") != that.arguments.containsKey("iotFirmware")) {
      return false;
    }
    if (getIotFirmware() != null ? !getIotFirmware().equals(that.getIotFirmware()) : that.getIotFirmware() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked value: if every getter returned null, result would go 1, 31, 961, 29791. Each
    // non-null value adds its hash before the next multiplication by 31.
    result = 31 * result + (getFaqSection() != null ? getFaqSection().hashCode() : 0);
    result = 31 * result + (getIotId() != null ? getIotId().hashCode() : 0);
    result = 31 * result + (getIotFirmware() != null ? getIotFirmware().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Produces text such as FaqQuestionFragmentArgs{faqsection=..., iotId=..., iotFirmware=...},
    // using each value's own toString.
    return "FaqQuestionFragmentArgs{"
        + "faqsection=" + getFaqSection()
        + ", iotId=" + getIotId()
        + ", iotFirmware=" + getIotFirmware()
        + "}";
  }
}
