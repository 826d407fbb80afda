/*
 * Persists Thv3MyWatchfaceConfiguratorDbEntity rows in a Room table whose delete and update match
 * on the text column watchfaceId. Four adapters map the entity's four fields to positional
 * parameters, with the configurator object serialized to JSON text by a shared
 * ConfiguratorJsonConverter. findByWatchfaceId reads one row on a suspending call and parses the
 * JSON back. insert and delete each run a blocking write inside their own transaction.
 */
package app.watchface.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtaren.data.thv3.watchface.configurator.datasource.Thv3MyWatchfaceConfiguratorJson;
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfiguratorDbEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import json.ConfiguratorJsonConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyWatchfaceConfiguratorDaoImpl implements WatchfaceConfiguratorRepository {

    // Shared by the adapters and the reader: serializes the configurator object to JSON on write
    // and parses it back on read.
    private final ConfiguratorJsonConverter converter =
            new ConfiguratorJsonConverter();

    // Every adapter and the query run against this database and take part in its transactions.
    private final RoomDatabase database;

    // INSERT OR ABORT adapter.
    private final EntityInsertionAdapter<Thv3MyWatchfaceConfiguratorDbEntity> insertAdapter;

    // INSERT OR REPLACE adapter; this is the one insert() writes through.
    private final EntityInsertionAdapter<Thv3MyWatchfaceConfiguratorDbEntity> insertOrReplaceAdapter;

    // Deletes the row whose watchfaceId matches the entity's.
    private final EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfiguratorDbEntity> deleteAdapter;

    // UPDATE OR ABORT adapter that selects the row by watchfaceId.
    private final EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfiguratorDbEntity> updateAdapter;

    // Stores the database and builds the four adapters; each compiles its SQL when first used.
    public MyWatchfaceConfiguratorDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String createQuery() {

                // No nullif here: watchfaceId is text supplied by the caller, so it is written
                // exactly as given.
                return "INSERT OR ABORT INTO `Thv3MyWatchfaceConfiguratorDbEntity` (`watchfaceId`,`watchfaceName`,`version`,`jsonObject`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                // Parameter order follows the column list: 1 watchfaceId, 2 watchfaceName, 3
                // version, 4 jsonObject; a null string binds SQL NULL.
                if (entity.getWatchfaceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getWatchfaceId());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWatchfaceName());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getVersion());
                }
                // The configurator object is written as JSON text; a null from the converter
                // stores SQL NULL.
                final String _tmp = converter.toJsonWatchfaceConfiguratorJson(entity.getJsonObject());

                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String createQuery() {

                // Binds exactly as insertAdapter and only the conflict clause differs, so keep
                // both bind methods in step when columns change.
                return "INSERT OR REPLACE INTO `Thv3MyWatchfaceConfiguratorDbEntity` (`watchfaceId`,`watchfaceName`,`version`,`jsonObject`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                if (entity.getWatchfaceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getWatchfaceId());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWatchfaceName());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getVersion());
                }
                final String _tmp = converter.toJsonWatchfaceConfiguratorJson(entity.getJsonObject());

                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String createQuery() {

                // Matches on watchfaceId only; an id with no stored row deletes nothing.
                return "DELETE FROM `Thv3MyWatchfaceConfiguratorDbEntity` WHERE `watchfaceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                // A null watchfaceId binds NULL, and since = NULL is never true in SQL, such an
                // entity deletes no row.
                if (entity.getWatchfaceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getWatchfaceId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String createQuery() {

                // Sets all four columns and selects the row with the fifth parameter.
                return "UPDATE OR ABORT `Thv3MyWatchfaceConfiguratorDbEntity` SET `watchfaceId` = ?,`watchfaceName` = ?,`version` = ?,`jsonObject` = ? WHERE `watchfaceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                if (entity.getWatchfaceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getWatchfaceId());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWatchfaceName());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getVersion());
                }
                final String _tmp = converter.toJsonWatchfaceConfiguratorJson(entity.getJsonObject());

                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // Parameter 5 repeats the watchfaceId for the WHERE clause, so the row matched is
                // the one already stored under this entity's id.
                if (entity.getWatchfaceId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWatchfaceId());
                }
            }
        };
    }

    // Declares no extra Room type converters; JSON goes through the converter field.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object findByWatchfaceId(final String watchFaceId,
                                    kotlin.coroutines.Continuation<? super Thv3MyWatchfaceConfiguratorDbEntity> __cont) {
        // One placeholder for the watchfaceId; the trailing space has no effect on the query.
        final String _sql = "SELECT * FROM Thv3MyWatchfaceConfiguratorDbEntity WHERE watchfaceId = ? ";
        // Capacity 1 matches the single placeholder; the statement is released in the finally
        // block inside the callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;

        // A null id binds NULL, and watchfaceId = NULL matches no row, so the call completes with
        // null.
        if (watchFaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, watchFaceId);
        }

        // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

        // false runs the read outside a transaction; __cont is resumed with the entity or null, so
        // the Object returned is either the suspension marker or that result.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Thv3MyWatchfaceConfiguratorDbEntity>() {
            @Override
            public Thv3MyWatchfaceConfiguratorDbEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are resolved by name once; a missing column throws rather
                    // than misreading a field.
                    final int _cursorIndexOfWatchfaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceId");
                    final int _cursorIndexOfWatchfaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceName");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfJsonObject = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonObject");
                    final Thv3MyWatchfaceConfiguratorDbEntity _result;
                    // Only the first row is read; if the query returns none the result is null, so
                    // asking for "face-1" with nothing stored under it yields null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpWatchfaceId;
                        if (_cursor.isNull(_cursorIndexOfWatchfaceId)) {
                            _tmpWatchfaceId = null;
                        } else {
                            _tmpWatchfaceId = _cursor.getString(_cursorIndexOfWatchfaceId);
                        }
                        final String _tmpWatchfaceName;
                        if (_cursor.isNull(_cursorIndexOfWatchfaceName)) {
                            _tmpWatchfaceName = null;
                        } else {
                            _tmpWatchfaceName = _cursor.getString(_cursorIndexOfWatchfaceName);
                        }
                        final String _tmpVersion;
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        }
                        final String _tmpJsonObject;
                        if (_cursor.isNull(_cursorIndexOfJsonObject)) {
                            _tmpJsonObject = null;
                        } else {
                            _tmpJsonObject = _cursor.getString(_cursorIndexOfJsonObject);
                        }
                        // Called even when the column was NULL; the converter decides what a null
                        // JSON string becomes.
                        final Thv3MyWatchfaceConfiguratorJson _tmpJsonObject_1 = converter.parseWatchfaceConfiguratorJson(_tmpJsonObject);
                        // Argument order mirrors the column order used in the insert query.
                        _result = new Thv3MyWatchfaceConfiguratorDbEntity(_tmpWatchfaceId,_tmpWatchfaceName,_tmpVersion,_tmpJsonObject_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs on success and on failure: the cursor is closed and the one-shot
                    // statement released.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, __cont);
    }

    @Override
    public void insert(
            final Thv3MyWatchfaceConfiguratorDbEntity entity) {
        // The write sits between beginTransaction() and endTransaction(), and endTransaction() runs in finally whether or not the write
        // throws.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Although the method is named insert, it goes through the REPLACE adapter, so saving
            // a watchfaceId that is already stored overwrites that row instead of failing.
            insertOrReplaceAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final Thv3MyWatchfaceConfiguratorDbEntity entity) {
        // Checked before the transaction opens; from a suspending transaction's inherited context
        // it throws IllegalStateException and nothing is deleted.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes by the entity's watchfaceId; the other fields are ignored.
            deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
