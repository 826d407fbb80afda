/*
 * Reads, writes and watches rows of the SQLite table mode_settings through Room. Each method binds
 * an address or an entity into a prepared statement, runs it, and maps the nine columns to or from
 * a ModeSettingsEntity. The five flags are stored as 0 or 1, and vibration, led and luminosity are
 * stored as integers. The delete and the save each run in a transaction on the caller's thread,
 * and getConfiguration blocks the caller. observeConfiguration returns a Flow that re-runs one
 * bound query whenever Room reports the table changed. The statements built in the constructor are
 * shared by every call on one instance.
 */
package app.deviceconfig;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import modesettings.ModeSettingsEntity;

import kotlinx.coroutines.flow.Flow;

public final class ModeSettingsDaoImpl implements DeviceConfigLocalSource {
  private final RoomDatabase database;

  /**
   * Builds and binds the upsert that saveConfigurationId runs through insertAndReturnId.
   */
  private final EntityInsertionAdapter<ModeSettingsEntity> insertionAdapter;

  /**
   * Holds one compiled delete-by-address statement. Each use must acquire it, bind it, execute it
   * and then release it, so the next call can reuse it.
   */
  private final SharedSQLiteStatement deleteAdapter;

  private final SharedSQLiteStatement deleteAllAdapter;

  public ModeSettingsDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ModeSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a unique or primary-key constraint is removed
        // and the new row is written, so the insert does not fail on that conflict. Placeholders 1
        // to 9 match the bind indices below, in column order.
        return "INSERT OR REPLACE INTO `mode_settings` (`deviceAddress`,`push`,`incomingCall`,`vibration`,`tiltToWake`,`autoAnim`,`led`,`luminosity`,`heartRate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ModeSettingsEntity entity) {
        // A null address is bound as SQL NULL, so bindString is never handed null.
        if (entity.getDeviceAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceAddress());
        }
        // Flags are stored as integers, with true as 1 and false as 0. getConfiguration reads them
        // back with != 0.
        final int _tmp = entity.getPush() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.getIncomingCall() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        // Vibration, LED and luminosity are ints widened to long for binding, so no value is lost.
        statement.bindLong(4, entity.getVibration());
        final int _tmp_2 = entity.getTiltToWake() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3 = entity.getAutoAnim() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        statement.bindLong(7, entity.getLed());
        statement.bindLong(8, entity.getLuminosity());
        final int _tmp_4 = entity.getHeartRate() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM mode_settings WHERE deviceAddress = ?";
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM mode_settings";
      }
    };
  }

  /**
   * Returns an empty list, because no column in this table needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ModeSettingsEntity getConfiguration(final String address) {
    final String _sql = "SELECT * FROM mode_settings WHERE deviceAddress = ?";
    // Takes a pooled query with room for one argument. It must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null address the clause becomes deviceAddress = NULL, which SQL never treats as true.
    // The method then returns null, even if a stored row has a null address.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // Throws if this blocking read is called from inside a suspending Room transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name, so the column order of SELECT * does not matter. A
      // missing column throws rather than reading the wrong slot.
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAddress");
      final int _cursorIndexOfPush = CursorUtil.getColumnIndexOrThrow(_cursor, "push");
      final int _cursorIndexOfIncomingCall = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingCall");
      final int _cursorIndexOfVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "vibration");
      final int _cursorIndexOfTiltToWake = CursorUtil.getColumnIndexOrThrow(_cursor, "tiltToWake");
      final int _cursorIndexOfAutoAnim = CursorUtil.getColumnIndexOrThrow(_cursor, "autoAnim");
      final int _cursorIndexOfLed = CursorUtil.getColumnIndexOrThrow(_cursor, "led");
      final int _cursorIndexOfLuminosity = CursorUtil.getColumnIndexOrThrow(_cursor, "luminosity");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final ModeSettingsEntity _result;
      // Only the first matching row is mapped. With no rows the result is null, so callers must
      // handle a missing configuration.
      if (_cursor.moveToFirst()) {
        final String _tmpDeviceAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null;
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        }
        final boolean _tmpPush;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPush);
        // Any non-zero value reads as true. A stored 1 gives true, 0 gives false, and a stored 2
        // would also give true.
        _tmpPush = _tmp != 0;
        final boolean _tmpIncomingCall;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIncomingCall);
        _tmpIncomingCall = _tmp_1 != 0;
        final int _tmpVibration;
        _tmpVibration = _cursor.getInt(_cursorIndexOfVibration);
        final boolean _tmpTiltToWake;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTiltToWake);
        _tmpTiltToWake = _tmp_2 != 0;
        final boolean _tmpAutoAnim;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoAnim);
        _tmpAutoAnim = _tmp_3 != 0;
        final int _tmpLed;
        _tmpLed = _cursor.getInt(_cursorIndexOfLed);
        final int _tmpLuminosity;
        _tmpLuminosity = _cursor.getInt(_cursorIndexOfLuminosity);
        final boolean _tmpHeartRate;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHeartRate);
        _tmpHeartRate = _tmp_4 != 0;
        // Arguments follow the same column order that the insert binds.
        _result = new ModeSettingsEntity(_tmpDeviceAddress,_tmpPush,_tmpIncomingCall,_tmpVibration,_tmpTiltToWake,_tmpAutoAnim,_tmpLed,_tmpLuminosity,_tmpHeartRate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled query released after it, on the normal path and
      // on the exception path alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteConfiguration(final String address) {
    // Same guard as the read: this blocking delete must not run inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // Borrows the shared delete statement, which the finally block hands back for later deletes.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    int _argIndex = 1;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    // The delete gets its own transaction. endTransaction commits it only if it was marked
    // successful, and otherwise rolls it back.
    database.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only if executeUpdateDelete() returns normally, while endTransaction() and the release of the statement
      // run either way.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public long saveConfigurationId(final ModeSettingsEntity configuration) {
    // Runs at once on the calling thread and returns the value of insertionAdapter.insertAndReturnId.
    database.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the write back.
    database.beginTransaction();
    try {
      // The returned long is the row id SQLite reports for the written row.
      final long _result = insertionAdapter.insertAndReturnId(configuration);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flow<ModeSettingsEntity> observeConfiguration(final String address) {
    // The address is bound once here rather than inside call(), so every re-run of the query
    // reuses this bound statement.
    final String _sql = "SELECT * FROM mode_settings WHERE deviceAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // createFlow runs call() when the flow is collected, and again after each change Room reports
    // to mode_settings. The false argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"mode_settings"}, new Callable<ModeSettingsEntity>() {
      @Override
      public ModeSettingsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAddress");
          final int _cursorIndexOfPush = CursorUtil.getColumnIndexOrThrow(_cursor, "push");
          final int _cursorIndexOfIncomingCall = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingCall");
          final int _cursorIndexOfVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "vibration");
          final int _cursorIndexOfTiltToWake = CursorUtil.getColumnIndexOrThrow(_cursor, "tiltToWake");
          final int _cursorIndexOfAutoAnim = CursorUtil.getColumnIndexOrThrow(_cursor, "autoAnim");
          final int _cursorIndexOfLed = CursorUtil.getColumnIndexOrThrow(_cursor, "led");
          final int _cursorIndexOfLuminosity = CursorUtil.getColumnIndexOrThrow(_cursor, "luminosity");
          final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
          final ModeSettingsEntity _result;
          // As in getConfiguration, only the first row counts, and no row yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceAddress;
            if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
              _tmpDeviceAddress = null;
            } else {
              _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
            }
            final boolean _tmpPush;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPush);
            _tmpPush = _tmp != 0;
            final boolean _tmpIncomingCall;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIncomingCall);
            _tmpIncomingCall = _tmp_1 != 0;
            final int _tmpVibration;
            _tmpVibration = _cursor.getInt(_cursorIndexOfVibration);
            final boolean _tmpTiltToWake;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTiltToWake);
            _tmpTiltToWake = _tmp_2 != 0;
            final boolean _tmpAutoAnim;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAutoAnim);
            _tmpAutoAnim = _tmp_3 != 0;
            final int _tmpLed;
            _tmpLed = _cursor.getInt(_cursorIndexOfLed);
            final int _tmpLuminosity;
            _tmpLuminosity = _cursor.getInt(_cursorIndexOfLuminosity);
            final boolean _tmpHeartRate;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHeartRate);
            _tmpHeartRate = _tmp_4 != 0;
            _result = new ModeSettingsEntity(_tmpDeviceAddress,_tmpPush,_tmpIncomingCall,_tmpVibration,_tmpTiltToWake,_tmpAutoAnim,_tmpLed,_tmpLuminosity,_tmpHeartRate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The bound query stays alive for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
