/*
 * Singleton SQLiteOpenHelper for notification_filter.db at schema version 2, holding the
 * per-device notificationFilter table and the notificationMatch name table. Both DAOs share this
 * one instance and synchronize on it.
 */
package app.notifications.filter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NotificationDbHelper extends SQLiteOpenHelper {

    public static final String TAG = "c";
    private static NotificationDbHelper instance;

    private NotificationDbHelper(Context context) {
        // Raising the version number makes SQLiteOpenHelper call onUpgrade with the old number on
        // existing installs.
        super(context, "notification_filter.db", null, 2);
    }

    public static synchronized NotificationDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists notificationFilter (id integer primary key autoincrement,bt_address text," +
                "sort INTEGER,version INTEGER,appId TEXT,appName TEXT,allowNotification INTEGER)");
        db.execSQL("create table if not exists notificationMatch (id integer primary key autoincrement,appId TEXT,appName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG,"DB onUpgrade: oldVersion:" + oldVersion + " newVersion:"+newVersion );
        // Only an upgrade from version 1 does anything, adding the name table; "if not exists"
        // keeps a repeat harmless.
        switch (oldVersion){
            case 1:
                db.execSQL("create table if not exists notificationMatch (id integer primary key autoincrement,appId TEXT,appName TEXT)");
                break;
        }
    }
}
