/*
 * Turns an Android Bundle into nine typed arguments: a SearchBreadcrumb array, departure and
 * arrival City and TrainStation, two long dates and two tracking strings. fromBundle is the only
 * way to create an instance, because the constructor is private. It reads the keys in a fixed
 * order into the arguments map and throws on the first missing key, or on a null value for any
 * object argument except arrivalStation. Typed getters read the map back, and equals, hashCode and
 * toString are all derived from those getters.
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

public class TrainArrivalStationSearchFragmentArgs implements NavArgs {
  /**
   * Holds one entry per bundle key, with the two dates boxed as Long. Only fromBundle fills it, so
   * after construction every key is present.
   */
  private final HashMap arguments = new HashMap();
  /**
   * Private constructor, which keeps an instance from existing with an empty map.
   */
  @SuppressWarnings("unchecked")
  private TrainArrivalStationSearchFragmentArgs() {
  }

  /**
   * Validates in declaration order and stops at the first problem. A missing key throws
   * IllegalArgumentException that names it. A null value throws for every object argument except
   * arrivalStation, which may be null. Keys the bundle carries beyond these nine are ignored.
   */
  @SuppressWarnings("unchecked")
  public static TrainArrivalStationSearchFragmentArgs fromBundle(Bundle bundle) {
    TrainArrivalStationSearchFragmentArgs __args = new TrainArrivalStationSearchFragmentArgs();
    // Must come before the first read, so that bundle values of this app's Parcelable or
    // Serializable classes are loaded with a class loader that knows them.
    bundle.setClassLoader(TrainArrivalStationSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("breadcrumb")) {
      Parcelable[] breadcrumb;
      breadcrumb = bundle.getParcelableArray("breadcrumb");
      if (breadcrumb != null) {
        SearchBreadcrumb[] _breadcrumb = new SearchBreadcrumb[breadcrumb.length];
        // The array comes back typed as Parcelable[], so its elements are copied one by one into a
        // SearchBreadcrumb[]. An element of another type makes arraycopy throw
        // ArrayStoreException, and a zero-length array is stored as is.
        System.arraycopy(breadcrumb, 0, _breadcrumb, 0, breadcrumb.length);
      __args.arguments.put("breadcrumb", _breadcrumb);
      } else  {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureCity")) {
      // The outcome depends only on the City class, not on the value, so the
      // UnsupportedOperationException branch is taken on every call or on none.
      if (Parcelable.class.isAssignableFrom(City.class) || Serializable.class.isAssignableFrom(City.class)) {
        City departureCity = (City) bundle.get("departureCity");
        if (departureCity == null) {
          throw new IllegalArgumentException("Argument \"departureCity\" is marked as non-null but was passed a null value.");
        }
        __args.arguments.put("departureCity", departureCity);
      } else {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"departureCity\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureStation")) {
      if (Parcelable.class.isAssignableFrom(TrainStation.class) || Serializable.class.isAssignableFrom(TrainStation.class)) {
        // The cast throws ClassCastException if the key holds some other type. Only a true null
        // reaches the null check below.
        TrainStation departureStation = (TrainStation) bundle.get("departureStation");
        if (departureStation == null) {
          throw new IllegalArgumentException("Argument \"departureStation\" is marked as non-null but was passed a null value.");
        }
        __args.arguments.put("departureStation", departureStation);
      } else {
        throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"departureStation\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureDate")) {
      long departureDate;
      // getLong is reached only when the key exists, so it returns 0 just when the stored value is
      // not a long. There is no range check on the date.
      departureDate = bundle.getLong("departureDate");
      __args.arguments.put("departureDate", departureDate);
    } else {
      throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalCity")) {
      if (Parcelable.class.isAssignableFrom(City.class) || Serializable.class.isAssignableFrom(City.class)) {
        City arrivalCity = (City) bundle.get("arrivalCity");
        if (arrivalCity == null) {
          throw new IllegalArgumentException("Argument \"arrivalCity\" is marked as non-null but was passed a null value.");
        }
        __args.arguments.put("arrivalCity", arrivalCity);
      } else {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalCity\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalStation")) {
      if (Parcelable.class.isAssignableFrom(TrainStation.class) || Serializable.class.isAssignableFrom(TrainStation.class)) {
        // No null check follows here, so a key that is present but null is stored as null and
        // later returned by getArrivalStation. This is the only object argument that is allowed to
        // be null.
        TrainStation arrivalStation = (TrainStation) bundle.get("arrivalStation");
        __args.arguments.put("arrivalStation", arrivalStation);
      } else {
        throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalStation\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalDate")) {
      long arrivalDate;
      arrivalDate = bundle.getLong("arrivalDate");
      __args.arguments.put("arrivalDate", arrivalDate);
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      // Both a stored null and a non-String value come back as null, and both are rejected just
      // below.
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __args.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion;
      trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      __args.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
    }
    // Every key has been stored by this point, although arrivalStation may hold null.
    return __args;
  }

  @SuppressWarnings("unchecked")
  public SearchBreadcrumb[] getBreadcrumb() {
    // Gives out the stored array itself, so changing its elements also changes the results of
    // equals and hashCode.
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

  @SuppressWarnings("unchecked")
  public long getDepartureDate() {
    // Unboxes the stored Long. This cannot hit a missing key, since fromBundle always stores one.
    return (long) arguments.get("departureDate");
  }

  @SuppressWarnings("unchecked")
  public City getArrivalCity() {
    return (City) arguments.get("arrivalCity");
  }

  @SuppressWarnings("unchecked")
  public TrainStation getArrivalStation() {
    // May return null, because fromBundle accepts a null arrivalStation.
    return (TrainStation) arguments.get("arrivalStation");
  }

  @SuppressWarnings("unchecked")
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

  /**
   * Checks each key for presence on both sides and then for an equal value, in fromBundle order.
   * Breadcrumb arrays are compared element by element, object values with null equal only to null,
   * and dates as longs.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // getClass comparison, so instances of any other class, subclasses included, never count as
    // equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TrainArrivalStationSearchFragmentArgs that = (TrainArrivalStationSearchFragmentArgs) object;
    if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
      return false;
    }
    if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
      return false;
    }
    if (arguments.containsKey("departureCity") != that.arguments.containsKey("departureCity")) {
      return false;
    }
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
    // The null-aware form matters here: two instances whose arrivalStation is null on both sides
    // compare equal.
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

  /**
   * Starts at 1 and, for each of the same nine values used by equals, multiplies by 31 and adds
   * that value's hash, wrapping on int overflow. A null object contributes 0, which covers a null
   * arrivalStation.
   */
  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + Arrays.hashCode(getBreadcrumb());
    result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
    result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
    // Xors the date's upper 32 bits into its lower 32 and keeps the low int. For example, a date
    // of 4294967298 (upper 1, lower 2) folds to 3.
    result = 31 * result + (int)(getDepartureDate() ^ (getDepartureDate() >>> 32));
    result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
    result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
    result = 31 * result + (int)(getArrivalDate() ^ (getArrivalDate() >>> 32));
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  /**
   * Builds the text from the getters. The breadcrumb array prints in its default
   * type-and-identity-hash form, not as a list of its elements.
   */
  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "TrainArrivalStationSearchFragmentArgs{"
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
