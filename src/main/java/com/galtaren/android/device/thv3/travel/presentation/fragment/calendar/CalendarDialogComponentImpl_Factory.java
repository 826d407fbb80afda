/*
 * Dagger factory that builds a CalendarDialogComponentImpl from the FragmentActivity supplied by a
 * provider.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment.calendar;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarDialogComponentImpl_Factory implements Factory<CalendarDialogComponentImpl> {
  private final Provider<FragmentActivity> activityProvider;

  public CalendarDialogComponentImpl_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CalendarDialogComponentImpl get() {
    // Each get queries the provider and builds a new CalendarDialogComponentImpl.
    return newInstance(activityProvider.get());
  }

  public static CalendarDialogComponentImpl_Factory create(
      Provider<FragmentActivity> activityProvider) {
    return new CalendarDialogComponentImpl_Factory(activityProvider);
  }

  /**
   * Lets callers that already hold an activity build one without a provider.
   */
  public static CalendarDialogComponentImpl newInstance(FragmentActivity activity) {
    return new CalendarDialogComponentImpl(activity);
  }
}
