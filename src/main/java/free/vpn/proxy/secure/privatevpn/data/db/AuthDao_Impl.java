/*
 * Reads and writes access tokens in vpn_server_token, keyed by serverTyp, so each server type
 * holds at most one token. insertToken replaces any row of the same type, deleteTokenByTyp removes
 * it and getToken returns it or null. All three suspend through CoroutinesRoom.execute against the
 * RoomDatabase passed to the constructor. The insert adapter and the delete statement are built
 * once and reused across calls.
 */
package free.vpn.proxy.secure.privatevpn.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of AuthDao for the `vpn_server_token` table, in the same form as
 * BillingDao_Impl.
 */
public final class AuthDao_Impl implements AuthDao {
    private final RoomDatabase db;

    /**
     * INSERT OR REPLACE: inserting a type-3 token when a type-3 row exists overwrites that row's
     * token and expireTime instead of failing on the primary key.
     */
    private final EntityInsertionAdapter<VpnServerToken> vpnServerTokenInsertionAdapter;

    private final SharedSQLiteStatement deleteTokenByTypStatement;

    public AuthDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.vpnServerTokenInsertionAdapter = new EntityInsertionAdapter<VpnServerToken>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `vpn_server_token` (`serverTyp`,`token`,`expireTime`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VpnServerToken value) {
                // Bind positions follow the column list in createQuery: 1 is serverTyp, 2 is
                // token, 3 is expireTime.
                stmt.bindLong(1, value.getServerTyp());
                if (value.getToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToken());
                }
                stmt.bindLong(3, value.getExpireTime());
            }
        };
        // One compiled statement is shared across calls, so each acquire must be paired with a
        // release.
        this.deleteTokenByTypStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM vpn_server_token WHERE serverTyp=?";
            }
        };
    }

    @Override
    public Object insertToken(final VpnServerToken token, Continuation<? super Unit> continuation) {
        // true marks the work as a write transaction. The insert commits only once
        // setTransactionSuccessful has run, and if it throws, endTransaction rolls it back.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    vpnServerTokenInsertionAdapter.insert(token);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteTokenByTyp(final int serverTyp, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The release in finally frees the shared statement for the next call even when
                // the delete throws.
                final SupportSQLiteStatement _stmt = deleteTokenByTypStatement.acquire();
                // The type is bound as the statement's only argument.
                _stmt.bindLong(1, serverTyp);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteTokenByTypStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getToken(final int serverTyp, Continuation<? super VpnServerToken> continuation) {
        // The argument is bound before execute so the query is complete when the callable runs;
        // false makes it a plain read outside a transaction.
        final String _sql = "SELECT * FROM vpn_server_token WHERE serverTyp=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, serverTyp);
        return CoroutinesRoom.execute(db, false, new Callable<VpnServerToken>() {
            @Override
            public VpnServerToken call() throws Exception {
                // Columns are looked up by name, so a table missing any of the three columns
                // throws instead of returning a partial token.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfServerTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTyp");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
                    // No row gives null rather than an empty token.
                    final VpnServerToken _result;
                    // Only the first row is read; the primary key allows at most one.
                    if (_cursor.moveToFirst()) {
                        _result = new VpnServerToken(_cursor.getInt(_cursorIndexOfServerTyp), _cursor.getString(_cursorIndexOfToken), _cursor.getInt(_cursorIndexOfExpireTime));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Single-shot query, so the statement goes back to the pool right away.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty because VpnServerToken needs no type converters; AppDatabase_Impl records this list
     * for AuthDao.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
