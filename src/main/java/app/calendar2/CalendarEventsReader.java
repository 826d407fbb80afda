/*
 * Answers a calendar request held in a Data object with a JSON response built from the calendar
 * provider's instance rows. queryCalendarEvents copies the request id and payload into the
 * response and checks the calendar permission group. It then queries the rows whose begin and end
 * fall inside the request's start and end values. Each row becomes one JSON object with its id,
 * title, times, all-day flag and time zones, gathered into the "resp" array. The "code" field
 * gives the outcome: 3 without permission, 4 when no row matched, and 0 otherwise.
 */
package app.calendar2;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.ixtanex.wearable.phone.source.calendar.bean.Data;

import org.json.JSONArray;
import org.json.JSONObject;

import wearable.manager.DeviceFeatureManager;

public class CalendarEventsReader {
    private final static String TAG = "CalendarUtils";

    public static final Uri instancesUri = CalendarContract.Instances.CONTENT_URI;

    public static final Uri attendeesUri = CalendarContract.Attendees.CONTENT_URI;

    /**
     * Projection that names an attendee's row id, name, email and response status.
     */
    public static final String[] attendeeColumns = {
            CalendarContract.Attendees._ID,
            CalendarContract.Attendees.ATTENDEE_NAME,
            CalendarContract.Attendees.ATTENDEE_EMAIL,
            CalendarContract.Attendees.ATTENDEE_STATUS
    };

    /**
     * Always writes topic, requestId, data and code into the response, and writes resp only when
     * code is 0. Returns null instead if the provider gives no cursor or if any step throws.
     */
    public static JSONObject queryCalendarEvents(Context context, Uri calendarUri, Data data) {
        JSONObject getResult = new JSONObject();
        Cursor cursor = null;
        try {
            getResult.put("topic", "response");
            getResult.put("requestId", data.getRequestId());
            getResult.put("data", data.getData());

            // Check permission
            boolean permissionObtained = DeviceFeatureManager.getInstance(context)
                    .isPermissionGroupGranted(Manifest.permission_group.CALENDAR);
            // Without the calendar permission group, the response is returned with code 3 and no
            // query is made.
            if (!permissionObtained) {
                getResult.put("code", 3);
                return getResult;
            }

            // A row is kept only when it begins at or after the request start and ends at or
            // before the request end.
            String selection = "begin>= ? and end <= ?";
            String[] selectionArgs = new String[]{data.getStart(), data.getEnd()};

            // Query instances over the full time range, filtered by the selection.
            Uri.Builder builder = calendarUri.buildUpon();
            // The Instances URI takes a begin bound and an end bound as path segments. The
            // smallest and largest long values expand instances across all time, so the selection
            // does the real filtering.
            ContentUris.appendId(builder, Long.MIN_VALUE);
            ContentUris.appendId(builder, Long.MAX_VALUE);
            cursor = context.getContentResolver().query(builder.build(), null, selection, selectionArgs, null);

            JSONArray eventsArray = new JSONArray();

            // A null cursor returns null rather than a coded response, so callers must handle both
            // forms.
            if (cursor == null) {
                Log.d(TAG, "queryCalendar cursor is null.");
                return null;
            }

            // Set on the first row read, and stays false when the cursor is empty.
            boolean exist = false;
            while (cursor.moveToNext()) {
                JSONObject itemObject = new JSONObject();
                exist = true;
                // Each column is looked up by name because the query asks for every column. A
                // missing column (index -1) leaves its value null, or 0 for allDay.
                int idIndex = cursor.getColumnIndex(CalendarContract.Events._ID);
                String id = null;
                if (idIndex != -1) {
                    id = cursor.getString(idIndex);
                }

                int titleIndex = cursor.getColumnIndex(CalendarContract.Events.TITLE);
                String title = null;
                if (titleIndex != -1) {
                    title = cursor.getString(titleIndex);
                }

                int createIndex = cursor.getColumnIndex("createTime");
                String createTime = null;
                if (createIndex != -1) {
                    //The time when the event was created
                    createTime = cursor.getString(createIndex);
                }

                int allDayIndex = cursor.getColumnIndex(CalendarContract.Events.ALL_DAY);
                int allDay = 0;
                if (allDayIndex != -1) {
                    //event is a all day event - boolean: 1 => true, 0 => false
                    allDay = cursor.getInt(allDayIndex);
                }

                int startTimeIndex = cursor.getColumnIndex("begin");
                String startTime = null;
                if (startTimeIndex != -1) {
                    //The beginning time of the event [UTC]
                    startTime = cursor.getString(startTimeIndex);
                }

                int endTimeIndex = cursor.getColumnIndex("end");
                String endTime = null;
                if (endTimeIndex != -1) {
                    //event end time [UTC]
                    endTime = cursor.getString(endTimeIndex);
                }

                int timeZoneIndex = cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE);
                String timezone = null;
                if (timeZoneIndex != -1) {
                    //timezone
                    timezone = cursor.getString(timeZoneIndex);
                }

                int endTimeZoneIndex = cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE);
                String endTimezone = null;
                if (endTimeZoneIndex != -1) {
                    //end timezone
                    endTimezone = cursor.getString(endTimeZoneIndex);
                }

                itemObject.put("id", id);
                itemObject.put("title", title);
                itemObject.put("createTime", createTime);
                // Priority is always sent as 0, because no column supplies it.
                itemObject.put("priority", 0);
                itemObject.put("allDay", allDay);
                itemObject.put("startTime", startTime);
                itemObject.put("endTime", endTime);
                itemObject.put("eventTimeZone", timezone);
                itemObject.put("endEventTimeZone", endTimezone);
                eventsArray.put(itemObject);
            }

            // Code 0 is written first and replaced by 4 when no row was read. In that case the
            // empty eventsArray is left out of the response.
            getResult.put("code", 0);
            if (!exist) {
                getResult.put("code", 4);
                cursor.close();
                return getResult;
            }
            getResult.put("resp", eventsArray);
        } catch (Exception e) {
            Log.e(TAG, "getCalendar exception :" + e.getMessage());
            return null;
        } finally {
            // Closing here covers the early returns as well as the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d(TAG, "queryCalendar: " + getResult.toString());
        return getResult;
    }
}
