/*
 * Declares an empty final class that has no fields or methods.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

public final class HotelFragmentConstants {
}
