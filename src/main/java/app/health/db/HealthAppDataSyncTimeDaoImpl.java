/*
 * Stores and reads rows that tie a package name and device address to a health data type and a
 * record time. The constructor builds an insert-or-replace adapter, which maps an entity onto five
 * positional parameters, and a shared statement that empties the table. Writes turn the type into
 * a string and the date into a long timestamp. findByPackage reads rows back through the same two
 * converter fields and builds one entity per row. The converters are shared by the write and read
 * paths, so stored values must round-trip through them.
 */
package app.health.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.galtaren.android.arch.domain.db.converter.DateConverter;
import com.galtaren.data.thv3.health.model.EHealthDataType;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import health.EHealthDataTypeConverter;

import healthdata.HealthAppDataSyncTimeDBEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class HealthAppDataSyncTimeDaoImpl implements PackageScopeDao {
  /**
   * Database that every statement here is compiled and run against; the constructor binds the
   * adapter and the shared statement to it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HealthAppDataSyncTimeDBEntity> __insertionAdapterOfSyncTimeEntity;

  /**
   * Turns the data type into the string stored in the dataType column and back again when rows are
   * read.
   */
  private final EHealthDataTypeConverter dataTypeConverter = new EHealthDataTypeConverter();

  /**
   * Turns the record date into the long stored in recordAt and back again when rows are read.
   */
  private final DateConverter dateConverter = new DateConverter();

  /**
   * SharedSQLiteStatement hands out one compiled statement for repeated acquire and release calls
   * instead of compiling the SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTable;

  public HealthAppDataSyncTimeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncTimeEntity = new EntityInsertionAdapter<HealthAppDataSyncTimeDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HealthAppDataSyncTimeDBEntity` (`id`,`packageName`,`deviceAddress`,`dataType`,`recordAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final HealthAppDataSyncTimeDBEntity entity) {
        // Values are bound by position, in the order of the column list in createQuery(). A null id takes
        // the bindNull branch, and a key conflict replaces the existing row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPackageName());
        }
        if (entity.getDeviceAddress() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceAddress());
        }
        // A null converter result is stored as NULL through bindNull. findByPackage throws on rows where
        // dataType or recordAt reads back as null, so such a row makes every later read of that
        // package fail.
        final String _tmp = dataTypeConverter.fromEHealthDataType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final Long _tmp_1 = dateConverter.dateToTimestamp(entity.getRecordAt());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAllTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HealthAppDataSyncTimeDBEntity";
        return _query;
      }
    };
  }

  @Override
  public List<HealthAppDataSyncTimeDBEntity> findByPackage(final String packageName) {
    final String _sql = "\n"
            + "            SELECT * FROM HealthAppDataSyncTimeDBEntity\n"
            + "            WHERE packageName = ?\n"
            + "        ";
    // Takes a pooled query with one argument slot; the release() in the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null packageName binds NULL, and `packageName = NULL` is never true in SQL, so the call
    // then returns an empty list.
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    // The assertion comes before the query, so a call from the main thread fails before any cursor
    // is opened.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here,
      // not partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAddress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfRecordAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recordAt");
      // getCount() only sizes the list; with no matching rows the loop never runs and an empty
      // list is returned.
      final List<HealthAppDataSyncTimeDBEntity> _result = new ArrayList<HealthAppDataSyncTimeDBEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HealthAppDataSyncTimeDBEntity _item;
        final Long _tmpId;
        // Checking isNull first keeps a NULL id as null instead of whatever getLong would return
        // for it.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpDeviceAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null;
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        }
        final EHealthDataType _tmpType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // One row whose type converts to null aborts the whole call, and rows already collected in
        // _result are dropped with it.
        final EHealthDataType _tmp_1 = dataTypeConverter.toEHealthDataType(_tmp);
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected non-null com.galtaren.data.thv3.health.model.EHealthDataType, but it was null.");
        } else {
          _tmpType = _tmp_1;
        }
        final Date _tmpRecordAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRecordAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfRecordAt);
        }
        // The stored long goes back through the same converter that wrote it, and a null result
        // stops the read below.
        final Date _tmp_3 = dateConverter.fromTimestamp(_tmp_2);
        if (_tmp_3 == null) {
          throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
        } else {
          _tmpRecordAt = _tmp_3;
        }
        // Arguments follow the entity's constructor order: id, package name, device address, type,
        // record time.
        _item = new HealthAppDataSyncTimeDBEntity(_tmpId,_tmpPackageName,_tmpDeviceAddress,_tmpType,_tmpRecordAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called even when one of the IllegalStateExceptions above
      // is thrown.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns Collections.emptyList(), which is an immutable empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
