/*
 * Empty final class with no fields or methods, so it carries no behavior.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public final class ExploreListener {
}
