package com.normevo.whispering.dao.sqlitedb;

import android.arch.b.b.h;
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
 * Generated-style database implementation backing AppDatabase with three tables: MessageResponse,
 * MemberCD and Client. Schema text here, the validateMigration expectations and the identity hash
 * must all change together, or opening an existing database fails.
 */
@Instrumented
@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Each DAO is created lazily at most once per database instance; volatile lets the
  // unsynchronized fast path in the getters see a fully published instance.
  private volatile ClientDao _clientDao;
  private volatile MemberDao _memberDao;
  private volatile MessagesDao _messagesDao;

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Clearing needs the writable database handle; everything below runs against this one handle.
    final android.arch.b.a.b_2 _db = super.getOpenHelper().a();
    try {
      // All three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      // Each statement goes through the instrumentation wrapper when the handle is a platform
      // SQLiteDatabase and straight to the handle otherwise; both paths run the same SQL.
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.c("DELETE FROM `MessageResponse`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DELETE FROM `MessageResponse`");
      }
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.c("DELETE FROM `MemberCD`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DELETE FROM `MemberCD`");
      }
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.c("DELETE FROM `Client`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DELETE FROM `Client`");
      }
      // Without this mark, endTransaction in the finally block rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deleted pages are written back from
      // the write-ahead log before any VACUUM; the returned cursor is closed at once because only
      // the side effect is wanted.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while the handle reports d() as true, because SQLite refuses VACUUM
      // inside an open transaction.
      if (!_db.d()) {
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.c("VACUUM");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "VACUUM");
        }
      }
    }
  }

  @Override
  public ClientDao clientDao() {
    // Double-checked locking: the volatile read avoids the lock once the DAO exists, and the
    // second check under the lock stops two threads each building one.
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
  protected android.arch.b.b.d_2 createInvalidationTracker() {
    // The invalidation tracker watches exactly these table names; a table added to the schema but
    // left out here would not notify observers of changes.
    return new android.arch.b.b.d_2(this, "MessageResponse","MemberCD","Client");
  }

  @Override
  protected android.arch.b.a.c_2 createOpenHelper(android.arch.b.b.a_2 configuration) {
    // The 5 passed here is the schema version; the two strings after the callback are identity
    // hashes compared with room_master_table to detect a schema that differs from the stored one.
    final h _openCallback = new h(configuration, new h.a_2(5) {
      @Override
      public void createAllTables(android.arch.b.a.b_2 _db) {
        if (!((Object)_db instanceof SQLiteDatabase)) {
          // messageId is the primary key, so inserting a row with an existing messageId conflicts
          // with the stored row.
          _db.c("CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.c("CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.c("CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, PRIMARY KEY(`clientId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, PRIMARY KEY(`clientId`))");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          // room_master_table holds the identity hash in its single row, id 42, so later opens can
          // compare it with the expected hash.
          _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          // INSERT OR REPLACE keeps a single row when creation runs again against a database that
          // already has it.
          _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"303bb89fb4f9f1c5f5806183b78f2bee\")");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"303bb89fb4f9f1c5f5806183b78f2bee\")");
        }
      }

      @Override
      public void dropAllTables(android.arch.b.a.b_2 _db) {
        // Drops use IF EXISTS so a partially created or already empty database can still be reset
        // without error.
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.c("DROP TABLE IF EXISTS `MessageResponse`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `MessageResponse`");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.c("DROP TABLE IF EXISTS `MemberCD`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `MemberCD`");
        }
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.c("DROP TABLE IF EXISTS `Client`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `Client`");
        }
      }

      @Override
      protected void onCreate(android.arch.b.a.b_2 _db) {
        // Registered callbacks may be absent; each one is told about creation in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.b.a.b_2 _db) {
        // The database handle is stored before the tracker is initialised and before callbacks
        // run, so both see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      // After a migration every table is read back and compared column by column with the expected
      // layout; any difference in name, type, nullability or primary-key position throws instead
      // of letting the app use a mismatched schema.
      @Override
      protected void validateMigration(android.arch.b.a.b_2 _db) {
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsMessageResponse = new HashMap<String, android.arch.b.b.b.a_2.a_3>(16);
        // The last argument is the column's position in the primary key: 1 for the single key
        // column, 0 for all others.
        _columnsMessageResponse.put("messageId", new android.arch.b.b.b.a_2.a_3("messageId", "INTEGER", true, 1));
        _columnsMessageResponse.put("senderId", new android.arch.b.b.b.a_2.a_3("senderId", "INTEGER", true, 0));
        _columnsMessageResponse.put("recipientId", new android.arch.b.b.b.a_2.a_3("recipientId", "INTEGER", true, 0));
        _columnsMessageResponse.put("isGroupMsg", new android.arch.b.b.b.a_2.a_3("isGroupMsg", "INTEGER", true, 0));
        _columnsMessageResponse.put("message", new android.arch.b.b.b.a_2.a_3("message", "TEXT", false, 0));
        _columnsMessageResponse.put("sharedMsg", new android.arch.b.b.b.a_2.a_3("sharedMsg", "TEXT", false, 0));
        _columnsMessageResponse.put("messageType", new android.arch.b.b.b.a_2.a_3("messageType", "INTEGER", true, 0));
        _columnsMessageResponse.put("status", new android.arch.b.b.b.a_2.a_3("status", "INTEGER", true, 0));
        _columnsMessageResponse.put("sentDate", new android.arch.b.b.b.a_2.a_3("sentDate", "INTEGER", false, 0));
        _columnsMessageResponse.put("readDate", new android.arch.b.b.b.a_2.a_3("readDate", "INTEGER", false, 0));
        _columnsMessageResponse.put("groupMsgSenderName", new android.arch.b.b.b.a_2.a_3("groupMsgSenderName", "TEXT", false, 0));
        _columnsMessageResponse.put("friendId", new android.arch.b.b.b.a_2.a_3("friendId", "INTEGER", true, 0));
        _columnsMessageResponse.put("clientId", new android.arch.b.b.b.a_2.a_3("clientId", "INTEGER", true, 0));
        _columnsMessageResponse.put("loginMemberId", new android.arch.b.b.b.a_2.a_3("loginMemberId", "INTEGER", true, 0));
        _columnsMessageResponse.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 0));
        _columnsMessageResponse.put("selected", new android.arch.b.b.b.a_2.a_3("selected", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so a migration that adds any fails this check.
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysMessageResponse = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesMessageResponse = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoMessageResponse = new android.arch.b.b.b.a_2("MessageResponse", _columnsMessageResponse, _foreignKeysMessageResponse, _indicesMessageResponse);
        final android.arch.b.b.b.a_2 _existingMessageResponse = android.arch.b.b.b.a_2.a(_db, "MessageResponse");
        if (! _infoMessageResponse.equals(_existingMessageResponse)) {
          throw new IllegalStateException("Migration didn't properly handle MessageResponse(com.normevo.whispering.model.chat.MessageResponse).\n"
                  + " Expected:\n" + _infoMessageResponse + "\n"
                  + " Found:\n" + _existingMessageResponse);
        }
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsMemberCD = new HashMap<String, android.arch.b.b.b.a_2.a_3>(6);
        _columnsMemberCD.put("MemberCDUK", new android.arch.b.b.b.a_2.a_3("MemberCDUK", "TEXT", true, 1));
        _columnsMemberCD.put("memberNumber", new android.arch.b.b.b.a_2.a_3("memberNumber", "TEXT", false, 0));
        _columnsMemberCD.put("password", new android.arch.b.b.b.a_2.a_3("password", "TEXT", false, 0));
        _columnsMemberCD.put("clientId", new android.arch.b.b.b.a_2.a_3("clientId", "INTEGER", true, 0));
        _columnsMemberCD.put("primaryEmail", new android.arch.b.b.b.a_2.a_3("primaryEmail", "TEXT", false, 0));
        _columnsMemberCD.put("encryptedMemberId", new android.arch.b.b.b.a_2.a_3("encryptedMemberId", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysMemberCD = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesMemberCD = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoMemberCD = new android.arch.b.b.b.a_2("MemberCD", _columnsMemberCD, _foreignKeysMemberCD, _indicesMemberCD);
        final android.arch.b.b.b.a_2 _existingMemberCD = android.arch.b.b.b.a_2.a(_db, "MemberCD");
        if (! _infoMemberCD.equals(_existingMemberCD)) {
          throw new IllegalStateException("Migration didn't properly handle MemberCD(com.normevo.whispering.coredata.MemberCD).\n"
                  + " Expected:\n" + _infoMemberCD + "\n"
                  + " Found:\n" + _existingMemberCD);
        }
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsClient = new HashMap<String, android.arch.b.b.b.a_2.a_3>(24);
        // Client has 24 columns, matching the HashMap capacity above; the column set must equal
        // the CREATE TABLE statement exactly.
        _columnsClient.put("clientId", new android.arch.b.b.b.a_2.a_3("clientId", "INTEGER", true, 1));
        _columnsClient.put("clientName", new android.arch.b.b.b.a_2.a_3("clientName", "TEXT", false, 0));
        _columnsClient.put("uniqueId", new android.arch.b.b.b.a_2.a_3("uniqueId", "TEXT", false, 0));
        _columnsClient.put("protocol", new android.arch.b.b.b.a_2.a_3("protocol", "TEXT", false, 0));
        _columnsClient.put("clientServer", new android.arch.b.b.b.a_2.a_3("clientServer", "TEXT", false, 0));
        _columnsClient.put("clientServerPort", new android.arch.b.b.b.a_2.a_3("clientServerPort", "INTEGER", false, 0));
        _columnsClient.put("clientAdminEmail", new android.arch.b.b.b.a_2.a_3("clientAdminEmail", "TEXT", false, 0));
        _columnsClient.put("applicationName", new android.arch.b.b.b.a_2.a_3("applicationName", "TEXT", false, 0));
        _columnsClient.put("urlExt", new android.arch.b.b.b.a_2.a_3("urlExt", "TEXT", false, 0));
        _columnsClient.put("isDataHolder", new android.arch.b.b.b.a_2.a_3("isDataHolder", "INTEGER", true, 0));
        _columnsClient.put("status", new android.arch.b.b.b.a_2.a_3("status", "TEXT", false, 0));
        _columnsClient.put("version", new android.arch.b.b.b.a_2.a_3("version", "INTEGER", true, 0));
        _columnsClient.put("dataSourceType", new android.arch.b.b.b.a_2.a_3("dataSourceType", "INTEGER", true, 0));
        _columnsClient.put("isDefault", new android.arch.b.b.b.a_2.a_3("isDefault", "INTEGER", true, 0));
        _columnsClient.put("servicesRoot", new android.arch.b.b.b.a_2.a_3("servicesRoot", "TEXT", false, 0));
        _columnsClient.put("applicationRootUrl", new android.arch.b.b.b.a_2.a_3("applicationRootUrl", "TEXT", false, 0));
        _columnsClient.put("freshdeskURL", new android.arch.b.b.b.a_2.a_3("freshdeskURL", "TEXT", false, 0));
        _columnsClient.put("freshdeskAPIKey", new android.arch.b.b.b.a_2.a_3("freshdeskAPIKey", "TEXT", false, 0));
        _columnsClient.put("freshdeskAPIPassword", new android.arch.b.b.b.a_2.a_3("freshdeskAPIPassword", "TEXT", false, 0));
        _columnsClient.put("validationCode", new android.arch.b.b.b.a_2.a_3("validationCode", "TEXT", false, 0));
        _columnsClient.put("publicKey", new android.arch.b.b.b.a_2.a_3("publicKey", "TEXT", false, 0));
        _columnsClient.put("companyId", new android.arch.b.b.b.a_2.a_3("companyId", "INTEGER", true, 0));
        _columnsClient.put("siteId", new android.arch.b.b.b.a_2.a_3("siteId", "INTEGER", true, 0));
        _columnsClient.put("unit", new android.arch.b.b.b.a_2.a_3("unit", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysClient = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesClient = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoClient = new android.arch.b.b.b.a_2("Client", _columnsClient, _foreignKeysClient, _indicesClient);
        final android.arch.b.b.b.a_2 _existingClient = android.arch.b.b.b.a_2.a(_db, "Client");
        if (! _infoClient.equals(_existingClient)) {
          throw new IllegalStateException("Migration didn't properly handle Client(com.normevo.whispering.coredata.Client).\n"
                  + " Expected:\n" + _infoClient + "\n"
                  + " Found:\n" + _existingClient);
        }
      }
    }, "303bb89fb4f9f1c5f5806183b78f2bee", "b55acb6a47c789f9e4cf0b5d228f8242");
    // The helper configuration combines the context and database name from the supplied
    // configuration with the open callback above, and the configured factory builds the helper
    // from it.
    final android.arch.b.a.c_2.b_2 _sqliteConfig = android.arch.b.a.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final android.arch.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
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
