package device;

import android.database.Cursor;
import android.os.CancellationSignal;

import c5.a0_2;
import c5.b0_2;
import c5.e0_2;
import c5.f_2;
import c5.k_2;
import c5.l_2;
import c5.x_2;

import entity.DeviceEntity;

import g00.u_2;

import j10.i0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import n10.d_2;

import q40.h_2;

/**
 * Each DAO method maps between DeviceEntity and the eight columns of Epv3DeviceDBEntity, which is
 * keyed in queries by bleAddress. The statement objects are built once in the constructor and
 * reused on every call.
 */
public final class DeviceDaoImpl implements DeviceDao {
  private final x_2 __db;

  private final l_2<DeviceEntity> __insertAdapterOfDeviceEntity;

  private final k_2<DeviceEntity> __updateAdapterOfDeviceEntity;

  private final e0_2 __updateSerialLeftStatement;

  private final e0_2 __updateSerialRightStatement;

  private final e0_2 __deleteAllStatement;

  private final e0_2 __updateLastUseStatement;

  private final e0_2 __updateFirmwareStatement;

  private final e0_2 __deleteByAddressStatement;

  public DeviceDaoImpl(final x_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfDeviceEntity = new l_2<DeviceEntity>(__db) {
      @Override
      public String e() {
        // The placeholder positions 1 to 8 follow this column list. A column added or reordered
        // here must be matched by the bind indices below. Because of OR REPLACE, a row that
        // clashes with an existing row on a unique constraint replaces that row instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `Epv3DeviceDBEntity` (`bleAddress`,`serialNumberLeft`,`serialNumberRight`,`sku`,`name`,`lastUse`,`productId`,`firmwareVersion`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(g5.k_2 statement, DeviceEntity entity) {
        // Each nullable String field is bound through g1 when null and through D0 otherwise. The
        // index must match its position in the column list above.
        if (entity.getBleAddress() == null) {
          statement.g1(1);
        } else {
          statement.D0(1, entity.getBleAddress());
        }
        if (entity.getSerialNumberLeft() == null) {
          statement.g1(2);
        } else {
          statement.D0(2, entity.getSerialNumberLeft());
        }
        if (entity.getSerialNumberRight() == null) {
          statement.g1(3);
        } else {
          statement.D0(3, entity.getSerialNumberRight());
        }
        if (entity.getSku() == null) {
          statement.g1(4);
        } else {
          statement.D0(4, entity.getSku());
        }
        if (entity.getName() == null) {
          statement.g1(5);
        } else {
          statement.D0(5, entity.getName());
        }
        // lastUse is a primitive long, so it is bound without a null check. It is the only column
        // handled this way.
        statement.R0(6, entity.getLastUse());
        if (entity.getProductId() == null) {
          statement.g1(7);
        } else {
          statement.D0(7, entity.getProductId());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.g1(8);
        } else {
          statement.D0(8, entity.getFirmwareVersion());
        }
      }
    };
    this.__updateAdapterOfDeviceEntity = new k_2<DeviceEntity>(__db) {
      @Override
      public String e() {
        // Both the SET list and the WHERE key take bleAddress from the same entity, so this update
        // can never change a device's address. It can only overwrite the other columns of the row
        // that already has that address. If no row matches, nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `Epv3DeviceDBEntity` SET `bleAddress` = ?,`serialNumberLeft` = ?,`serialNumberRight` = ?,`sku` = ?,`name` = ?,`lastUse` = ?,`productId` = ?,`firmwareVersion` = ? WHERE `bleAddress` = ?";
      }

      @Override
      public void i(g5.k_2 statement, DeviceEntity entity) {
        if (entity.getBleAddress() == null) {
          statement.g1(1);
        } else {
          statement.D0(1, entity.getBleAddress());
        }
        if (entity.getSerialNumberLeft() == null) {
          statement.g1(2);
        } else {
          statement.D0(2, entity.getSerialNumberLeft());
        }
        if (entity.getSerialNumberRight() == null) {
          statement.g1(3);
        } else {
          statement.D0(3, entity.getSerialNumberRight());
        }
        if (entity.getSku() == null) {
          statement.g1(4);
        } else {
          statement.D0(4, entity.getSku());
        }
        if (entity.getName() == null) {
          statement.g1(5);
        } else {
          statement.D0(5, entity.getName());
        }
        statement.R0(6, entity.getLastUse());
        if (entity.getProductId() == null) {
          statement.g1(7);
        } else {
          statement.D0(7, entity.getProductId());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.g1(8);
        } else {
          statement.D0(8, entity.getFirmwareVersion());
        }
        // Key for the WHERE clause
        if (entity.getBleAddress() == null) {
          // This slot must always carry the same value as slot 1. Otherwise the WHERE clause would
          // look for a different row than the one being written.
          statement.g1(9);
        } else {
          statement.D0(9, entity.getBleAddress());
        }
      }
    };
    this.__updateSerialLeftStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE Epv3DeviceDBEntity SET serialNumberLeft = ? WHERE bleAddress = ?";
        return _query;
      }
    };
    this.__updateSerialRightStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE Epv3DeviceDBEntity SET serialNumberRight = ? WHERE bleAddress = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new e0_2(__db) {
      @Override
      public String e() {
        // This query takes no placeholders, so this statement needs no binding before it runs.
        final String _query = "DELETE FROM Epv3DeviceDBEntity";
        return _query;
      }
    };
    this.__updateLastUseStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE Epv3DeviceDBEntity SET lastUse = ? WHERE bleAddress = ?";
        return _query;
      }
    };
    this.__updateFirmwareStatement = new e0_2(__db) {
      @Override
      public String e() {
        // One serial number is bound twice, at 2 and 3, so every row whose left or right serial
        // matches gets the new firmware version. More than one row can change. A null serial
        // matches no row, because `= NULL` is never true in SQL.
        final String _query = "UPDATE Epv3DeviceDBEntity SET firmwareVersion = ? WHERE serialNumberLeft = ? or serialNumberRight = ?";
        return _query;
      }
    };
    this.__deleteByAddressStatement = new e0_2(__db) {
      @Override
      public String e() {
        // A null address deletes nothing, since `bleAddress = NULL` never matches.
        final String _query = "DELETE FROM Epv3DeviceDBEntity WHERE bleAddress = ?";
        return _query;
      }
    };
  }

  /**
   * No converters are needed, since every column maps directly to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public u_2<List<DeviceEntity>> observeAllDevices() {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity";
    final a0_2 _statement = a0_2.d(_sql, 0);
    // Unlike getAllDevices, this callable does not release _statement when it finishes, so the
    // statement stays usable if the callable runs again.
    return b0_2.c(new Callable<List<DeviceEntity>>() {
      @Override
      public List<DeviceEntity> call() throws Exception {
        final Cursor _cursor = e5.b_2.c(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop. The code therefore does
          // not depend on the column order returned by SELECT *.
          final int _cursorIndexOfBleAddress = e5.a_2.d(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = e5.a_2.d(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = e5.a_2.d(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = e5.a_2.d(_cursor, "sku");
          final int _cursorIndexOfName = e5.a_2.d(_cursor, "name");
          final int _cursorIndexOfLastUse = e5.a_2.d(_cursor, "lastUse");
          final int _cursorIndexOfProductId = e5.a_2.d(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = e5.a_2.d(_cursor, "firmwareVersion");
          // getCount sizes the list up front. An empty table yields an empty list, never null.
          final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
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
            // lastUse is read without an isNull check, unlike every other column, because the
            // entity field is a primitive long.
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
            _result.add(new DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only once the callable itself is collected
      @Override
      protected void finalize() {
        _statement.g();
      }
    });
  }

  /**
   * Every field of the entity is written, including nulls. The try/finally pairs __db.e() with
   * __db.i() even when the insert throws.
   */
  @Override
  public Object insertDevice(final DeviceEntity device,
      final d_2<? super i0_2> $completion) {
    return f_2.c(__db, true, new Callable<i0_2>() {
      @Override
      public i0_2 call() throws Exception {
        __db.e();
        try {
          __insertAdapterOfDeviceEntity.k(device);
          __db.D();
          return i0_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public void updateSerialLeft(final String serialNumber, final String address) {
    // The order matters: __db.d(), then acquire the statement with b(), then bind, then
    // e()/A()/D(). The finally block then calls i() and returns the statement with h().
    __db.d();
    final g5.k_2 _stmt = __updateSerialLeftStatement.b();
    int _argIndex = 1;
    if (serialNumber == null) {
      _stmt.g1(_argIndex);
    } else {
      _stmt.D0(_argIndex, serialNumber);
    }
    _argIndex = 2;
    if (address == null) {
      _stmt.g1(_argIndex);
    } else {
      _stmt.D0(_argIndex, address);
    }
    // The bind values are set before e(), so a failure while binding happens before the try block
    // and never reaches the i() call.
    __db.e();
    try {
      _stmt.A();
      __db.D();
    } finally {
      __db.i();
      // h is in the finally block, so every statement taken with b() is handed back whether the
      // update succeeds or throws.
      __updateSerialLeftStatement.h(_stmt);
    }
  }

  @Override
  public void updateSerialRight(final String serialNumber, final String address) {
    __db.d();
    final g5.k_2 _stmt = __updateSerialRightStatement.b();
    int _argIndex = 1;
    if (serialNumber == null) {
      _stmt.g1(_argIndex);
    } else {
      _stmt.D0(_argIndex, serialNumber);
    }
    _argIndex = 2;
    if (address == null) {
      _stmt.g1(_argIndex);
    } else {
      _stmt.D0(_argIndex, address);
    }
    __db.e();
    try {
      _stmt.A();
      __db.D();
    } finally {
      __db.i();
      __updateSerialRightStatement.h(_stmt);
    }
  }

  @Override
  public void deleteAllDevices() {
    // This has no WHERE clause and removes every row in the table. It runs synchronously on the
    // calling thread, like the two serial updates.
    __db.d();
    final g5.k_2 _stmt = __deleteAllStatement.b();
    __db.e();
    try {
      _stmt.A();
      __db.D();
    } finally {
      __db.i();
      __deleteAllStatement.h(_stmt);
    }
  }

  @Override
  public h_2<DeviceEntity> observeDevice(final String address) {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity WHERE bleAddress = ?";
    // The second argument is 1, matching the single `?` in the query. A null address is bound
    // through g1, the same way the entity adapters handle null fields.
    final a0_2 _statement = a0_2.d(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.g1(_argIndex);
    } else {
      _statement.D0(_argIndex, address);
    }
    // The argument is bound at call time, outside the callable, so later runs of the callable
    // reuse the address given here. The table name array lists the one table this query reads.
    return f_2.a(__db, false, new String[] {"Epv3DeviceDBEntity"}, new Callable<DeviceEntity>() {
      @Override
      public DeviceEntity call() throws Exception {
        final Cursor _cursor = e5.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBleAddress = e5.a_2.d(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = e5.a_2.d(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = e5.a_2.d(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = e5.a_2.d(_cursor, "sku");
          final int _cursorIndexOfName = e5.a_2.d(_cursor, "name");
          final int _cursorIndexOfLastUse = e5.a_2.d(_cursor, "lastUse");
          final int _cursorIndexOfProductId = e5.a_2.d(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = e5.a_2.d(_cursor, "firmwareVersion");
          final DeviceEntity _result;
          // Only the first matching row is read. If there is no match, the result is null rather
          // than an exception.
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
            _result = new DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion);
          } else {
            // A missing device, or a null address, gives null here. A null address matches nothing
            // because `bleAddress = NULL` is never true.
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
        _statement.g();
      }
    });
  }

  @Override
  public Object getAllDevices(final d_2<? super List<DeviceEntity>> $completion) {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity";
    final a0_2 _statement = a0_2.d(_sql, 0);
    // This cancellation signal is passed along with the query. The observe variants pass none.
    final CancellationSignal _cancellationSignal = e5.b_2.a();
    return f_2.b(__db, false, _cancellationSignal, new Callable<List<DeviceEntity>>() {
      @Override
      public List<DeviceEntity> call() throws Exception {
        final Cursor _cursor = e5.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBleAddress = e5.a_2.d(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = e5.a_2.d(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = e5.a_2.d(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = e5.a_2.d(_cursor, "sku");
          final int _cursorIndexOfName = e5.a_2.d(_cursor, "name");
          final int _cursorIndexOfLastUse = e5.a_2.d(_cursor, "lastUse");
          final int _cursorIndexOfProductId = e5.a_2.d(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = e5.a_2.d(_cursor, "firmwareVersion");
          final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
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
            _result.add(new DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion));
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released here after a single run, so this callable must not be
          // invoked a second time.
          _statement.g();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLastUse(final String address, final long timestamp,
      final d_2<? super i0_2> $completion) {
    return f_2.c(__db, true, new Callable<i0_2>() {
      @Override
      public i0_2 call() throws Exception {
        final g5.k_2 _stmt = __updateLastUseStatement.b();
        int _argIndex = 1;
        // The timestamp goes in slot 1 because it is the SET value. The address goes in slot 2,
        // for the WHERE clause.
        _stmt.R0(_argIndex, timestamp);
        _argIndex = 2;
        if (address == null) {
          _stmt.g1(_argIndex);
        } else {
          _stmt.D0(_argIndex, address);
        }
        __db.e();
        try {
          _stmt.A();
          __db.D();
          return i0_2.a;
        } finally {
          __db.i();
          __updateLastUseStatement.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDevice(final DeviceEntity device,
      final d_2<? super i0_2> $completion) {
    return f_2.c(__db, true, new Callable<i0_2>() {
      @Override
      public i0_2 call() throws Exception {
        __db.e();
        try {
          // If the update would break a constraint, OR ABORT undoes that statement's changes. The
          // finally block below still runs __db.i().
          __updateAdapterOfDeviceEntity.j(device);
          __db.D();
          return i0_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDevice(final String address, final d_2<? super i0_2> $completion) {
    return f_2.c(__db, true, new Callable<i0_2>() {
      @Override
      public i0_2 call() throws Exception {
        final g5.k_2 _stmt = __deleteByAddressStatement.b();
        int _argIndex = 1;
        if (address == null) {
          _stmt.g1(_argIndex);
        } else {
          _stmt.D0(_argIndex, address);
        }
        __db.e();
        try {
          _stmt.A();
          __db.D();
          return i0_2.a;
        } finally {
          __db.i();
          __deleteByAddressStatement.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateFirmwareVersion(final String serialNumber, final String firmwareVersion,
      final d_2<? super i0_2> $completion) {
    return f_2.c(__db, true, new Callable<i0_2>() {
      @Override
      public i0_2 call() throws Exception {
        // The statement is taken inside the callable, so each run acquires and hands back its own
        // instance.
        final g5.k_2 _stmt = __updateFirmwareStatement.b();
        int _argIndex = 1;
        if (firmwareVersion == null) {
          _stmt.g1(_argIndex);
        } else {
          _stmt.D0(_argIndex, firmwareVersion);
        }
        // The serial number may match either the left or the right side
        _argIndex = 2;
        if (serialNumber == null) {
          _stmt.g1(_argIndex);
        } else {
          _stmt.D0(_argIndex, serialNumber);
        }
        // The same value must go into both WHERE slots. Binding it only once would leave slot 3
        // unset for the right-side comparison.
        _argIndex = 3;
        if (serialNumber == null) {
          _stmt.g1(_argIndex);
        } else {
          _stmt.D0(_argIndex, serialNumber);
        }
        __db.e();
        try {
          _stmt.A();
          __db.D();
          return i0_2.a;
        } finally {
          __db.i();
          __updateFirmwareStatement.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findDevice(final String address, final d_2<? super DeviceEntity> $completion) {
    final String _sql = "SELECT * FROM Epv3DeviceDBEntity WHERE bleAddress = ?";
    // Binding happens before the callable is built, so the address is fixed at the moment
    // findDevice is called.
    final a0_2 _statement = a0_2.d(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.g1(_argIndex);
    } else {
      _statement.D0(_argIndex, address);
    }
    final CancellationSignal _cancellationSignal = e5.b_2.a();
    return f_2.b(__db, false, _cancellationSignal, new Callable<DeviceEntity>() {
      @Override
      public DeviceEntity call() throws Exception {
        final Cursor _cursor = e5.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBleAddress = e5.a_2.d(_cursor, "bleAddress");
          final int _cursorIndexOfSerialNumberLeft = e5.a_2.d(_cursor, "serialNumberLeft");
          final int _cursorIndexOfSerialNumberRight = e5.a_2.d(_cursor, "serialNumberRight");
          final int _cursorIndexOfSku = e5.a_2.d(_cursor, "sku");
          final int _cursorIndexOfName = e5.a_2.d(_cursor, "name");
          final int _cursorIndexOfLastUse = e5.a_2.d(_cursor, "lastUse");
          final int _cursorIndexOfProductId = e5.a_2.d(_cursor, "productId");
          final int _cursorIndexOfFirmwareVersion = e5.a_2.d(_cursor, "firmwareVersion");
          final DeviceEntity _result;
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
            _result = new DeviceEntity(_tmpBleAddress,_tmpSerialNumberLeft,_tmpSerialNumberRight,_tmpSku,_tmpName,_tmpLastUse,_tmpProductId,_tmpFirmwareVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released in the same finally that closes the cursor. It is released
          // even if reading a row throws.
          _statement.g();
        }
      }
    }, $completion);
  }
}
