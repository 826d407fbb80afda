package app.health.db;

import android.database.Cursor;

import c5.a0_2;
import c5.e0_2;
import c5.l_2;
import c5.x_2;

import e5.a_2;
import e5.b_2;

import g5.k_2;

import healthdata.ScopeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores one row per package, account and scope URI. The id is a nullable Long.
 */
public final class HealthAppScopeDaoImpl implements HealthAppScopeDao {
  private final x_2 __db;

  private final l_2<ScopeEntity> __insertionAdapterOfScopeEntity;

  private final e0_2 __preparedStmtOfDeleteScope;

  private final e0_2 __preparedStmtOfDeleteAllTable;

  public HealthAppScopeDaoImpl(final x_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfScopeEntity = new l_2<ScopeEntity>(__db) {
      @Override
      public String e() {
        return "INSERT OR REPLACE INTO `HealthAppScopeDBEntity` (`id`,`packageName`,`accountId`,`scopeUri`) VALUES (?,?,?,?)";
      }

      @Override
      public void i(final k_2 statement, final ScopeEntity entity) {
        // A null id takes the g1 branch. Under OR REPLACE, a row that conflicts on a key replaces
        // the existing row instead of raising an error.
        if (entity.getId() == null) {
          statement.g1(1);
        } else {
          statement.R0(1, entity.getId());
        }
        if (entity.getPackageName() == null) {
          statement.g1(2);
        } else {
          statement.D0(2, entity.getPackageName());
        }
        if (entity.getAccountId() == null) {
          statement.g1(3);
        } else {
          statement.D0(3, entity.getAccountId());
        }
        if (entity.getScopeUri() == null) {
          statement.g1(4);
        } else {
          statement.D0(4, entity.getScopeUri());
        }
      }
    };
    this.__preparedStmtOfDeleteScope = new e0_2(__db) {
      @Override
      public String e() {
        // In SQL, "= ?" with a NULL parameter never matches. Passing null for packageName,
        // accountId or scopeUri therefore deletes nothing. The surrounding newlines and spaces do
        // not affect the query.
        final String _query = "\n"
                + "            DELETE FROM HealthAppScopeDBEntity\n"
                + "            WHERE packageName = ?\n"
                + "            AND accountId = ?\n"
                + "            AND scopeUri = ?\n"
                + "            ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTable = new e0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM HealthAppScopeDBEntity";
        return _query;
      }
    };
  }

  @Override
  public void deleteScope(final String packageName, final String accountId, final String scopeUri) {
    __db.d();
    // All three parameters are bound before the try. h(_stmt) in the finally returns the statement
    // whether or not A() throws.
    final k_2 _stmt = __preparedStmtOfDeleteScope.b();
    if (packageName == null) {
      _stmt.g1(1);
    } else {
      _stmt.D0(1, packageName);
    }
    if (accountId == null) {
      _stmt.g1(2);
    } else {
      _stmt.D0(2, accountId);
    }
    if (scopeUri == null) {
      _stmt.g1(3);
    } else {
      _stmt.D0(3, scopeUri);
    }
    __db.e();
    try {
      _stmt.A();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfDeleteScope.h(_stmt);
    }
  }

  @Override
  public void insertAll(final List<ScopeEntity> scopeEntityList) {
    __db.d();
    __db.e();
    try {
      // The whole list goes through one j() call. D() is reached only if j() returns normally, and
      // i() runs either way.
      __insertionAdapterOfScopeEntity.j(scopeEntityList);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<ScopeEntity> findByAccount(final String packageName, final String accountId) {
    final String _sql = "\n"
            + "            SELECT * FROM HealthAppScopeDBEntity \n"
            + "            WHERE packageName = ?\n"
            + "            AND accountId = ?\n"
            + "            ";
    // The count passed with the SQL (2) equals the number of ? placeholders. Change both together.
    final a0_2 _statement = a0_2.d(_sql, 2);
    // A null argument matches no rows because "= NULL" is never true, so the result is an empty
    // list.
    if (packageName == null) {
      _statement.g1(1);
    } else {
      _statement.D0(1, packageName);
    }
    if (accountId == null) {
      _statement.g1(2);
    } else {
      _statement.D0(2, accountId);
    }
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.d(_cursor, "id");
      final int _cursorIndexOfPackageName = a_2.d(_cursor, "packageName");
      final int _cursorIndexOfAccountId = a_2.d(_cursor, "accountId");
      final int _cursorIndexOfScopeUri = a_2.d(_cursor, "scopeUri");
      // The list is presized to the row count. It is empty, never null, when nothing matches.
      final List<ScopeEntity> _result = new ArrayList<ScopeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScopeEntity _item;
        final Long _tmpId;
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
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpScopeUri;
        if (_cursor.isNull(_cursorIndexOfScopeUri)) {
          _tmpScopeUri = null;
        } else {
          _tmpScopeUri = _cursor.getString(_cursorIndexOfScopeUri);
        }
        _item = new ScopeEntity(_tmpId,_tmpPackageName,_tmpAccountId,_tmpScopeUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<ScopeEntity> findByScope(final String packageName, final String accountId,
      final String scopeUri) {
    final String _sql = "\n"
            + "            SELECT * FROM HealthAppScopeDBEntity\n"
            + "            WHERE packageName = ?\n"
            + "            AND accountId = ?\n"
            + "            AND scopeUri = ? LIMIT 1\n"
            + "            ";
    // Three placeholders, so the count is 3. It must change together with the WHERE clause.
    final a0_2 _statement = a0_2.d(_sql, 3);
    if (packageName == null) {
      _statement.g1(1);
    } else {
      _statement.D0(1, packageName);
    }
    if (accountId == null) {
      _statement.g1(2);
    } else {
      _statement.D0(2, accountId);
    }
    if (scopeUri == null) {
      _statement.g1(3);
    } else {
      _statement.D0(3, scopeUri);
    }
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.d(_cursor, "id");
      final int _cursorIndexOfPackageName = a_2.d(_cursor, "packageName");
      final int _cursorIndexOfAccountId = a_2.d(_cursor, "accountId");
      final int _cursorIndexOfScopeUri = a_2.d(_cursor, "scopeUri");
      final List<ScopeEntity> _result = new ArrayList<ScopeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScopeEntity _item;
        final Long _tmpId;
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
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpScopeUri;
        if (_cursor.isNull(_cursorIndexOfScopeUri)) {
          _tmpScopeUri = null;
        } else {
          _tmpScopeUri = _cursor.getString(_cursorIndexOfScopeUri);
        }
        _item = new ScopeEntity(_tmpId,_tmpPackageName,_tmpAccountId,_tmpScopeUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
