/*
 * Builds and checks the SQLite database behind AppDatabase, which has the tables vpn_server,
 * vpn_server_token, sku and purchased_order. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates the tables in a new file, drops them on destructive migration, records the open
 * database and checks every table's columns against the expected schema. Each DAO getter creates
 * its instance on first use and shares it afterwards. clearAllTables empties all four tables in
 * one transaction. The same four table names feed the invalidation tracker, so observers of those
 * tables hear about writes.
 */
package free.vpn.proxy.secure.privatevpn.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of AppDatabase, schema version 2; Room.databaseBuilder loads it by name.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field stays null until its getter runs. Volatile lets a getter's unlocked first check
   * see a DAO that another thread built under the lock.
   */
  private volatile VpnServerDao _vpnServerDao;

  private volatile AuthDao _authDao;

  private volatile BillingDao _billingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version that RoomOpenHelper compares with the file's stored version to
    // choose between creating, migrating and simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Names are backticked so that columns such as group, an SQL keyword, are valid. Each
        // table's primary key is a single column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_server` (`id` TEXT NOT NULL, `address` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL, `typ` INTEGER NOT NULL, `country` TEXT NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `status` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_server_token` (`serverTyp` INTEGER NOT NULL, `token` TEXT NOT NULL, `expireTime` INTEGER NOT NULL, PRIMARY KEY(`serverTyp`))");
        // The four INTEGER columns declared without NOT NULL may hold NULL; every TEXT column is
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sku` (`sku` TEXT NOT NULL, `skuType` TEXT NOT NULL, `price` TEXT NOT NULL, `priceAmountMicros` INTEGER, `priceCurrencyCode` TEXT NOT NULL, `originalPrice` TEXT NOT NULL, `originalPriceAmountMicros` INTEGER, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `subscriptionPeriod` TEXT NOT NULL, `freeTrialPeriod` TEXT NOT NULL, `introductoryPrice` TEXT NOT NULL, `introductoryPriceAmountMicros` INTEGER, `introductoryPricePeriod` TEXT NOT NULL, `introductoryPriceCycles` INTEGER, `iconUrl` TEXT NOT NULL, `originalJson` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        // Keyed by orderId. acknowledged and autoRenewing hold 0 or 1, as PlayBillingApi writes
        // them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchased_order` (`orderId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `purchaseState` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `signature` TEXT NOT NULL, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `sku` TEXT NOT NULL, `skuType` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
        // The master table stores IDENTITY_HASH so that a later open can tell whether the file
        // matches this schema.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `vpn_server`");
        _db.execSQL("DROP TABLE IF EXISTS `vpn_server_token`");
        _db.execSQL("DROP TABLE IF EXISTS `sku`");
        _db.execSQL("DROP TABLE IF EXISTS `purchased_order`");
        // Callbacks hear of the destructive migration only after all four tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set first so the database is in place before the invalidation tracker and the registered
        // callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Checks each table in turn by building the expected columns and comparing them with
        // TableInfo.read on the open file. The first table that differs fails validation with both
        // descriptions in the message, and later tables are not checked. In each Column, true
        // means NOT NULL and 1 marks the single primary-key column (0 for the rest).
        final HashMap<String, TableInfo.Column> _columnsVpnServer = new HashMap<String, TableInfo.Column>(10);
        _columnsVpnServer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("typ", new TableInfo.Column("typ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServer.put("protocol", new TableInfo.Column("protocol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoVpnServer = new TableInfo("vpn_server", _columnsVpnServer, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingVpnServer = TableInfo.read(_db, "vpn_server");
        // For example, a vpn_server read with only 9 columns, lacking protocol, is not equal to
        // the expected table, so opening fails with the Expected/Found text.
        if (! _infoVpnServer.equals(_existingVpnServer)) {
          return new RoomOpenHelper.ValidationResult(false, "vpn_server(VpnServer).\n"
                  + " Expected:\n" + _infoVpnServer + "\n"
                  + " Found:\n" + _existingVpnServer);
        }
        final HashMap<String, TableInfo.Column> _columnsVpnServerToken = new HashMap<String, TableInfo.Column>(3);
        _columnsVpnServerToken.put("serverTyp", new TableInfo.Column("serverTyp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServerToken.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServerToken.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoVpnServerToken = new TableInfo("vpn_server_token", _columnsVpnServerToken, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingVpnServerToken = TableInfo.read(_db, "vpn_server_token");
        if (! _infoVpnServerToken.equals(_existingVpnServerToken)) {
          return new RoomOpenHelper.ValidationResult(false, "vpn_server_token(VpnServerToken).\n"
                  + " Expected:\n" + _infoVpnServerToken + "\n"
                  + " Found:\n" + _existingVpnServerToken);
        }
        final HashMap<String, TableInfo.Column> _columnsSku = new HashMap<String, TableInfo.Column>(17);
        _columnsSku.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("skuType", new TableInfo.Column("skuType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false matches the nullable INTEGER column in CREATE TABLE; a difference in nullability
        // alone also fails validation.
        _columnsSku.put("priceAmountMicros", new TableInfo.Column("priceAmountMicros", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("priceCurrencyCode", new TableInfo.Column("priceCurrencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("originalPrice", new TableInfo.Column("originalPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("originalPriceAmountMicros", new TableInfo.Column("originalPriceAmountMicros", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("introductoryPrice", new TableInfo.Column("introductoryPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("introductoryPriceAmountMicros", new TableInfo.Column("introductoryPriceAmountMicros", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("introductoryPricePeriod", new TableInfo.Column("introductoryPricePeriod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("introductoryPriceCycles", new TableInfo.Column("introductoryPriceCycles", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("originalJson", new TableInfo.Column("originalJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSku = new TableInfo("sku", _columnsSku, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSku = TableInfo.read(_db, "sku");
        if (! _infoSku.equals(_existingSku)) {
          return new RoomOpenHelper.ValidationResult(false, "sku(Sku).\n"
                  + " Expected:\n" + _infoSku + "\n"
                  + " Found:\n" + _existingSku);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchasedOrder = new HashMap<String, TableInfo.Column>(10);
        _columnsPurchasedOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchasedOrder.put("skuType", new TableInfo.Column("skuType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPurchasedOrder = new TableInfo("purchased_order", _columnsPurchasedOrder, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPurchasedOrder = TableInfo.read(_db, "purchased_order");
        if (! _infoPurchasedOrder.equals(_existingPurchasedOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "purchased_order(PurchasedOrder).\n"
                  + " Expected:\n" + _infoPurchasedOrder + "\n"
                  + " Found:\n" + _existingPurchasedOrder);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name and the open-helper factory come from the builder's configuration; this method
    // adds only the callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Written into room_master_table; an existing database with another hash is refused.
   */
  private static final String IDENTITY_HASH = "8b3e6f1c2a9d4e7f0b5c3a1d9e8f7a6b";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker watches just the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vpn_server","vpn_server_token","sku","purchased_order");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `vpn_server`");
      _db.execSQL("DELETE FROM `vpn_server_token`");
      _db.execSQL("DELETE FROM `sku`");
      _db.execSQL("DELETE FROM `purchased_order`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file
      // and VACUUM then shrinks it. SQLite refuses VACUUM inside a transaction, so it is skipped
      // while a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes it needs (AuthDao_Impl's list is empty), so Room can
    // check them against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VpnServerDao.class, VpnServerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AuthDao.class, AuthDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BillingDao.class, BillingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public VpnServerDao vpnServerDao() {
    // Fast path without locking. Under the database's lock the field is checked again, so
    // concurrent first calls still create only one VpnServerDao_Impl.
    if (_vpnServerDao != null) {
      return _vpnServerDao;
    } else {
      synchronized(this) {
        if(_vpnServerDao == null) {
          _vpnServerDao = new VpnServerDao_Impl(this);
        }
        return _vpnServerDao;
      }
    }
  }

  @Override
  public AuthDao authDao() {
    // Same lazy pattern as vpnServerDao; all three getters lock on the same database object.
    if (_authDao != null) {
      return _authDao;
    } else {
      synchronized(this) {
        if(_authDao == null) {
          _authDao = new AuthDao_Impl(this);
        }
        return _authDao;
      }
    }
  }

  @Override
  public BillingDao billingDao() {
    // Same lazy pattern, creating one BillingDao_Impl.
    if (_billingDao != null) {
      return _billingDao;
    } else {
      synchronized(this) {
        if(_billingDao == null) {
          _billingDao = new BillingDao_Impl(this);
        }
        return _billingDao;
      }
    }
  }
}
