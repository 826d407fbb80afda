// Stand-in for HMS Location Kit's LocationSettingsResponse (Huawei repository unreachable).
package com.huawei.hms.location;

/** A passed settings check. */
public class LocationSettingsResponse {
}
