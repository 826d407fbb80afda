/*
 * Stores and loads Thv3MyWatchfaceConfigDBEntity rows in one SQLite table through Room. The
 * constructor builds one adapter per write style, each mapping the entity's eleven fields to
 * positional parameters, with the config map turned into JSON text by a shared
 * ConfiguratorJsonConverter and booleans stored as 1 or 0. Reads reverse that mapping row by row,
 * either once through a suspending call or continuously as a Flow that re-queries when the table
 * changes. Blocking writes each run inside their own transaction and first check that they are not
 * called from a suspending transaction's context.
 */
package app.watchface.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import json.ConfiguratorJsonConverter;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyWatchfaceConfigDaoImpl implements WatchfaceConfigRepository {

    // One converter instance shared by all four adapters and both readers; it turns the config map
    // into JSON text on write and back into a map on read.
    private final ConfiguratorJsonConverter converter =
            new ConfiguratorJsonConverter();

    // Every adapter, statement and query below is bound to this database, so all of them run
    // against it and take part in its transactions.
    private final RoomDatabase database;

    // INSERT OR ABORT adapter; insert() writes through it.
    private final EntityInsertionAdapter<Thv3MyWatchfaceConfigDBEntity> insertAdapter;

    // INSERT OR REPLACE adapter; replace() writes through it.
    private final EntityInsertionAdapter<Thv3MyWatchfaceConfigDBEntity> insertOrReplaceAdapter;

    // Deletes by the id column; delete() goes through it.
    private final EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfigDBEntity> deleteAdapter;

    // UPDATE OR ABORT adapter that selects the row by id.
    private final EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfigDBEntity> updateAdapter;

    // Statement for clear(); acquire() lends out a compiled statement and release() returns it for
    // reuse.
    private final SharedSQLiteStatement clearStatement;

    // Only stores the database and builds the adapters; each compiles the text from its
    // createQuery() when first used, not here.
    public MyWatchfaceConfigDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Thv3MyWatchfaceConfigDBEntity>(database) {
            @Override
            public String createQuery() {

                // nullif(?, 0) turns a bound id of 0 into NULL, so a new entity with id 0 never
                // writes the literal key 0, while a nonzero id such as 7 is passed through
                // unchanged.
                return "INSERT OR ABORT INTO `Thv3MyWatchfaceConfigDBEntity` (`id`,`watchfaceId`,`watchfaceKey`,`watchfaceName`,`versionConfigModel`,`config`,`lastEditedDate`,`lastSelectedDate`,`isEditable`,`isSyncedToWatch`,`isBackedUp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfigDBEntity entity) {
                // Parameter numbers follow the column list in the query text: 1 is id, 2
                // watchfaceId, and so on up to 11 for isBackedUp.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getWatchfaceId());
                // Nullable text fields are bound with bindNull rather than passing null to
                // bindString.
                if (entity.getWatchfaceKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getWatchfaceKey());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getWatchfaceName());
                }
                if (entity.getVersionConfigModel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVersionConfigModel());
                }
                // The config map is stored as JSON text; if the converter returns null the column
                // gets SQL NULL.
                final String _tmp = converter.toJsonStringIntMap(entity.getConfig());

                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // Both dates are written as raw long values with no conversion.
                statement.bindLong(7, entity.getLastEditedDate());
                statement.bindLong(8, entity.getLastSelectedDate());
                // Booleans become integers: true binds 1 and false binds 0, matching the != 0 test
                // used when reading.
                final int _tmp_1 = entity.isEditable() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                final int _tmp_2 = entity.isSyncedToWatch() ? 1 : 0;
                statement.bindLong(10, _tmp_2);
                final int _tmp_3 = entity.isBackedUp() ? 1 : 0;
                statement.bindLong(11, _tmp_3);
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<Thv3MyWatchfaceConfigDBEntity>(database) {
            @Override
            public String createQuery() {

                // Binding is identical to insertAdapter and only the conflict clause in the query
                // text tells the two apart, so keep both bind methods in step when a column is
                // added.
                return "INSERT OR REPLACE INTO `Thv3MyWatchfaceConfigDBEntity` (`id`,`watchfaceId`,`watchfaceKey`,`watchfaceName`,`versionConfigModel`,`config`,`lastEditedDate`,`lastSelectedDate`,`isEditable`,`isSyncedToWatch`,`isBackedUp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfigDBEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getWatchfaceId());
                if (entity.getWatchfaceKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getWatchfaceKey());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getWatchfaceName());
                }
                if (entity.getVersionConfigModel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVersionConfigModel());
                }
                final String _tmp = converter.toJsonStringIntMap(entity.getConfig());

                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                statement.bindLong(7, entity.getLastEditedDate());
                statement.bindLong(8, entity.getLastSelectedDate());
                final int _tmp_1 = entity.isEditable() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                final int _tmp_2 = entity.isSyncedToWatch() ? 1 : 0;
                statement.bindLong(10, _tmp_2);
                final int _tmp_3 = entity.isBackedUp() ? 1 : 0;
                statement.bindLong(11, _tmp_3);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfigDBEntity>(database) {
            @Override
            public String createQuery() {

                // Matches on id alone; if no row has that id the statement deletes nothing and
                // raises no error.
                return "DELETE FROM `Thv3MyWatchfaceConfigDBEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfigDBEntity entity) {
                // Only the key is bound; the entity's other fields play no part in the delete.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Thv3MyWatchfaceConfigDBEntity>(database) {
            @Override
            public String createQuery() {

                // All eleven columns are set, including id itself, and the row is chosen by the
                // trailing WHERE id = ? parameter.
                return "UPDATE OR ABORT `Thv3MyWatchfaceConfigDBEntity` SET `id` = ?,`watchfaceId` = ?,`watchfaceKey` = ?,`watchfaceName` = ?,`versionConfigModel` = ?,`config` = ?,`lastEditedDate` = ?,`lastSelectedDate` = ?,`isEditable` = ?,`isSyncedToWatch` = ?,`isBackedUp` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thv3MyWatchfaceConfigDBEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getWatchfaceId());
                if (entity.getWatchfaceKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getWatchfaceKey());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getWatchfaceName());
                }
                if (entity.getVersionConfigModel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVersionConfigModel());
                }
                final String _tmp = converter.toJsonStringIntMap(entity.getConfig());

                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                statement.bindLong(7, entity.getLastEditedDate());
                statement.bindLong(8, entity.getLastSelectedDate());
                final int _tmp_1 = entity.isEditable() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                final int _tmp_2 = entity.isSyncedToWatch() ? 1 : 0;
                statement.bindLong(10, _tmp_2);
                final int _tmp_3 = entity.isBackedUp() ? 1 : 0;
                statement.bindLong(11, _tmp_3);
                // Parameter 12 feeds the WHERE clause with the same id as parameter 1, so the
                // update rewrites the row the entity already has and does not move it to another
                // key.
                statement.bindLong(12, entity.getId());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {

                // No WHERE clause, so executing it removes every row of the table.
                return "DELETE FROM Thv3MyWatchfaceConfigDBEntity";
            }
        };
    }

    // Declares no extra Room type converters; JSON conversion goes through the converter field
    // instead.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getAll(kotlin.coroutines.Continuation<? super List<Thv3MyWatchfaceConfigDBEntity>> __cont) {
        final String _sql = "SELECT * FROM Thv3MyWatchfaceConfigDBEntity";
        // Zero bind arguments, since the query has no placeholders; the acquired statement is
        // released in the finally block of the callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // Passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

        // false means the callable is not wrapped in a transaction; the call resumes __cont with
        // the list, so the Object returned is either the suspension marker or that list.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Thv3MyWatchfaceConfigDBEntity>>() {
            @Override
            public List<Thv3MyWatchfaceConfigDBEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop; a missing
                    // column throws instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfWatchfaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceId");
                    final int _cursorIndexOfWatchfaceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceKey");
                    final int _cursorIndexOfWatchfaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceName");
                    final int _cursorIndexOfVersionConfigModel = CursorUtil.getColumnIndexOrThrow(_cursor, "versionConfigModel");
                    final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
                    final int _cursorIndexOfLastEditedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedDate");
                    final int _cursorIndexOfLastSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSelectedDate");
                    final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
                    final int _cursorIndexOfIsSyncedToWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncedToWatch");
                    final int _cursorIndexOfIsBackedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackedUp");
                    // Sized from the row count so the list does not regrow; an empty table gives
                    // an empty list, never null.
                    final List<Thv3MyWatchfaceConfigDBEntity> _result = new ArrayList<Thv3MyWatchfaceConfigDBEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Thv3MyWatchfaceConfigDBEntity _item;
                        final int _tmpId;
                        // id and watchfaceId are read with getInt, matching the int parameters the
                        // entity constructor takes.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpWatchfaceId;
                        _tmpWatchfaceId = _cursor.getInt(_cursorIndexOfWatchfaceId);
                        final String _tmpWatchfaceKey;
                        // Each text column is checked with isNull first, so SQL NULL becomes a
                        // Java null instead of a string.
                        if (_cursor.isNull(_cursorIndexOfWatchfaceKey)) {
                            _tmpWatchfaceKey = null;
                        } else {
                            _tmpWatchfaceKey = _cursor.getString(_cursorIndexOfWatchfaceKey);
                        }
                        final String _tmpWatchfaceName;
                        if (_cursor.isNull(_cursorIndexOfWatchfaceName)) {
                            _tmpWatchfaceName = null;
                        } else {
                            _tmpWatchfaceName = _cursor.getString(_cursorIndexOfWatchfaceName);
                        }
                        final String _tmpVersionConfigModel;
                        if (_cursor.isNull(_cursorIndexOfVersionConfigModel)) {
                            _tmpVersionConfigModel = null;
                        } else {
                            _tmpVersionConfigModel = _cursor.getString(_cursorIndexOfVersionConfigModel);
                        }
                        final String _tmpConfig;
                        if (_cursor.isNull(_cursorIndexOfConfig)) {
                            _tmpConfig = null;
                        } else {
                            _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
                        }
                        // Runs even when the column was NULL, handing null to parseStringIntMap;
                        // what that yields is up to the converter.
                        final Map<String, Integer> _tmpConfig_1 = converter.parseStringIntMap(_tmpConfig);
                        final long _tmpLastEditedDate;
                        // Dates come back as the same long values that were bound on write.
                        _tmpLastEditedDate = _cursor.getLong(_cursorIndexOfLastEditedDate);
                        final long _tmpLastSelectedDate;
                        _tmpLastSelectedDate = _cursor.getLong(_cursorIndexOfLastSelectedDate);
                        final boolean _tmpIsEditable;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsEditable);
                        // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
                        _tmpIsEditable = _tmp != 0;
                        final boolean _tmpIsSyncedToWatch;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncedToWatch);
                        _tmpIsSyncedToWatch = _tmp_1 != 0;
                        final boolean _tmpIsBackedUp;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackedUp);
                        _tmpIsBackedUp = _tmp_2 != 0;
                        // Arguments are passed in the same order as the columns in the insert
                        // query.
                        _item = new Thv3MyWatchfaceConfigDBEntity(_tmpId,_tmpWatchfaceId,_tmpWatchfaceKey,_tmpWatchfaceName,_tmpVersionConfigModel,_tmpConfig_1,_tmpLastEditedDate,_tmpLastSelectedDate,_tmpIsEditable,_tmpIsSyncedToWatch,_tmpIsBackedUp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, __cont);
    }

    @Override
    public Flow<List<Thv3MyWatchfaceConfigDBEntity>> observeAll() {
        final String _sql = "SELECT * FROM Thv3MyWatchfaceConfigDBEntity";
        // Same SELECT as getAll, but this statement is kept for the whole life of the Flow instead
        // of being released after one read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // The Flow re-runs the callable whenever Room reports a change to the named table,
        // emitting a fresh list each time, so any write through the adapters above leads to a new
        // emission.
        return CoroutinesRoom.createFlow(database, false, new String[]{"Thv3MyWatchfaceConfigDBEntity"}, new Callable<List<Thv3MyWatchfaceConfigDBEntity>>() {
            @Override
            public List<Thv3MyWatchfaceConfigDBEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfWatchfaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceId");
                    final int _cursorIndexOfWatchfaceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceKey");
                    final int _cursorIndexOfWatchfaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "watchfaceName");
                    final int _cursorIndexOfVersionConfigModel = CursorUtil.getColumnIndexOrThrow(_cursor, "versionConfigModel");
                    final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
                    final int _cursorIndexOfLastEditedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedDate");
                    final int _cursorIndexOfLastSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSelectedDate");
                    final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
                    final int _cursorIndexOfIsSyncedToWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncedToWatch");
                    final int _cursorIndexOfIsBackedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackedUp");
                    final List<Thv3MyWatchfaceConfigDBEntity> _result = new ArrayList<Thv3MyWatchfaceConfigDBEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Thv3MyWatchfaceConfigDBEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpWatchfaceId;
                        _tmpWatchfaceId = _cursor.getInt(_cursorIndexOfWatchfaceId);
                        final String _tmpWatchfaceKey;
                        if (_cursor.isNull(_cursorIndexOfWatchfaceKey)) {
                            _tmpWatchfaceKey = null;
                        } else {
                            _tmpWatchfaceKey = _cursor.getString(_cursorIndexOfWatchfaceKey);
                        }
                        final String _tmpWatchfaceName;
                        if (_cursor.isNull(_cursorIndexOfWatchfaceName)) {
                            _tmpWatchfaceName = null;
                        } else {
                            _tmpWatchfaceName = _cursor.getString(_cursorIndexOfWatchfaceName);
                        }
                        final String _tmpVersionConfigModel;
                        if (_cursor.isNull(_cursorIndexOfVersionConfigModel)) {
                            _tmpVersionConfigModel = null;
                        } else {
                            _tmpVersionConfigModel = _cursor.getString(_cursorIndexOfVersionConfigModel);
                        }
                        final String _tmpConfig;
                        if (_cursor.isNull(_cursorIndexOfConfig)) {
                            _tmpConfig = null;
                        } else {
                            _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
                        }
                        final Map<String, Integer> _tmpConfig_1 = converter.parseStringIntMap(_tmpConfig);
                        final long _tmpLastEditedDate;
                        _tmpLastEditedDate = _cursor.getLong(_cursorIndexOfLastEditedDate);
                        final long _tmpLastSelectedDate;
                        _tmpLastSelectedDate = _cursor.getLong(_cursorIndexOfLastSelectedDate);
                        final boolean _tmpIsEditable;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsEditable);
                        _tmpIsEditable = _tmp != 0;
                        final boolean _tmpIsSyncedToWatch;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncedToWatch);
                        _tmpIsSyncedToWatch = _tmp_1 != 0;
                        final boolean _tmpIsBackedUp;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackedUp);
                        _tmpIsBackedUp = _tmp_2 != 0;
                        _item = new Thv3MyWatchfaceConfigDBEntity(_tmpId,_tmpWatchfaceId,_tmpWatchfaceKey,_tmpWatchfaceName,_tmpVersionConfigModel,_tmpConfig_1,_tmpLastEditedDate,_tmpLastSelectedDate,_tmpIsEditable,_tmpIsSyncedToWatch,_tmpIsBackedUp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement must stay usable because the
                    // callable is re-run on every table change.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released when the garbage collector finalizes this callable
                // object.
                _statement.release();
            }
        });
    }

    @Override
    public void insert(
            final Thv3MyWatchfaceConfigDBEntity entity) {
        // The write sits between beginTransaction() and endTransaction(), and endTransaction() runs in finally even when the write throws.
        // setTransactionSuccessful() is reached only if the write returns normally.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Uses the ABORT adapter, so an entity whose id already exists fails the insert
            // instead of overwriting that row.
            insertAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final Thv3MyWatchfaceConfigDBEntity entity) {
        // Checked before any transaction starts; from a suspending transaction's inherited context
        // it throws IllegalStateException and nothing is deleted.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle() binds the entity's id and runs the DELETE; an id with no row removes
            // nothing.
            deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void replace(final Thv3MyWatchfaceConfigDBEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Writes the row with the entity's id, or a new row for id 0 (a face saved the first time).
            insertOrReplaceAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before the try and handed back in finally, after endTransaction(), so it is
        // returned even when execution throws.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
            // Runs the unconditional DELETE; the count of removed rows that it returns is not
            // used.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(_stmt);
        }
    }
}
