/*
 * Saves, deletes and reads speaker rows in the DradeFenEntity table through Room, one row per
 * macAddress. The constructor builds two reusable statement adapters, an INSERT OR REPLACE for
 * saving and a DELETE matched on macAddress, and the write methods run them inside a transaction.
 * updateSpeaker and deleteSpeaker suspend through CoroutinesRoom, while removeSpeakerCompletable
 * is an RxJava Completable over the same delete. The four reads turn cursor rows into
 * DradeFenEntity objects in the same way: nullable strings stay null, last_use is read as a long,
 * and the two flags count any non-zero integer as true. loadSpeakers and getSpeakerByMac query
 * once, observeSpeakers queries on each subscription, and observeSpeakerByMac is a Flow that
 * queries again whenever the table changes.
 */
package priviro;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dradefen.model.DradeFenEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of the speaker DAO over the DradeFenEntity table, keyed by macAddress. The
 * Boolean columns are stored as INTEGER 0/1 and lastUse lives in the last_use column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DradeFenRepository_Impl implements DradeFenRepository {
  // Every query, transaction and adapter in this class works on this one database. The caller
  // passes it in and keeps it open for as long as this object is used.
  private final RoomDatabase __db;

  // The constructor builds this once and every save reuses it. Each call binds all ten fields of
  // one entity into its compiled INSERT OR REPLACE statement.
  private final EntityInsertionAdapter<DradeFenEntity> __insertionAdapterOfDradeFenEntity;

  // Only the key is bound, so this deletes the row whose macAddress equals the entity's
  // macAddress. The entity's other fields are never read and need not match the stored row.
  private final EntityDeletionOrUpdateAdapter<DradeFenEntity> __deletionAdapterOfDradeFenEntity;

  // Both adapters are assigned here, before any method can run. Every write in the class goes
  // through one of them.
  public DradeFenRepository_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDradeFenEntity = new EntityInsertionAdapter<DradeFenEntity>(__db) {
      // The column list below fixes the placeholder order, and bind must use the same order
      // through indexes 1 to 10. Moving a column on only one side writes values into the wrong
      // columns without raising any error.
      @Override
      public String createQuery() {
        // OR REPLACE makes this the save for new and known speakers alike: a row with the same
        // macAddress is replaced whole.
        return "INSERT OR REPLACE INTO `DradeFenEntity` (`macAddress`,`name`,`serialNumber`,`skuID`,`last_use`,`boardSerialNumber`,`firmwareName`,`currentFirmware`,`ringLightsAnimation`,`systemSound`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable String gets bindNull when its getter returns null and bindString otherwise.
      // Index 1 is macAddress, the column that REPLACE matches on.
      @Override
      public void bind(SupportSQLiteStatement statement, DradeFenEntity entity) {
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSerialNumber());
        }
        if (entity.getSkuID() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSkuID());
        }
        // lastUse is a primitive long, so it has no null branch and always writes a number into
        // last_use.
        statement.bindLong(5, entity.getLastUse());
        if (entity.getBoardSerialNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBoardSerialNumber());
        }
        if (entity.getFirmwareName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFirmwareName());
        }
        if (entity.getCurrentFirmware() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrentFirmware());
        }
        // The flags are stored as integers, 1 for true and 0 for false. The readers treat any
        // non-zero value as true, so a stored 2 also reads back as true.
        final int _tmpRingLightsAnimation = entity.getRingLightsAnimation() ? 1 : 0;
        statement.bindLong(9, _tmpRingLightsAnimation);
        final int _tmpSystemSound = entity.getSystemSound() ? 1 : 0;
        statement.bindLong(10, _tmpSystemSound);
      }
    };
    // The delete matches rows with SQL equality on macAddress. A null macAddress binds NULL, and
    // `= NULL` matches no row, so nothing is removed and no error is raised.
    this.__deletionAdapterOfDradeFenEntity = new EntityDeletionOrUpdateAdapter<DradeFenEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DradeFenEntity` WHERE `macAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DradeFenEntity entity) {
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
      }
    };
  }

  // Suspends until the row is written. Passing true to CoroutinesRoom.execute marks the work as
  // transactional, so Room runs the callable on its transaction executor rather than on the
  // caller's thread.
  @Override
  public Object updateSpeaker(final DradeFenEntity dradeFenEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The try/finally is the Room transaction pattern. endTransaction commits only if
        // setTransactionSuccessful was reached, so an insert that throws is rolled back and the
        // exception goes on to the caller.
        __db.beginTransaction();
        try {
          // OR REPLACE overwrites a row that has the same macAddress, so one call inserts a new
          // speaker or replaces every column of an existing one.
          __insertionAdapterOfDradeFenEntity.insert(dradeFenEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // This is the Rx form of deleteSpeaker, using the same adapter and transaction. Deleting a
  // macAddress that has no row changes nothing and still completes normally.
  @Override
  public Completable removeSpeakerCompletable(final DradeFenEntity dradeFenEntity) {
    // Nothing runs until the Completable is subscribed.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDradeFenEntity.handle(dradeFenEntity);
          __db.setTransactionSuccessful();
          // A Callable<Void> has to return something. Completable ignores the value and only
          // signals completion or the exception.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // This is the suspend form of removeSpeakerCompletable. The finally block ends the transaction,
  // so if handle throws, the delete is rolled back and the exception is thrown from this call.
  @Override
  public Object deleteSpeaker(final DradeFenEntity dradeFenEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDradeFenEntity.handle(dradeFenEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Each subscription reads the whole table once and emits the list as it is at that moment. A
  // later insert or delete does not emit again; the caller has to subscribe again to see it.
  @Override
  public Single<List<DradeFenEntity>> observeSpeakers() {
    final String _sql = "SELECT * FROM DradeFenEntity";
    // The count 0 means the query has no arguments to bind. The statement is taken once here and
    // shared by every subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<DradeFenEntity>>() {
      @Override
      public List<DradeFenEntity> call() throws Exception {
        // The cursor is read as it comes, with no copy and no cancellation signal, so a
        // subscription cannot stop the query once it has started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once per query, before the loop.
          // getColumnIndexOrThrow throws if a column is missing, so a renamed column, such as
          // last_use, has to be changed here as well.
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfSkuID = CursorUtil.getColumnIndexOrThrow(_cursor, "skuID");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use");
          final int _cursorIndexOfBoardSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "boardSerialNumber");
          final int _cursorIndexOfFirmwareName = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareName");
          final int _cursorIndexOfCurrentFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFirmware");
          final int _cursorIndexOfRingLightsAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ringLightsAnimation");
          final int _cursorIndexOfSystemSound = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSound");
          // The list is sized from the row count. An empty table gives an empty list, never null.
          final List<DradeFenEntity> _result = new ArrayList<DradeFenEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpSkuID;
            if (_cursor.isNull(_cursorIndexOfSkuID)) {
              _tmpSkuID = null;
            } else {
              _tmpSkuID = _cursor.getString(_cursorIndexOfSkuID);
            }
            final long _tmpLastUse;
            // last_use is read without an isNull check, which matches the writer: it always binds
            // a long.
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpBoardSerialNumber;
            if (_cursor.isNull(_cursorIndexOfBoardSerialNumber)) {
              _tmpBoardSerialNumber = null;
            } else {
              _tmpBoardSerialNumber = _cursor.getString(_cursorIndexOfBoardSerialNumber);
            }
            final String _tmpFirmwareName;
            if (_cursor.isNull(_cursorIndexOfFirmwareName)) {
              _tmpFirmwareName = null;
            } else {
              _tmpFirmwareName = _cursor.getString(_cursorIndexOfFirmwareName);
            }
            final String _tmpCurrentFirmware;
            if (_cursor.isNull(_cursorIndexOfCurrentFirmware)) {
              _tmpCurrentFirmware = null;
            } else {
              _tmpCurrentFirmware = _cursor.getString(_cursorIndexOfCurrentFirmware);
            }
            final boolean _tmpRingLightsAnimation;
            final int _tmpRingLightsAnimationInt;
            _tmpRingLightsAnimationInt = _cursor.getInt(_cursorIndexOfRingLightsAnimation);
            // Any non-zero integer reads as true. For example, a 0 from the INSERT's false reads
            // back as false.
            _tmpRingLightsAnimation = _tmpRingLightsAnimationInt != 0;
            final boolean _tmpSystemSound;
            final int _tmpSystemSoundInt;
            _tmpSystemSoundInt = _cursor.getInt(_cursorIndexOfSystemSound);
            _tmpSystemSound = _tmpSystemSoundInt != 0;
            // The constructor takes its arguments in the same order as the INSERT's columns. A
            // field added to the entity has to be added to the insert and to every reader.
            _result.add(new DradeFenEntity(_tmpMacAddress,_tmpName,_tmpSerialNumber,_tmpSkuID,_tmpLastUse,_tmpBoardSerialNumber,_tmpFirmwareName,_tmpCurrentFirmware,_tmpRingLightsAnimation,_tmpSystemSound));
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws. The statement stays held so that a
          // later subscription can run it again.
          _cursor.close();
        }
      }

      // The shared statement goes back to Room's pool only when the callable is garbage collected,
      // because the Single may run the query again and has no single point at which it is
      // finished.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends until one full read of the table is done. false means no transaction. The
  // cancellation signal lets Room abort the query if the calling coroutine is cancelled.
  @Override
  public Object loadSpeakers(final Continuation<? super List<DradeFenEntity>> $completion) {
    final String _sql = "SELECT * FROM DradeFenEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DradeFenEntity>>() {
      @Override
      public List<DradeFenEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfSkuID = CursorUtil.getColumnIndexOrThrow(_cursor, "skuID");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use");
          final int _cursorIndexOfBoardSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "boardSerialNumber");
          final int _cursorIndexOfFirmwareName = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareName");
          final int _cursorIndexOfCurrentFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFirmware");
          final int _cursorIndexOfRingLightsAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ringLightsAnimation");
          final int _cursorIndexOfSystemSound = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSound");
          // The rows are mapped as in observeSpeakers, and an empty table gives an empty list.
          final List<DradeFenEntity> _result = new ArrayList<DradeFenEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpSkuID;
            if (_cursor.isNull(_cursorIndexOfSkuID)) {
              _tmpSkuID = null;
            } else {
              _tmpSkuID = _cursor.getString(_cursorIndexOfSkuID);
            }
            final long _tmpLastUse;
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpBoardSerialNumber;
            if (_cursor.isNull(_cursorIndexOfBoardSerialNumber)) {
              _tmpBoardSerialNumber = null;
            } else {
              _tmpBoardSerialNumber = _cursor.getString(_cursorIndexOfBoardSerialNumber);
            }
            final String _tmpFirmwareName;
            if (_cursor.isNull(_cursorIndexOfFirmwareName)) {
              _tmpFirmwareName = null;
            } else {
              _tmpFirmwareName = _cursor.getString(_cursorIndexOfFirmwareName);
            }
            final String _tmpCurrentFirmware;
            if (_cursor.isNull(_cursorIndexOfCurrentFirmware)) {
              _tmpCurrentFirmware = null;
            } else {
              _tmpCurrentFirmware = _cursor.getString(_cursorIndexOfCurrentFirmware);
            }
            final boolean _tmpRingLightsAnimation;
            final int _tmpRingLightsAnimationInt;
            _tmpRingLightsAnimationInt = _cursor.getInt(_cursorIndexOfRingLightsAnimation);
            _tmpRingLightsAnimation = _tmpRingLightsAnimationInt != 0;
            final boolean _tmpSystemSound;
            final int _tmpSystemSoundInt;
            _tmpSystemSoundInt = _cursor.getInt(_cursorIndexOfSystemSound);
            _tmpSystemSound = _tmpSystemSoundInt != 0;
            _result.add(new DradeFenEntity(_tmpMacAddress,_tmpName,_tmpSerialNumber,_tmpSkuID,_tmpLastUse,_tmpBoardSerialNumber,_tmpFirmwareName,_tmpCurrentFirmware,_tmpRingLightsAnimation,_tmpSystemSound));
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs exactly once, so the statement is released here, right after its only
          // use, together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The address is bound once, before the Flow is built, so every time the query runs again it
  // uses the same address. A null address binds NULL, which matches no row, so the Flow emits only
  // null.
  @Override
  public Flow<DradeFenEntity> observeSpeakerByMac(final String macAddress) {
    final String _sql = "SELECT * FROM DradeFenEntity WHERE macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // Emits again each time the DradeFenEntity table changes; null while no row has the address.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DradeFenEntity"}, new Callable<DradeFenEntity>() {
      @Override
      public DradeFenEntity call() throws Exception {
        // The query runs again on each change to the table, and each run opens and closes its own
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfSkuID = CursorUtil.getColumnIndexOrThrow(_cursor, "skuID");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use");
          final int _cursorIndexOfBoardSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "boardSerialNumber");
          final int _cursorIndexOfFirmwareName = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareName");
          final int _cursorIndexOfCurrentFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFirmware");
          final int _cursorIndexOfRingLightsAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ringLightsAnimation");
          final int _cursorIndexOfSystemSound = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSound");
          final DradeFenEntity _result;
          // macAddress is the key, so at most one row can match, and only the first row is read.
          if (_cursor.moveToFirst()) {
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpSkuID;
            if (_cursor.isNull(_cursorIndexOfSkuID)) {
              _tmpSkuID = null;
            } else {
              _tmpSkuID = _cursor.getString(_cursorIndexOfSkuID);
            }
            final long _tmpLastUse;
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpBoardSerialNumber;
            if (_cursor.isNull(_cursorIndexOfBoardSerialNumber)) {
              _tmpBoardSerialNumber = null;
            } else {
              _tmpBoardSerialNumber = _cursor.getString(_cursorIndexOfBoardSerialNumber);
            }
            final String _tmpFirmwareName;
            if (_cursor.isNull(_cursorIndexOfFirmwareName)) {
              _tmpFirmwareName = null;
            } else {
              _tmpFirmwareName = _cursor.getString(_cursorIndexOfFirmwareName);
            }
            final String _tmpCurrentFirmware;
            if (_cursor.isNull(_cursorIndexOfCurrentFirmware)) {
              _tmpCurrentFirmware = null;
            } else {
              _tmpCurrentFirmware = _cursor.getString(_cursorIndexOfCurrentFirmware);
            }
            final boolean _tmpRingLightsAnimation;
            final int _tmpRingLightsAnimationInt;
            _tmpRingLightsAnimationInt = _cursor.getInt(_cursorIndexOfRingLightsAnimation);
            _tmpRingLightsAnimation = _tmpRingLightsAnimationInt != 0;
            final boolean _tmpSystemSound;
            final int _tmpSystemSoundInt;
            _tmpSystemSoundInt = _cursor.getInt(_cursorIndexOfSystemSound);
            _tmpSystemSound = _tmpSystemSoundInt != 0;
            _result = new DradeFenEntity(_tmpMacAddress,_tmpName,_tmpSerialNumber,_tmpSkuID,_tmpLastUse,_tmpBoardSerialNumber,_tmpFirmwareName,_tmpCurrentFirmware,_tmpRingLightsAnimation,_tmpSystemSound);
          } else {
            // No row with this address gives a null emission, so collectors must handle null, for
            // example after the speaker is deleted.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The Flow can run the query any number of times, so the bound statement is released only
      // when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This is the one-shot form of observeSpeakerByMac. It binds the address the same way and
  // returns null when no row matches. A null address also returns null.
  @Override
  public Object getSpeakerByMac(final String macAddress,
      final Continuation<? super DradeFenEntity> $completion) {
    final String _sql = "SELECT * FROM DradeFenEntity WHERE macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // The signal lets Room cancel the running query if the coroutine that suspends here is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DradeFenEntity>() {
      @Override
      public DradeFenEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfSkuID = CursorUtil.getColumnIndexOrThrow(_cursor, "skuID");
          final int _cursorIndexOfLastUse = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use");
          final int _cursorIndexOfBoardSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "boardSerialNumber");
          final int _cursorIndexOfFirmwareName = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareName");
          final int _cursorIndexOfCurrentFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFirmware");
          final int _cursorIndexOfRingLightsAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "ringLightsAnimation");
          final int _cursorIndexOfSystemSound = CursorUtil.getColumnIndexOrThrow(_cursor, "systemSound");
          final DradeFenEntity _result;
          // As in the Flow form, only the first row is mapped. No row gives a null result.
          if (_cursor.moveToFirst()) {
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpSkuID;
            if (_cursor.isNull(_cursorIndexOfSkuID)) {
              _tmpSkuID = null;
            } else {
              _tmpSkuID = _cursor.getString(_cursorIndexOfSkuID);
            }
            final long _tmpLastUse;
            _tmpLastUse = _cursor.getLong(_cursorIndexOfLastUse);
            final String _tmpBoardSerialNumber;
            if (_cursor.isNull(_cursorIndexOfBoardSerialNumber)) {
              _tmpBoardSerialNumber = null;
            } else {
              _tmpBoardSerialNumber = _cursor.getString(_cursorIndexOfBoardSerialNumber);
            }
            final String _tmpFirmwareName;
            if (_cursor.isNull(_cursorIndexOfFirmwareName)) {
              _tmpFirmwareName = null;
            } else {
              _tmpFirmwareName = _cursor.getString(_cursorIndexOfFirmwareName);
            }
            final String _tmpCurrentFirmware;
            if (_cursor.isNull(_cursorIndexOfCurrentFirmware)) {
              _tmpCurrentFirmware = null;
            } else {
              _tmpCurrentFirmware = _cursor.getString(_cursorIndexOfCurrentFirmware);
            }
            final boolean _tmpRingLightsAnimation;
            final int _tmpRingLightsAnimationInt;
            _tmpRingLightsAnimationInt = _cursor.getInt(_cursorIndexOfRingLightsAnimation);
            _tmpRingLightsAnimation = _tmpRingLightsAnimationInt != 0;
            final boolean _tmpSystemSound;
            final int _tmpSystemSoundInt;
            _tmpSystemSoundInt = _cursor.getInt(_cursorIndexOfSystemSound);
            _tmpSystemSound = _tmpSystemSoundInt != 0;
            _result = new DradeFenEntity(_tmpMacAddress,_tmpName,_tmpSerialNumber,_tmpSkuID,_tmpLastUse,_tmpBoardSerialNumber,_tmpFirmwareName,_tmpCurrentFirmware,_tmpRingLightsAnimation,_tmpSystemSound);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs only once, so the statement goes back to Room's pool here, right after
          // the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Every column maps to a String, a long or a boolean, so no converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
