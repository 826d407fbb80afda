/*
 * Stores, changes, deletes and reads rows of one device table through a single RoomDatabase.
 * Writes go through one insertion adapter, one update adapter and a set of shared statements, all
 * built once in the constructor. insert, update and the two deletes each wrap their one statement
 * in a transaction that is begun, marked successful only on normal return, and ended in a finally
 * block. Reads bind the serial number into a pooled query and map each cursor row, column by
 * column, into the 19-argument entity constructor. The two status columns pass through the shared
 * converter, and a read throws if either converts to null; single-row reads return null on no
 * match, observeBySerialNumber re-queries as a Flow, and getAll returns every row through a
 * coroutine.
 */
package ralnoto;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues;
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValuesConverter;
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the DrateRoDeviceDBEntity table. Every write and lookup keys on
 * serialNumber, and every read maps all 19 columns back into one entity.
 */
public final class DrateRoDeviceDaoImpl implements DrateRoDeviceDao {
  /**
   * Every adapter, shared statement and query in this class runs against this one database. Each
   * write method begins and ends its transaction on it, and each read hands it to DBUtil.query.
   */
  private final RoomDatabase database;

  /**
   * This one instance serves every bind and every read. Writes turn the two status values into
   * column strings, and reads turn the strings back. A read throws IllegalStateException when it
   * maps a stored string to null, so writes and reads must agree on the string form.
   */
  private final DrateRoConnectionStatusValuesConverter converter = new DrateRoConnectionStatusValuesConverter();

  /**
   * Used only by insert(). Its statement writes all 19 columns with INSERT OR REPLACE, so under
   * SQLite rules a row that clashes on a unique constraint is removed and replaced instead of
   * raising an error.
   */
  private final EntityInsertionAdapter<DrateRoDeviceDBEntity> insertionAdapter;

  /**
   * Used only by update(). Its statement rewrites all 19 columns of the row whose serialNumber
   * equals the entity's own serialNumber, and it binds 20 slots, one more than the insert.
   */
  private final EntityDeletionOrUpdateAdapter<DrateRoDeviceDBEntity> updateAdapter;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL string from the constructor. acquire()
   * lends out a compiled statement, and release() must hand it back so a later acquire() can reuse
   * it. Every ? slot must be bound after acquire() and before the statement runs.
   */
  private final SharedSQLiteStatement updateNameBleAddressSourceStatement;

  private final SharedSQLiteStatement updateBleStatusStatement;

  private final SharedSQLiteStatement updateConnectionTypeStatement;

  private final SharedSQLiteStatement updateBluetoothAddressStatement;

  private final SharedSQLiteStatement updateBluetoothNameStatement;

  private final SharedSQLiteStatement updateNameBluetoothInfoStatement;

  private final SharedSQLiteStatement updateNameWifiInfoStatement;

  private final SharedSQLiteStatement updateSourceTypeStatement;

  private final SharedSQLiteStatement updateNameStatement;

  private final SharedSQLiteStatement updateLedColorStatement;

  private final SharedSQLiteStatement updateLedAnimationStatement;

  private final SharedSQLiteStatement updateLeftBatteryPercentageStatement;

  private final SharedSQLiteStatement updateFirmwareVersionStatement;

  private final SharedSQLiteStatement updateLastUseStatement;

  private final SharedSQLiteStatement updateQuickTutoDisplayedStatement;

  private final SharedSQLiteStatement updateLastCheckBleFirmwareStatement;

  /**
   * Backs deleteBySerialNumber(), which binds its single slot to the key and runs it inside a
   * transaction.
   */
  private final SharedSQLiteStatement deleteBySerialNumberStatement;

  /**
   * Backs deleteAll(). It has no slots, so it runs without any binding.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Each write statement is built once here, and its SQL comes only from the string its createQuery()
   * returns.
   */
  public DrateRoDeviceDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // The adapter holds only the SQL and the binding code. insert() supplies the transaction
    // around each use, and the adapter runs the statement once per entity passed to it.
    this.insertionAdapter = new EntityInsertionAdapter<DrateRoDeviceDBEntity>(__db) {
      @Override
      public String createQuery() {
        // The 19 column names here and the 19 positions bound in bind() must stay in the same order.
        // A new column must be added to this list, to bind(), to the update statement and to every
        // read below.
        return "INSERT OR REPLACE INTO `DrateRoDeviceDBEntity` (`serialNumber`,`name`,`bleAddress`,`lastUse`,`bluetoothName`,`bluetoothAddress`,`wifiSSID`,`currentBleStatus`,`currentConnectionType`,`sourceType`,`firmwareVersion`,`leftBatteryPercentage`,`ledColor`,`ledAnimation`,`quickTutoDisplayed`,`btAudioSetting`,`autoShutdown`,`lastCheckBleFirmware`,`drateRoSku`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions are 1-based and follow the column list above. Nullable object fields take bindNull
      // instead of bindString. Primitive fields (lastUse, sourceType, ledColor, ledAnimation,
      // btAudioSetting, autoShutdown, lastCheckBleFirmware) have no null branch and always go to
      // bindLong.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DrateRoDeviceDBEntity entity) {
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
        // lastUse is a primitive long, so it can never be NULL in the row. Reads take it back with
        // getLong, which keeps the full 64-bit value.
        statement.bindLong(4, entity.getLastUse());
        if (entity.getBluetoothName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBluetoothName());
        }
        if (entity.getBluetoothAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBluetoothAddress());
        }
        if (entity.getWifiSSID() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWifiSSID());
        }
        // The status value is written as the converter's string form, and a null string takes the
        // bindNull branch. Reads reverse this with toDrateRoConnectionStatusValues and reject a
        // null result.
        final String _tmp = converter.fromDrateRoConnectionStatusValues(entity.getCurrentBleStatus());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = converter.fromDrateRoConnectionStatusValues(entity.getCurrentConnectionType());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // sourceType widens from int to long for bindLong and is read back with getInt. Any int
        // value therefore makes the round trip unchanged.
        statement.bindLong(10, entity.getSourceType());
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFirmwareVersion());
        }
        // leftBatteryPercentage is a String in the entity, so it is stored as text and not as a
        // number. A read returns the same text, or null when the column is NULL.
        if (entity.getLeftBatteryPercentage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLeftBatteryPercentage());
        }
        statement.bindLong(13, entity.getLedColor());
        statement.bindLong(14, entity.getLedAnimation());
        // The boolean is stored as 1 or 0. Reads treat any nonzero value as true, so a row holding
        // 2 would also come back as true.
        final int _tmp_2 = entity.getQuickTutoDisplayed() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        statement.bindLong(16, entity.getBtAudioSetting());
        statement.bindLong(17, entity.getAutoShutdown());
        // lastCheckBleFirmware is bound as a full long, like lastUse, and reads take it back with
        // getLong.
        statement.bindLong(18, entity.getLastCheckBleFirmware());
        if (entity.getDrateRoSku() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDrateRoSku());
        }
      }
    };
    // With UPDATE OR ABORT, SQLite stops this statement on a constraint violation and undoes the
    // change it made. The exception then reaches update(), whose transaction ends without being
    // marked successful.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DrateRoDeviceDBEntity>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 19 follow the same column order as the insert, and slot 20 is the WHERE key.
        // Adding a column to the SET list shifts the key slot, so bind() below must be renumbered
        // along with it.
        return "UPDATE OR ABORT `DrateRoDeviceDBEntity` SET `serialNumber` = ?,`name` = ?,`bleAddress` = ?,`lastUse` = ?,`bluetoothName` = ?,`bluetoothAddress` = ?,`wifiSSID` = ?,`currentBleStatus` = ?,`currentConnectionType` = ?,`sourceType` = ?,`firmwareVersion` = ?,`leftBatteryPercentage` = ?,`ledColor` = ?,`ledAnimation` = ?,`quickTutoDisplayed` = ?,`btAudioSetting` = ?,`autoShutdown` = ?,`lastCheckBleFirmware` = ?,`drateRoSku` = ? WHERE `serialNumber` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DrateRoDeviceDBEntity entity) {
        // Slot 1 and slot 20 both come from getSerialNumber(). The SET therefore writes back the
        // same key it matched, and an update can never move a row to a new serial number.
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
        statement.bindLong(4, entity.getLastUse());
        if (entity.getBluetoothName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBluetoothName());
        }
        if (entity.getBluetoothAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBluetoothAddress());
        }
        if (entity.getWifiSSID() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWifiSSID());
        }
        // The status values use the same converter as the insert, so an insert and an update store
        // the same string for the same value.
        final String _tmp = converter.fromDrateRoConnectionStatusValues(entity.getCurrentBleStatus());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = converter.fromDrateRoConnectionStatusValues(entity.getCurrentConnectionType());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        statement.bindLong(10, entity.getSourceType());
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFirmwareVersion());
        }
        if (entity.getLeftBatteryPercentage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLeftBatteryPercentage());
        }
        // Slots 13 to 18 are primitives and have no null branch, the same as in the insert bind.
        statement.bindLong(13, entity.getLedColor());
        statement.bindLong(14, entity.getLedAnimation());
        final int _tmp_2 = entity.getQuickTutoDisplayed() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        statement.bindLong(16, entity.getBtAudioSetting());
        statement.bindLong(17, entity.getAutoShutdown());
        statement.bindLong(18, entity.getLastCheckBleFirmware());
        if (entity.getDrateRoSku() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDrateRoSku());
        }
        // A null serialNumber binds NULL in the WHERE. serialNumber = NULL is never true in SQL,
        // so such an entity updates no row and nothing is thrown.
        if (entity.getSerialNumber() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSerialNumber());
        }
      }
    };
    // Four slots, numbered 1 to 4 in the order written: name, bleAddress, sourceType, then the
    // serialNumber key. Columns not named keep their stored values, and a key that matches no row
    // changes nothing.
    this.updateNameBleAddressSourceStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name =?, bleAddress =?, sourceType =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: the status string, then the key. The string written must be one that
    // toDrateRoConnectionStatusValues maps to a non-null value. Otherwise every later read of this
    // row, including getAll over the whole table, throws IllegalStateException.
    this.updateBleStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET currentBleStatus=? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: the connection-type string, then the key. The rule above applies here as well,
    // because reads pass currentConnectionType through the same converter and reject a null
    // result.
    this.updateConnectionTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET currentConnectionType=? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: bluetoothAddress, then the key. A WHERE that matches no row changes nothing and
    // raises no error.
    this.updateBluetoothAddressStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET bluetoothAddress =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: bluetoothName, then the key.
    this.updateBluetoothNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET bluetoothName =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Nine slots in this order: name, bluetoothName, ledAnimation, ledColor,
    // leftBatteryPercentage, firmwareVersion, autoShutdown, btAudioSetting, and the serialNumber
    // key at 9. ledAnimation comes before ledColor here, the reverse of the full-row column order.
    // Binding in full-row order would therefore swap those two values.
    this.updateNameBluetoothInfoStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name =?, bluetoothName =?, ledAnimation =?, ledColor =?, leftBatteryPercentage =?, firmwareVersion=?, autoShutdown=?, btAudioSetting=? WHERE serialNumber=?";
        return _query;
      }
    };
    // Nine slots: name, wifiSSID, firmwareVersion, ledAnimation, ledColor, leftBatteryPercentage,
    // autoShutdown, btAudioSetting, and the key at 9. firmwareVersion is slot 3 here but slot 6 in
    // the Bluetooth statement above, so the two cannot share binding code by position.
    this.updateNameWifiInfoStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name=?, wifiSSID=?, firmwareVersion =?, ledAnimation =?, ledColor =?, leftBatteryPercentage =?, autoShutdown=?, btAudioSetting=? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: sourceType, which reads take back with getInt, then the key.
    this.updateSourceTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET sourceType =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: name, then the key. Every other column of the row is left as stored.
    this.updateNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: ledColor, then the key. Reads take ledColor back with getInt.
    this.updateLedColorStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET ledColor =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: ledAnimation, then the key. Reads take ledAnimation back with getInt.
    this.updateLedAnimationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET ledAnimation =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: leftBatteryPercentage, then the key. The column is read back as text, so the
    // value bound here should be text as well.
    this.updateLeftBatteryPercentageStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET leftBatteryPercentage =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: firmwareVersion, then the key.
    this.updateFirmwareVersionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET firmwareVersion =? WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: lastUse, then the key. Reads take lastUse back with getLong.
    this.updateLastUseStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET lastUse =? WHERE serialNumber=?";
        return _query;
      }
    };
    // The value 1 is fixed in the SQL, so this statement has one slot and it is the key. Nothing
    // in this statement can set the flag back to 0, and reads turn the stored 1 into true.
    this.updateQuickTutoDisplayedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET quickTutoDisplayed = 1 WHERE serialNumber=?";
        return _query;
      }
    };
    // Two slots: lastCheckBleFirmware, then the key. Reads take it back with getLong.
    this.updateLastCheckBleFirmwareStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET lastCheckBleFirmware =? WHERE serialNumber=?";
        return _query;
      }
    };
    // One slot: the key. With no matching row the statement deletes nothing.
    this.deleteBySerialNumberStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DrateRoDeviceDBEntity WHERE serialNumber=?";
        return _query;
      }
    };
    // No WHERE clause, so this removes every row of the table.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DrateRoDeviceDBEntity";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes that the database must supply. The one converter this class uses
   * is created in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DrateRoDeviceDBEntity entity) {
    // Rejects a call made from inside a suspending Room transaction. This blocking method has to
    // be called outside one.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    // setTransactionSuccessful() is reached only when the write returns normally; endTransaction() runs on every path, including when
    // the write throws.
    try {
      // Under OR REPLACE, an entity that clashes on a unique constraint replaces the old row
      // instead of failing. Any other failure propagates, and the transaction ends without being
      // committed.
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public DrateRoDeviceDBEntity findBySerialNumber(final String serialNumber) {
    // serialNumber=? bound to NULL matches no row, so a null argument always returns null.
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity WHERE serialNumber=?";
    // A pooled query with one argument slot. The release() call in the finally hands it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used. The cursor must stay open until the mapping below finishes.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each index is looked up by column name, so the column order of SELECT * does not matter.
      // If a column is missing, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
      final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothName");
      final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothAddress");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      final int _cursorIndexOfCurrentBleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBleStatus");
      final int _cursorIndexOfCurrentConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConnectionType");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
      final int _cursorIndexOfLeftBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "leftBatteryPercentage");
      final int _cursorIndexOfLedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ledColor");
      final int _cursorIndexOfLedAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ledAnimation");
      final int _cursorIndexOfQuickTutoDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "quickTutoDisplayed");
      final int _cursorIndexOfBtAudioSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "btAudioSetting");
      final int _cursorIndexOfAutoShutdown = CursorUtil.getColumnIndexOrThrow(_cursor, "autoShutdown");
      final int _cursorIndexOfLastCheckBleFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckBleFirmware");
      final int _cursorIndexOfDrateRoSku = CursorUtil.getColumnIndexOrThrow(_cursor, "drateRoSku");
      final DrateRoDeviceDBEntity _result;
      // Only the first row is mapped. An empty result gives null, and any further rows with the
      // same key are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpSerialNumber;
        // Each String column is checked with isNull first, so a stored NULL stays null in the
        // entity.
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
        // Primitive columns have no isNull check and are read as numbers directly.
        _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
        final String _tmpBluetoothName;
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _tmpBluetoothName = null;
        } else {
          _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        final String _tmpBluetoothAddress;
        if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
          _tmpBluetoothAddress = null;
        } else {
          _tmpBluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
        }
        final String _tmpWifiSSID;
        if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
          _tmpWifiSSID = null;
        } else {
          _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCurrentBleStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCurrentBleStatus);
        }
        final DrateRoConnectionStatusValues _tmpCurrentBleStatus;
        // If the converter yields null for the stored string, the read fails with
        // IllegalStateException instead of building an entity with a null status. The finally
        // below still closes the cursor and releases the query.
        _tmpCurrentBleStatus = converter.toDrateRoConnectionStatusValues(_tmp);
        if (_tmpCurrentBleStatus == null) {
          throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCurrentConnectionType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCurrentConnectionType);
        }
        final DrateRoConnectionStatusValues _tmpCurrentConnectionType;
        _tmpCurrentConnectionType = converter.toDrateRoConnectionStatusValues(_tmp_1);
        if (_tmpCurrentConnectionType == null) {
          throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFirmwareVersion;
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _tmpFirmwareVersion = null;
        } else {
          _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        final String _tmpLeftBatteryPercentage;
        if (_cursor.isNull(_cursorIndexOfLeftBatteryPercentage)) {
          _tmpLeftBatteryPercentage = null;
        } else {
          _tmpLeftBatteryPercentage = _cursor.getString(_cursorIndexOfLeftBatteryPercentage);
        }
        final int _tmpLedColor;
        _tmpLedColor = _cursor.getInt(_cursorIndexOfLedColor);
        final int _tmpLedAnimation;
        _tmpLedAnimation = _cursor.getInt(_cursorIndexOfLedAnimation);
        final boolean _tmpQuickTutoDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfQuickTutoDisplayed);
        // Any nonzero integer reads as true. For example, 1 reads as true and 0 reads as false.
        _tmpQuickTutoDisplayed = _tmp_2 != 0;
        final int _tmpBtAudioSetting;
        _tmpBtAudioSetting = _cursor.getInt(_cursorIndexOfBtAudioSetting);
        final int _tmpAutoShutdown;
        _tmpAutoShutdown = _cursor.getInt(_cursorIndexOfAutoShutdown);
        final long _tmpLastCheckBleFirmware;
        _tmpLastCheckBleFirmware = _cursor.getLong(_cursorIndexOfLastCheckBleFirmware);
        final String _tmpDrateRoSku;
        if (_cursor.isNull(_cursorIndexOfDrateRoSku)) {
          _tmpDrateRoSku = null;
        } else {
          _tmpDrateRoSku = _cursor.getString(_cursorIndexOfDrateRoSku);
        }
        // The arguments must follow the entity constructor's parameter order exactly. Several
        // neighbours share a type, such as the String and int runs, so a swap would still compile
        // but would silently mix fields.
        _result = new DrateRoDeviceDBEntity(_tmpSerialNumber,_tmpName,_tmpBleAddress,_tmpLastUse,_tmpBluetoothName,_tmpBluetoothAddress,_tmpWifiSSID,_tmpCurrentBleStatus,_tmpCurrentConnectionType,_tmpSourceType,_tmpFirmwareVersion,_tmpLeftBatteryPercentage,_tmpLedColor,_tmpLedAnimation,_tmpQuickTutoDisplayed,_tmpBtAudioSetting,_tmpAutoShutdown,_tmpLastCheckBleFirmware,_tmpDrateRoSku);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement passed to release() even when the mapping above throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBySerialNumber(final String serialNumber) {
    database.assertNotSuspendingTransaction();
    // The argument is bound before createQuery() is called. A failure while binding therefore happens
    // outside the try, and bind() does not run for it.
    final SupportSQLiteStatement _stmt = deleteBySerialNumberStatement.acquire();
    int _argIndex = 1;
    if (serialNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNumber);
    }
    // Deleting a serial number that has no row, or a null one, removes nothing and does not throw.
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that number is not used here.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // release(_stmt) runs on every path and pairs with the acquire() call above, including when the delete
      // throws.
      deleteBySerialNumberStatement.release(_stmt);
    }
  }

  @Override
  public DrateRoDeviceDBEntity getBySerialNumber(final String serialNumber) {
    // This is the same query as findBySerialNumber apart from the spacing before ?, so both return
    // the same row for the same key. The same null and empty-result cases apply.
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity WHERE serialNumber =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
      final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothName");
      final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothAddress");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      final int _cursorIndexOfCurrentBleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBleStatus");
      final int _cursorIndexOfCurrentConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConnectionType");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
      final int _cursorIndexOfLeftBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "leftBatteryPercentage");
      final int _cursorIndexOfLedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ledColor");
      final int _cursorIndexOfLedAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ledAnimation");
      final int _cursorIndexOfQuickTutoDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "quickTutoDisplayed");
      final int _cursorIndexOfBtAudioSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "btAudioSetting");
      final int _cursorIndexOfAutoShutdown = CursorUtil.getColumnIndexOrThrow(_cursor, "autoShutdown");
      final int _cursorIndexOfLastCheckBleFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckBleFirmware");
      final int _cursorIndexOfDrateRoSku = CursorUtil.getColumnIndexOrThrow(_cursor, "drateRoSku");
      final DrateRoDeviceDBEntity _result;
      // The mapping is the same as in findBySerialNumber. A change to the column set has to be
      // made in all four reads in this class and in both binds.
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
        final String _tmpBluetoothName;
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _tmpBluetoothName = null;
        } else {
          _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        final String _tmpBluetoothAddress;
        if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
          _tmpBluetoothAddress = null;
        } else {
          _tmpBluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
        }
        final String _tmpWifiSSID;
        if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
          _tmpWifiSSID = null;
        } else {
          _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCurrentBleStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCurrentBleStatus);
        }
        final DrateRoConnectionStatusValues _tmpCurrentBleStatus;
        // A status string the converter maps to null makes this read throw IllegalStateException,
        // the same as in findBySerialNumber.
        _tmpCurrentBleStatus = converter.toDrateRoConnectionStatusValues(_tmp);
        if (_tmpCurrentBleStatus == null) {
          throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCurrentConnectionType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCurrentConnectionType);
        }
        final DrateRoConnectionStatusValues _tmpCurrentConnectionType;
        _tmpCurrentConnectionType = converter.toDrateRoConnectionStatusValues(_tmp_1);
        if (_tmpCurrentConnectionType == null) {
          throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFirmwareVersion;
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _tmpFirmwareVersion = null;
        } else {
          _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        final String _tmpLeftBatteryPercentage;
        if (_cursor.isNull(_cursorIndexOfLeftBatteryPercentage)) {
          _tmpLeftBatteryPercentage = null;
        } else {
          _tmpLeftBatteryPercentage = _cursor.getString(_cursorIndexOfLeftBatteryPercentage);
        }
        final int _tmpLedColor;
        _tmpLedColor = _cursor.getInt(_cursorIndexOfLedColor);
        final int _tmpLedAnimation;
        _tmpLedAnimation = _cursor.getInt(_cursorIndexOfLedAnimation);
        final boolean _tmpQuickTutoDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfQuickTutoDisplayed);
        _tmpQuickTutoDisplayed = _tmp_2 != 0;
        final int _tmpBtAudioSetting;
        _tmpBtAudioSetting = _cursor.getInt(_cursorIndexOfBtAudioSetting);
        final int _tmpAutoShutdown;
        _tmpAutoShutdown = _cursor.getInt(_cursorIndexOfAutoShutdown);
        final long _tmpLastCheckBleFirmware;
        _tmpLastCheckBleFirmware = _cursor.getLong(_cursorIndexOfLastCheckBleFirmware);
        final String _tmpDrateRoSku;
        if (_cursor.isNull(_cursorIndexOfDrateRoSku)) {
          _tmpDrateRoSku = null;
        } else {
          _tmpDrateRoSku = _cursor.getString(_cursorIndexOfDrateRoSku);
        }
        _result = new DrateRoDeviceDBEntity(_tmpSerialNumber,_tmpName,_tmpBleAddress,_tmpLastUse,_tmpBluetoothName,_tmpBluetoothAddress,_tmpWifiSSID,_tmpCurrentBleStatus,_tmpCurrentConnectionType,_tmpSourceType,_tmpFirmwareVersion,_tmpLeftBatteryPercentage,_tmpLedColor,_tmpLedAnimation,_tmpQuickTutoDisplayed,_tmpBtAudioSetting,_tmpAutoShutdown,_tmpLastCheckBleFirmware,_tmpDrateRoSku);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // This statement has no slots, so it is acquired and executed with nothing bound.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // An empty table is fine, and nothing is thrown. Because this writes the observed table,
      // open observeBySerialNumber flows are notified and query again.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Paired with the acquire() call above, on both the success and the failure path.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void update(final DrateRoDeviceDBEntity entity) {
    // As in insert(), this blocking write must not be called from inside a suspending Room
    // transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle() runs the UPDATE once for this entity. A serialNumber that matches no row changes
      // nothing and does not throw, and the row count handle() returns is not used here.
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flow<DrateRoDeviceDBEntity> observeBySerialNumber(final String serialNumber) {
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity WHERE serialNumber=?";
    // The key is bound once here. Every rerun of call() below queries with this same bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    // false means each query runs without a transaction. The table-name array is what the flow
    // watches: any write to DrateRoDeviceDBEntity, for any serial number, makes call() run again
    // and emit its result.
    return CoroutinesRoom.createFlow(database, false, new String[] {"DrateRoDeviceDBEntity"}, new Callable<DrateRoDeviceDBEntity>() {
      @Override
      public DrateRoDeviceDBEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
          final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothName");
          final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothAddress");
          final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
          final int _cursorIndexOfCurrentBleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBleStatus");
          final int _cursorIndexOfCurrentConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConnectionType");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfLeftBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "leftBatteryPercentage");
          final int _cursorIndexOfLedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ledColor");
          final int _cursorIndexOfLedAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ledAnimation");
          final int _cursorIndexOfQuickTutoDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "quickTutoDisplayed");
          final int _cursorIndexOfBtAudioSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "btAudioSetting");
          final int _cursorIndexOfAutoShutdown = CursorUtil.getColumnIndexOrThrow(_cursor, "autoShutdown");
          final int _cursorIndexOfLastCheckBleFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckBleFirmware");
          final int _cursorIndexOfDrateRoSku = CursorUtil.getColumnIndexOrThrow(_cursor, "drateRoSku");
          final DrateRoDeviceDBEntity _result;
          // This emits null when no row has this key, including after the row has been deleted.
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
            final String _tmpBluetoothName;
            if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
              _tmpBluetoothName = null;
            } else {
              _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
            }
            final String _tmpBluetoothAddress;
            if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
              _tmpBluetoothAddress = null;
            } else {
              _tmpBluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
            }
            final String _tmpWifiSSID;
            if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
              _tmpWifiSSID = null;
            } else {
              _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCurrentBleStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCurrentBleStatus);
            }
            final DrateRoConnectionStatusValues _tmpCurrentBleStatus;
            _tmpCurrentBleStatus = converter.toDrateRoConnectionStatusValues(_tmp);
            // A status that converts to null fails this run of call() with IllegalStateException,
            // and the exception goes to the flow's collector.
            if (_tmpCurrentBleStatus == null) {
              throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCurrentConnectionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCurrentConnectionType);
            }
            final DrateRoConnectionStatusValues _tmpCurrentConnectionType;
            _tmpCurrentConnectionType = converter.toDrateRoConnectionStatusValues(_tmp_1);
            if (_tmpCurrentConnectionType == null) {
              throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
            }
            final int _tmpSourceType;
            _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpLeftBatteryPercentage;
            if (_cursor.isNull(_cursorIndexOfLeftBatteryPercentage)) {
              _tmpLeftBatteryPercentage = null;
            } else {
              _tmpLeftBatteryPercentage = _cursor.getString(_cursorIndexOfLeftBatteryPercentage);
            }
            final int _tmpLedColor;
            _tmpLedColor = _cursor.getInt(_cursorIndexOfLedColor);
            final int _tmpLedAnimation;
            _tmpLedAnimation = _cursor.getInt(_cursorIndexOfLedAnimation);
            final boolean _tmpQuickTutoDisplayed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfQuickTutoDisplayed);
            _tmpQuickTutoDisplayed = _tmp_2 != 0;
            final int _tmpBtAudioSetting;
            _tmpBtAudioSetting = _cursor.getInt(_cursorIndexOfBtAudioSetting);
            final int _tmpAutoShutdown;
            _tmpAutoShutdown = _cursor.getInt(_cursorIndexOfAutoShutdown);
            final long _tmpLastCheckBleFirmware;
            _tmpLastCheckBleFirmware = _cursor.getLong(_cursorIndexOfLastCheckBleFirmware);
            final String _tmpDrateRoSku;
            if (_cursor.isNull(_cursorIndexOfDrateRoSku)) {
              _tmpDrateRoSku = null;
            } else {
              _tmpDrateRoSku = _cursor.getString(_cursorIndexOfDrateRoSku);
            }
            _result = new DrateRoDeviceDBEntity(_tmpSerialNumber,_tmpName,_tmpBleAddress,_tmpLastUse,_tmpBluetoothName,_tmpBluetoothAddress,_tmpWifiSSID,_tmpCurrentBleStatus,_tmpCurrentConnectionType,_tmpSourceType,_tmpFirmwareVersion,_tmpLeftBatteryPercentage,_tmpLedColor,_tmpLedAnimation,_tmpQuickTutoDisplayed,_tmpBtAudioSetting,_tmpAutoShutdown,_tmpLastCheckBleFirmware,_tmpDrateRoSku);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound for the next run of call().
          _cursor.close();
        }
      }

      // The statement is shared by every run of call() above, so it cannot be handed to release() in
      // call's finally as the one-shot reads do; that is left to finalize.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<DrateRoDeviceDBEntity>> continuation) {
    // With no WHERE clause, every row is returned, in whatever order SQLite produces, since there
    // is no ORDER BY.
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity";
    // Zero argument slots, because the query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A cancellation signal is created for this call and handed to execute along with the
    // continuation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // In Java form, a Kotlin suspend function takes the Continuation and returns either the list
    // or the coroutine-suspended marker. Kotlin callers simply await the list.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<DrateRoDeviceDBEntity>>() {
      @Override
      public List<DrateRoDeviceDBEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
          final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothName");
          final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothAddress");
          final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
          final int _cursorIndexOfCurrentBleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBleStatus");
          final int _cursorIndexOfCurrentConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConnectionType");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfLeftBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "leftBatteryPercentage");
          final int _cursorIndexOfLedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ledColor");
          final int _cursorIndexOfLedAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ledAnimation");
          final int _cursorIndexOfQuickTutoDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "quickTutoDisplayed");
          final int _cursorIndexOfBtAudioSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "btAudioSetting");
          final int _cursorIndexOfAutoShutdown = CursorUtil.getColumnIndexOrThrow(_cursor, "autoShutdown");
          final int _cursorIndexOfLastCheckBleFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckBleFirmware");
          final int _cursorIndexOfDrateRoSku = CursorUtil.getColumnIndexOrThrow(_cursor, "drateRoSku");
          // The list is presized to the row count. An empty table gives an empty list, never null.
          final List<DrateRoDeviceDBEntity> _result = new ArrayList<DrateRoDeviceDBEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the first call lands on the first row and
          // the loop visits each row once. For example, three rows give three entities in cursor
          // order.
          while (_cursor.moveToNext()) {
            final DrateRoDeviceDBEntity _item;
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
            final String _tmpBluetoothName;
            if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
              _tmpBluetoothName = null;
            } else {
              _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
            }
            final String _tmpBluetoothAddress;
            if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
              _tmpBluetoothAddress = null;
            } else {
              _tmpBluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
            }
            final String _tmpWifiSSID;
            if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
              _tmpWifiSSID = null;
            } else {
              _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCurrentBleStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCurrentBleStatus);
            }
            final DrateRoConnectionStatusValues _tmpCurrentBleStatus;
            _tmpCurrentBleStatus = converter.toDrateRoConnectionStatusValues(_tmp);
            // One row that fails conversion aborts the whole call with IllegalStateException, and
            // no partial list is returned.
            if (_tmpCurrentBleStatus == null) {
              throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCurrentConnectionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCurrentConnectionType);
            }
            final DrateRoConnectionStatusValues _tmpCurrentConnectionType;
            _tmpCurrentConnectionType = converter.toDrateRoConnectionStatusValues(_tmp_1);
            if (_tmpCurrentConnectionType == null) {
              throw new IllegalStateException("Expected non-null com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues, but it was null.");
            }
            final int _tmpSourceType;
            _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpLeftBatteryPercentage;
            if (_cursor.isNull(_cursorIndexOfLeftBatteryPercentage)) {
              _tmpLeftBatteryPercentage = null;
            } else {
              _tmpLeftBatteryPercentage = _cursor.getString(_cursorIndexOfLeftBatteryPercentage);
            }
            final int _tmpLedColor;
            _tmpLedColor = _cursor.getInt(_cursorIndexOfLedColor);
            final int _tmpLedAnimation;
            _tmpLedAnimation = _cursor.getInt(_cursorIndexOfLedAnimation);
            final boolean _tmpQuickTutoDisplayed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfQuickTutoDisplayed);
            _tmpQuickTutoDisplayed = _tmp_2 != 0;
            final int _tmpBtAudioSetting;
            _tmpBtAudioSetting = _cursor.getInt(_cursorIndexOfBtAudioSetting);
            final int _tmpAutoShutdown;
            _tmpAutoShutdown = _cursor.getInt(_cursorIndexOfAutoShutdown);
            final long _tmpLastCheckBleFirmware;
            _tmpLastCheckBleFirmware = _cursor.getLong(_cursorIndexOfLastCheckBleFirmware);
            final String _tmpDrateRoSku;
            if (_cursor.isNull(_cursorIndexOfDrateRoSku)) {
              _tmpDrateRoSku = null;
            } else {
              _tmpDrateRoSku = _cursor.getString(_cursorIndexOfDrateRoSku);
            }
            // The arguments follow the same constructor order as the single-row reads.
            _item = new DrateRoDeviceDBEntity(_tmpSerialNumber,_tmpName,_tmpBleAddress,_tmpLastUse,_tmpBluetoothName,_tmpBluetoothAddress,_tmpWifiSSID,_tmpCurrentBleStatus,_tmpCurrentConnectionType,_tmpSourceType,_tmpFirmwareVersion,_tmpLeftBatteryPercentage,_tmpLedColor,_tmpLedAnimation,_tmpQuickTutoDisplayed,_tmpBtAudioSetting,_tmpAutoShutdown,_tmpLastCheckBleFirmware,_tmpDrateRoSku);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after this single run, unlike the flow above, which keeps
          // its statement for reruns.
          _statement.release();
        }
      }
    }, continuation);
  }
}
