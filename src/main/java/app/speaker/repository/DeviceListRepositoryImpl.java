/*
 * Keeps the connected-object content in Room: addDevice writes or replaces one row by id, refresh
 * deletes every row, and getDevices reads all rows back as SolroZoEntity objects. The insert and
 * delete statements are built once in the constructor and reused by each call. Each write runs in
 * its own transaction, so a failed write leaves the table unchanged.
 */
package app.speaker.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.json2.JsonListConverter;

import db.iot.SolroZoEntity;
import db.iot.SolroZoModelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the SolroZoDBEntity table (the connected-object content). The models list is
 * stored as one JSON text column through JsonListConverter.
 */
public final class DeviceListRepositoryImpl implements DeviceListRepository {
  private final RoomDatabase __db;

  private final JsonListConverter jsonListConverter = new JsonListConverter();

  private final EntityInsertionAdapter<SolroZoEntity> __insertionAdapterOfSolroZoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceListRepositoryImpl(final RoomDatabase __db) {
    this.__db = __db;
    // An entry with an id already stored replaces that row.
    this.__insertionAdapterOfSolroZoEntity = new EntityInsertionAdapter<SolroZoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SolroZoDBEntity` (`id`,`name`,`models`,`translationKey`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SolroZoEntity entity) {
        // Placeholders are numbered from 1, in the column order of the INSERT.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, jsonListConverter.toJson(entity.getModels()));
        statement.bindString(4, entity.getTranslationKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SolroZoDBEntity";
      }
    };
  }

  @Override
  public void addDevice(final SolroZoEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSolroZoEntity.insert(device);
      // endTransaction commits only a transaction marked successful. If insert throws, this line
      // is skipped and the row is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void refresh() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // handed back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SolroZoEntity> getDevices() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolroZoDBEntity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, and a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfModels = CursorUtil.getColumnIndexOrThrow(_cursor, "models");
      final int _cursorIndexOfTranslationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "translationKey");
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<SolroZoEntity> _result = new ArrayList<SolroZoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final List<SolroZoModelEntity> _tmpModels = jsonListConverter.fromJson(_cursor.getString(_cursorIndexOfModels));
        _result.add(new SolroZoEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _tmpModels, _cursor.getString(_cursorIndexOfTranslationKey)));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both happen whether the read
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters need to be supplied to this class, because it creates its JsonListConverter
   * itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
