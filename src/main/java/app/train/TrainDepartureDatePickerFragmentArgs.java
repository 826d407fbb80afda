/*
 * Holds the nine navigation arguments for TrainDepartureDatePickerFragment, which fromBundle reads
 * from a Bundle into a private map keyed by name. The constructor is private, so fromBundle is the
 * only way to build one. Compared with the city search arguments, it adds a breadcrumb array and
 * requires the departure city and station to be non-null, while the arrival city and station may
 * still be null. Each getter casts its map entry back to the declared type. equals, hashCode and
 * toString read through those getters, so they cover the same nine values, and they compare the
 * breadcrumb element by element.
 */
package app.train;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavArgs;

@SuppressWarnings("unused")
public class TrainDepartureDatePickerFragmentArgs implements NavArgs {
  /**
   * Name-to-value map filled only by fromBundle; the breadcrumb array stored here is the same
   * reference that getBreadcrumb returns, so changes made through the getter show up in this
   * object too.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, leaving fromBundle as the only route to an instance.
   */
  private TrainDepartureDatePickerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static TrainDepartureDatePickerFragmentArgs fromBundle(Bundle bundle) {
    TrainDepartureDatePickerFragmentArgs __result = new TrainDepartureDatePickerFragmentArgs();
    // Set first so that SearchBreadcrumb, City and TrainStation parcelables unmarshal with the
    // app's class loader instead of one that may not see those classes.
    bundle.setClassLoader(TrainDepartureDatePickerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("breadcrumb")) {
      SearchBreadcrumb[] breadcrumb;
      // getParcelableArray hands back a Parcelable[] whose runtime type cannot be cast to
      // SearchBreadcrumb[], so the elements are copied into a typed array instead.
      Parcelable[] __array = bundle.getParcelableArray("breadcrumb");
      if (__array != null) {
        breadcrumb = new SearchBreadcrumb[__array.length];
        // Copies element by element with a store check: three breadcrumbs give a
        // SearchBreadcrumb[3], and an element of another Parcelable type throws
        // ArrayStoreException.
        System.arraycopy(__array, 0, breadcrumb, 0, __array.length);
      }
      else {
        // Reached when the key maps to null or to something that is not a Parcelable array, and
        // either way the non-null check below rejects it.
        breadcrumb = null;
      }
      if (breadcrumb == null) {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("breadcrumb", breadcrumb);
    } else {
      // Each required argument without a default fails at once when its key is absent.
      throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureCity")) {
      City departureCity;
      if (Parcelable.class.isAssignableFrom(City.class) || Serializable.class.isAssignableFrom(City.class)) {
        // The declared-class check gives the same answer on every call; the cast throws
        // ClassCastException if the entry holds a different type, and lets null through to the
        // check below.
        departureCity = (City) bundle.get("departureCity");
      } else {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Unlike the city search arguments, the departure city must be non-null here, so a null
      // value fails before anything is stored.
      if (departureCity == null) {
        throw new IllegalArgumentException("Argument \"departureCity\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("departureCity", departureCity);
    } else {
      throw new IllegalArgumentException("Required argument \"departureCity\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureStation")) {
      TrainStation departureStation;
      if (Parcelable.class.isAssignableFrom(TrainStation.class) || Serializable.class.isAssignableFrom(TrainStation.class)) {
        departureStation = (TrainStation) bundle.get("departureStation");
      } else {
        throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (departureStation == null) {
        throw new IllegalArgumentException("Argument \"departureStation\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("departureStation", departureStation);
    } else {
      throw new IllegalArgumentException("Required argument \"departureStation\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureDate")) {
      long departureDate;
      // getLong returns 0 when the entry exists but is not a long, so a wrongly typed date is read
      // as 0.
      departureDate = bundle.getLong("departureDate");
      __result.arguments.put("departureDate", departureDate);
    } else {
      throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalCity")) {
      City arrivalCity;
      if (Parcelable.class.isAssignableFrom(City.class) || Serializable.class.isAssignableFrom(City.class)) {
        arrivalCity = (City) bundle.get("arrivalCity");
      } else {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The arrival city is kept even when null, so getArrivalCity may return null.
      __result.arguments.put("arrivalCity", arrivalCity);
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalCity\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalStation")) {
      TrainStation arrivalStation;
      if (Parcelable.class.isAssignableFrom(TrainStation.class) || Serializable.class.isAssignableFrom(TrainStation.class)) {
        arrivalStation = (TrainStation) bundle.get("arrivalStation");
      } else {
        throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("arrivalStation", arrivalStation);
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalStation\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalDate")) {
      long arrivalDate;
      arrivalDate = bundle.getLong("arrivalDate");
      __result.arguments.put("arrivalDate", arrivalDate);
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      // getString yields null both for a stored null and for a non-String value, and this check
      // rejects either one.
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion;
      trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
    }
    // All nine keys are now present, which the getters and equals rely on.
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SearchBreadcrumb[] getBreadcrumb() {
    // Returns the stored array itself, not a copy.
    return (SearchBreadcrumb[]) arguments.get("breadcrumb");
  }

  @SuppressWarnings("unchecked")
  public City getDepartureCity() {
    return (City) arguments.get("departureCity");
  }

  @SuppressWarnings("unchecked")
  public TrainStation getDepartureStation() {
    return (TrainStation) arguments.get("departureStation");
  }

  public long getDepartureDate() {
    // Unboxing cast; fromBundle writes this key every time with a non-null Long.
    return (long) arguments.get("departureDate");
  }

  @SuppressWarnings("unchecked")
  public City getArrivalCity() {
    return (City) arguments.get("arrivalCity");
  }

  @SuppressWarnings("unchecked")
  public TrainStation getArrivalStation() {
    return (TrainStation) arguments.get("arrivalStation");
  }

  public long getArrivalDate() {
    return (long) arguments.get("arrivalDate");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TrainDepartureDatePickerFragmentArgs that = (TrainDepartureDatePickerFragmentArgs) object;
    // Presence is compared before values so that an absent key differs from one stored as null;
    // objects built by fromBundle always have every key.
    if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
      return false;
    }
    // Arrays.equals compares length and then each element with equals, so two distinct arrays
    // holding equal breadcrumbs match, where plain equals on arrays would compare identity.
    if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
      return false;
    }
    if (arguments.containsKey("departureCity") != that.arguments.containsKey("departureCity")) {
      return false;
    }
    // Two nulls count as equal and a null against a non-null does not; otherwise City.equals
    // decides.
    if (getDepartureCity() != null ? !getDepartureCity().equals(that.getDepartureCity()) : that.getDepartureCity() != null) {
      return false;
    }
    if (arguments.containsKey("departureStation") != that.arguments.containsKey("departureStation")) {
      return false;
    }
    if (getDepartureStation() != null ? !getDepartureStation().equals(that.getDepartureStation()) : that.getDepartureStation() != null) {
      return false;
    }
    if (arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate")) {
      return false;
    }
    if (getDepartureDate() != that.getDepartureDate()) {
      return false;
    }
    if (arguments.containsKey("arrivalCity") != that.arguments.containsKey("arrivalCity")) {
      return false;
    }
    if (getArrivalCity() != null ? !getArrivalCity().equals(that.getArrivalCity()) : that.getArrivalCity() != null) {
      return false;
    }
    if (arguments.containsKey("arrivalStation") != that.arguments.containsKey("arrivalStation")) {
      return false;
    }
    if (getArrivalStation() != null ? !getArrivalStation().equals(that.getArrivalStation()) : that.getArrivalStation() != null) {
      return false;
    }
    if (arguments.containsKey("arrivalDate") != that.arguments.containsKey("arrivalDate")) {
      return false;
    }
    if (getArrivalDate() != that.getArrivalDate()) {
      return false;
    }
    if (arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
      return false;
    }
    if (getTrackingSerialNumber() != null ? !getTrackingSerialNumber().equals(that.getTrackingSerialNumber()) : that.getTrackingSerialNumber() != null) {
      return false;
    }
    if (arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
      return false;
    }
    if (getTrackingFirmwareVersion() != null ? !getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion()) : that.getTrackingFirmwareVersion() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by 31 before adding each field, in the same field order as
    // equals.
    int result = 1;
    // Arrays.hashCode matches the element-wise Arrays.equals above, so equal objects get equal
    // hashes; a null array hashes to 0.
    result = 31 * result + Arrays.hashCode(getBreadcrumb());
    result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
    result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
    // The long is folded into an int by xoring its high and low 32 bits: 0x100000002 becomes
    // 0x100000003, which truncates to 3.
    result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
    result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
    result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
    result = 31 * result + (int) (getArrivalDate() ^ (getArrivalDate() >>> 32));
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the nine arguments in the order fromBundle reads them.
    return "TrainDepartureDatePickerFragmentArgs{"
        + "breadcrumb=" + getBreadcrumb()
        + ", departureCity=" + getDepartureCity()
        + ", departureStation=" + getDepartureStation()
        + ", departureDate=" + getDepartureDate()
        + ", arrivalCity=" + getArrivalCity()
        + ", arrivalStation=" + getArrivalStation()
        + ", arrivalDate=" + getArrivalDate()
        + ", trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }
}
