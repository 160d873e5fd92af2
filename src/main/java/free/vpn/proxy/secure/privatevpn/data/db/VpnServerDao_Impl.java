/*
 * Stores and reads VpnServer rows of the vpn_server table through Room, with every member working
 * on the one RoomDatabase passed to the constructor. Writes go through a reusable INSERT OR
 * REPLACE adapter and a shared DELETE statement. Each write runs inside its own database
 * transaction on Room's coroutine executor while the caller suspends. updateServers instead wraps
 * the inherited VpnServerDao body in a suspending Room transaction. Reads return a Flow that runs
 * the SELECT again and rebuilds the whole list each time Room reports the vpn_server table as
 * changed.
 */
package free.vpn.proxy.secure.privatevpn.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of VpnServerDao for the `vpn_server` table, in the same form as
 * BillingDao_Impl.
 */
public final class VpnServerDao_Impl extends VpnServerDao {
    private final RoomDatabase db;

    /**
     * Built once and reused for every insert; it binds one VpnServer per execution of the compiled
     * INSERT statement.
     */
    private final EntityInsertionAdapter<VpnServer> vpnServerInsertionAdapter;

    /**
     * Shared so that repeated deletes reuse one compiled statement; each use must acquire it and
     * release it afterwards.
     */
    private final SharedSQLiteStatement deleteAllServersStatement;

    public VpnServerDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.vpnServerInsertionAdapter = new EntityInsertionAdapter<VpnServer>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose key clashes with an existing row replace that row
                // instead of failing, so writing a fetched server list again overwrites the old
                // entries. The ten placeholders follow the column list, and bind below must fill
                // them in the same order.
                return "INSERT OR REPLACE INTO `vpn_server` (`id`,`address`,`ip`,`port`,`typ`,`country`,`name`,`group`,`status`,`protocol`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VpnServer value) {
                // Placeholder indexes are 1-based and follow the column list: 1 is id, 4 is port
                // and 10 is protocol. Each nullable string binds SQL NULL when absent rather than
                // passing null to bindString.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddress());
                }
                if (value.getIp() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIp());
                }
                // port, typ, status and protocol are ints and are bound as longs, with no null
                // case.
                stmt.bindLong(4, value.getPort());
                stmt.bindLong(5, value.getTyp());
                if (value.getCountry() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountry());
                }
                if (value.getName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getName());
                }
                if (value.getGroup() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getGroup());
                }
                stmt.bindLong(9, value.getStatus());
                stmt.bindLong(10, value.getProtocol());
            }
        };
        this.deleteAllServersStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM vpn_server";
            }
        };
    }

    @Override
    public Object insertServers(final List<VpnServer> servers, Continuation<? super Unit> continuation) {
        // The true flag has Room run the callable on its transaction executor while the coroutine
        // suspends, and the call returns Unit once the commit finishes.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // Inserts every server in list order through the one adapter statement. An
                    // empty list writes nothing and still commits.
                    vpnServerInsertionAdapter.insert(servers);
                    // If insert throws, this is skipped, so endTransaction rolls back every row of
                    // this call and the exception reaches the caller.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateServers(final List<VpnServer> servers, Continuation<? super Unit> continuation) {
        // Runs the inherited updateServers body inside one suspending Room transaction, so the
        // writes it makes commit or roll back together. p1 is the continuation for that inner
        // call.
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> p1) {
                return VpnServerDao_Impl.super.updateServers(servers, p1);
            }
        }, continuation);
    }

    @Override
    public Object deleteAllServers(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction begins and released in finally after it ends, so
                // the shared statement goes back for reuse even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteAllServersStatement.acquire();
                db.beginTransaction();
                try {
                    // Removes every row; the count of affected rows is not used.
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteAllServersStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<VpnServer>> getServers() {
        // With no WHERE or ORDER BY, all rows come back in the order SQLite returns them.
        final String _sql = "SELECT * FROM vpn_server";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room runs the callable again on each invalidation of vpn_server and emits a new list.
        // false means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(db, false, new String[] {"vpn_server"}, new Callable<List<VpnServer>>() {
            @Override
            public List<VpnServer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Indexes are looked up by column name once per run, and a missing column
                    // throws instead of being read at a wrong position.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
                    final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
                    final int _cursorIndexOfTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "typ");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
                    // Sized to the row count so the list need not grow. An empty table yields an
                    // empty list, not null.
                    final List<VpnServer> _result = new ArrayList<VpnServer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final VpnServer _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final String _tmpIp;
                        _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        final int _tmpPort;
                        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
                        final int _tmpTyp;
                        _tmpTyp = _cursor.getInt(_cursorIndexOfTyp);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpGroup;
                        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpProtocol;
                        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
                        // Arguments follow the same order as the INSERT column list, from id
                        // through protocol.
                        _item = new VpnServer(_tmpId,_tmpAddress,_tmpIp,_tmpPort,_tmpTyp,_tmpCountry,_tmpName,_tmpGroup,_tmpStatus,_tmpProtocol);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when reading a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The one query object serves every run of the callable and is released only when
                // the callable itself is finalized.
                _statement.release();
            }
        });
    }

    /**
     * Empty because every column maps straight to a String or an int, with no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
