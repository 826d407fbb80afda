/*
 * Stores and reads device records in one Room table, Epv3DeviceDBEntity, converting each row to an
 * Epv3DeviceEntity by looking up its eight columns by name and binding entity fields or arguments
 * into prepared SQL for writes. Methods come in three forms: blocking ones that run on the
 * caller's thread, suspending ones handed to CoroutinesRoom.execute with a Continuation, and
 * stream ones that return an RxJava Single or a Kotlin Flow, whose query runs on subscription or
 * collection. Every write runs between beginTransaction and endTransaction, and
 * setTransactionSuccessful is called only after the statement succeeds, so a thrown exception ends
 * the transaction without committing. Pooled query objects and shared statements are taken with
 * acquire and handed back with release.
 */
package device;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import device.model.Epv3DeviceEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each DAO method maps between Epv3DeviceEntity and the eight columns of Epv3DeviceDBEntity, which is
 * keyed in queries by bleAddress. The statement objects are built once in the constructor and
 * reused on every call.
 */
public final class DeviceDaoImpl implements DeviceDao {
  /**
   * Every statement and query below is compiled against this database, and every transaction is
   * opened on it; all methods share it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity; only insertDevice uses it.
   */
  private final EntityInsertionAdapter<Epv3DeviceEntity> __insertAdapterOfDeviceEntity;

  /**
   * Overwrites every column of the row whose bleAddress equals the entity's own; only updateDevice
   * uses it.
   */
  private final EntityDeletionOrUpdateAdapter<Epv3DeviceEntity> __updateAdapterOfDeviceEntity;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL string; a method takes it with acquire(),
   * binds its ? slots by 1-based index, executes it and returns it with release() so a later call
   * can reuse it.
   */
  private final SharedSQLiteStatement __updateSerialLeftStatement;

  private final SharedSQLiteStatement __updateSerialRightStatement;

  /**
   * Has no placeholders, so deleteAllDevices binds nothing before executing.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  private final SharedSQLiteStatement __updateLastUseStatement;

  private final SharedSQLiteStatement __updateFirmwareStatement;

  private final SharedSQLiteStatement __deleteByAddressStatement;

  /**
   * Only builds the adapter and statement wrappers; nothing is executed until a DAO method
   * acquires one.
   */
  public DeviceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDeviceEntity = new EntityInsertionAdapter<Epv3DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting an entity whose key clashes with an existing row's
        // unique or primary key removes that row and stores the new one, so insertDevice also
        // works as an upsert.
        return "INSERT OR REPLACE INTO `Epv3DeviceDBEntity` (`bleAddress`,`serialNumberLeft`,`serialNumberRight`,`sku`,`name`,`lastUse`,`productId`,`firmwareVersion`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Epv3DeviceEntity entity) {
        // Each nullable String field is bound through bindNull when null and through bindString otherwise. The
        // index must match its position in the column list above.
        if (entity.getBleAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBleAddress());
        }
        if (entity.getSerialNumberLeft() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSerialNumberLeft());
        }
        if (entity.getSerialNumberRight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSerialNumberRight());
        }
        if (entity.getSku() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSku());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        // lastUse is a primitive long, so it has no null branch and is always bound with bindLong.
        statement.bindLong(6, entity.getLastUse());
        if (entity.getProductId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getProductId());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFirmwareVersion());
        }
      }
    };
    this.__updateAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<Epv3DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight for the SET list and a ninth for the WHERE key. A device whose
        // address has no row changes nothing and raises no error.
        return "UPDATE OR ABORT `Epv3DeviceDBEntity` SET `bleAddress` = ?,`serialNumberLeft` = ?,`serialNumberRight` = ?,`sku` = ?,`name` = ?,`lastUse` = ?,`productId` = ?,`firmwareVersion` = ? WHERE `bleAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Epv3DeviceEntity entity) {
        // Slots 1 to 8 are bound exactly as in the insert adapter; only slot 9 is added below.
        if (entity.getBleAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBleAddress());
        }
        if (entity.getSerialNumberLeft() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSerialNumberLeft());
        }
        if (entity.getSerialNumberRight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSerialNumberRight());
        }
        if (entity.getSku() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSku());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindLong(6, entity.getLastUse());
        if (entity.getProductId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getProductId());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFirmwareVersion());
        }
        // Key for the WHERE clause
        if (entity.getBleAddress() == null) {
          // Slot 9 gets the same getBleAddress() value as slot 1, so a matched row keeps its
          // address. With a null address the clause becomes bleAddress = NULL, which SQL never
          // treats as true, so no row is updated.
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBleAddress());
        }
      }
    };
    // The two serial statements differ only in which column they set; each expects the serial in
    // slot 1 and the address in slot 2.
    this.__updateSerialLeftStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Epv3DeviceDBEntity SET serialNumberLeft = ? WHERE bleAddress = ?";
        return _query;
      }
    };
    this.__updateSerialRightStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Epv3DeviceDBEntity SET serialNumberRight = ? WHERE bleAddress = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Epv3DeviceDBEntity";
        return _query;
      }
    };
    this.__updateLastUseStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Epv3DeviceDBEntity SET lastUse = ? WHERE bleAddress = ?";
        return _query;
      }
    };
    this.__updateFirmwareStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The OR spans both serial columns. For serial S, any row with serialNumberLeft = S or
        // serialNumberRight = S gets the new firmware, so one call can change several rows.
        final String _query = "UPDATE Epv3DeviceDBEntity SET firmwareVersion = ? WHERE serialNumberLeft = ? or serialNumberRight = ?";
        return _query;
      }
    };
    this.__deleteByAddressStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Epv3DeviceDBEntity WHERE bleAddress = ?";
        return _query;
      }
    };
  }

  /**
   * No column needs a TypeConverter, because every field binds directly as a String or a long, so
   * the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns a Single, so the table is read once per subscription and later writes are not pushed
   * to the subscriber. Each subscription runs the callable again with the same captured query,
   * which has no bound arguments.
   */
  @Override
  public Single<List<Epv3DeviceEntity>> observeAllDevices() {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query until subscription, and an exception thrown in call() reaches
    // the subscriber as onError.
    return Single.fromCallable(new Callable<List<Epv3DeviceEntity>>() {
      @Override
      public List<Epv3DeviceEntity> call() throws Exception {
        // The cursor comes straight from the query without being copied, and no CancellationSignal
        // is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the mapping works whatever order SELECT * returns them
          // in. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          // getCount() only sizes the list in advance; an empty table gives an empty list, not
          // null.
          final List<Epv3DeviceEntity> _result = new ArrayList<Epv3DeviceEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in
          // whatever order SQLite returns them, since no ORDER BY is given.
          while (_cursor.moveToNext()) {
            final String _tmpBleAddress;
            // Each String column is checked with isNull first so that a SQL NULL becomes a null
            // field.
            if (_cursor.isNull(_cursorIndexOfBleAddress)) {
              _tmpBleAddress = null;
            } else {
              _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
            }
            final String _tmpSerialNumberLeft;
            if (_cursor.isNull(_cursorIndexOfSerialNumberLeft)) {
              _tmpSerialNumberLeft = null;
            } else {
              _tmpSerialNumberLeft = _cursor.getString(_cursorIndexOfSerialNumberLeft);
            }
            final String _tmpSerialNumberRight;
            if (_cursor.isNull(_cursorIndexOfSerialNumberRight)) {
              _tmpSerialNumberRight = null;
            } else {
              _tmpSerialNumberRight = _cursor.getString(_cursorIndexOfSerialNumberRight);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpLastUse;
            // Read with getLong and no null check, to match the primitive long field.
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            // The constructor arguments follow the same column order as the INSERT list.
            _result.add(new Epv3DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion));
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      // The query is released only once the callable itself is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every field of the entity is written, including nulls. The try/finally pairs __db.beginTransaction() with
   * __db.endTransaction() even when the insert throws.
   */
  @Override
  public Object insertDevice(final Epv3DeviceEntity device,
      final Continuation<? super Unit> $completion) {
    // Passing true sends the callable to Room's transaction executor, and the transaction itself
    // is opened inside call(). The returned Object is the Kotlin suspend result: either the value
    // or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert acquires the adapter's statement, fills it through bind() above, executes it
          // and releases it.
          __insertAdapterOfDeviceEntity.insert(device);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function returning nothing must produce.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking: the write runs on the calling thread, outside any coroutine executor, and returns
   * only after the transaction ends.
   */
  @Override
  public void updateSerialLeft(final String serialNumber, final String address) {
    // The order matters: assertNotSuspendingTransaction(), then acquire the statement, then bind,
    // then beginTransaction()/executeUpdateDelete()/setTransactionSuccessful(). The finally block
    // then calls endTransaction() and hands the statement back with release().
    __db.assertNotSuspendingTransaction();
    // Both slots are bound again on every call, so no value from an earlier use of the shared
    // statement remains.
    final SupportSQLiteStatement _stmt = __updateSerialLeftStatement.acquire();
    // Slot 1 is the new serial; a null serial stores NULL in serialNumberLeft.
    int _argIndex = 1;
    if (serialNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNumber);
    }
    _argIndex = 2;
    // A null address makes the clause bleAddress = NULL, which is never true, so no row changes.
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    // The bind values are set before beginTransaction(), so a failure while binding happens before the try block
    // and never reaches the endTransaction() call.
    __db.beginTransaction();
    try {
      // The changed-row count from executeUpdateDelete is dropped, so an address with no row
      // completes without error and with zero rows changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release is in the finally block, so every statement taken with acquire() is handed back whether the
      // update succeeds or throws.
      __updateSerialLeftStatement.release(_stmt);
    }
  }

  /**
   * Same steps as updateSerialLeft, applied to serialNumberRight, with the same handling of null
   * and of zero matching rows.
   */
  @Override
  public void updateSerialRight(final String serialNumber, final String address) {
    // Room checks that this blocking call is not made from inside a suspending Room transaction
    // and throws IllegalStateException if it is, before any statement is taken.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateSerialRightStatement.acquire();
    int _argIndex = 1;
    if (serialNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNumber);
    }
    _argIndex = 2;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateSerialRightStatement.release(_stmt);
    }
  }

  /**
   * Empties the table with one DELETE; on an empty table it changes nothing and raises no error.
   */
  @Override
  public void deleteAllDevices() {
    __db.assertNotSuspendingTransaction();
    // With no placeholders there is no binding step, so the transaction starts right after
    // acquire().
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns a Flow: the callable runs when collection starts and runs again whenever Room sees a
   * write to Epv3DeviceDBEntity, each run producing the row for the bound address, or null.
   */
  @Override
  public Flow<Epv3DeviceEntity> observeDevice(final String address) {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity WHERE bleAddress = ?";
    // The second argument is 1, matching the single `?` in the query. A null address is bound
    // through bindNull, the same way the entity adapters handle null fields.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The address is bound once here, outside the callable, so every re-run of the flow queries
    // the same address.
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // Passing false means the read does not run in a transaction. The array names the table whose
    // changes re-run the callable, and change tracking is per table, not per row, so even
    // updateLastUse on a different address triggers a new query and emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Epv3DeviceDBEntity"}, new Callable<Epv3DeviceEntity>() {
      @Override
      public Epv3DeviceEntity call() throws Exception {
        // Each re-run opens a fresh cursor from the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final Epv3DeviceEntity _result;
          // moveToFirst maps only the first matching row. With no match, _result is null and the
          // flow emits null, for example after deleteDevice removes that address.
          if (_cursor.moveToFirst()) {
            final String _tmpBleAddress;
            if (_cursor.isNull(_cursorIndexOfBleAddress)) {
              _tmpBleAddress = null;
            } else {
              _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
            }
            final String _tmpSerialNumberLeft;
            if (_cursor.isNull(_cursorIndexOfSerialNumberLeft)) {
              _tmpSerialNumberLeft = null;
            } else {
              _tmpSerialNumberLeft = _cursor.getString(_cursorIndexOfSerialNumberLeft);
            }
            final String _tmpSerialNumberRight;
            if (_cursor.isNull(_cursorIndexOfSerialNumberRight)) {
              _tmpSerialNumberRight = null;
            } else {
              _tmpSerialNumberRight = _cursor.getString(_cursorIndexOfSerialNumberRight);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpLastUse;
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            _result = new Epv3DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only once the callable itself is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot suspending read of the whole table. Unlike observeAllDevices, the pooled query is
   * released as soon as the read finishes, in call()'s finally block, rather than by finalize().
   */
  @Override
  public Object getAllDevices(final Continuation<? super List<Epv3DeviceEntity>> $completion) {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A new CancellationSignal is created for each call and handed to CoroutinesRoom.execute with
    // the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false makes this a plain read, not routed to the transaction executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Epv3DeviceEntity>>() {
      @Override
      public List<Epv3DeviceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final List<Epv3DeviceEntity> _result = new ArrayList<Epv3DeviceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpBleAddress;
            if (_cursor.isNull(_cursorIndexOfBleAddress)) {
              _tmpBleAddress = null;
            } else {
              _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
            }
            final String _tmpSerialNumberLeft;
            if (_cursor.isNull(_cursorIndexOfSerialNumberLeft)) {
              _tmpSerialNumberLeft = null;
            } else {
              _tmpSerialNumberLeft = _cursor.getString(_cursorIndexOfSerialNumberLeft);
            }
            final String _tmpSerialNumberRight;
            if (_cursor.isNull(_cursorIndexOfSerialNumberRight)) {
              _tmpSerialNumberRight = null;
            } else {
              _tmpSerialNumberRight = _cursor.getString(_cursorIndexOfSerialNumberRight);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpLastUse;
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            _result.add(new Epv3DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion));
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed first, then the query goes back to Room's pool; after this the
          // query object must not be used.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspending single-column update; it matches the row by address and replaces only lastUse.
   */
  @Override
  public Object updateLastUse(final String address, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside call(), on the thread that runs the write, and released
        // in the same finally block that ends the transaction.
        final SupportSQLiteStatement _stmt = __updateLastUseStatement.acquire();
        int _argIndex = 1;
        // The parameters arrive as (address, timestamp) but bind in SQL order: slot 1 is the
        // timestamp and slot 2 is the address.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        // With a null address no row matches, so lastUse stays unchanged in every row.
        if (address == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, address);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateLastUseStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Matches the row by the entity's bleAddress and overwrites every column with the entity's
   * values, nulls included. Unlike insertDevice, an UPDATE never creates a row, so an unknown
   * address leaves the table unchanged.
   */
  @Override
  public Object updateDevice(final Epv3DeviceEntity device,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the update would break a constraint, OR ABORT undoes that statement's changes. The
          // finally block below still runs __db.endTransaction().
          __updateAdapterOfDeviceEntity.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the rows whose bleAddress equals address. A null address matches nothing, so the call
   * completes with the table unchanged.
   */
  @Override
  public Object deleteDevice(final String address, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteByAddressStatement.acquire();
        int _argIndex = 1;
        if (address == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, address);
        }
        __db.beginTransaction();
        try {
          // The deleted-row count is dropped. Collectors of observeDevice for that address then
          // receive null on their next emission.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteByAddressStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The parameters come as (serialNumber, firmwareVersion), but the SQL needs firmwareVersion
   * first: slot 1 is the firmware, and slots 2 and 3 are the serial.
   */
  @Override
  public Object updateFirmwareVersion(final String serialNumber, final String firmwareVersion,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateFirmwareStatement.acquire();
        // A null firmwareVersion sets the column to NULL in every matching row.
        int _argIndex = 1;
        if (firmwareVersion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, firmwareVersion);
        }
        // The serial number may match either the left or the right side
        _argIndex = 2;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        // Slot 3 repeats slot 2 because the SQL names the serial twice. For example, serial "A1"
        // updates both a row with left "A1" and right "B2" and a row with left "C3" and right
        // "A1". A null serial matches neither side, because = NULL is never true.
        _argIndex = 3;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateFirmwareStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * One-shot suspending counterpart of observeDevice: same query and mapping, returning the first
   * matching row or null, with the pooled query released in finally instead of by finalize().
   */
  @Override
  public Object findDevice(final String address, final Continuation<? super Epv3DeviceEntity> $completion) {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity WHERE bleAddress = ?";
    // Sized for one argument; the address is bound here on the calling thread, before the callable
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false makes this a read outside the transaction executor, with a CancellationSignal
    // created for this call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Epv3DeviceEntity>() {
      @Override
      public Epv3DeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUse");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final Epv3DeviceEntity _result;
          // Only the first row is mapped; any further rows with the same address are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpBleAddress;
            if (_cursor.isNull(_cursorIndexOfBleAddress)) {
              _tmpBleAddress = null;
            } else {
              _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
            }
            final String _tmpSerialNumberLeft;
            if (_cursor.isNull(_cursorIndexOfSerialNumberLeft)) {
              _tmpSerialNumberLeft = null;
            } else {
              _tmpSerialNumberLeft = _cursor.getString(_cursorIndexOfSerialNumberLeft);
            }
            final String _tmpSerialNumberRight;
            if (_cursor.isNull(_cursorIndexOfSerialNumberRight)) {
              _tmpSerialNumberRight = null;
            } else {
              _tmpSerialNumberRight = _cursor.getString(_cursorIndexOfSerialNumberRight);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpLastUse;
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            _result = new Epv3DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes, which returns the query object to Room's pool for
          // reuse by later acquire calls.
          _statement.release();
        }
      }
    }, $completion);
  }
}
