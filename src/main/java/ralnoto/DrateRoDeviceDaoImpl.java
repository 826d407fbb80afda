package ralnoto;

import android.database.Cursor;
import android.os.CancellationSignal;

import c5.a0_2;
import c5.e0_2;
import c5.f_2;
import c5.k_2;
import c5.l_2;
import c5.x_2;

import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues;
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValuesConverter;
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity;

import e5.a_2;
import e5.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import n10.d_2;

import q40.h_2;

/**
 * Data access for the DrateRoDeviceDBEntity table. Every write and lookup keys on
 * serialNumber, and every read maps all 19 columns back into one entity.
 */
public final class DrateRoDeviceDaoImpl implements DrateRoDeviceDao {
  private final x_2 database;

  /**
   * One converter instance serves every bind and every read in this DAO, in both directions.
   */
  private final DrateRoConnectionStatusValuesConverter converter = new DrateRoConnectionStatusValuesConverter();

  private final l_2<DrateRoDeviceDBEntity> insertionAdapter;

  private final k_2<DrateRoDeviceDBEntity> updateAdapter;

  private final e0_2 updateNameBleAddressSourceStatement;

  private final e0_2 updateBleStatusStatement;

  private final e0_2 updateConnectionTypeStatement;

  private final e0_2 updateBluetoothAddressStatement;

  private final e0_2 updateBluetoothNameStatement;

  private final e0_2 updateNameBluetoothInfoStatement;

  private final e0_2 updateNameWifiInfoStatement;

  private final e0_2 updateSourceTypeStatement;

  private final e0_2 updateNameStatement;

  private final e0_2 updateLedColorStatement;

  private final e0_2 updateLedAnimationStatement;

  private final e0_2 updateLeftBatteryPercentageStatement;

  private final e0_2 updateFirmwareVersionStatement;

  private final e0_2 updateLastUseStatement;

  private final e0_2 updateQuickTutoDisplayedStatement;

  private final e0_2 updateLastCheckBleFirmwareStatement;

  private final e0_2 deleteBySerialNumberStatement;

  private final e0_2 deleteAllStatement;

  /**
   * Each write statement is built once here, and its SQL comes only from the string its e()
   * returns.
   */
  public DrateRoDeviceDaoImpl(final x_2 __db) {
    this.database = __db;
    this.insertionAdapter = new l_2<DrateRoDeviceDBEntity>(__db) {
      @Override
      public String e() {
        // The 19 column names here and the 19 positions bound in i() must stay in the same order.
        // A new column must be added to this list, to i(), to the update statement and to every
        // read below.
        return "INSERT OR REPLACE INTO `DrateRoDeviceDBEntity` (`serialNumber`,`name`,`bleAddress`,`lastUse`,`bluetoothName`,`bluetoothAddress`,`wifiSSID`,`currentBleStatus`,`currentConnectionType`,`sourceType`,`firmwareVersion`,`leftBatteryPercentage`,`ledColor`,`ledAnimation`,`quickTutoDisplayed`,`btAudioSetting`,`autoShutdown`,`lastCheckBleFirmware`,`drateRoSku`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions are 1-based and follow the column list above. Nullable object fields take g1
      // instead of D0. Primitive fields (lastUse, sourceType, ledColor, ledAnimation,
      // btAudioSetting, autoShutdown, lastCheckBleFirmware) have no null branch and always go to
      // R0.
      @Override
      public void i(final g5.k_2 statement,
          final DrateRoDeviceDBEntity entity) {
        if (entity.getSerialNumber() == null) {
          statement.g1(1);
        } else {
          statement.D0(1, entity.getSerialNumber());
        }
        if (entity.getName() == null) {
          statement.g1(2);
        } else {
          statement.D0(2, entity.getName());
        }
        if (entity.getBleAddress() == null) {
          statement.g1(3);
        } else {
          statement.D0(3, entity.getBleAddress());
        }
        // lastUse is the 4th column in the list above and is bound without a null check.
        statement.R0(4, entity.getLastUse());
        if (entity.getBluetoothName() == null) {
          statement.g1(5);
        } else {
          statement.D0(5, entity.getBluetoothName());
        }
        if (entity.getBluetoothAddress() == null) {
          statement.g1(6);
        } else {
          statement.D0(6, entity.getBluetoothAddress());
        }
        if (entity.getWifiSSID() == null) {
          statement.g1(7);
        } else {
          statement.D0(7, entity.getWifiSSID());
        }
        // The status value is written as the converter's string form, and a null string takes the
        // g1 branch. Reads reverse this with toDrateRoConnectionStatusValues and reject a
        // null result.
        final String _tmp = converter.fromDrateRoConnectionStatusValues(entity.getCurrentBleStatus());
        if (_tmp == null) {
          statement.g1(8);
        } else {
          statement.D0(8, _tmp);
        }
        final String _tmp_1 = converter.fromDrateRoConnectionStatusValues(entity.getCurrentConnectionType());
        if (_tmp_1 == null) {
          statement.g1(9);
        } else {
          statement.D0(9, _tmp_1);
        }
        statement.R0(10, entity.getSourceType());
        if (entity.getFirmwareVersion() == null) {
          statement.g1(11);
        } else {
          statement.D0(11, entity.getFirmwareVersion());
        }
        // leftBatteryPercentage is a String in the entity and is bound and read as text, not as a
        // number.
        if (entity.getLeftBatteryPercentage() == null) {
          statement.g1(12);
        } else {
          statement.D0(12, entity.getLeftBatteryPercentage());
        }
        statement.R0(13, entity.getLedColor());
        statement.R0(14, entity.getLedAnimation());
        // The boolean is stored as 1 or 0. Reads treat any non-zero value as true, so a stored 2
        // also reads back as true.
        final int _tmp_2 = entity.getQuickTutoDisplayed() ? 1 : 0;
        statement.R0(15, _tmp_2);
        statement.R0(16, entity.getBtAudioSetting());
        statement.R0(17, entity.getAutoShutdown());
        statement.R0(18, entity.getLastCheckBleFirmware());
        if (entity.getDrateRoSku() == null) {
          statement.g1(19);
        } else {
          statement.D0(19, entity.getDrateRoSku());
        }
      }
    };
    this.updateAdapter = new k_2<DrateRoDeviceDBEntity>(__db) {
      @Override
      public String e() {
        return "UPDATE OR ABORT `DrateRoDeviceDBEntity` SET `serialNumber` = ?,`name` = ?,`bleAddress` = ?,`lastUse` = ?,`bluetoothName` = ?,`bluetoothAddress` = ?,`wifiSSID` = ?,`currentBleStatus` = ?,`currentConnectionType` = ?,`sourceType` = ?,`firmwareVersion` = ?,`leftBatteryPercentage` = ?,`ledColor` = ?,`ledAnimation` = ?,`quickTutoDisplayed` = ?,`btAudioSetting` = ?,`autoShutdown` = ?,`lastCheckBleFirmware` = ?,`drateRoSku` = ? WHERE `serialNumber` = ?";
      }

      @Override
      public void i(final g5.k_2 statement,
          final DrateRoDeviceDBEntity entity) {
        if (entity.getSerialNumber() == null) {
          statement.g1(1);
        } else {
          statement.D0(1, entity.getSerialNumber());
        }
        if (entity.getName() == null) {
          statement.g1(2);
        } else {
          statement.D0(2, entity.getName());
        }
        if (entity.getBleAddress() == null) {
          statement.g1(3);
        } else {
          statement.D0(3, entity.getBleAddress());
        }
        statement.R0(4, entity.getLastUse());
        if (entity.getBluetoothName() == null) {
          statement.g1(5);
        } else {
          statement.D0(5, entity.getBluetoothName());
        }
        if (entity.getBluetoothAddress() == null) {
          statement.g1(6);
        } else {
          statement.D0(6, entity.getBluetoothAddress());
        }
        if (entity.getWifiSSID() == null) {
          statement.g1(7);
        } else {
          statement.D0(7, entity.getWifiSSID());
        }
        final String _tmp = converter.fromDrateRoConnectionStatusValues(entity.getCurrentBleStatus());
        if (_tmp == null) {
          statement.g1(8);
        } else {
          statement.D0(8, _tmp);
        }
        final String _tmp_1 = converter.fromDrateRoConnectionStatusValues(entity.getCurrentConnectionType());
        if (_tmp_1 == null) {
          statement.g1(9);
        } else {
          statement.D0(9, _tmp_1);
        }
        statement.R0(10, entity.getSourceType());
        if (entity.getFirmwareVersion() == null) {
          statement.g1(11);
        } else {
          statement.D0(11, entity.getFirmwareVersion());
        }
        if (entity.getLeftBatteryPercentage() == null) {
          statement.g1(12);
        } else {
          statement.D0(12, entity.getLeftBatteryPercentage());
        }
        statement.R0(13, entity.getLedColor());
        statement.R0(14, entity.getLedAnimation());
        final int _tmp_2 = entity.getQuickTutoDisplayed() ? 1 : 0;
        statement.R0(15, _tmp_2);
        statement.R0(16, entity.getBtAudioSetting());
        statement.R0(17, entity.getAutoShutdown());
        statement.R0(18, entity.getLastCheckBleFirmware());
        if (entity.getDrateRoSku() == null) {
          statement.g1(19);
        } else {
          statement.D0(19, entity.getDrateRoSku());
        }
        // Position 20 fills the WHERE clause with the entity's own serial number, the same value
        // written at position 1. So this statement finds a row by the serial it writes and cannot
        // move a row to a new serial number.
        if (entity.getSerialNumber() == null) {
          statement.g1(20);
        } else {
          statement.D0(20, entity.getSerialNumber());
        }
      }
    };
    this.updateNameBleAddressSourceStatement = new e0_2(__db) {
      @Override
      public String e() {
        // Three values come first; serialNumber is the 4th placeholder.
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name =?, bleAddress =?, sourceType =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateBleStatusStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET currentBleStatus=? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateConnectionTypeStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET currentConnectionType=? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateBluetoothAddressStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET bluetoothAddress =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateBluetoothNameStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET bluetoothName =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateNameBluetoothInfoStatement = new e0_2(__db) {
      @Override
      public String e() {
        // Nine placeholders, and the ninth is serialNumber. This one writes bluetoothName and
        // leaves wifiSSID as it was; the Wi-Fi variant below does the reverse.
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name =?, bluetoothName =?, ledAnimation =?, ledColor =?, leftBatteryPercentage =?, firmwareVersion=?, autoShutdown=?, btAudioSetting=? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateNameWifiInfoStatement = new e0_2(__db) {
      @Override
      public String e() {
        // Placeholder order differs from the Bluetooth variant. Here firmwareVersion is the 3rd
        // value and ledAnimation the 4th. There ledAnimation is 3rd and firmwareVersion 6th.
        // Values are bound by position, so each string's own order decides which value lands in
        // which column.
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name=?, wifiSSID=?, firmwareVersion =?, ledAnimation =?, ledColor =?, leftBatteryPercentage =?, autoShutdown=?, btAudioSetting=? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateSourceTypeStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET sourceType =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateNameStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET name =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateLedColorStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET ledColor =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateLedAnimationStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET ledAnimation =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateLeftBatteryPercentageStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET leftBatteryPercentage =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateFirmwareVersionStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET firmwareVersion =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateLastUseStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET lastUse =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateQuickTutoDisplayedStatement = new e0_2(__db) {
      @Override
      public String e() {
        // The only placeholder is the serial number, at position 1. The flag is always written as
        // 1, and none of the single-column statements here write 0.
        final String _query = "UPDATE DrateRoDeviceDBEntity SET quickTutoDisplayed = 1 WHERE serialNumber=?";
        return _query;
      }
    };
    this.updateLastCheckBleFirmwareStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DrateRoDeviceDBEntity SET lastCheckBleFirmware =? WHERE serialNumber=?";
        return _query;
      }
    };
    this.deleteBySerialNumberStatement = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM DrateRoDeviceDBEntity WHERE serialNumber=?";
        return _query;
      }
    };
    this.deleteAllStatement = new e0_2(__db) {
      @Override
      public String e() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM DrateRoDeviceDBEntity";
        return _query;
      }
    };
  }

  /**
   * The converter is created as a field of this class, so no converter classes are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DrateRoDeviceDBEntity entity) {
    database.d();
    database.e();
    // D() is reached only when the write returns normally; i() runs on every path, including when
    // the write throws.
    try {
      updateAdapter.j(entity);
      database.D();
    } finally {
      database.i();
    }
  }

  /**
   * Reads one device by serial number. Returns null when no row matches, and throws
   * IllegalStateException if either status column maps to null.
   */
  @Override
  public DrateRoDeviceDBEntity findBySerialNumber(final String serialNumber) {
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity WHERE serialNumber=?";
    // The 1 is the placeholder count and must match the number of ? in _sql.
    final a0_2 _statement = a0_2.d(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.g1(_argIndex);
    } else {
      _statement.D0(_argIndex, serialNumber);
    }
    database.d();
    final Cursor _cursor = b_2.c(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the column order
      // of SELECT * does not affect the mapping below.
      final int _cursorIndexOfSerialNumber = a_2.d(_cursor, "serialNumber");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfBleAddress = a_2.d(_cursor, "bleAddress");
      final int _cursorIndexOfLastUse = a_2.d(_cursor, "lastUse");
      final int _cursorIndexOfBluetoothName = a_2.d(_cursor, "bluetoothName");
      final int _cursorIndexOfBluetoothAddress = a_2.d(_cursor, "bluetoothAddress");
      final int _cursorIndexOfWifiSSID = a_2.d(_cursor, "wifiSSID");
      final int _cursorIndexOfCurrentBleStatus = a_2.d(_cursor, "currentBleStatus");
      final int _cursorIndexOfCurrentConnectionType = a_2.d(_cursor, "currentConnectionType");
      final int _cursorIndexOfSourceType = a_2.d(_cursor, "sourceType");
      final int _cursorIndexOfFirmwareVersion = a_2.d(_cursor, "firmwareVersion");
      final int _cursorIndexOfLeftBatteryPercentage = a_2.d(_cursor, "leftBatteryPercentage");
      final int _cursorIndexOfLedColor = a_2.d(_cursor, "ledColor");
      final int _cursorIndexOfLedAnimation = a_2.d(_cursor, "ledAnimation");
      final int _cursorIndexOfQuickTutoDisplayed = a_2.d(_cursor, "quickTutoDisplayed");
      final int _cursorIndexOfBtAudioSetting = a_2.d(_cursor, "btAudioSetting");
      final int _cursorIndexOfAutoShutdown = a_2.d(_cursor, "autoShutdown");
      final int _cursorIndexOfLastCheckBleFirmware = a_2.d(_cursor, "lastCheckBleFirmware");
      final int _cursorIndexOfDrateRoSku = a_2.d(_cursor, "drateRoSku");
      final DrateRoDeviceDBEntity _result;
      // Only the first matching row is used. No match gives null, not an exception.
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
        // A null stored status, or one the converter maps to null, makes the whole read throw
        // IllegalStateException instead of returning an entity with a missing status.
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
      // The cursor is closed and the statement passed to g() even when the mapping above throws.
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public void deleteBySerialNumber(final String serialNumber) {
    database.d();
    // The argument is bound before e() is called. A failure while binding therefore happens
    // outside the try, and i() does not run for it.
    final g5.k_2 _stmt = deleteBySerialNumberStatement.b();
    int _argIndex = 1;
    if (serialNumber == null) {
      _stmt.g1(_argIndex);
    } else {
      _stmt.D0(_argIndex, serialNumber);
    }
    database.e();
    try {
      _stmt.A();
      database.D();
    } finally {
      database.i();
      // h(_stmt) runs on every path and pairs with the b() call above, including when the delete
      // throws.
      deleteBySerialNumberStatement.h(_stmt);
    }
  }

  /**
   * The SQL is the same as in findBySerialNumber apart from spacing, so both return the same row
   * for the same argument.
   */
  @Override
  public DrateRoDeviceDBEntity getBySerialNumber(final String serialNumber) {
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity WHERE serialNumber =?";
    final a0_2 _statement = a0_2.d(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.g1(_argIndex);
    } else {
      _statement.D0(_argIndex, serialNumber);
    }
    database.d();
    final Cursor _cursor = b_2.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfSerialNumber = a_2.d(_cursor, "serialNumber");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfBleAddress = a_2.d(_cursor, "bleAddress");
      final int _cursorIndexOfLastUse = a_2.d(_cursor, "lastUse");
      final int _cursorIndexOfBluetoothName = a_2.d(_cursor, "bluetoothName");
      final int _cursorIndexOfBluetoothAddress = a_2.d(_cursor, "bluetoothAddress");
      final int _cursorIndexOfWifiSSID = a_2.d(_cursor, "wifiSSID");
      final int _cursorIndexOfCurrentBleStatus = a_2.d(_cursor, "currentBleStatus");
      final int _cursorIndexOfCurrentConnectionType = a_2.d(_cursor, "currentConnectionType");
      final int _cursorIndexOfSourceType = a_2.d(_cursor, "sourceType");
      final int _cursorIndexOfFirmwareVersion = a_2.d(_cursor, "firmwareVersion");
      final int _cursorIndexOfLeftBatteryPercentage = a_2.d(_cursor, "leftBatteryPercentage");
      final int _cursorIndexOfLedColor = a_2.d(_cursor, "ledColor");
      final int _cursorIndexOfLedAnimation = a_2.d(_cursor, "ledAnimation");
      final int _cursorIndexOfQuickTutoDisplayed = a_2.d(_cursor, "quickTutoDisplayed");
      final int _cursorIndexOfBtAudioSetting = a_2.d(_cursor, "btAudioSetting");
      final int _cursorIndexOfAutoShutdown = a_2.d(_cursor, "autoShutdown");
      final int _cursorIndexOfLastCheckBleFirmware = a_2.d(_cursor, "lastCheckBleFirmware");
      final int _cursorIndexOfDrateRoSku = a_2.d(_cursor, "drateRoSku");
      final DrateRoDeviceDBEntity _result;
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
      _statement.g();
    }
  }

  @Override
  public void deleteAll() {
    database.d();
    final g5.k_2 _stmt = deleteAllStatement.b();
    database.e();
    try {
      _stmt.A();
      database.D();
    } finally {
      database.i();
      // Paired with the b() call above, on both the success and the failure path.
      deleteAllStatement.h(_stmt);
    }
  }

  @Override
  public void update(final DrateRoDeviceDBEntity entity) {
    database.d();
    database.e();
    try {
      insertionAdapter.k(entity);
      database.D();
    } finally {
      database.i();
    }
  }

  /**
   * The table name passed with the Callable is the one this query reads. The query runs again
   * inside call() and yields null whenever the row is absent.
   */
  @Override
  public h_2<DrateRoDeviceDBEntity> observeBySerialNumber(final String serialNumber) {
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity WHERE serialNumber=?";
    final a0_2 _statement = a0_2.d(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.g1(_argIndex);
    } else {
      _statement.D0(_argIndex, serialNumber);
    }
    return f_2.a(database, false, new String[] {"DrateRoDeviceDBEntity"}, new Callable<DrateRoDeviceDBEntity>() {
      @Override
      public DrateRoDeviceDBEntity call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNumber = a_2.d(_cursor, "serialNumber");
          final int _cursorIndexOfName = a_2.d(_cursor, "name");
          final int _cursorIndexOfBleAddress = a_2.d(_cursor, "bleAddress");
          final int _cursorIndexOfLastUse = a_2.d(_cursor, "lastUse");
          final int _cursorIndexOfBluetoothName = a_2.d(_cursor, "bluetoothName");
          final int _cursorIndexOfBluetoothAddress = a_2.d(_cursor, "bluetoothAddress");
          final int _cursorIndexOfWifiSSID = a_2.d(_cursor, "wifiSSID");
          final int _cursorIndexOfCurrentBleStatus = a_2.d(_cursor, "currentBleStatus");
          final int _cursorIndexOfCurrentConnectionType = a_2.d(_cursor, "currentConnectionType");
          final int _cursorIndexOfSourceType = a_2.d(_cursor, "sourceType");
          final int _cursorIndexOfFirmwareVersion = a_2.d(_cursor, "firmwareVersion");
          final int _cursorIndexOfLeftBatteryPercentage = a_2.d(_cursor, "leftBatteryPercentage");
          final int _cursorIndexOfLedColor = a_2.d(_cursor, "ledColor");
          final int _cursorIndexOfLedAnimation = a_2.d(_cursor, "ledAnimation");
          final int _cursorIndexOfQuickTutoDisplayed = a_2.d(_cursor, "quickTutoDisplayed");
          final int _cursorIndexOfBtAudioSetting = a_2.d(_cursor, "btAudioSetting");
          final int _cursorIndexOfAutoShutdown = a_2.d(_cursor, "autoShutdown");
          final int _cursorIndexOfLastCheckBleFirmware = a_2.d(_cursor, "lastCheckBleFirmware");
          final int _cursorIndexOfDrateRoSku = a_2.d(_cursor, "drateRoSku");
          final DrateRoDeviceDBEntity _result;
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
          // Only the cursor is closed per run, because _statement must stay usable for the next
          // run of call().
          _cursor.close();
        }
      }

      // The statement is shared by every run of call() above, so it cannot be handed to g() in
      // call's finally as the one-shot reads do; that is left to finalize.
      @Override
      protected void finalize() {
        _statement.g();
      }
    });
  }

  /**
   * Lists every device. The query has no parameters, and the list itself is built in call() below.
   */
  @Override
  public Object getAll(final d_2<? super List<DrateRoDeviceDBEntity>> continuation) {
    final String _sql = "SELECT * FROM DrateRoDeviceDBEntity";
    // The count is 0 because the query has no placeholders.
    final a0_2 _statement = a0_2.d(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.b(database, false, _cancellationSignal, new Callable<List<DrateRoDeviceDBEntity>>() {
      @Override
      public List<DrateRoDeviceDBEntity> call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNumber = a_2.d(_cursor, "serialNumber");
          final int _cursorIndexOfName = a_2.d(_cursor, "name");
          final int _cursorIndexOfBleAddress = a_2.d(_cursor, "bleAddress");
          final int _cursorIndexOfLastUse = a_2.d(_cursor, "lastUse");
          final int _cursorIndexOfBluetoothName = a_2.d(_cursor, "bluetoothName");
          final int _cursorIndexOfBluetoothAddress = a_2.d(_cursor, "bluetoothAddress");
          final int _cursorIndexOfWifiSSID = a_2.d(_cursor, "wifiSSID");
          final int _cursorIndexOfCurrentBleStatus = a_2.d(_cursor, "currentBleStatus");
          final int _cursorIndexOfCurrentConnectionType = a_2.d(_cursor, "currentConnectionType");
          final int _cursorIndexOfSourceType = a_2.d(_cursor, "sourceType");
          final int _cursorIndexOfFirmwareVersion = a_2.d(_cursor, "firmwareVersion");
          final int _cursorIndexOfLeftBatteryPercentage = a_2.d(_cursor, "leftBatteryPercentage");
          final int _cursorIndexOfLedColor = a_2.d(_cursor, "ledColor");
          final int _cursorIndexOfLedAnimation = a_2.d(_cursor, "ledAnimation");
          final int _cursorIndexOfQuickTutoDisplayed = a_2.d(_cursor, "quickTutoDisplayed");
          final int _cursorIndexOfBtAudioSetting = a_2.d(_cursor, "btAudioSetting");
          final int _cursorIndexOfAutoShutdown = a_2.d(_cursor, "autoShutdown");
          final int _cursorIndexOfLastCheckBleFirmware = a_2.d(_cursor, "lastCheckBleFirmware");
          final int _cursorIndexOfDrateRoSku = a_2.d(_cursor, "drateRoSku");
          // The list is sized from getCount() so it does not grow while rows are added. An empty
          // table gives an empty list, never null.
          final List<DrateRoDeviceDBEntity> _result = new ArrayList<DrateRoDeviceDBEntity>(_cursor.getCount());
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
            // One row whose currentBleStatus or currentConnectionType maps to null throws here and
            // discards the whole list, not only that row.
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
            // Values are passed in the entity constructor's parameter order, which matches the
            // column order used for binding. Reorder only together with that constructor.
            _item = new DrateRoDeviceDBEntity(_tmpSerialNumber,_tmpName,_tmpBleAddress,_tmpLastUse,_tmpBluetoothName,_tmpBluetoothAddress,_tmpWifiSSID,_tmpCurrentBleStatus,_tmpCurrentConnectionType,_tmpSourceType,_tmpFirmwareVersion,_tmpLeftBatteryPercentage,_tmpLedColor,_tmpLedAnimation,_tmpQuickTutoDisplayed,_tmpBtAudioSetting,_tmpAutoShutdown,_tmpLastCheckBleFirmware,_tmpDrateRoSku);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }
}
