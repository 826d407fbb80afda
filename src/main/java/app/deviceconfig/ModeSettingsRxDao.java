package app.deviceconfig;

import android.database.Cursor;

import c5.a0_2;
import c5.b0_2;
import c5.e0_2;
import c5.l_2;
import c5.x_2;

import g00.b_2;
import g00.n_2;
import g00.u_2;

import g5.k_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import modesettings.ModeSettingsEntity;

/**
 * Reads and writes the mode_settings table. Writes and deletes run inside the returned Callables,
 * not when the methods are called.
 */
public final class ModeSettingsRxDao implements DeviceConfigRepository {
  private final x_2 database;

  private final l_2<ModeSettingsEntity> insertionAdapter;

  private final e0_2 deleteAdapter;

  private final e0_2 deleteAllAdapter;

  public ModeSettingsRxDao(x_2 __db) {
    this.database = __db;
    // With INSERT OR REPLACE, a row that clashes on a unique column replaces the old row instead
    // of failing the insert.
    this.insertionAdapter = new l_2<ModeSettingsEntity>(__db) {
      @Override
      public String e() {
        return "INSERT OR REPLACE INTO `mode_settings` (`deviceAddress`,`push`,`incomingCall`,`vibration`,`tiltToWake`,`autoAnim`,`led`,`luminosity`,`heartRate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(k_2 statement, ModeSettingsEntity entity) {
        if (entity.getDeviceAddress() == null) {
          statement.g1(1);
        } else {
          statement.D0(1, entity.getDeviceAddress());
        }
        final int _tmp = entity.getPush() ? 1 : 0;
        statement.R0(2, _tmp);
        final int _tmp_1 = entity.getIncomingCall() ? 1 : 0;
        statement.R0(3, _tmp_1);
        statement.R0(4, entity.getVibration());
        final int _tmp_2 = entity.getTiltToWake() ? 1 : 0;
        statement.R0(5, _tmp_2);
        final int _tmp_3 = entity.getAutoAnim() ? 1 : 0;
        statement.R0(6, _tmp_3);
        statement.R0(7, entity.getLed());
        statement.R0(8, entity.getLuminosity());
        final int _tmp_4 = entity.getHeartRate() ? 1 : 0;
        statement.R0(9, _tmp_4);
      }
    };
    this.deleteAdapter = new e0_2(__db) {
      @Override
      public String e() {
        return "DELETE FROM mode_settings WHERE deviceAddress = ?";
      }
    };
    this.deleteAllAdapter = new e0_2(__db) {
      @Override
      public String e() {
        return "DELETE FROM mode_settings";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ModeSettingsEntity getConfiguration(final String address) {
    // A null address binds NULL, and "= NULL" matches no row in SQL, so the result is null.
    final String _sql = "SELECT * FROM mode_settings WHERE deviceAddress = ?";
    final a0_2 _statement = a0_2.d(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.g1(_argIndex);
    } else {
      _statement.D0(_argIndex, address);
    }
    database.d();
    final Cursor _cursor = e5.b_2.c(database, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter.
      final int _cursorIndexOfDeviceAddress = e5.a_2.d(_cursor, "deviceAddress");
      final int _cursorIndexOfPush = e5.a_2.d(_cursor, "push");
      final int _cursorIndexOfIncomingCall = e5.a_2.d(_cursor, "incomingCall");
      final int _cursorIndexOfVibration = e5.a_2.d(_cursor, "vibration");
      final int _cursorIndexOfTiltToWake = e5.a_2.d(_cursor, "tiltToWake");
      final int _cursorIndexOfAutoAnim = e5.a_2.d(_cursor, "autoAnim");
      final int _cursorIndexOfLed = e5.a_2.d(_cursor, "led");
      final int _cursorIndexOfLuminosity = e5.a_2.d(_cursor, "luminosity");
      final int _cursorIndexOfHeartRate = e5.a_2.d(_cursor, "heartRate");
      final ModeSettingsEntity _result;
      // Only the first row is read. An empty result gives null.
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
        // Any nonzero value reads as true; for example, 2 gives true.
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
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public b_2 connect(final String address) {
    return b_2.s(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final k_2 _stmt = deleteAdapter.b();
        int _argIndex = 1;
        if (address == null) {
          _stmt.g1(_argIndex);
        } else {
          _stmt.D0(_argIndex, address);
        }
        database.e();
        try {
          // D() is reached only if A() returns normally, while i() and the release of the
          // statement run either way.
          _stmt.A();
          database.D();
          return null;
        } finally {
          database.i();
          deleteAdapter.h(_stmt);
        }
      }
    });
  }

  @Override
  public u_2<Long> saveConfiguration(final ModeSettingsEntity configuration) {
    // The Long is the value insertionAdapter.l returns for the saved row.
    return u_2.u(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.e();
        try {
          final long _result = insertionAdapter.l(configuration);
          database.D();
          return _result;
        } finally {
          database.i();
        }
      }
    });
  }

  @Override
  public n_2<ModeSettingsEntity> observeConfiguration(final String address) {
    // The statement is bound once here and reused on every re-run of the query.
    final String _sql = "SELECT * FROM mode_settings WHERE deviceAddress = ?";
    final a0_2 _statement = a0_2.d(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.g1(_argIndex);
    } else {
      _statement.D0(_argIndex, address);
    }
    // Lists mode_settings as the only table this query reads.
    return b0_2.a(database, false, new String[]{"mode_settings"}, new Callable<ModeSettingsEntity>() {
      @Override
      public ModeSettingsEntity call() throws Exception {
        final Cursor _cursor = e5.b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceAddress = e5.a_2.d(_cursor, "deviceAddress");
          final int _cursorIndexOfPush = e5.a_2.d(_cursor, "push");
          final int _cursorIndexOfIncomingCall = e5.a_2.d(_cursor, "incomingCall");
          final int _cursorIndexOfVibration = e5.a_2.d(_cursor, "vibration");
          final int _cursorIndexOfTiltToWake = e5.a_2.d(_cursor, "tiltToWake");
          final int _cursorIndexOfAutoAnim = e5.a_2.d(_cursor, "autoAnim");
          final int _cursorIndexOfLed = e5.a_2.d(_cursor, "led");
          final int _cursorIndexOfLuminosity = e5.a_2.d(_cursor, "luminosity");
          final int _cursorIndexOfHeartRate = e5.a_2.d(_cursor, "heartRate");
          final ModeSettingsEntity _result;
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
          // Only the cursor is closed per run. The statement must outlive every run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released here rather than after each query, because call() may run many
        // times.
        _statement.g();
      }
    });
  }
}
