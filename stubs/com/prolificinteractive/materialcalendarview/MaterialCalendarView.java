// Stand-in for the material calendar view library (served only by a repository these machines can't
// reach): one month as a grid of day cells under a row of weekday labels. The month shown is that of
// the minimum date (today without one); days outside the minimum and maximum can't be picked; a tap
// on a day selects it alone and tells the listener. Only the members the app calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import java.util.LinkedHashSet;
import java.util.Set;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import java.util.Locale;

/**
 * Each week row of this stub always starts on Monday, with blank cells before the first and after
 * the last day of the month, whereas the library's calendar starts its weeks on the first day of
 * the default locale's week unless told otherwise.
 */
public class MaterialCalendarView extends LinearLayout {
  private CalendarDay minimumDate;
  private CalendarDay maximumDate;
  private final Set<CalendarDay> selected = new LinkedHashSet<>();
  private OnDateSelectedListener listener;
  private WeekDayFormatter weekDayFormatter =
      day -> day.getDisplayName(TextStyle.SHORT, Locale.getDefault());

  public MaterialCalendarView(Context context) {
    this(context, null);
  }

  public MaterialCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    render();
  }

  public State state() {
    return new State();
  }

  public final class State {
    public StateBuilder edit() {
      return new StateBuilder();
    }
  }

  public final class StateBuilder {
    private CalendarDay min = minimumDate;
    private CalendarDay max = maximumDate;

    public StateBuilder setMinimumDate(CalendarDay day) {
      min = day;
      return this;
    }

    public StateBuilder setMaximumDate(CalendarDay day) {
      max = day;
      return this;
    }

    public void commit() {
      minimumDate = min;
      maximumDate = max;
      render();
    }
  }

  public void invalidateDecorators() {
    render();
  }

  public void setDateSelected(CalendarDay day, boolean isSelected) {
    if (day == null) return;
    if (isSelected) selected.add(day); else selected.remove(day);
    render();
  }

  public void clearSelection() {
    selected.clear();
    render();
  }

  public void setOnDateChangedListener(OnDateSelectedListener listener) {
    this.listener = listener;
  }

  public void setTopbarVisible(boolean visible) {
    // The stand-in has no month bar.
  }

  public void setPagingEnabled(boolean enabled) {
    // The stand-in shows one month and never pages.
  }

  public void setWeekDayFormatter(WeekDayFormatter formatter) {
    weekDayFormatter = formatter;
    render();
  }

  private boolean enabled(CalendarDay day) {
    return (minimumDate == null || !day.isBefore(minimumDate))
        && (maximumDate == null || !day.isAfter(maximumDate));
  }

  private void render() {
    removeAllViews();
    LocalDate first = (minimumDate != null ? minimumDate.getDate() : LocalDate.now()).withDayOfMonth(1);
    LinearLayout header = row();
    for (int i = 0; i < 7; i++) {
      header.addView(cell(String.valueOf(weekDayFormatter.format(DayOfWeek.MONDAY.plus(i))), false));
    }
    addView(header);
    LinearLayout week = row();
    for (int i = 1; i < first.getDayOfWeek().getValue(); i++) week.addView(cell("", false));
    for (LocalDate d = first; d.getMonthValue() == first.getMonthValue(); d = d.plusDays(1)) {
      final CalendarDay day = CalendarDay.from(d);
      TextView cell = cell(String.valueOf(d.getDayOfMonth()), enabled(day));
      if (selected.contains(day)) {
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(Color.rgb(0x8B, 0x5E, 0x3C));
        cell.setBackground(mark);
        cell.setTextColor(Color.WHITE);
      }
      if (enabled(day)) {
        cell.setOnClickListener(v -> {
          selected.clear();
          selected.add(day);
          render();
          if (listener != null) listener.onDateSelected(this, day, true);
        });
      }
      week.addView(cell);
      if (d.getDayOfWeek() == DayOfWeek.SUNDAY) {
        addView(week);
        week = row();
      }
    }
    if (week.getChildCount() > 0) {
      while (week.getChildCount() < 7) week.addView(cell("", false));
      addView(week);
    }
  }

  private LinearLayout row() {
    LinearLayout row = new LinearLayout(getContext());
    row.setOrientation(HORIZONTAL);
    return row;
  }

  private TextView cell(String text, boolean enabled) {
    TextView cell = new TextView(getContext());
    cell.setText(text);
    cell.setGravity(Gravity.CENTER);
    cell.setPadding(0, 12, 0, 12);
    cell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
    cell.setEnabled(enabled);
    cell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    return cell;
  }
}
