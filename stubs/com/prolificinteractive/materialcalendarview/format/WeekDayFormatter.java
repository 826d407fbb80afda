// Stand-in for the material calendar view library: the label of a day of the week.
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

public interface WeekDayFormatter {
  CharSequence format(DayOfWeek dayOfWeek);
}
