package app.watchface.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import c5.a0_2;
import c5.f_2;
import c5.k_2;
import c5.l_2;
import c5.x_2;

import com.galtaren.data.thv3.watchface.configurator.datasource.Thv3MyWatchfaceConfiguratorJson;
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfiguratorDbEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import json.ConfiguratorJsonConverter;

/**
 * Stores one configurator JSON per watchfaceId. Delete, update and findByWatchfaceId all match on
 * watchfaceId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyWatchfaceConfiguratorDaoImpl implements WatchfaceConfiguratorRepository {

    private final ConfiguratorJsonConverter converter =
            new ConfiguratorJsonConverter();

    private final x_2 database;

    private final l_2<Thv3MyWatchfaceConfiguratorDbEntity> insertAdapter;

    private final l_2<Thv3MyWatchfaceConfiguratorDbEntity> insertOrReplaceAdapter;

    private final k_2<Thv3MyWatchfaceConfiguratorDbEntity> deleteAdapter;

    private final k_2<Thv3MyWatchfaceConfiguratorDbEntity> updateAdapter;

    public MyWatchfaceConfiguratorDaoImpl(x_2 __db) {
        this.database = __db;
        this.insertAdapter = new l_2<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String e() {

                // There is no nullif here. watchfaceId is text bound exactly as given, so the
                // caller supplies the key.
                return "INSERT OR ABORT INTO `Thv3MyWatchfaceConfiguratorDbEntity` (`watchfaceId`,`watchfaceName`,`version`,`jsonObject`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(g5.k_2 statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                if (entity.getWatchfaceId() == null) {
                    statement.g1(1);
                } else {
                    statement.D0(1, entity.getWatchfaceId());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.g1(2);
                } else {
                    statement.D0(2, entity.getWatchfaceName());
                }
                if (entity.getVersion() == null) {
                    statement.g1(3);
                } else {
                    statement.D0(3, entity.getVersion());
                }
                // The configurator object is stored as JSON text, and a null result from the
                // converter stores NULL.
                final String _tmp = converter.toJsonWatchfaceConfiguratorJson(entity.getJsonObject());

                if (_tmp == null) {
                    statement.g1(4);
                } else {
                    statement.D0(4, _tmp);
                }
            }
        };
        this.insertOrReplaceAdapter = new l_2<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String e() {

                // REPLACE overwrites a row whose key conflicts, so insert() both creates new rows
                // and overwrites existing ones.
                return "INSERT OR REPLACE INTO `Thv3MyWatchfaceConfiguratorDbEntity` (`watchfaceId`,`watchfaceName`,`version`,`jsonObject`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(g5.k_2 statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                if (entity.getWatchfaceId() == null) {
                    statement.g1(1);
                } else {
                    statement.D0(1, entity.getWatchfaceId());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.g1(2);
                } else {
                    statement.D0(2, entity.getWatchfaceName());
                }
                if (entity.getVersion() == null) {
                    statement.g1(3);
                } else {
                    statement.D0(3, entity.getVersion());
                }
                final String _tmp = converter.toJsonWatchfaceConfiguratorJson(entity.getJsonObject());

                if (_tmp == null) {
                    statement.g1(4);
                } else {
                    statement.D0(4, _tmp);
                }
            }
        };
        this.deleteAdapter = new k_2<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String e() {

                // A null watchfaceId makes the WHERE compare with NULL. That comparison is never
                // true, so nothing is deleted.
                return "DELETE FROM `Thv3MyWatchfaceConfiguratorDbEntity` WHERE `watchfaceId` = ?";
            }

            @Override
            public void i(g5.k_2 statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                if (entity.getWatchfaceId() == null) {
                    statement.g1(1);
                } else {
                    statement.D0(1, entity.getWatchfaceId());
                }
            }
        };
        this.updateAdapter = new k_2<Thv3MyWatchfaceConfiguratorDbEntity>(database) {
            @Override
            public String e() {

                return "UPDATE OR ABORT `Thv3MyWatchfaceConfiguratorDbEntity` SET `watchfaceId` = ?,`watchfaceName` = ?,`version` = ?,`jsonObject` = ? WHERE `watchfaceId` = ?";
            }

            @Override
            public void i(g5.k_2 statement, Thv3MyWatchfaceConfiguratorDbEntity entity) {
                if (entity.getWatchfaceId() == null) {
                    statement.g1(1);
                } else {
                    statement.D0(1, entity.getWatchfaceId());
                }
                if (entity.getWatchfaceName() == null) {
                    statement.g1(2);
                } else {
                    statement.D0(2, entity.getWatchfaceName());
                }
                if (entity.getVersion() == null) {
                    statement.g1(3);
                } else {
                    statement.D0(3, entity.getVersion());
                }
                final String _tmp = converter.toJsonWatchfaceConfiguratorJson(entity.getJsonObject());

                if (_tmp == null) {
                    statement.g1(4);
                } else {
                    statement.D0(4, _tmp);
                }
                // Index 5 is the WHERE key. It repeats index 1, so the key itself never changes.
                if (entity.getWatchfaceId() == null) {
                    statement.g1(5);
                } else {
                    statement.D0(5, entity.getWatchfaceId());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object findByWatchfaceId(final String watchFaceId,
                                    n10.d_2<? super Thv3MyWatchfaceConfiguratorDbEntity> __cont) {
        // watchfaceId = NULL is never true in SQL, so a null argument always gives a null result,
        // even if rows with a null id exist.
        final String _sql = "SELECT * FROM Thv3MyWatchfaceConfiguratorDbEntity WHERE watchfaceId = ? ";
        // One placeholder, matching the single argument bound below.
        final a0_2 _statement = a0_2.d(_sql, 1);
        int _argIndex = 1;

        if (watchFaceId == null) {
            _statement.g1(_argIndex);
        } else {
            _statement.D0(_argIndex, watchFaceId);
        }

        final CancellationSignal _cancellationSignal = e5.b_2.a();

        return f_2.b(database, false, _cancellationSignal, new Callable<Thv3MyWatchfaceConfiguratorDbEntity>() {
            @Override
            public Thv3MyWatchfaceConfiguratorDbEntity call() throws Exception {
                final Cursor _cursor = e5.b_2.c(database, _statement, false, null);
                try {
                    final int _cursorIndexOfWatchfaceId = e5.a_2.d(_cursor, "watchfaceId");
                    final int _cursorIndexOfWatchfaceName = e5.a_2.d(_cursor, "watchfaceName");
                    final int _cursorIndexOfVersion = e5.a_2.d(_cursor, "version");
                    final int _cursorIndexOfJsonObject = e5.a_2.d(_cursor, "jsonObject");
                    final Thv3MyWatchfaceConfiguratorDbEntity _result;
                    // Only the first row is read. No row gives null, and any further rows are
                    // ignored.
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
                        // A NULL jsonObject column reaches parseWatchfaceConfiguratorJson as null.
                        final Thv3MyWatchfaceConfiguratorJson _tmpJsonObject_1 = converter.parseWatchfaceConfiguratorJson(_tmpJsonObject);
                        _result = new Thv3MyWatchfaceConfiguratorDbEntity(_tmpWatchfaceId,_tmpWatchfaceName,_tmpVersion,_tmpJsonObject_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // This statement serves one read only and is released with the cursor, even on
                    // failure.
                    _statement.g();
                }
            }
        }, __cont);
    }

    @Override
    public void insert(
            final Thv3MyWatchfaceConfiguratorDbEntity entity) {
        // The write sits between e() and i(), and i() runs in finally whether or not the write
        // throws.
        database.d();
        database.e();
        try {
            // Uses the REPLACE adapter, so inserting an existing watchfaceId replaces that row.
            insertOrReplaceAdapter.k(entity);
            database.D();
        } finally {
            database.i();
        }
    }
}
