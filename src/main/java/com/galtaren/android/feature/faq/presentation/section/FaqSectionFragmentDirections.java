/*
 * Describes the navigation action from the FAQ section screen to a question screen, with three
 * required arguments: a Section and two strings. actionToFaqQuestion creates an
 * ActionToFaqQuestion, whose constructor rejects nulls and stores the values in a map keyed by
 * name. The navigation layer reads getActionId for the action and getArguments for a Bundle built
 * from that map. Equality and hashing cover all three arguments plus the action id.
 */
package com.galtaren.android.feature.faq.presentation.section;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.android.feature.faq.presentation.R;
import com.galtaren.data.solrozo.model.jalnetro.Section;

import java.io.Serializable;
import java.util.HashMap;

public class FaqSectionFragmentDirections {
  /**
   * Arguments come in the order faqsection, iotId, iotFirmware, and a null for any of them throws
   * IllegalArgumentException.
   */
  public static ActionToFaqQuestion actionToFaqQuestion(Section faqsection,
      String iotId, String iotFirmware) {
    return new ActionToFaqQuestion(faqsection, iotId, iotFirmware);
  }

  public static class ActionToFaqQuestion implements NavDirections {
    /**
     * Holds the Section under faqsection and the two strings under their own names; the getters
     * cast the values back from here.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "MismatchedQueryAndUpdateOfCollection", "PointlessBooleanExpression", "UnnecessaryLocalVariable", "RedundantSuppression"})
    private ActionToFaqQuestion(Section faqsection, String iotId,
        String iotFirmware) {
      // Checks run in argument order, so when several arguments are null the exception names
      // faqsection.
      if (faqsection == null) {
        throw new IllegalArgumentException("Argument \"faqsection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("faqsection", faqsection);
      if (iotId == null) {
        throw new IllegalArgumentException("Argument \"iotId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("iotId", iotId);
      if (iotFirmware == null) {
        throw new IllegalArgumentException("Argument \"iotFirmware\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("iotFirmware", iotFirmware);
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph; it also takes part in equals and
      // hashCode.
      return R.id.action_to_faqQuestion;
    }

    @SuppressWarnings("unchecked")
    public Section getFaqsection() {
      return (Section) arguments.get("faqsection");
    }

    @SuppressWarnings("unchecked")
    public String getIotId() {
      return (String) arguments.get("iotId");
    }

    @SuppressWarnings("unchecked")
    public String getIotFirmware() {
      return (String) arguments.get("iotFirmware");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("faqsection")) {
        Section faqsection = (Section) arguments.get("faqsection");
        // The Section is stored as a Parcelable when its class implements Parcelable, and as a
        // Serializable otherwise. A class that is neither makes this method throw
        // UnsupportedOperationException at call time.
        if (Parcelable.class.isAssignableFrom(Section.class) || faqsection == null) {
          __result.putParcelable("faqsection", (Parcelable) Parcelable.class.cast(faqsection));
        } else if (Serializable.class.isAssignableFrom(Section.class)) {
          __result.putSerializable("faqsection", (Serializable) Serializable.class.cast(faqsection));
        } else {
          throw new UnsupportedOperationException(Section.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The string arguments are written with putString under their argument names.
      if (arguments.containsKey("iotId")) {
        String iotId = (String) arguments.get("iotId");
        __result.putString("iotId", iotId);
      }
      if (arguments.containsKey("iotFirmware")) {
        String iotFirmware = (String) arguments.get("iotFirmware");
        __result.putString("iotFirmware", iotFirmware);
      }
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToFaqQuestion that = (ActionToFaqQuestion) object;
      // Key presence is compared before each value, so a missing key and a stored null are told
      // apart.
      if (arguments.containsKey("faqsection") != that.arguments.containsKey("faqsection")) {
        return false;
      }
      if (getFaqsection() != null ? !getFaqsection().equals(that.getFaqsection()) : that.getFaqsection() != null) {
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
      // Two actions with equal arguments still differ if their action ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFaqsection() != null ? getFaqsection().hashCode() : 0);
      result = 31 * result + (getIotId() != null ? getIotId().hashCode() : 0);
      result = 31 * result + (getIotFirmware() != null ? getIotFirmware().hashCode() : 0);
      // The action id is added last, after the three argument hashes.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToFaqQuestion(actionId=" + getActionId() + "){"
          + "faqsection=" + getFaqsection()
          + ", iotId=" + getIotId()
          + ", iotFirmware=" + getIotFirmware()
          + "}";
    }
  }
}
