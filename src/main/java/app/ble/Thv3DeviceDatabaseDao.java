/*
 * Stores and reads device records in the Thv3DeviceDBEntity SQLite table through Room, serving the
 * BleDeviceStore interface. Writes go through one INSERT OR REPLACE adapter that turns each entity
 * field into a column value: plain strings and numbers are bound directly, Booleans become 1 or 0,
 * and richer types pass through converter fields. Reads run the same mapping in reverse, column by
 * column, and rebuild each entity with its 26-argument constructor. The converter fields are
 * shared by the write path and both read paths, so a saved row reads back with the same values
 * only if each converter's two directions agree. Four shared prepared statements handle the
 * single-column updates and the deletes, keyed by bleAddress; each is acquired, bound, run inside
 * a transaction and then released.
 */
package app.ble;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.thv3.db.Thv3DeviceDbEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtaren.data.thv3.model.Thv3ControlApp;
import com.galtaren.data.thv3.model.Thv3InfoField;
import com.galtaren.data.thv3.model.Thv3Locale;
import com.galtaren.data.thv3.model.Thv3Mode;
import com.galtaren.data.thv3.model.Thv3MyDayService;
import com.galtaren.data.thv3.model.Thv3NotificationApp;
import com.galtaren.data.thv3.model.Thv3NotificationVibration;
import com.galtaren.data.thv3.model.Thv3QuickAccessApp;
import com.galtaren.data.thv3.model.Thv3SourcesMap;
import com.galtaren.data.thv3.model.Thv3UnitDistance;
import com.galtaren.data.thv3.model.Thv3UnitTemperature;
import com.galtaren.data.timezone.model.TimeZoneCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import thv3.converter.ControlAppMapConverter;
import thv3.converter.InfoFieldMapConverter;
import thv3.converter.LocaleConverter;
import thv3.converter.ModeConverter;
import thv3.converter.NotificationAppListConverter;
import thv3.converter.NotificationVibrationConverter;
import thv3.converter.QuickAccessAppConverter;
import thv3.converter.ServiceListConverter;
import thv3.converter.SourcesMapConverter;
import thv3.converter.StringListConverter;
import thv3.converter.UnitDistanceConverter;
import thv3.converter.UnitTemperatureConverter;
import timezone.TimeZoneCityConverter;

/**
 * Data access for the Thv3DeviceDBEntity table.
 */
public final class Thv3DeviceDatabaseDao implements BleDeviceStore {
    /**
     * Every query and transaction here runs on this database. The constructor also hands it to the
     * insertion adapter and to each shared statement so they compile against the same connection.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT text and the per-field binding for a whole entity. Only save() uses it, and
     * it writes all 26 columns at once.
     */
    private final EntityInsertionAdapter<Thv3DeviceDbEntity> __insertionAdapterOfThv3DeviceDbEntity;

    /**
     * Each converter field is used in both directions: bind() calls its serialize side when
     * writing, and listDevices() and findDevice() call its deserialize side when reading. Changing
     * the text format a converter produces changes how rows that are already stored are read back.
     */
    private final ModeConverter modeConverter = new ModeConverter();

    private final NotificationVibrationConverter notificationVibrationConverter = new NotificationVibrationConverter();

    /**
     * Turns the list of Thv3NotificationApp into the text stored in the notificationApps column
     * and back. On read, a null result from this converter is treated as an error.
     */
    private final NotificationAppListConverter notificationAppsConverter = new NotificationAppListConverter();

    private final ServiceListConverter mydayServicesConverter = new ServiceListConverter();

    private final QuickAccessAppConverter quickAccessAppConverter = new QuickAccessAppConverter();

    /**
     * Unlike the other converters, this one is called through toStringTimeZoneCity and
     * fromStringToTimeZoneCity rather than serialize and deserialize.
     */
    private final TimeZoneCityConverter timeZoneConverter = new TimeZoneCityConverter();

    private final LocaleConverter localeConverter = new LocaleConverter();

    private final UnitTemperatureConverter unitTemperatureConverter = new UnitTemperatureConverter();

    private final UnitDistanceConverter unitDistanceConverter = new UnitDistanceConverter();

    /**
     * Maps the Thv3SourcesMap value to and from the text in the sources column.
     */
    private final SourcesMapConverter sourcesConverter = new SourcesMapConverter();

    private final InfoFieldMapConverter infosConverter = new InfoFieldMapConverter();

    private final ControlAppMapConverter controlAppsConverter = new ControlAppMapConverter();

    /**
     * Maps a List of String to and from the ralreNiaList column. As with the notification apps and
     * my-day services, a null read result aborts the read.
     */
    private final StringListConverter ralreNiaConverter = new StringListConverter();

    /**
     * One holder per fixed UPDATE or DELETE text. Each method takes its statement with acquire() and
     * hands it back with release() in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateConnected;

    /**
     * Writes only lastCheckFirmwareUpdate. Its first placeholder is the timestamp and its second
     * is the address, and setTimestamp binds them in that order.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastCheck;

    /**
     * Removes every row whose bleAddress equals the bound value. If NULL is bound, the comparison
     * is never true in SQL, so no row is removed.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByAddress;

    /**
     * Takes no parameters and empties the whole table in one statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only SQL text and binding logic are supplied here. Room compiles each statement against __db
     * when it is first acquired, not in this constructor.
     */
    public Thv3DeviceDatabaseDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfThv3DeviceDbEntity = new EntityInsertionAdapter<Thv3DeviceDbEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a
                // uniqueness constraint and insert the new one, so save() overwrites rather than
                // fails. The 26 placeholders match the 26 listed columns, and bind() fills them by
                // position.
                return "INSERT OR REPLACE INTO `Thv3DeviceDBEntity` (`serialNumber`,`name`,`bleAddress`,`lastUse`,`battery`,`gradientThemeId`,`mode`,`notificationVibration`,`notificationPrivacy`,`notificationApps`,`mydayServices`,`quickAccessApp`,`initials`,`secondTimeZone`,`locale`,`unitTemperature`,`unitDistance`,`sources`,`infos`,`shareDataPrivacy`,`controlApps`,`pairingState`,`isConnected`,`ralreNiaList`,`selectedWatchFace`,`lastCheckFirmwareUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                          final Thv3DeviceDbEntity entity) {
                // Bound positions 1 to 26 follow the column list in the INSERT text. Adding or
                // removing a column means shifting every later index in this method. Each nullable
                // value takes the bindNull branch when it is null and the bindString or bindLong branch otherwise.
                if (entity.getSerialNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSerialNumber());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getBleAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBleAddress());
                }
                // lastUse has no null branch and is always bound with bindLong. The same holds for
                // lastCheckFirmwareUpdate at the last position.
                statement.bindLong(4, entity.getLastUse());
                if (entity.getBattery() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getBattery());
                }
                if (entity.getGradientThemeId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getGradientThemeId());
                }
                // The entity value goes to the converter even when it is null, so the converter
                // decides whether null becomes NULL or some text. Only a null returned by the
                // converter leads to bindNull.
                final String _tmp = modeConverter.serialize(entity.getMode());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                final String _tmp_1 = notificationVibrationConverter.serialize(entity.getNotificationVibration());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                // Booleans are kept in three states. For example, true binds 1, false binds 0, and
                // null binds NULL, so an unset value reads back as null rather than false.
                final Integer _tmp_2;
                final Boolean _tmp_3 = entity.getNotificationPrivacy();
                if (_tmp_3 == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((_tmp_3) ? (1) : (0));
                }
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_2);
                }
                // The list is stored as one text value. No separate table is involved, so the
                // column holds whatever string the converter produces.
                final String _tmp_4 = notificationAppsConverter.serialize(entity.getNotificationApps());
                if (_tmp_4 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_4);
                }
                final String _tmp_5 = mydayServicesConverter.serialize(entity.getMydayServices());
                if (_tmp_5 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_5);
                }
                final String _tmp_6 = quickAccessAppConverter.serialize(entity.getQuickAccessApp());
                if (_tmp_6 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_6);
                }
                if (entity.getInitials() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getInitials());
                }
                // The second time zone is stored as the string from toStringTimeZoneCity. The read
                // path must use fromStringToTimeZoneCity to rebuild it.
                final String _tmp_7 = timeZoneConverter.toStringTimeZoneCity(entity.getSecondTimeZone());
                if (_tmp_7 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_7);
                }
                final String _tmp_8 = localeConverter.serialize(entity.getLocale());
                if (_tmp_8 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_8);
                }
                final String _tmp_9 = unitTemperatureConverter.serialize(entity.getUnitTemperature());
                if (_tmp_9 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_9);
                }
                final String _tmp_10 = unitDistanceConverter.serialize(entity.getUnitDistance());
                if (_tmp_10 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_10);
                }
                final String _tmp_11 = sourcesConverter.serialize(entity.getSources());
                if (_tmp_11 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_11);
                }
                final String _tmp_12 = infosConverter.serialize(entity.getInfos());
                if (_tmp_12 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_12);
                }
                // This uses the same three-state encoding as notificationPrivacy: true is 1, false
                // is 0, and null is NULL.
                final Integer _tmp_13;
                final Boolean _tmp_14 = entity.getShareDataPrivacy();
                if (_tmp_14 == null) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = ((_tmp_14) ? (1) : (0));
                }
                if (_tmp_13 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_13);
                }
                final String _tmp_15 = controlAppsConverter.serialize(entity.getControlApps());
                if (_tmp_15 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_15);
                }
                // pairingState is an Integer stored as a plain integer with no converter. Its
                // number is stored and read back unchanged.
                if (entity.getPairingState() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getPairingState());
                }
                // This isConnected column is the same one that setFlag() updates on its own. A
                // later save() of a full entity overwrites whatever setFlag() wrote.
                final Integer _tmp_16;
                final Boolean _tmp_17 = entity.isConnected();
                if (_tmp_17 == null) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = ((_tmp_17) ? (1) : (0));
                }
                if (_tmp_16 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, _tmp_16);
                }
                final String _tmp_18 = ralreNiaConverter.serialize(entity.getRalreNiaList());
                if (_tmp_18 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_18);
                }
                if (entity.getSelectedWatchFace() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getSelectedWatchFace());
                }
                // setTimestamp() can also write this column on its own. A save() with an older
                // entity value replaces that timestamp.
                statement.bindLong(26, entity.getLastCheckFirmwareUpdate());
            }
        };
        // The flag is bound at position 1 and the address at position 2, matching the order of the
        // two placeholders in the UPDATE text.
        this.__preparedStmtOfUpdateConnected = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE Thv3DeviceDBEntity SET isConnected=? WHERE bleAddress =?";
                return _query;
            }
        };
        // This statement has the same shape as the connected-flag update but writes the
        // firmware-check timestamp column.
        this.__preparedStmtOfUpdateLastCheck = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE Thv3DeviceDBEntity SET lastCheckFirmwareUpdate=? WHERE bleAddress =?";
                return _query;
            }
        };
        // All rows with a matching bleAddress are removed, not just the first.
        this.__preparedStmtOfDeleteByAddress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Thv3DeviceDBEntity WHERE bleAddress =?";
                return _query;
            }
        };
        // No WHERE clause, so every row goes.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Thv3DeviceDBEntity";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because no converter class has to be supplied from outside. Every
     * converter this class uses is created as one of its own fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Reads every row and returns one entity per row. There is no ORDER BY, so the list order is
     * whatever SQLite returns. An empty table gives an empty list, never null.
     */
    @Override
    public List<Thv3DeviceDbEntity> listDevices() {
        final String _sql = "SELECT * FROM Thv3DeviceDBEntity";
        // The second argument is the number of bind arguments, which is zero here. The pooled
        // query object goes back to the pool through release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if this thread is inside a suspending transaction on this database, before any
        // query runs.
        __db.assertNotSuspendingTransaction();
        // The cursor and the statement are released in finally, so a throw during row conversion
        // still reaches both close() and release().
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the row loop. If any named
            // column is absent from the result, getColumnIndexOrThrow throws and no rows are read.
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
            final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfGradientThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gradientThemeId");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfNotificationVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVibration");
            final int _cursorIndexOfNotificationPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPrivacy");
            final int _cursorIndexOfNotificationApps = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationApps");
            final int _cursorIndexOfMydayServices = CursorUtil.getColumnIndexOrThrow(_cursor, "mydayServices");
            final int _cursorIndexOfQuickAccessApp = CursorUtil.getColumnIndexOrThrow(_cursor, "quickAccessApp");
            final int _cursorIndexOfInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "initials");
            final int _cursorIndexOfSecondTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "secondTimeZone");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
            final int _cursorIndexOfUnitTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "unitTemperature");
            final int _cursorIndexOfUnitDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDistance");
            final int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
            final int _cursorIndexOfInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "infos");
            final int _cursorIndexOfShareDataPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "shareDataPrivacy");
            final int _cursorIndexOfControlApps = CursorUtil.getColumnIndexOrThrow(_cursor, "controlApps");
            final int _cursorIndexOfPairingState = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingState");
            final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
            final int _cursorIndexOfRalreNiaList = CursorUtil.getColumnIndexOrThrow(_cursor, "ralreNiaList");
            final int _cursorIndexOfSelectedWatchFace = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWatchFace");
            final int _cursorIndexOfLastCheckFirmwareUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckFirmwareUpdate");
            // Presizes the list to the row count so adding rows does not grow the array.
            final List<Thv3DeviceDbEntity> _result = new ArrayList<Thv3DeviceDbEntity>(_cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext() lands on row one
            // and the loop ends after the last row.
            while (_cursor.moveToNext()) {
                final Thv3DeviceDbEntity _item;
                final String _tmpSerialNumber;
                // Nullable text columns are checked with isNull first, so a NULL column becomes a
                // Java null rather than whatever getString would give.
                if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpBleAddress;
                if (_cursor.isNull(_cursorIndexOfBleAddress)) {
                    _tmpBleAddress = null;
                } else {
                    _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
                }
                final long _tmpLastUse;
                // lastUse is read with getLong and no null check, which matches the write side
                // that always binds it as a long.
                _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
                final Integer _tmpBattery;
                if (_cursor.isNull(_cursorIndexOfBattery)) {
                    _tmpBattery = null;
                } else {
                    // battery is read with getInt into an Integer only when the column is not
                    // NULL, so a missing level stays null.
                    _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                }
                final String _tmpGradientThemeId;
                if (_cursor.isNull(_cursorIndexOfGradientThemeId)) {
                    _tmpGradientThemeId = null;
                } else {
                    _tmpGradientThemeId = _cursor.getString(_cursorIndexOfGradientThemeId);
                }
                final Thv3Mode _tmpMode;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfMode);
                }
                // The converter receives null when the column is NULL, so this line does not
                // decide between a null Thv3Mode and a default.
                _tmpMode = modeConverter.deserialize(_tmp);
                final Thv3NotificationVibration _tmpNotificationVibration;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNotificationVibration)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfNotificationVibration);
                }
                _tmpNotificationVibration = notificationVibrationConverter.deserialize(_tmp_1);
                final Boolean _tmpNotificationPrivacy;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfNotificationPrivacy)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationPrivacy);
                }
                // Any nonzero integer reads as true. For example, 1 gives true, 0 gives false, 5
                // gives true, and NULL gives null.
                if (_tmp_2 == null) {
                    _tmpNotificationPrivacy = null;
                } else {
                    _tmpNotificationPrivacy = _tmp_2 != 0;
                }
                final List<Thv3NotificationApp> _tmpNotificationApps;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNotificationApps)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfNotificationApps);
                }
                // A null from this converter throws and aborts the whole listing, not just this
                // row. The same applies to mydayServices and ralreNiaList. The cursor and
                // statement are still released in the finally block.
                _tmpNotificationApps = notificationAppsConverter.deserialize(_tmp_3);
                if (_tmpNotificationApps == null) {
                    throw new IllegalStateException("Expected non-null java.util.List<com.galtaren.data.thv3.model.Thv3NotificationApp>, but it was null.");
                }
                final List<Thv3MyDayService> _tmpMydayServices;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMydayServices)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMydayServices);
                }
                _tmpMydayServices = mydayServicesConverter.deserialize(_tmp_4);
                if (_tmpMydayServices == null) {
                    throw new IllegalStateException("Expected non-null java.util.List<com.galtaren.data.thv3.model.Thv3MyDayService>, but it was null.");
                }
                final Thv3QuickAccessApp _tmpQuickAccessApp;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfQuickAccessApp)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfQuickAccessApp);
                }
                _tmpQuickAccessApp = quickAccessAppConverter.deserialize(_tmp_5);
                final String _tmpInitials;
                if (_cursor.isNull(_cursorIndexOfInitials)) {
                    _tmpInitials = null;
                } else {
                    _tmpInitials = _cursor.getString(_cursorIndexOfInitials);
                }
                final TimeZoneCity _tmpSecondTimeZone;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfSecondTimeZone)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfSecondTimeZone);
                }
                // This is the inverse of toStringTimeZoneCity in bind(). It gets null when the
                // column is NULL.
                _tmpSecondTimeZone = timeZoneConverter.fromStringToTimeZoneCity(_tmp_6);
                final Thv3Locale _tmpLocale;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLocale)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLocale);
                }
                _tmpLocale = localeConverter.deserialize(_tmp_7);
                final Thv3UnitTemperature _tmpUnitTemperature;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfUnitTemperature)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfUnitTemperature);
                }
                _tmpUnitTemperature = unitTemperatureConverter.deserialize(_tmp_8);
                final Thv3UnitDistance _tmpUnitDistance;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfUnitDistance)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfUnitDistance);
                }
                _tmpUnitDistance = unitDistanceConverter.deserialize(_tmp_9);
                final Thv3SourcesMap _tmpSources;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfSources)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfSources);
                }
                _tmpSources = sourcesConverter.deserialize(_tmp_10);
                final Map<Thv3InfoField, String> _tmpInfos;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfInfos)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfInfos);
                }
                // The infos map is rebuilt from its stored text. No null check follows, so a null
                // map is passed on to the entity.
                _tmpInfos = infosConverter.deserialize(_tmp_11);
                final Boolean _tmpShareDataPrivacy;
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfShareDataPrivacy)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getInt(_cursorIndexOfShareDataPrivacy);
                }
                if (_tmp_12 == null) {
                    _tmpShareDataPrivacy = null;
                } else {
                    _tmpShareDataPrivacy = _tmp_12 != 0;
                }
                final Map<Thv3ControlApp, Boolean> _tmpControlApps;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfControlApps)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfControlApps);
                }
                _tmpControlApps = controlAppsConverter.deserialize(_tmp_13);
                final Integer _tmpPairingState;
                if (_cursor.isNull(_cursorIndexOfPairingState)) {
                    _tmpPairingState = null;
                } else {
                    // pairingState is read back as the same integer that was bound, or null for
                    // NULL.
                    _tmpPairingState = _cursor.getInt(_cursorIndexOfPairingState);
                }
                final Boolean _tmpIsConnected;
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfIsConnected)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfIsConnected);
                }
                // This isConnected value may have been written by either save() or setFlag(). Both
                // store 1 or 0.
                if (_tmp_14 == null) {
                    _tmpIsConnected = null;
                } else {
                    _tmpIsConnected = _tmp_14 != 0;
                }
                final List<String> _tmpRalreNiaList;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfRalreNiaList)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfRalreNiaList);
                }
                _tmpRalreNiaList = ralreNiaConverter.deserialize(_tmp_15);
                if (_tmpRalreNiaList == null) {
                    throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                }
                final String _tmpSelectedWatchFace;
                if (_cursor.isNull(_cursorIndexOfSelectedWatchFace)) {
                    _tmpSelectedWatchFace = null;
                } else {
                    _tmpSelectedWatchFace = _cursor.getString(_cursorIndexOfSelectedWatchFace);
                }
                final long _tmpLastCheckFirmwareUpdate;
                // lastCheckFirmwareUpdate is read without a null check, like lastUse. It may have
                // been set last by setTimestamp().
                _tmpLastCheckFirmwareUpdate = _cursor.getLong(_cursorIndexOfLastCheckFirmwareUpdate);
                // The 26 arguments are passed by position in the same order as the INSERT column
                // list. Swapping two arguments of the same type, such as two Strings, would still
                // compile but would put values in the wrong fields.
                _item = new Thv3DeviceDbEntity(_tmpSerialNumber,_tmpName,_tmpBleAddress,_tmpLastUse,_tmpBattery,_tmpGradientThemeId,_tmpMode,_tmpNotificationVibration,_tmpNotificationPrivacy,_tmpNotificationApps,_tmpMydayServices,_tmpQuickAccessApp,_tmpInitials,_tmpSecondTimeZone,_tmpLocale,_tmpUnitTemperature,_tmpUnitDistance,_tmpSources,_tmpInfos,_tmpShareDataPrivacy,_tmpControlApps,_tmpPairingState,_tmpIsConnected,_tmpRalreNiaList,_tmpSelectedWatchFace,_tmpLastCheckFirmwareUpdate);
                _result.add(_item);
            }
            // Rows are added in cursor order.
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, whether the method returns
            // normally or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose bleAddress equals the argument, or null when none matches. A
     * null argument binds NULL, which never equals any value in SQL, so the result is then null.
     */
    @Override
    public Thv3DeviceDbEntity findDevice(final String bleAddress) {
        final String _sql = "SELECT * FROM Thv3DeviceDBEntity WHERE bleAddress =? LIMIT 1";
        // One bind argument is declared here to match the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (bleAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bleAddress);
        }
        // This is the same transaction guard as listDevices, run after binding and before the
        // query.
        __db.assertNotSuspendingTransaction();
        // The cursor holds at most one row because of LIMIT 1. With no ORDER BY, which of several
        // rows sharing an address comes back is not fixed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
            final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfGradientThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gradientThemeId");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfNotificationVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVibration");
            final int _cursorIndexOfNotificationPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPrivacy");
            final int _cursorIndexOfNotificationApps = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationApps");
            final int _cursorIndexOfMydayServices = CursorUtil.getColumnIndexOrThrow(_cursor, "mydayServices");
            final int _cursorIndexOfQuickAccessApp = CursorUtil.getColumnIndexOrThrow(_cursor, "quickAccessApp");
            final int _cursorIndexOfInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "initials");
            final int _cursorIndexOfSecondTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "secondTimeZone");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
            final int _cursorIndexOfUnitTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "unitTemperature");
            final int _cursorIndexOfUnitDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDistance");
            final int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
            final int _cursorIndexOfInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "infos");
            final int _cursorIndexOfShareDataPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "shareDataPrivacy");
            final int _cursorIndexOfControlApps = CursorUtil.getColumnIndexOrThrow(_cursor, "controlApps");
            final int _cursorIndexOfPairingState = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingState");
            final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
            final int _cursorIndexOfRalreNiaList = CursorUtil.getColumnIndexOrThrow(_cursor, "ralreNiaList");
            final int _cursorIndexOfSelectedWatchFace = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWatchFace");
            final int _cursorIndexOfLastCheckFirmwareUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckFirmwareUpdate");
            final Thv3DeviceDbEntity _result;
            // moveToFirst() is false on an empty result, which leads to the null return below.
            if (_cursor.moveToFirst()) {
                final String _tmpSerialNumber;
                if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpBleAddress;
                if (_cursor.isNull(_cursorIndexOfBleAddress)) {
                    _tmpBleAddress = null;
                } else {
                    _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
                }
                final long _tmpLastUse;
                _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
                final Integer _tmpBattery;
                if (_cursor.isNull(_cursorIndexOfBattery)) {
                    _tmpBattery = null;
                } else {
                    _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                }
                final String _tmpGradientThemeId;
                if (_cursor.isNull(_cursorIndexOfGradientThemeId)) {
                    _tmpGradientThemeId = null;
                } else {
                    _tmpGradientThemeId = _cursor.getString(_cursorIndexOfGradientThemeId);
                }
                final Thv3Mode _tmpMode;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfMode);
                }
                _tmpMode = modeConverter.deserialize(_tmp);
                final Thv3NotificationVibration _tmpNotificationVibration;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNotificationVibration)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfNotificationVibration);
                }
                _tmpNotificationVibration = notificationVibrationConverter.deserialize(_tmp_1);
                final Boolean _tmpNotificationPrivacy;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfNotificationPrivacy)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationPrivacy);
                }
                if (_tmp_2 == null) {
                    _tmpNotificationPrivacy = null;
                } else {
                    _tmpNotificationPrivacy = _tmp_2 != 0;
                }
                final List<Thv3NotificationApp> _tmpNotificationApps;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNotificationApps)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfNotificationApps);
                }
                _tmpNotificationApps = notificationAppsConverter.deserialize(_tmp_3);
                // A null list here throws the same IllegalStateException as in listDevices, so one
                // bad row makes the lookup fail instead of returning null.
                if (_tmpNotificationApps == null) {
                    throw new IllegalStateException("Expected non-null java.util.List<com.galtaren.data.thv3.model.Thv3NotificationApp>, but it was null.");
                }
                final List<Thv3MyDayService> _tmpMydayServices;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMydayServices)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMydayServices);
                }
                _tmpMydayServices = mydayServicesConverter.deserialize(_tmp_4);
                if (_tmpMydayServices == null) {
                    throw new IllegalStateException("Expected non-null java.util.List<com.galtaren.data.thv3.model.Thv3MyDayService>, but it was null.");
                }
                final Thv3QuickAccessApp _tmpQuickAccessApp;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfQuickAccessApp)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfQuickAccessApp);
                }
                _tmpQuickAccessApp = quickAccessAppConverter.deserialize(_tmp_5);
                final String _tmpInitials;
                if (_cursor.isNull(_cursorIndexOfInitials)) {
                    _tmpInitials = null;
                } else {
                    _tmpInitials = _cursor.getString(_cursorIndexOfInitials);
                }
                final TimeZoneCity _tmpSecondTimeZone;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfSecondTimeZone)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfSecondTimeZone);
                }
                _tmpSecondTimeZone = timeZoneConverter.fromStringToTimeZoneCity(_tmp_6);
                final Thv3Locale _tmpLocale;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLocale)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLocale);
                }
                _tmpLocale = localeConverter.deserialize(_tmp_7);
                final Thv3UnitTemperature _tmpUnitTemperature;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfUnitTemperature)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfUnitTemperature);
                }
                _tmpUnitTemperature = unitTemperatureConverter.deserialize(_tmp_8);
                final Thv3UnitDistance _tmpUnitDistance;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfUnitDistance)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfUnitDistance);
                }
                _tmpUnitDistance = unitDistanceConverter.deserialize(_tmp_9);
                final Thv3SourcesMap _tmpSources;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfSources)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfSources);
                }
                _tmpSources = sourcesConverter.deserialize(_tmp_10);
                final Map<Thv3InfoField, String> _tmpInfos;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfInfos)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfInfos);
                }
                _tmpInfos = infosConverter.deserialize(_tmp_11);
                final Boolean _tmpShareDataPrivacy;
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfShareDataPrivacy)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getInt(_cursorIndexOfShareDataPrivacy);
                }
                if (_tmp_12 == null) {
                    _tmpShareDataPrivacy = null;
                } else {
                    _tmpShareDataPrivacy = _tmp_12 != 0;
                }
                final Map<Thv3ControlApp, Boolean> _tmpControlApps;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfControlApps)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfControlApps);
                }
                _tmpControlApps = controlAppsConverter.deserialize(_tmp_13);
                final Integer _tmpPairingState;
                if (_cursor.isNull(_cursorIndexOfPairingState)) {
                    _tmpPairingState = null;
                } else {
                    _tmpPairingState = _cursor.getInt(_cursorIndexOfPairingState);
                }
                final Boolean _tmpIsConnected;
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfIsConnected)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfIsConnected);
                }
                if (_tmp_14 == null) {
                    _tmpIsConnected = null;
                } else {
                    _tmpIsConnected = _tmp_14 != 0;
                }
                final List<String> _tmpRalreNiaList;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfRalreNiaList)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfRalreNiaList);
                }
                _tmpRalreNiaList = ralreNiaConverter.deserialize(_tmp_15);
                if (_tmpRalreNiaList == null) {
                    throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                }
                final String _tmpSelectedWatchFace;
                if (_cursor.isNull(_cursorIndexOfSelectedWatchFace)) {
                    _tmpSelectedWatchFace = null;
                } else {
                    _tmpSelectedWatchFace = _cursor.getString(_cursorIndexOfSelectedWatchFace);
                }
                final long _tmpLastCheckFirmwareUpdate;
                _tmpLastCheckFirmwareUpdate = _cursor.getLong(_cursorIndexOfLastCheckFirmwareUpdate);
                // This uses the same positional construction as in listDevices. Both must change
                // together if a column is added.
                _result = new Thv3DeviceDbEntity(_tmpSerialNumber,_tmpName,_tmpBleAddress,_tmpLastUse,_tmpBattery,_tmpGradientThemeId,_tmpMode,_tmpNotificationVibration,_tmpNotificationPrivacy,_tmpNotificationApps,_tmpMydayServices,_tmpQuickAccessApp,_tmpInitials,_tmpSecondTimeZone,_tmpLocale,_tmpUnitTemperature,_tmpUnitDistance,_tmpSources,_tmpInfos,_tmpShareDataPrivacy,_tmpControlApps,_tmpPairingState,_tmpIsConnected,_tmpRalreNiaList,_tmpSelectedWatchFace,_tmpLastCheckFirmwareUpdate);
            } else {
                // No matching row gives null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup matches listDevices: the cursor is closed, then the query is released, even
            // after a converter throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * If insert(device) throws, setTransactionSuccessful() is skipped and endTransaction() still runs. The insert is then not followed by
     * setTransactionSuccessful().
     */
    @Override
    public void save(final Thv3DeviceDbEntity device) {
        // This is the same guard the other methods use, placed before the transaction is opened.
        __db.assertNotSuspendingTransaction();
        // The insert runs inside its own transaction. Without setTransactionSuccessful() below,
        // endTransaction() rolls the write back.
        __db.beginTransaction();
        try {
            // This binds every field of the entity through bind() and runs INSERT OR REPLACE. A
            // row that conflicts with it is replaced whole.
            __insertionAdapterOfThv3DeviceDbEntity.insert(device);
            // Only reached when the insert did not throw. It marks the transaction so that
            // endTransaction() commits it.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Changes only the isConnected column of rows whose bleAddress equals the address. The other
     * columns stay as they were. If no row matches, nothing changes and nothing signals that.
     */
    @Override
    public void setFlag(final String address, final boolean flag) {
        __db.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement, or a new one if it is already in use.
        // It must be given back with release() after use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConnected.acquire();
        int _argIndex = 1;
        // This uses the same 1 or 0 encoding as bind(). For example, setFlag(x, true) binds 1 at
        // position 1 and then x at position 2.
        final int _tmp = flag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null address binds NULL, and bleAddress = NULL matches no row, so the update changes
        // nothing.
        if (address == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, address);
        }
        // Binding happens before the transaction opens, so only the execute step runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether executeUpdateDelete() succeeds or throws, so the statement is always handed back with release(_stmt)
            // after use.
            __db.endTransaction();
            __preparedStmtOfUpdateConnected.release(_stmt);
        }
    }

    /**
     * Writes only lastCheckFirmwareUpdate for rows with the given bleAddress. The timestamp is
     * bound unchanged as a long at position 1.
     */
    @Override
    public void setTimestamp(final String address, final long timestamp) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastCheck.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        // As in setFlag, a null address matches no row.
        if (address == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, address);
        }
        __db.beginTransaction();
        try {
            // Every matching row is updated, and the affected-row count is not returned.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is returned to its holder after endTransaction(), on both the success
            // and the failure path.
            __preparedStmtOfUpdateLastCheck.release(_stmt);
        }
    }

    /**
     * Deletes every row whose bleAddress equals the address. A null address deletes nothing.
     */
    @Override
    public void remove(final String address) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAddress.acquire();
        int _argIndex = 1;
        if (address == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, address);
        }
        __db.beginTransaction();
        try {
            // This runs inside a transaction. If it throws, the delete is rolled back and the
            // statement is still released.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByAddress.release(_stmt);
        }
    }

    /**
     * Empties the table. Calling it on an empty table succeeds and changes nothing.
     */
    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // There are no parameters to bind, so the statement runs as acquired.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
