/*
 * Implements the abstract AppDatabase on Room's runtime. It builds the helper that opens the
 * SQLite file, and through a RoomOpenHelper delegate it creates, drops and checks the
 * MessageResponse, MemberCD and Client tables for schema version 5. Every SQL statement goes
 * either straight to the SupportSQLiteDatabase or, when that handle is a framework SQLiteDatabase,
 * through SQLiteInstrumentation. The three DAO getters each lazily build one implementation that
 * shares this database object. The invalidation tracker watches the same three tables so DAO
 * queries can learn of writes, and clearAllTables must be called off the main thread.
 */
package com.normevo.whispering.dao.sqlitedb;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.normevo.whispering.dao.chat.ClientDao;
import com.normevo.whispering.dao.chat.ClientDao_Impl;
import com.normevo.whispering.dao.chat.MemberDao;
import com.normevo.whispering.dao.chat.MemberDao_Impl;
import com.normevo.whispering.dao.chat.MessagesDao;
import com.normevo.whispering.dao.chat.MessagesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Hands out lazily created DAOs, one instance of each per database object, with creation guarded
 * by this object's monitor.
 */
@Instrumented
@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO assigned inside the synchronized block is seen fully built by threads
  // that read the field without locking; the same holds for the two fields below.
  private volatile ClientDao _clientDao;
  private volatile MemberDao _memberDao;
  private volatile MessagesDao _messagesDao;

  @Override
  public void clearAllTables() {
    // A call from the main thread is rejected here, before any database work begins.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so if any statement throws, none of them is
      // committed.
      super.beginTransaction();
      // The path is chosen by the handle's runtime type: a framework SQLiteDatabase goes through
      // SQLiteInstrumentation, and any other SupportSQLiteDatabase runs execSQL itself. Every
      // statement in this class repeats this pattern.
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `MessageResponse`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DELETE FROM `MessageResponse`");
      }
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `MemberCD`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DELETE FROM `MemberCD`");
      }
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `Client`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DELETE FROM `Client`");
      }
      // Reached only when all three deletes succeed; without it, endTransaction would roll them
      // back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. The transaction is closed first, then a full
      // WAL checkpoint writes logged pages back to the main file, and the returned cursor is
      // closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an enclosing transaction is
      // still open, for example one the caller began before calling this method. Otherwise it
      // rebuilds the file to release the space the deletes freed.
      if (!_db.inTransaction()) {
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "VACUUM");
        }
      }
    }
  }

  @Override
  public ClientDao clientDao() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose changes the tracker reports. A table added to createAllTables also
    // has to be listed here, or writes to it will not reach observers.
    return new InvalidationTracker(this, "MessageResponse","MemberCD","Client");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls createAllTables on a new file, checks the hash stored in
    // room_master_table against the first string passed below, and calls validateMigration after
    // running migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, PRIMARY KEY(`clientId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, PRIMARY KEY(`clientId`))");
        }
        // room_master_table holds the schema identity hash. INSERT OR REPLACE overwrites the row
        // with the given id instead of adding a second one, and the hash written must equal the
        // first hash handed to RoomOpenHelper for the open check to pass.
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"303bb89fb4f9f1c5f5806183b78f2bee\")");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"303bb89fb4f9f1c5f5806183b78f2bee\")");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `MessageResponse`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `MessageResponse`");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `MemberCD`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `MemberCD`");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `Client`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `Client`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised on this handle before the
        // user callbacks run, so a callback that queries the database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMessageResponse = new HashMap<String, TableInfo.Column>(16);
        // The boolean is the NOT NULL flag, and the last argument is the column's position in the
        // primary key: 1 for messageId, the only key column, and 0 for every other column.
        _columnsMessageResponse.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1));
        _columnsMessageResponse.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0));
        _columnsMessageResponse.put("recipientId", new TableInfo.Column("recipientId", "INTEGER", true, 0));
        _columnsMessageResponse.put("isGroupMsg", new TableInfo.Column("isGroupMsg", "INTEGER", true, 0));
        _columnsMessageResponse.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsMessageResponse.put("sharedMsg", new TableInfo.Column("sharedMsg", "TEXT", false, 0));
        _columnsMessageResponse.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0));
        _columnsMessageResponse.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMessageResponse.put("sentDate", new TableInfo.Column("sentDate", "INTEGER", false, 0));
        _columnsMessageResponse.put("readDate", new TableInfo.Column("readDate", "INTEGER", false, 0));
        _columnsMessageResponse.put("groupMsgSenderName", new TableInfo.Column("groupMsgSenderName", "TEXT", false, 0));
        _columnsMessageResponse.put("friendId", new TableInfo.Column("friendId", "INTEGER", true, 0));
        _columnsMessageResponse.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0));
        _columnsMessageResponse.put("loginMemberId", new TableInfo.Column("loginMemberId", "INTEGER", true, 0));
        _columnsMessageResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsMessageResponse.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        // No foreign keys or indices are expected for any table, so these sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageResponse = new TableInfo("MessageResponse", _columnsMessageResponse, _foreignKeysMessageResponse, _indicesMessageResponse);
        final TableInfo _existingMessageResponse = TableInfo.read(_db, "MessageResponse");
        if (! _infoMessageResponse.equals(_existingMessageResponse)) {
          throw new IllegalStateException("Migration didn't properly handle MessageResponse(com.normevo.whispering.model.chat.MessageResponse).\n"
                  + " Expected:\n" + _infoMessageResponse + "\n"
                  + " Found:\n" + _existingMessageResponse);
        }
        // MemberCD is keyed by the text column MemberCDUK at position 1. Apart from the key,
        // clientId is its only NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsMemberCD = new HashMap<String, TableInfo.Column>(6);
        _columnsMemberCD.put("MemberCDUK", new TableInfo.Column("MemberCDUK", "TEXT", true, 1));
        _columnsMemberCD.put("memberNumber", new TableInfo.Column("memberNumber", "TEXT", false, 0));
        _columnsMemberCD.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsMemberCD.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0));
        _columnsMemberCD.put("primaryEmail", new TableInfo.Column("primaryEmail", "TEXT", false, 0));
        _columnsMemberCD.put("encryptedMemberId", new TableInfo.Column("encryptedMemberId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberCD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberCD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberCD = new TableInfo("MemberCD", _columnsMemberCD, _foreignKeysMemberCD, _indicesMemberCD);
        final TableInfo _existingMemberCD = TableInfo.read(_db, "MemberCD");
        if (! _infoMemberCD.equals(_existingMemberCD)) {
          throw new IllegalStateException("Migration didn't properly handle MemberCD(com.normevo.whispering.coredata.MemberCD).\n"
                  + " Expected:\n" + _infoMemberCD + "\n"
                  + " Found:\n" + _existingMemberCD);
        }
        // Client has 24 columns and is keyed by clientId. clientServerPort is its only nullable
        // INTEGER column, matching the missing NOT NULL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(24);
        _columnsClient.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 1));
        _columnsClient.put("clientName", new TableInfo.Column("clientName", "TEXT", false, 0));
        _columnsClient.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0));
        _columnsClient.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0));
        _columnsClient.put("clientServer", new TableInfo.Column("clientServer", "TEXT", false, 0));
        _columnsClient.put("clientServerPort", new TableInfo.Column("clientServerPort", "INTEGER", false, 0));
        _columnsClient.put("clientAdminEmail", new TableInfo.Column("clientAdminEmail", "TEXT", false, 0));
        _columnsClient.put("applicationName", new TableInfo.Column("applicationName", "TEXT", false, 0));
        _columnsClient.put("urlExt", new TableInfo.Column("urlExt", "TEXT", false, 0));
        _columnsClient.put("isDataHolder", new TableInfo.Column("isDataHolder", "INTEGER", true, 0));
        _columnsClient.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsClient.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsClient.put("dataSourceType", new TableInfo.Column("dataSourceType", "INTEGER", true, 0));
        _columnsClient.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0));
        _columnsClient.put("servicesRoot", new TableInfo.Column("servicesRoot", "TEXT", false, 0));
        _columnsClient.put("applicationRootUrl", new TableInfo.Column("applicationRootUrl", "TEXT", false, 0));
        _columnsClient.put("freshdeskURL", new TableInfo.Column("freshdeskURL", "TEXT", false, 0));
        _columnsClient.put("freshdeskAPIKey", new TableInfo.Column("freshdeskAPIKey", "TEXT", false, 0));
        _columnsClient.put("freshdeskAPIPassword", new TableInfo.Column("freshdeskAPIPassword", "TEXT", false, 0));
        _columnsClient.put("validationCode", new TableInfo.Column("validationCode", "TEXT", false, 0));
        _columnsClient.put("publicKey", new TableInfo.Column("publicKey", "TEXT", false, 0));
        _columnsClient.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0));
        _columnsClient.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0));
        _columnsClient.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClient = new TableInfo("Client", _columnsClient, _foreignKeysClient, _indicesClient);
        final TableInfo _existingClient = TableInfo.read(_db, "Client");
        if (! _infoClient.equals(_existingClient)) {
          throw new IllegalStateException("Migration didn't properly handle Client(com.normevo.whispering.coredata.Client).\n"
                  + " Expected:\n" + _infoClient + "\n"
                  + " Found:\n" + _existingClient);
        }
      }
    }, "303bb89fb4f9f1c5f5806183b78f2bee", "b55acb6a47c789f9e4cf0b5d228f8242");
    // The built helper opens the file named by configuration.name and reports create, upgrade and
    // open events to the RoomOpenHelper callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public MemberDao memberDao() {
    if (_memberDao != null) {
      return _memberDao;
    } else {
      synchronized(this) {
        if(_memberDao == null) {
          _memberDao = new MemberDao_Impl(this);
        }
        return _memberDao;
      }
    }
  }

  @Override
  public MessagesDao messagesDao() {
    if (_messagesDao != null) {
      return _messagesDao;
    } else {
      synchronized(this) {
        if(_messagesDao == null) {
          _messagesDao = new MessagesDao_Impl(this);
        }
        return _messagesDao;
      }
    }
  }
}
