/*
 * Stores and queries rows that link a package name and an account id to scope URI strings. The
 * constructor prepares an insert-or-replace adapter for four columns and two shared delete
 * statements. One delete removes rows matching a package, account and scope; the other empties the
 * table. insertAll and deleteScope each run their write inside its own transaction. findByAccount
 * and findByScope read rows back into entities, and every column may be null. Every method but
 * getRequiredConverters asserts it is not on the main thread, and each acquired statement or query
 * is returned in a finally block.
 */
package app.health.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import healthdata.HealthAppScopeDBEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HealthAppScopeDaoImpl implements SyncPermissionDao {
  /**
   * Database that owns the transactions begun in deleteScope and insertAll and runs every query
   * here.
   */
  private final RoomDatabase __db;

  /**
   * One adapter instance, reused by every insertAll call, binds each entity to the four
   * placeholders of its INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<HealthAppScopeDBEntity> __insertionAdapterOfScopeEntity;

  /**
   * Delete keyed on all three columns; deleteScope fills its placeholders in the order package
   * name, account id, scope URI.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScope;

  /**
   * Statement that deletes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTable;

  public HealthAppScopeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScopeEntity = new EntityInsertionAdapter<HealthAppScopeDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HealthAppScopeDBEntity` (`id`,`packageName`,`accountId`,`scopeUri`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final HealthAppScopeDBEntity entity) {
        // A null id takes the bindNull branch. Under OR REPLACE, a row that conflicts on a key replaces
        // the existing row instead of raising an error.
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
        if (entity.getAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccountId());
        }
        if (entity.getScopeUri() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getScopeUri());
        }
      }
    };
    this.__preparedStmtOfDeleteScope = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each condition uses =, so a null argument binds NULL, matches no row, and the delete
        // removes nothing.
        final String _query = "\n"
                + "            DELETE FROM HealthAppScopeDBEntity\n"
                + "            WHERE packageName = ?\n"
                + "            AND accountId = ?\n"
                + "            AND scopeUri = ?\n"
                + "            ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HealthAppScopeDBEntity";
        return _query;
      }
    };
  }

  @Override
  public void deleteScope(final String packageName, final String accountId, final String scopeUri) {
    // The assertion comes before acquire(), so a main-thread call throws without taking the shared
    // statement.
    __db.assertNotMainThread();
    // All three parameters are bound before the try. release(_stmt) in the finally returns the statement
    // whether or not executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScope.acquire();
    if (packageName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, packageName);
    }
    if (accountId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, accountId);
    }
    if (scopeUri == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, scopeUri);
    }
    // The transaction wraps one statement; the affected-row count from executeUpdateDelete() is
    // discarded, so callers cannot tell whether any row matched.
    __db.beginTransaction();
    try {
      // With rows (p, a, s1) and (p, a, s2), deleteScope(p, a, s1) removes only the first, because
      // every column must match.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScope.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<HealthAppScopeDBEntity> scopeEntityList) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list goes through one insert() call. setTransactionSuccessful() is reached only if
      // insert() returns normally, and endTransaction() runs either way.
      __insertionAdapterOfScopeEntity.insert(scopeEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HealthAppScopeDBEntity> findByAccount(final String packageName, final String accountId) {
    // Matches on package and account only, so the result holds every scope stored for that pair.
    final String _sql = "\n"
            + "            SELECT * FROM HealthAppScopeDBEntity \n"
            + "            WHERE packageName = ?\n"
            + "            AND accountId = ?\n"
            + "            ";
    // Takes a pooled query with two argument slots; the release() in the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null package name or account id binds NULL, and `= NULL` never matches, so the result is
    // then an empty list.
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    if (accountId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, accountId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfScopeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "scopeUri");
      // Rows come back in cursor order; the query has no ORDER BY, so callers should not depend on
      // the order.
      final List<HealthAppScopeDBEntity> _result = new ArrayList<HealthAppScopeDBEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HealthAppScopeDBEntity _item;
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
        // All four values pass through unchanged, nulls included, so no stored row can make this
        // read throw.
        _item = new HealthAppScopeDBEntity(_tmpId,_tmpPackageName,_tmpAccountId,_tmpScopeUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HealthAppScopeDBEntity> findByScope(final String packageName, final String accountId,
      final String scopeUri) {
    // LIMIT 1 caps the result at one entity even when several rows hold the same package, account
    // and scope; no match gives an empty list.
    final String _sql = "\n"
            + "            SELECT * FROM HealthAppScopeDBEntity\n"
            + "            WHERE packageName = ?\n"
            + "            AND accountId = ?\n"
            + "            AND scopeUri = ? LIMIT 1\n"
            + "            ";
    // Three argument slots, bound in the same order as the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    if (accountId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, accountId);
    }
    if (scopeUri == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, scopeUri);
    }
    // Asserted only after binding, so on the main thread the acquired query is not reached by the
    // finally block that releases it.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfScopeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "scopeUri");
      // getCount() is 0 or 1 here because of the LIMIT, so the list holds at most one entity.
      final List<HealthAppScopeDBEntity> _result = new ArrayList<HealthAppScopeDBEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HealthAppScopeDBEntity _item;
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
        _item = new HealthAppScopeDBEntity(_tmpId,_tmpPackageName,_tmpAccountId,_tmpScopeUri);
        _result.add(_item);
      }
      return _result;
    } finally {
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
