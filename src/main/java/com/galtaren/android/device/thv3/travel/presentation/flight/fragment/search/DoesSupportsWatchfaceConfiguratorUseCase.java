/*
 * Declares a final class with no declared fields or methods, so it holds no state.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public final class DoesSupportsWatchfaceConfiguratorUseCase {
}
