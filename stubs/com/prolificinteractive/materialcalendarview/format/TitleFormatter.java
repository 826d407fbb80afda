// Stand-in for the material calendar view library: the month title ("January 2027").
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import org.threeten.bp.format.DateTimeFormatter;

public interface TitleFormatter {
  CharSequence format(CalendarDay day);

  TitleFormatter DEFAULT = day -> DateTimeFormatter.ofPattern("LLLL yyyy").format(day.getDate());
}
