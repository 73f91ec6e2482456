/*
 * Stores and reads Client rows in the Client table through Room. The constructor builds three
 * statement adapters, one each for insert, delete and update, and each adapter binds a Client's
 * fields to SQL placeholders. Each write method runs one adapter inside its own transaction. The
 * two readers run a SELECT, turn each cursor row into a new Client through its setters, and close
 * the cursor and release the query in a finally block. The column list, placeholder order and bind
 * indexes must stay in step across all of these.
 */
package com.normevo.whispering.dao.chat;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.normevo.whispering.coredata.Client;

import java.util.ArrayList;
import java.util.List;

public class ClientDao_Impl implements ClientDao {
  /**
   * Database handle that every method here uses for its transactions and queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Client> __insertionAdapterOfClient;

  /**
   * Adapter for the DELETE, which is keyed only by clientId, so the other fields of the passed
   * Client have no effect.
   */
  private final EntityDeletionOrUpdateAdapter<Client> __deletionAdapterOfClient;

  /**
   * Adapter for the UPDATE, which binds all 24 column values and then clientId again for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter<Client> __updateAdapterOfClient;

  /**
   * The adapters are built once with fixed SQL, and each call binds the given Client afresh.
   */
  public ClientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClient = new EntityInsertionAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip, without error, a row that would break a uniqueness or
        // primary-key constraint. If clientId is constrained that way, adding an existing clientId
        // leaves the stored row unchanged, so updateClient is the way to overwrite. This column
        // order fixes the bind indexes below: 24 columns, 24 placeholders.
        return "INSERT OR IGNORE INTO `Client`(`clientId`,`clientName`,`uniqueId`,`protocol`,`clientServer`,`clientServerPort`,`clientAdminEmail`,`applicationName`,`urlExt`,`isDataHolder`,`status`,`version`,`dataSourceType`,`isDefault`,`servicesRoot`,`applicationRootUrl`,`freshdeskURL`,`freshdeskAPIKey`,`freshdeskAPIPassword`,`validationCode`,`publicKey`,`companyId`,`siteId`,`unit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        // Placeholder indexes are 1-based and follow the column list, so 1 is clientId and 24 is
        // unit. Values from primitive int getters such as getClientId go straight to bindLong
        // because they cannot be null.
        stmt.bindLong(1, value.getClientId());
        // Each object field is tested for null first because bindString rejects null. For example,
        // a Client with no name binds SQL NULL at index 2.
        if (value.getClientName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientName());
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProtocol());
        }
        if (value.getClientServer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClientServer());
        }
        // clientServerPort is the only boxed number. A null Integer becomes SQL NULL; otherwise
        // the value is unboxed and widened, so 8080 binds as 8080L.
        if (value.getClientServerPort() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getClientServerPort());
        }
        if (value.getClientAdminEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClientAdminEmail());
        }
        if (value.getApplicationName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getApplicationName());
        }
        if (value.getUrlExt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrlExt());
        }
        // isDataHolder, version, dataSourceType, isDefault, companyId and siteId come from int
        // getters, so they are always bound as numbers and never as NULL.
        stmt.bindLong(10, value.getIsDataHolder());
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        stmt.bindLong(12, value.getVersion());
        stmt.bindLong(13, value.getDataSourceType());
        stmt.bindLong(14, value.getIsDefault());
        if (value.getServicesRoot() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getServicesRoot());
        }
        if (value.getApplicationRootUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getApplicationRootUrl());
        }
        if (value.getFreshdeskURL() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFreshdeskURL());
        }
        if (value.getFreshdeskAPIKey() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFreshdeskAPIKey());
        }
        if (value.getFreshdeskAPIPassword() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFreshdeskAPIPassword());
        }
        if (value.getValidationCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getValidationCode());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPublicKey());
        }
        stmt.bindLong(22, value.getCompanyId());
        stmt.bindLong(23, value.getSiteId());
        // unit at index 24 is the last placeholder. A new column has to be added to the SQL text
        // and to this bind sequence at matching positions.
        if (value.getUnit() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUnit());
        }
      }
    };
    this.__deletionAdapterOfClient = new EntityDeletionOrUpdateAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        // Matches on clientId alone. A Client that is not in the table deletes nothing and raises
        // no error.
        return "DELETE FROM `Client` WHERE `clientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        stmt.bindLong(1, value.getClientId());
      }
    };
    // Built like the insert adapter, but its bind adds a 25th value for the row match.
    this.__updateAdapterOfClient = new EntityDeletionOrUpdateAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE handles a uniqueness conflict raised by the update by deleting the other
        // conflicting row. Indexes 1 to 24 set every column, and index 25 in the WHERE clause
        // selects the row by the Client's clientId.
        return "UPDATE OR REPLACE `Client` SET `clientId` = ?,`clientName` = ?,`uniqueId` = ?,`protocol` = ?,`clientServer` = ?,`clientServerPort` = ?,`clientAdminEmail` = ?,`applicationName` = ?,`urlExt` = ?,`isDataHolder` = ?,`status` = ?,`version` = ?,`dataSourceType` = ?,`isDefault` = ?,`servicesRoot` = ?,`applicationRootUrl` = ?,`freshdeskURL` = ?,`freshdeskAPIKey` = ?,`freshdeskAPIPassword` = ?,`validationCode` = ?,`publicKey` = ?,`companyId` = ?,`siteId` = ?,`unit` = ? WHERE `clientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        // Indexes 1 to 24 use the same binding sequence as the insert adapter, so the two must be
        // changed together.
        stmt.bindLong(1, value.getClientId());
        if (value.getClientName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientName());
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProtocol());
        }
        if (value.getClientServer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClientServer());
        }
        // The nullable port binds NULL when absent, so an update can clear a stored port.
        if (value.getClientServerPort() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getClientServerPort());
        }
        if (value.getClientAdminEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClientAdminEmail());
        }
        if (value.getApplicationName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getApplicationName());
        }
        if (value.getUrlExt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrlExt());
        }
        stmt.bindLong(10, value.getIsDataHolder());
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        stmt.bindLong(12, value.getVersion());
        stmt.bindLong(13, value.getDataSourceType());
        stmt.bindLong(14, value.getIsDefault());
        if (value.getServicesRoot() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getServicesRoot());
        }
        if (value.getApplicationRootUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getApplicationRootUrl());
        }
        if (value.getFreshdeskURL() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFreshdeskURL());
        }
        if (value.getFreshdeskAPIKey() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFreshdeskAPIKey());
        }
        if (value.getFreshdeskAPIPassword() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFreshdeskAPIPassword());
        }
        if (value.getValidationCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getValidationCode());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPublicKey());
        }
        stmt.bindLong(22, value.getCompanyId());
        stmt.bindLong(23, value.getSiteId());
        if (value.getUnit() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUnit());
        }
        // The 25th placeholder repeats clientId for the WHERE clause. Because index 1 writes the
        // same value, an update never moves a row to a different id.
        stmt.bindLong(25, value.getClientId());
      }
    };
  }

  @Override
  public void addClient(Client client) {
    // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the work back while still ending the
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfClient.insert(client);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteClient(Client schedule) {
    __db.beginTransaction();
    try {
      // handle binds only the clientId and runs the DELETE. The same commit-or-roll-back pattern
      // as addClient applies.
      __deletionAdapterOfClient.handle(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Client> getAllClients() {
    final String _sql = "SELECT * FROM Client";
    // acquire takes a query object with zero arguments from Room's shared pool. It has to be
    // handed back with release once reading is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Once the cursor exists, the finally block closes it and releases the statement, even if
    // reading a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so a table without unit fails here and
      // not partway through a row.
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("clientName");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
      final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
      final int _cursorIndexOfClientServer = _cursor.getColumnIndexOrThrow("clientServer");
      final int _cursorIndexOfClientServerPort = _cursor.getColumnIndexOrThrow("clientServerPort");
      final int _cursorIndexOfClientAdminEmail = _cursor.getColumnIndexOrThrow("clientAdminEmail");
      final int _cursorIndexOfApplicationName = _cursor.getColumnIndexOrThrow("applicationName");
      final int _cursorIndexOfUrlExt = _cursor.getColumnIndexOrThrow("urlExt");
      final int _cursorIndexOfIsDataHolder = _cursor.getColumnIndexOrThrow("isDataHolder");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfDataSourceType = _cursor.getColumnIndexOrThrow("dataSourceType");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfServicesRoot = _cursor.getColumnIndexOrThrow("servicesRoot");
      final int _cursorIndexOfApplicationRootUrl = _cursor.getColumnIndexOrThrow("applicationRootUrl");
      final int _cursorIndexOfFreshdeskURL = _cursor.getColumnIndexOrThrow("freshdeskURL");
      final int _cursorIndexOfFreshdeskAPIKey = _cursor.getColumnIndexOrThrow("freshdeskAPIKey");
      final int _cursorIndexOfFreshdeskAPIPassword = _cursor.getColumnIndexOrThrow("freshdeskAPIPassword");
      final int _cursorIndexOfValidationCode = _cursor.getColumnIndexOrThrow("validationCode");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      // getCount sets the list's starting capacity. An empty table gives an empty list, not null.
      final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so each row is
      // visited exactly once.
      while(_cursor.moveToNext()) {
        final Client _item;
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        final String _tmpClientName;
        _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpProtocol;
        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        final String _tmpClientServer;
        _tmpClientServer = _cursor.getString(_cursorIndexOfClientServer);
        // clientServerPort is the only column checked with isNull, so a NULL port comes back as a
        // null Integer. String columns that hold NULL come back as null through getString.
        final Integer _tmpClientServerPort;
        if (_cursor.isNull(_cursorIndexOfClientServerPort)) {
          _tmpClientServerPort = null;
        } else {
          _tmpClientServerPort = _cursor.getInt(_cursorIndexOfClientServerPort);
        }
        final String _tmpClientAdminEmail;
        _tmpClientAdminEmail = _cursor.getString(_cursorIndexOfClientAdminEmail);
        final String _tmpApplicationName;
        _tmpApplicationName = _cursor.getString(_cursorIndexOfApplicationName);
        final String _tmpUrlExt;
        _tmpUrlExt = _cursor.getString(_cursorIndexOfUrlExt);
        final int _tmpIsDataHolder;
        // The other numeric columns go straight into int locals and setters, so they never produce
        // a null.
        _tmpIsDataHolder = _cursor.getInt(_cursorIndexOfIsDataHolder);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpDataSourceType;
        _tmpDataSourceType = _cursor.getInt(_cursorIndexOfDataSourceType);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final String _tmpServicesRoot;
        _tmpServicesRoot = _cursor.getString(_cursorIndexOfServicesRoot);
        final String _tmpApplicationRootUrl;
        _tmpApplicationRootUrl = _cursor.getString(_cursorIndexOfApplicationRootUrl);
        final String _tmpFreshdeskURL;
        _tmpFreshdeskURL = _cursor.getString(_cursorIndexOfFreshdeskURL);
        final String _tmpFreshdeskAPIKey;
        _tmpFreshdeskAPIKey = _cursor.getString(_cursorIndexOfFreshdeskAPIKey);
        final String _tmpFreshdeskAPIPassword;
        _tmpFreshdeskAPIPassword = _cursor.getString(_cursorIndexOfFreshdeskAPIPassword);
        final String _tmpValidationCode;
        _tmpValidationCode = _cursor.getString(_cursorIndexOfValidationCode);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        // Each row gets a new Client, filled by setters in column order, so no object is shared
        // between list entries.
        _item = new Client();
        _item.setClientId(_tmpClientId);
        _item.setClientName(_tmpClientName);
        _item.setUniqueId(_tmpUniqueId);
        _item.setProtocol(_tmpProtocol);
        _item.setClientServer(_tmpClientServer);
        _item.setClientServerPort(_tmpClientServerPort);
        _item.setClientAdminEmail(_tmpClientAdminEmail);
        _item.setApplicationName(_tmpApplicationName);
        _item.setUrlExt(_tmpUrlExt);
        _item.setIsDataHolder(_tmpIsDataHolder);
        _item.setStatus(_tmpStatus);
        _item.setVersion(_tmpVersion);
        _item.setDataSourceType(_tmpDataSourceType);
        _item.setIsDefault(_tmpIsDefault);
        _item.setServicesRoot(_tmpServicesRoot);
        _item.setApplicationRootUrl(_tmpApplicationRootUrl);
        _item.setFreshdeskURL(_tmpFreshdeskURL);
        _item.setFreshdeskAPIKey(_tmpFreshdeskAPIKey);
        _item.setFreshdeskAPIPassword(_tmpFreshdeskAPIPassword);
        _item.setValidationCode(_tmpValidationCode);
        _item.setPublicKey(_tmpPublicKey);
        _item.setCompanyId(_tmpCompanyId);
        _item.setSiteId(_tmpSiteId);
        _item.setUnit(_tmpUnit);
        _result.add(_item);
      }
      // The list is returned only after the finally block has closed the cursor and released the
      // statement.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Client> getClientByClientId(int clientId) {
    // The single ? is filled from clientId, which is why acquire is told to expect 1 argument.
    final String _sql = "Select * FROM Client where clientId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes are 1-based, so clientId goes to position 1; with clientId 7, the query
    // selects rows where clientId = 7.
    _statement.bindLong(_argIndex, clientId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("clientName");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
      final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
      final int _cursorIndexOfClientServer = _cursor.getColumnIndexOrThrow("clientServer");
      final int _cursorIndexOfClientServerPort = _cursor.getColumnIndexOrThrow("clientServerPort");
      final int _cursorIndexOfClientAdminEmail = _cursor.getColumnIndexOrThrow("clientAdminEmail");
      final int _cursorIndexOfApplicationName = _cursor.getColumnIndexOrThrow("applicationName");
      final int _cursorIndexOfUrlExt = _cursor.getColumnIndexOrThrow("urlExt");
      final int _cursorIndexOfIsDataHolder = _cursor.getColumnIndexOrThrow("isDataHolder");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfDataSourceType = _cursor.getColumnIndexOrThrow("dataSourceType");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfServicesRoot = _cursor.getColumnIndexOrThrow("servicesRoot");
      final int _cursorIndexOfApplicationRootUrl = _cursor.getColumnIndexOrThrow("applicationRootUrl");
      final int _cursorIndexOfFreshdeskURL = _cursor.getColumnIndexOrThrow("freshdeskURL");
      final int _cursorIndexOfFreshdeskAPIKey = _cursor.getColumnIndexOrThrow("freshdeskAPIKey");
      final int _cursorIndexOfFreshdeskAPIPassword = _cursor.getColumnIndexOrThrow("freshdeskAPIPassword");
      final int _cursorIndexOfValidationCode = _cursor.getColumnIndexOrThrow("validationCode");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      // No match gives an empty list. If several rows share the clientId, all of them are returned
      // in cursor order.
      final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Client _item;
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        final String _tmpClientName;
        _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpProtocol;
        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        final String _tmpClientServer;
        _tmpClientServer = _cursor.getString(_cursorIndexOfClientServer);
        // This mapping matches getAllClients field for field, so a change to the Client columns
        // must be made in both readers.
        final Integer _tmpClientServerPort;
        if (_cursor.isNull(_cursorIndexOfClientServerPort)) {
          _tmpClientServerPort = null;
        } else {
          _tmpClientServerPort = _cursor.getInt(_cursorIndexOfClientServerPort);
        }
        final String _tmpClientAdminEmail;
        _tmpClientAdminEmail = _cursor.getString(_cursorIndexOfClientAdminEmail);
        final String _tmpApplicationName;
        _tmpApplicationName = _cursor.getString(_cursorIndexOfApplicationName);
        final String _tmpUrlExt;
        _tmpUrlExt = _cursor.getString(_cursorIndexOfUrlExt);
        final int _tmpIsDataHolder;
        _tmpIsDataHolder = _cursor.getInt(_cursorIndexOfIsDataHolder);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpDataSourceType;
        _tmpDataSourceType = _cursor.getInt(_cursorIndexOfDataSourceType);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final String _tmpServicesRoot;
        _tmpServicesRoot = _cursor.getString(_cursorIndexOfServicesRoot);
        final String _tmpApplicationRootUrl;
        _tmpApplicationRootUrl = _cursor.getString(_cursorIndexOfApplicationRootUrl);
        final String _tmpFreshdeskURL;
        _tmpFreshdeskURL = _cursor.getString(_cursorIndexOfFreshdeskURL);
        final String _tmpFreshdeskAPIKey;
        _tmpFreshdeskAPIKey = _cursor.getString(_cursorIndexOfFreshdeskAPIKey);
        final String _tmpFreshdeskAPIPassword;
        _tmpFreshdeskAPIPassword = _cursor.getString(_cursorIndexOfFreshdeskAPIPassword);
        final String _tmpValidationCode;
        _tmpValidationCode = _cursor.getString(_cursorIndexOfValidationCode);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item = new Client();
        _item.setClientId(_tmpClientId);
        _item.setClientName(_tmpClientName);
        _item.setUniqueId(_tmpUniqueId);
        _item.setProtocol(_tmpProtocol);
        _item.setClientServer(_tmpClientServer);
        _item.setClientServerPort(_tmpClientServerPort);
        _item.setClientAdminEmail(_tmpClientAdminEmail);
        _item.setApplicationName(_tmpApplicationName);
        _item.setUrlExt(_tmpUrlExt);
        _item.setIsDataHolder(_tmpIsDataHolder);
        _item.setStatus(_tmpStatus);
        _item.setVersion(_tmpVersion);
        _item.setDataSourceType(_tmpDataSourceType);
        _item.setIsDefault(_tmpIsDefault);
        _item.setServicesRoot(_tmpServicesRoot);
        _item.setApplicationRootUrl(_tmpApplicationRootUrl);
        _item.setFreshdeskURL(_tmpFreshdeskURL);
        _item.setFreshdeskAPIKey(_tmpFreshdeskAPIKey);
        _item.setFreshdeskAPIPassword(_tmpFreshdeskAPIPassword);
        _item.setValidationCode(_tmpValidationCode);
        _item.setPublicKey(_tmpPublicKey);
        _item.setCompanyId(_tmpCompanyId);
        _item.setSiteId(_tmpSiteId);
        _item.setUnit(_tmpUnit);
        _result.add(_item);
      }
      // Cleanup runs in the finally block in the same order as in getAllClients.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateClient(Client schedule) {
    __db.beginTransaction();
    try {
      // handle binds all 25 values and runs the UPDATE in a transaction. A clientId that matches
      // no row changes nothing and raises no error.
      __updateAdapterOfClient.handle(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
