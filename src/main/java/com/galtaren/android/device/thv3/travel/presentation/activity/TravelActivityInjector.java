/*
 * Declares the injection entry point that TravelActivityBase casts its component to.
 */
package com.galtaren.android.device.thv3.travel.presentation.activity;

public interface TravelActivityInjector {
	void inject(TravelActivity activity);
}
