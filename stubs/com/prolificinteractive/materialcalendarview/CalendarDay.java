// Stand-in for the material calendar view library (served only by a repository these machines can't
// reach): a day of the calendar, on threetenbp's LocalDate; the members the app and the view call.
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

public final class CalendarDay {
  private final LocalDate date;

  private CalendarDay(LocalDate date) {
    this.date = date;
  }

  public static CalendarDay today() {
    return new CalendarDay(LocalDate.now());
  }

  /** month counts from 1 (January) to 12. */
  public static CalendarDay from(int year, int month, int day) {
    return new CalendarDay(LocalDate.of(year, month, day));
  }

  public static CalendarDay from(LocalDate date) {
    return date == null ? null : new CalendarDay(date);
  }

  public LocalDate getDate() {
    return date;
  }

  public int getYear() {
    return date.getYear();
  }

  public int getMonth() {
    return date.getMonthValue();
  }

  public boolean isBefore(CalendarDay other) {
    return date.isBefore(other.date);
  }

  public boolean isAfter(CalendarDay other) {
    return date.isAfter(other.date);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
  }

  @Override
  public int hashCode() {
    return date.hashCode();
  }

  @Override
  public String toString() {
    return "CalendarDay{" + date + "}";
  }
}
