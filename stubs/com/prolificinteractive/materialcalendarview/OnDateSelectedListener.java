// Stand-in for the material calendar view library: called when the user picks or unpicks a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
  void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
