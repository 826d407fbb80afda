/*
 * Declares an empty final class with no members, holding no state.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public final class Thv3ListenUseCase {

}
