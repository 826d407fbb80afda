/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.galtaren.android.thv3.sharedevices;

public final class ShareDevicesPlaceholderP {
}
