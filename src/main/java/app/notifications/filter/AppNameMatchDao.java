/*
 * Maps an app id to a display name in the notificationMatch table, as a process-wide singleton
 * built on the shared NotificationDbHelper. Each method locks on that helper, opens the writable
 * database, runs one statement and closes the database before releasing the lock, so no connection
 * outlives a call. getAppName returns null when no row matches or the query throws.
 */
package app.notifications.filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AppNameMatchDao {
    private static final String TAG = "b";
    /**
     * Set by the first getInstance call; later calls ignore their Context argument.
     */
    private static AppNameMatchDao instance;
    private final NotificationDbHelper dbHelper;
    private Context context;

    private AppNameMatchDao(Context context){
        this.context = context.getApplicationContext();
        dbHelper = NotificationDbHelper.getInstance(this.context);
    }

    public static synchronized AppNameMatchDao getInstance(Context context){
        if(instance == null){
            instance = new AppNameMatchDao(context);
        }
        return instance;
    }

    public String getAppName(String appId) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            String appName = null;
            try {
                String selection = "appId=?";
                String[] selectionArgs = {appId};
                cursor = db.query("notificationMatch", null, selection, selectionArgs, null, null, null);
                // If several rows share the appId, only the first one the cursor returns is used.
                if (cursor != null && cursor.moveToNext()) {
                    appName = cursor.getString(cursor.getColumnIndex("appName"));
                }
            } catch (Exception e) {
                Log.e(TAG, "hasAppId error:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    // Because the database is closed here, syncAppList in NotificationFilterDao
                    // reopens it after calling this method.
                    db.close();
                }
            }
            Log.d(TAG, "hasAppId: " + appId +" appName:"+appName);
            return appName;
        }
    }

    public void insertMatch(String appId, String appName) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("appId", appId);
            values.put("appName", appName);
            db.replace("notificationMatch", null, values);
            db.close();
            Log.d(TAG, "insert appId: " + appId + " appName:" + appName);
        }
    }

    public void updateAppName(String appId, String appName) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("appName", appName);
            String whereClause = "appId=?";
            String[] whereArgs = {appId};
            // Changes every row with this appId and inserts nothing when none match.
            db.update("notificationMatch", values, whereClause, whereArgs);
            db.close();
            Log.d(TAG, "updateAppName: appId: " + appId + " appName:" + appName);
        }
    }
}
