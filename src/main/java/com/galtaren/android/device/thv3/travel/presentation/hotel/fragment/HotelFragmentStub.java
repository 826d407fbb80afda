/*
 * Declares nothing; the implicit public no-argument constructor is its only member.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

public final class HotelFragmentStub {
}
