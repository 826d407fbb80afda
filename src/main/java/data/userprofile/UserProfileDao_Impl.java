/*
 * Stores and reads one user-profile record in the UserProfileDBEntity table through Room, as the
 * DeviceStateListener implementation. saveUserProfile writes a whole entity through an INSERT OR
 * REPLACE adapter, updateDevices rewrites only the userDevices column, reset deletes all rows, and
 * getUserProfile reads back the first row. Booleans are stored as 0/1 integers, while photos, urls
 * and the device list are stored as strings through one shared TypeConverters instance, so the
 * write and read paths must stay symmetric. Each write runs in its own transaction, and each of
 * the four DAO methods refuses to run inside a suspending transaction.
 */
package data.userprofile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtaren.android.arch.domain.common.model.Device;

import converter.TypeConverters;

import app.entity.PhotosDBEntity;
import app.entity.UrlsDBEntity;
import app.entity.UserProfileDBEntity;

import java.util.Collections;
import java.util.List;

public final class UserProfileDao_Impl implements DeviceStateListener {
    /**
     * Database that owns every statement below; all transactions and queries in this class go
     * through it.
     */
    private final RoomDatabase __db;

    /**
     * Used by saveUserProfile. Its bind method fills the 26 placeholders of the insert from one
     * entity.
     */
    private final EntityInsertionAdapter<UserProfileDBEntity> __insertionAdapterOfUserProfileDBEntity;

    /**
     * One converter instance is shared by the insert adapter, updateDevices and getUserProfile, so
     * serialized photos, urls and device lists are read back by the same object that wrote them.
     */
    private final TypeConverters __typeConverters = new TypeConverters();

    /**
     * Reusable UPDATE for updateDevices. Each acquire() must be paired with release() so the
     * cached compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDevices;

    /**
     * Reusable DELETE for reset, handled with the same acquire/release pairing.
     */
    private final SharedSQLiteStatement __preparedStmtOfReset;

    /**
     * The anonymous subclasses only supply SQL text and binding code. Room compiles the statements
     * through __db when they are first acquired, not in this constructor.
     */
    public UserProfileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserProfileDBEntity = new EntityInsertionAdapter<UserProfileDBEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list and placeholder order fix the bind indexes: uniqueId is 1 and
                // userDevices is 26, and bind() below must use exactly these positions. OR REPLACE
                // removes any row that clashes on a uniqueness constraint and inserts this one in
                // its place, instead of failing the insert.
                return "INSERT OR REPLACE INTO `UserProfileDBEntity` (`uniqueId`,`id`,`assertedUser`,`userId`,`organizationId`,`username`,`nickName`,`displayName`,`email`,`emailVerified`,`firstName`,`lastName`,`timezone`,`photos`,`mobilePhone`,`mobilePhoneVerified`,`isLightningLoginUser`,`urls`,`active`,`userType`,`language`,`locale`,`utcOffset`,`lastModifiedDate`,`isAppInstalled`,`userDevices`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfileDBEntity value) {
                // uniqueId is bound with no null branch, matching the plain int it is read back
                // into in getUserProfile.
                stmt.bindLong(1, value.getUniqueId());
                // Each nullable text field follows this shape: null binds SQL NULL, anything else
                // binds the string at its fixed index.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                // Nullable Booleans are stored as INTEGER with three states: true binds 1, false
                // binds 0 and null binds NULL. This lets getUserProfile return null again rather
                // than false.
                final Integer _tmp;
                if (value.getAssertedUser() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getAssertedUser() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserId());
                }
                if (value.getOrganizationId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrganizationId());
                }
                if (value.getUsername() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUsername());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNickName());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDisplayName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEmail());
                }
                final Integer _tmp_1;
                if (value.getEmailVerified() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getEmailVerified() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_1);
                }
                if (value.getFirstName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLastName());
                }
                if (value.getTimezone() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTimezone());
                }
                // Photos are flattened to one string by the converter. If it yields null the
                // column becomes NULL; otherwise the string goes into column 14.
                final String _tmp_2 = __typeConverters.serializePhotos(value.getPhotos());
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_2);
                }
                if (value.getMobilePhone() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMobilePhone());
                }
                final Integer _tmp_3;
                if (value.getMobilePhoneVerified() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.getMobilePhoneVerified() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_3);
                }
                final Integer _tmp_4;
                if (value.isLightningLoginUser() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = value.isLightningLoginUser() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, _tmp_4);
                }
                // Same converter pattern as photos, for column 18.
                final String _tmp_5 = __typeConverters.serializeUrls(value.getUrls());
                if (_tmp_5 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_5);
                }
                final Integer _tmp_6;
                if (value.getActive() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = value.getActive() ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_6);
                }
                if (value.getUserType() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getUserType());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getLanguage());
                }
                if (value.getLocale() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getLocale());
                }
                // utcOffset is widened to long for binding; getUserProfile reads it back with
                // getInt into an Integer.
                if (value.getUtcOffset() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getUtcOffset());
                }
                if (value.getLastModifiedDate() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getLastModifiedDate());
                }
                final Integer _tmp_7;
                if (value.isAppInstalled() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.isAppInstalled() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, _tmp_7);
                }
                // The device list goes into column 26 through serializeDevices, the same
                // conversion updateDevices applies when it rewrites only this column.
                final String _tmp_8 = __typeConverters.serializeDevices(value.getUserDevices());
                if (_tmp_8 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmp_8);
                }
            }
        };
        // There is no WHERE clause, so the update sets userDevices on every row of the table. On
        // an empty table it changes nothing and inserts nothing.
        this.__preparedStmtOfUpdateDevices = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE UserProfileDBEntity SET userDevices=?";
                return _query;
            }
        };
        this.__preparedStmtOfReset = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UserProfileDBEntity";
                return _query;
            }
        };
    }

    @Override
    public void saveUserProfile(final UserProfileDBEntity userProfileEntity) {
        // Room throws IllegalStateException here if the caller is inside a suspending
        // transaction's context, because this blocking API must not be mixed with it.
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its statement, binds the entity, executes the insert and
            // releases the statement.
            __insertionAdapterOfUserProfileDBEntity.insert(userProfileEntity);
            // Reached only if insert did not throw; without this call, endTransaction rolls the
            // insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDevices(final List<? extends Device> userDevices) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts and released in the finally
        // block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDevices.acquire();
        final String _tmp = __typeConverters.serializeDevices(userDevices);
        // A null serialized value sets the column to NULL.
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell whether a row was
            // changed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, and even when the update throws, so the next caller
            // can reuse the compiled statement.
            __preparedStmtOfUpdateDevices.release(_stmt);
        }
    }


    @Override
    public UserProfileDBEntity getUserProfile() {
        final String _sql = "SELECT * FROM UserProfileDBEntity LIMIT 1";
        // Pooled query object with zero bind arguments; it must be released, which the finally
        // block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by column name before checking for a row. A table missing any
            // of these columns therefore throws IllegalArgumentException even when it is empty.
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssertedUser = CursorUtil.getColumnIndexOrThrow(_cursor, "assertedUser");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "emailVerified");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
            final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
            final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhone");
            final int _cursorIndexOfMobilePhoneVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhoneVerified");
            final int _cursorIndexOfIsLightningLoginUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLightningLoginUser");
            final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
            final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
            final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
            final int _cursorIndexOfIsAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppInstalled");
            final int _cursorIndexOfUserDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "userDevices");
            final UserProfileDBEntity _result;
            // moveToFirst is false on an empty result, which yields the null return.
            if (_cursor.moveToFirst()) {
                final int uniqueId;
                uniqueId = _cursor.getInt(_cursorIndexOfUniqueId);
                final String id;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    id = null;
                } else {
                    id = _cursor.getString(_cursorIndexOfId);
                }
                final Boolean assertedUser;
                final Integer _tmp;
                // Boolean columns decode in two steps: NULL gives null, and otherwise any non-zero
                // integer is true. A stored 1 or 2 reads as true, and only 0 reads as false.
                if (_cursor.isNull(_cursorIndexOfAssertedUser)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfAssertedUser);
                }
                if (_tmp == null) {
                    assertedUser = null;
                } else {
                    assertedUser = _tmp != 0;
                }
                final String userId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    userId = null;
                } else {
                    userId = _cursor.getString(_cursorIndexOfUserId);
                }
                final String organizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    organizationId = null;
                } else {
                    organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                final String username;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    username = null;
                } else {
                    username = _cursor.getString(_cursorIndexOfUsername);
                }
                final String nickName;
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    nickName = null;
                } else {
                    nickName = _cursor.getString(_cursorIndexOfNickName);
                }
                final String displayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    displayName = null;
                } else {
                    displayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final String email;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    email = null;
                } else {
                    email = _cursor.getString(_cursorIndexOfEmail);
                }
                final Boolean emailVerified;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEmailVerified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfEmailVerified);
                }
                if (_tmp_1 == null) {
                    emailVerified = null;
                } else {
                    emailVerified = _tmp_1 != 0;
                }
                final String firstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    firstName = null;
                } else {
                    firstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final String lastName;
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                    lastName = null;
                } else {
                    lastName = _cursor.getString(_cursorIndexOfLastName);
                }
                final String timezone;
                if (_cursor.isNull(_cursorIndexOfTimezone)) {
                    timezone = null;
                } else {
                    timezone = _cursor.getString(_cursorIndexOfTimezone);
                }
                final PhotosDBEntity photos;
                final String _tmp_2;
                // Photos go through deserializePhotos only when the column holds text; NULL maps
                // straight to null without calling the converter.
                if (_cursor.isNull(_cursorIndexOfPhotos)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
                }
                if (_tmp_2 == null) {
                    photos = null;
                } else {
                    photos = __typeConverters.deserializePhotos(_tmp_2);
                }
                final String mobilePhone;
                if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
                    mobilePhone = null;
                } else {
                    mobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
                }
                final Boolean mobilePhoneVerified;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfMobilePhoneVerified)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfMobilePhoneVerified);
                }
                if (_tmp_3 == null) {
                    mobilePhoneVerified = null;
                } else {
                    mobilePhoneVerified = _tmp_3 != 0;
                }
                final Boolean isLightningLoginUser;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsLightningLoginUser)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLightningLoginUser);
                }
                if (_tmp_4 == null) {
                    isLightningLoginUser = null;
                } else {
                    isLightningLoginUser = _tmp_4 != 0;
                }
                final UrlsDBEntity urls;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfUrls)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfUrls);
                }
                if (_tmp_5 == null) {
                    urls = null;
                } else {
                    urls = __typeConverters.deserializeUrls(_tmp_5);
                }
                final Boolean active;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfActive);
                }
                if (_tmp_6 == null) {
                    active = null;
                } else {
                    active = _tmp_6 != 0;
                }
                final String userType;
                if (_cursor.isNull(_cursorIndexOfUserType)) {
                    userType = null;
                } else {
                    userType = _cursor.getString(_cursorIndexOfUserType);
                }
                final String language;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    language = null;
                } else {
                    language = _cursor.getString(_cursorIndexOfLanguage);
                }
                final String locale;
                if (_cursor.isNull(_cursorIndexOfLocale)) {
                    locale = null;
                } else {
                    locale = _cursor.getString(_cursorIndexOfLocale);
                }
                // utcOffset keeps NULL as null rather than turning it into 0.
                final Integer utcOffset;
                if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
                    utcOffset = null;
                } else {
                    utcOffset = _cursor.getInt(_cursorIndexOfUtcOffset);
                }
                final String lastModifiedDate;
                if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
                    lastModifiedDate = null;
                } else {
                    lastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
                }
                final Boolean isAppInstalled;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsAppInstalled)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsAppInstalled);
                }
                if (_tmp_7 == null) {
                    isAppInstalled = null;
                } else {
                    isAppInstalled = _tmp_7 != 0;
                }
                final List<Device> userDevices;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfUserDevices)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfUserDevices);
                }
                // Unlike photos and urls, the device string is passed to the converter even when
                // the column is NULL, so deserializeDevices decides what a missing list becomes.
                userDevices = __typeConverters.deserializeDevices(_tmp_8);
                // The arguments follow the constructor's parameter order, which matches the column
                // order here. Swapping two fields of the same type would still compile but would
                // put data in the wrong fields.
                _result = new UserProfileDBEntity(uniqueId, id, assertedUser, userId, organizationId, username, nickName, displayName, email, emailVerified, firstName, lastName, timezone, photos, mobilePhone, mobilePhoneVerified, isLightningLoginUser, urls, active, userType, language, locale, utcOffset, lastModifiedDate, isAppInstalled, userDevices);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on success, on an empty result and on an exception, so the cursor is closed and
            // the pooled query returned in every case.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every profile row. Afterwards getUserProfile() returns null and updateDevices() has
     * no row to change.
     */
    @Override
    public void reset() {
        // Same sequence as updateDevices, minus a parameter to bind: guard, acquire, transaction,
        // then release in finally.
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfReset.acquire();
        __db.beginTransaction();
        try {
            // The deleted-row count is discarded; on an already empty table this succeeds and
            // deletes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfReset.release(_stmt);
        }
    }

    /**
     * The empty list means no converter instances must be supplied from outside; this DAO creates
     * its own TypeConverters in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
