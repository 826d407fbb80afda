/*
 * Keeps per-Bluetooth-device notification settings in notificationFilter, one row per bt_address
 * and appId with sort order, version and an allowNotification flag. syncAppList writes a received
 * app list, filling blank names from AppNameMatchDao and then the package manager, and returns
 * what is stored through queryAppList. isNotificationBlocked answers for a single app and
 * getMaxVersion reports the newest version for a device. Every method locks on the shared helper;
 * syncAppList calling AppNameMatchDao.getAppName while holding it works because Java monitors are
 * reentrant.
 */
package app.notifications.filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ixtanex.wearable.phone.source.ancs.bean.AppListResponse;
import com.ixtanex.wearable.phone.source.ancs.bean.NotificationApp;

import java.util.ArrayList;
import java.util.List;

public class NotificationFilterDao {
    private static final String TAG = "a";
    private static NotificationFilterDao instance;
    private final NotificationDbHelper dbHelper;
    private Context context;

    private NotificationFilterDao(Context context){
        this.context = context.getApplicationContext();
        dbHelper = NotificationDbHelper.getInstance(this.context);
    }

    public static synchronized NotificationFilterDao getInstance(Context context){
        if(instance == null){
            instance = new NotificationFilterDao(context);
        }
        return instance;
    }

    public void deleteByBtAddress(String btAddress){
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String whereClause = "bt_address=?";
            String[] whereArgs = new String[] {btAddress};

            // delete returns the number of rows removed, zero when the address has none.
            int count = db.delete("notificationFilter", whereClause, whereArgs);
            Log.d(TAG, "deleteDb " + count);
            db.close();
        }
    }

    /**
     * Uses the caller's open database and closes it in the finally block, so the caller must not
     * touch db afterwards. The list, id and response code 1 are set only when the whole cursor is
     * read; after an exception the response keeps whatever its constructor gave it.
     */
    public AppListResponse queryAppList(String btAddress,SQLiteDatabase db,long id) {
        synchronized (dbHelper) {
            AppListResponse appListResponse = new AppListResponse();
            Cursor cursor = null;
            try {
                String selection =  "bt_address=? AND version >=?";
                // Rows whose version is below 1 or NULL are left out, since SQL comparisons with
                // NULL are false.
                String[] selectionArgs = {btAddress, String.valueOf(1)};
                cursor = db.query("notificationFilter", null, selection, selectionArgs, null, null, null);
                List<NotificationApp> list = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        NotificationApp confBean = new NotificationApp();
                        confBean.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
                        confBean.setOrder(cursor.getInt(cursor.getColumnIndex("sort")));
                        confBean.setIndex(cursor.getInt(cursor.getColumnIndex("id")));
                        confBean.setAppId(cursor.getString(cursor.getColumnIndex("appId")));
                        // Only a stored value of 1 counts as allowed here.
                        confBean.setAllowNotification(cursor.getInt(cursor.getColumnIndex("allowNotification"))==1);
                        confBean.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
                        list.add(confBean);
                    }
                    appListResponse.setAppList(list);
                    appListResponse.setId(id);
                    appListResponse.setResponseCode(1);
                }
            } catch (Exception e) {
                Log.e(TAG, "findAll error:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return appListResponse;
        }
    }

    /**
     * Locks on this instance as well as on the helper.
     */
    public synchronized long getMaxVersion(String btAddress) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            long maxVersion = 1;
            try {
                // 使用参数化查询
                cursor = db.rawQuery("SELECT MAX(version) FROM notificationFilter WHERE bt_address=?",
                        new String[]{btAddress});
                if (cursor != null && cursor.moveToNext()) {
                    // With no rows for the address, MAX returns one NULL row and getLong reads it
                    // as 0, which the return maps to 1; stored versions 3 and 5 give 5.
                    maxVersion = cursor.getLong(0);
                }
            } catch (Exception e) {
                Log.e(TAG, "getMaxVersion error: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return maxVersion == 0 ? 1 : maxVersion; // 确保返回值不为0
        }
    }

    /**
     * Returns true only when a row for this device and app exists with allowNotification 0; an app
     * with no row is never reported as blocked. Only the first matching row is read.
     */
    public boolean isNotificationBlocked(String bt_address, String appId) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selection = "(bt_address=? AND appId=?)";
            String[] selectionArgs = {bt_address, appId};
            Cursor cursor = db.rawQuery("SELECT * FROM notificationFilter WHERE " + selection, selectionArgs);
            boolean allownotification = true;
            boolean found = false;
            if (cursor.moveToNext()) {
                found = true;
                allownotification = cursor.getInt(cursor.getColumnIndex("allowNotification"))!=0;
            }
            cursor.close();
            db.close();
            if (!found) {
                allownotification = true;
            }
            return !allownotification;
        }
    }

    public AppListResponse syncAppList(String btAddress, AppListResponse file) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            List<NotificationApp> list = file.getAppList();
            // A null or empty list writes nothing, but the stored list is still queried and
            // returned.
            if (list != null && list.size() > 0) {
                for (NotificationApp bean : list) {
                    ContentValues values = new ContentValues();
                    // Supplying id means replace overwrites any existing row with that primary
                    // key, whichever device it held.
                    values.put("id", bean.getIndex());
                    values.put("bt_address",btAddress);
                    values.put("version", bean.getVersion());
                    values.put("sort", bean.getOrder());
                    String appId = bean.getAppId();
                    values.put("appId", appId);
                    String appName = bean.getAppName();
                    if(TextUtils.isEmpty(appName)){
                        appName = AppNameMatchDao.getInstance(context).getAppName(appId);
                        // getAppName closed the database, so it is opened again before the replace
                        // below.
                        db = dbHelper.getWritableDatabase();
                        if(TextUtils.isEmpty(appName)){
                            try{
                                // Last fallback treats appId as a package name and takes its
                                // label; if the package is not installed the exception is logged
                                // and the name stays empty.
                                appName = (String) context.getPackageManager()
                                        .getPackageInfo(appId, 0)
                                        .applicationInfo
                                        .loadLabel(context.getPackageManager());
                                Log.d(TAG,"updateAndInsert appName" + appName);
                            }catch (Exception e){
                                Log.e(TAG,"updateAndInsert exception:" + e.getMessage());
                            }
                        }
                    }
                    values.put("appName", appName);
                    // The boolean is stored as 1 or 0, which queryAppList reads back by comparing
                    // with 1.
                    values.put("allowNotification", bean.isAllowNotification());
                    // replace returns the new row id, or -1 on failure.
                    long rows = db.replace("notificationFilter", null, values);
                    Log.d(TAG, "updateAndInsert: replace row =" + rows);
                }
            }
            // queryAppList closes db, so nothing may use it after this call.
            return queryAppList(btAddress,db,file.getId());
        }
    }
}
