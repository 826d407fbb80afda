/*
 * Final class with no members; it carries no arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

public final class HotelFormArgs {
}
