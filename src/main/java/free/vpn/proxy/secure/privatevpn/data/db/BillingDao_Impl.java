/*
 * Implements the abstract BillingDao over a Room database, storing purchased orders in the
 * purchased_order table and SKU details in the sku table. The constructor builds two insert
 * adapters and two delete-all statements once; every later call reuses them against the same db.
 * Inserts and deletes are suspend functions that Room runs inside a transaction on its own
 * executor. The two update methods run the inherited BillingDao logic inside one withTransaction
 * block. Reads return Flows that run a full-table SELECT again whenever their table is invalidated
 * and emit the complete mapped list each time.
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

import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder;
import free.vpn.proxy.secure.privatevpn.data.vo.Sku;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class BillingDao_Impl extends BillingDao {
    /**
     * Every query, insert and delete below runs against this database, and the adapters and
     * statements are bound to it in the constructor.
     */
    private final RoomDatabase db;

    /**
     * Holds the INSERT OR REPLACE statement for purchased_order and binds one PurchasedOrder per
     * execution; only insertPurchasedOrders uses it.
     */
    private final EntityInsertionAdapter<PurchasedOrder> purchasedOrderInsertionAdapter;

    /**
     * Same role as the order adapter but for the sku table; only insertSkus uses it.
     */
    private final EntityInsertionAdapter<Sku> skuInsertionAdapter;

    /**
     * Parameterless DELETE with no WHERE clause, so one compiled statement can be acquired, run
     * and released on every deleteAllPurchasedOrders call.
     */
    private final SharedSQLiteStatement deleteAllPurchasedOrdersStatement;

    private final SharedSQLiteStatement deleteAllSkusStatement;

    /**
     * Only builds the adapter and statement objects; creating them runs no SQL against the
     * database.
     */
    public BillingDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.purchasedOrderInsertionAdapter = new EntityInsertionAdapter<PurchasedOrder>(__db) {
            @Override
            public String createQuery() {
                // The column list order fixes the bind indexes used below, so adding or reordering
                // a column means renumbering every bind call; purchaseToken, for example, is the
                // fifth column and is bound at index 5. A row that breaks a unique or primary-key
                // constraint is replaced rather than raising an error.
                return "INSERT OR REPLACE INTO `purchased_order` (`orderId`,`packageName`,`purchaseState`,`purchaseTime`,`purchaseToken`,`signature`,`acknowledged`,`autoRenewing`,`sku`,`skuType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchasedOrder value) {
                // Nullable text fields take an explicit bindNull branch because SQLite's
                // bindString does not accept a null value; the same pattern repeats for every
                // String column.
                if (value.getOrderId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOrderId());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPackageName());
                }
                // purchaseState and purchaseTime are bound with bindLong and have no null branch,
                // so the stored columns always hold a number.
                stmt.bindLong(3, value.getPurchaseState());
                stmt.bindLong(4, value.getPurchaseTime());
                if (value.getPurchaseToken() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPurchaseToken());
                }
                if (value.getSignature() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSignature());
                }
                // acknowledged and autoRenewing are stored as integers and read back with getInt
                // in getPurchasedOrders, so they round-trip as plain ints.
                stmt.bindLong(7, value.getAcknowledged());
                stmt.bindLong(8, value.getAutoRenewing());
                if (value.getSku() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSku());
                }
                if (value.getSkuType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSkuType());
                }
            }
        };
        this.skuInsertionAdapter = new EntityInsertionAdapter<Sku>(__db) {
            @Override
            public String createQuery() {
                // Seventeen columns and seventeen placeholders; bind index n below must match the
                // nth column name here.
                return "INSERT OR REPLACE INTO `sku` (`sku`,`skuType`,`price`,`priceAmountMicros`,`priceCurrencyCode`,`originalPrice`,`originalPriceAmountMicros`,`title`,`description`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPrice`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPriceCycles`,`iconUrl`,`originalJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sku value) {
                if (value.getSku() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSku());
                }
                if (value.getSkuType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSkuType());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPrice());
                }
                // Amounts in micros are nullable Longs: a null getter result becomes SQL NULL, and
                // getSkus turns that back into null through an isNull check instead of 0.
                if (value.getPriceAmountMicros() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPriceAmountMicros());
                }
                if (value.getPriceCurrencyCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPriceCurrencyCode());
                }
                if (value.getOriginalPrice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOriginalPrice());
                }
                if (value.getOriginalPriceAmountMicros() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getOriginalPriceAmountMicros());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                if (value.getSubscriptionPeriod() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubscriptionPeriod());
                }
                if (value.getFreeTrialPeriod() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getFreeTrialPeriod());
                }
                if (value.getIntroductoryPrice() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIntroductoryPrice());
                }
                if (value.getIntroductoryPriceAmountMicros() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getIntroductoryPriceAmountMicros());
                }
                if (value.getIntroductoryPricePeriod() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIntroductoryPricePeriod());
                }
                // The cycle count is written with bindLong but read back as an Integer in getSkus,
                // so values must fit in an int to round-trip.
                if (value.getIntroductoryPriceCycles() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getIntroductoryPriceCycles());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getIconUrl());
                }
                if (value.getOriginalJson() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getOriginalJson());
                }
            }
        };
        // Neither delete statement binds arguments, so a single shared compiled instance is enough
        // for repeated calls.
        this.deleteAllPurchasedOrdersStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM purchased_order";
            }
        };
        this.deleteAllSkusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sku";
            }
        };
    }

    /**
     * Suspends until the whole list has been written in one transaction, so either every order
     * lands or none does. An empty list still opens and commits an empty transaction.
     */
    @Override
    public Object insertPurchasedOrders(final List<PurchasedOrder> orders,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally block rolls back every row already inserted from this list.
                db.beginTransaction();
                try {
                    purchasedOrderInsertionAdapter.insert(orders);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same transactional batch insert as insertPurchasedOrders, but for the sku table through
     * skuInsertionAdapter.
     */
    @Override
    public Object insertSkus(final List<Sku> skuList, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Begin, mark successful, end in finally: a failure on any SKU rolls back the
                // entire batch.
                db.beginTransaction();
                try {
                    skuInsertionAdapter.insert(skuList);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the inherited BillingDao implementation inside withTransaction, so all database work it
     * does commits or rolls back together. The continuation p1 supplied by withTransaction is
     * passed on so the inherited suspend code runs in the transaction's context.
     */
    @Override
    public Object updatePurchasedOrders(final List<PurchasedOrder> orders,
            Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> p1) {
                // Naming the superclass is required; calling updatePurchasedOrders on this object
                // would re-enter this override and recurse without end.
                return BillingDao_Impl.super.updatePurchasedOrders(orders, p1);
            }
        }, continuation);
    }

    @Override
    public Object updateAllSkus(final List<Sku> skuList, Continuation<? super Unit> continuation) {
        // Same wrapping as updatePurchasedOrders: the inherited updateAllSkus body runs as one
        // transaction.
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> p1) {
                // The explicit super call avoids infinite recursion into this override.
                return BillingDao_Impl.super.updateAllSkus(skuList, p1);
            }
        }, continuation);
    }

    /**
     * Clears every row from purchased_order in one transaction. Open Flows from getPurchasedOrders
     * then see the table invalidated and emit an empty list.
     */
    @Override
    public Object deleteAllPurchasedOrders(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction starts and released in the
                // finally block after endTransaction, so the shared slot is returned even when the
                // delete throws.
                final SupportSQLiteStatement _stmt = deleteAllPurchasedOrdersStatement.acquire();
                db.beginTransaction();
                try {
                    // The affected-row count is discarded; deleting from an already empty table
                    // still succeeds.
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteAllPurchasedOrdersStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Clears the sku table with the same acquire, transaction and release sequence as
     * deleteAllPurchasedOrders.
     */
    @Override
    public Object deleteAllSkus(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquire and release must stay paired. The release in finally keeps this
                // statement reusable after a failed delete.
                final SupportSQLiteStatement _stmt = deleteAllSkusStatement.acquire();
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteAllSkusStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Not a suspend function: it returns a cold Flow at once, and no query runs until the Flow is
     * collected. The table array tells Room which invalidations make it run the callable again,
     * and each run emits a new list of every order.
     */
    @Override
    public Flow<List<PurchasedOrder>> getPurchasedOrders() {
        final String _sql = "SELECT * FROM purchased_order";
        // The query is acquired once for the Flow with zero bind arguments and reused on every
        // re-run. It is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(db, false, new String[] {"purchased_order"}, new Callable<List<PurchasedOrder>>() {
            @Override
            public List<PurchasedOrder> call() throws Exception {
                // The query runs with no cursor copy and no cancellation signal; the finally block
                // closes the cursor even when mapping a row throws.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Columns are looked up by name because SELECT * does not promise an order; a
                    // missing column throws here before any rows are read.
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState");
                    final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
                    final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
                    final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
                    final int _cursorIndexOfAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledged");
                    final int _cursorIndexOfAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenewing");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfSkuType = CursorUtil.getColumnIndexOrThrow(_cursor, "skuType");
                    // Sized to the row count, so an empty table yields an empty list, never null.
                    final List<PurchasedOrder> _result = new ArrayList<PurchasedOrder>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PurchasedOrder _item;
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        final String _tmpPackageName;
                        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        final int _tmpPurchaseState;
                        // getInt and getLong have no isNull check, so a NULL in these columns
                        // would come back as 0, while string columns come back as null.
                        _tmpPurchaseState = _cursor.getInt(_cursorIndexOfPurchaseState);
                        final long _tmpPurchaseTime;
                        _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
                        final String _tmpPurchaseToken;
                        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                        final String _tmpSignature;
                        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                        final int _tmpAcknowledged;
                        _tmpAcknowledged = _cursor.getInt(_cursorIndexOfAcknowledged);
                        final int _tmpAutoRenewing;
                        _tmpAutoRenewing = _cursor.getInt(_cursorIndexOfAutoRenewing);
                        final String _tmpSku;
                        _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        final String _tmpSkuType;
                        _tmpSkuType = _cursor.getString(_cursorIndexOfSkuType);
                        // Arguments are positional and must follow PurchasedOrder's constructor
                        // order, which matches the column order used in the insert.
                        _item = new PurchasedOrder(_tmpOrderId,_tmpPackageName,_tmpPurchaseState,_tmpPurchaseTime,_tmpPurchaseToken,_tmpSignature,_tmpAcknowledged,_tmpAutoRenewing,_tmpSku,_tmpSkuType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query once the callable, and with it the Flow, is no longer
            // reachable; release is not tied to when collection stops.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same Flow pattern as getPurchasedOrders but for the sku table: it runs again on any sku
     * invalidation, such as insertSkus or deleteAllSkus.
     */
    @Override
    public Flow<List<Sku>> getSkus() {
        final String _sql = "SELECT * FROM sku";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(db, false, new String[] {"sku"}, new Callable<List<Sku>>() {
            @Override
            public List<Sku> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Name-based lookup of all 17 columns; a renamed or dropped column throws
                    // before mapping starts.
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfSkuType = CursorUtil.getColumnIndexOrThrow(_cursor, "skuType");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmountMicros");
                    final int _cursorIndexOfPriceCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrencyCode");
                    final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrice");
                    final int _cursorIndexOfOriginalPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPriceAmountMicros");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionPeriod");
                    final int _cursorIndexOfFreeTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTrialPeriod");
                    final int _cursorIndexOfIntroductoryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPrice");
                    final int _cursorIndexOfIntroductoryPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPriceAmountMicros");
                    final int _cursorIndexOfIntroductoryPricePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPricePeriod");
                    final int _cursorIndexOfIntroductoryPriceCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPriceCycles");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
                    // Pre-sized to the number of rows; an empty sku table produces an empty list.
                    final List<Sku> _result = new ArrayList<Sku>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Sku _item;
                        final String _tmpSku;
                        _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        final String _tmpSkuType;
                        _tmpSkuType = _cursor.getString(_cursorIndexOfSkuType);
                        final String _tmpPrice;
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                        final Long _tmpPriceAmountMicros;
                        // Nullable numeric columns are checked with isNull first, because getLong
                        // would turn NULL into 0. A stored NULL priceAmountMicros becomes a null
                        // Long, distinct from a real 0L amount.
                        if (_cursor.isNull(_cursorIndexOfPriceAmountMicros)) {
                            _tmpPriceAmountMicros = null;
                        } else {
                            _tmpPriceAmountMicros = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                        }
                        final String _tmpPriceCurrencyCode;
                        _tmpPriceCurrencyCode = _cursor.getString(_cursorIndexOfPriceCurrencyCode);
                        final String _tmpOriginalPrice;
                        _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
                        final Long _tmpOriginalPriceAmountMicros;
                        // Same NULL-preserving read for the original price amount.
                        if (_cursor.isNull(_cursorIndexOfOriginalPriceAmountMicros)) {
                            _tmpOriginalPriceAmountMicros = null;
                        } else {
                            _tmpOriginalPriceAmountMicros = _cursor.getLong(_cursorIndexOfOriginalPriceAmountMicros);
                        }
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpSubscriptionPeriod;
                        _tmpSubscriptionPeriod = _cursor.getString(_cursorIndexOfSubscriptionPeriod);
                        final String _tmpFreeTrialPeriod;
                        _tmpFreeTrialPeriod = _cursor.getString(_cursorIndexOfFreeTrialPeriod);
                        final String _tmpIntroductoryPrice;
                        _tmpIntroductoryPrice = _cursor.getString(_cursorIndexOfIntroductoryPrice);
                        final Long _tmpIntroductoryPriceAmountMicros;
                        // Introductory amount keeps the same null versus zero distinction.
                        if (_cursor.isNull(_cursorIndexOfIntroductoryPriceAmountMicros)) {
                            _tmpIntroductoryPriceAmountMicros = null;
                        } else {
                            _tmpIntroductoryPriceAmountMicros = _cursor.getLong(_cursorIndexOfIntroductoryPriceAmountMicros);
                        }
                        final String _tmpIntroductoryPricePeriod;
                        _tmpIntroductoryPricePeriod = _cursor.getString(_cursorIndexOfIntroductoryPricePeriod);
                        // Boxed Integer lets a missing cycle count stay null instead of becoming
                        // 0.
                        final Integer _tmpIntroductoryPriceCycles;
                        if (_cursor.isNull(_cursorIndexOfIntroductoryPriceCycles)) {
                            _tmpIntroductoryPriceCycles = null;
                        } else {
                            _tmpIntroductoryPriceCycles = _cursor.getInt(_cursorIndexOfIntroductoryPriceCycles);
                        }
                        final String _tmpIconUrl;
                        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        final String _tmpOriginalJson;
                        _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
                        // Seventeen positional arguments; their order must match Sku's constructor
                        // and the insert column order, or values silently land in the wrong
                        // fields.
                        _item = new Sku(_tmpSku,_tmpSkuType,_tmpPrice,_tmpPriceAmountMicros,_tmpPriceCurrencyCode,_tmpOriginalPrice,_tmpOriginalPriceAmountMicros,_tmpTitle,_tmpDescription,_tmpSubscriptionPeriod,_tmpFreeTrialPeriod,_tmpIntroductoryPrice,_tmpIntroductoryPriceAmountMicros,_tmpIntroductoryPricePeriod,_tmpIntroductoryPriceCycles,_tmpIconUrl,_tmpOriginalJson);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled sku query when this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reports that this DAO needs no type converters: every column maps straight to String, long,
     * int or their boxed forms.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
