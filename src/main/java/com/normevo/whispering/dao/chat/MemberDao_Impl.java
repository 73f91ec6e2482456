/*
 * A Room data access object for the MemberCD table. The constructor prepares three statement
 * adapters: insert, delete by MemberCDUK, and full-row update. Each write method wraps one adapter
 * call in its own transaction. The two read methods map cursor rows into new MemberCD objects
 * column by column. Every method runs against the RoomDatabase passed to the constructor.
 */
package com.normevo.whispering.dao.chat;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.normevo.whispering.coredata.MemberCD;

import java.util.ArrayList;
import java.util.List;

public class MemberDao_Impl implements MemberDao {
  /**
   * Shared by all methods: it opens transactions, runs queries, and backs the three adapters built
   * below.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor. Each insert call binds a MemberCD to the prepared statement and
   * executes it.
   */
  private final EntityInsertionAdapter<MemberCD> __insertionAdapterOfMemberCD;

  private final EntityDeletionOrUpdateAdapter<MemberCD> __deletionAdapterOfMemberCD;

  /**
   * Binds seven parameters: the six columns to write, plus the key again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<MemberCD> __updateAdapterOfMemberCD;

  public MemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberCD = new EntityInsertionAdapter<MemberCD>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, MemberCD value) {
        // A Java null becomes SQL NULL through bindNull, because bindString cannot take a null.
        // Every String column below follows the same pattern.
        if (value.getMemberCDUK() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberCDUK());
        }
        if (value.getMemberNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberNumber());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        // clientId is a primitive int widened to long, so it never needs a null check.
        stmt.bindLong(4, value.getClientId());
        if (value.getPrimaryEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrimaryEmail());
        }
        if (value.getEncryptedMemberId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncryptedMemberId());
        }
      }

      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a constraint, such as a duplicate MemberCDUK key,
        // is silently skipped. The existing row is left as it was and no exception is raised.
        return "INSERT OR IGNORE INTO `MemberCD`(`MemberCDUK`,`memberNumber`,`password`,`clientId`,`primaryEmail`,`encryptedMemberId`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfMemberCD = new EntityDeletionOrUpdateAdapter<MemberCD>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, MemberCD value) {
        if (value.getMemberCDUK() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberCDUK());
        }
      }

      @Override
      public String createQuery() {
        // Only the key is bound. If MemberCDUK is null, the comparison `= NULL` matches no row, so
        // nothing is deleted.
        return "DELETE FROM `MemberCD` WHERE `MemberCDUK` = ?";
      }
    };
    this.__updateAdapterOfMemberCD = new EntityDeletionOrUpdateAdapter<MemberCD>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, MemberCD value) {
        if (value.getMemberCDUK() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberCDUK());
        }
        if (value.getMemberNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberNumber());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        stmt.bindLong(4, value.getClientId());
        if (value.getPrimaryEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrimaryEmail());
        }
        if (value.getEncryptedMemberId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncryptedMemberId());
        }
        // Parameter 7 is the WHERE key and takes the same value as parameter 1. The row is found
        // by its current key and that key is written back unchanged.
        if (value.getMemberCDUK() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMemberCDUK());
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a uniqueness constraint held by another
        // row, SQLite deletes that other row instead of failing. A member whose key matches no row
        // leaves the table unchanged.
        return "UPDATE OR REPLACE `MemberCD` SET `MemberCDUK` = ?,`memberNumber` = ?,`password` = ?,`clientId` = ?,`primaryEmail` = ?,`encryptedMemberId` = ? WHERE `MemberCDUK` = ?";
      }
    };
  }

  @Override
  public void addMember(MemberCD users) {
    // endTransaction in the finally block commits only when setTransactionSuccessful was reached.
    // If insert throws, the transaction rolls back and the exception propagates to the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberCD.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMember(MemberCD member) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here. The caller cannot
      // tell whether a row was actually removed.
      __deletionAdapterOfMemberCD.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MemberCD> getAllUsers() {
    final String _sql = "SELECT * FROM MemberCD";
    // The query has no placeholders, so it is acquired with zero arguments. It comes from a shared
    // pool and must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once, before the loop, instead of per row.
      // getColumnIndexOrThrow raises IllegalArgumentException if the table lacks any expected
      // column.
      final int _cursorIndexOfMemberCDUK = _cursor.getColumnIndexOrThrow("MemberCDUK");
      final int _cursorIndexOfMemberNumber = _cursor.getColumnIndexOrThrow("memberNumber");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfPrimaryEmail = _cursor.getColumnIndexOrThrow("primaryEmail");
      final int _cursorIndexOfEncryptedMemberId = _cursor.getColumnIndexOrThrow("encryptedMemberId");
      // Presizes the list to the row count. An empty table yields an empty list, never null.
      final List<MemberCD> _result = new ArrayList<MemberCD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemberCD _item;
        _item = new MemberCD();
        final String _tmpMemberCDUK;
        _tmpMemberCDUK = _cursor.getString(_cursorIndexOfMemberCDUK);
        _item.setMemberCDUK(_tmpMemberCDUK);
        final String _tmpMemberNumber;
        _tmpMemberNumber = _cursor.getString(_cursorIndexOfMemberNumber);
        _item.setMemberNumber(_tmpMemberNumber);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final String _tmpPrimaryEmail;
        _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
        _item.setPrimaryEmail(_tmpPrimaryEmail);
        final String _tmpEncryptedMemberId;
        _tmpEncryptedMemberId = _cursor.getString(_cursorIndexOfEncryptedMemberId);
        _item.setEncryptedMemberId(_tmpEncryptedMemberId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor is always closed and the pooled
      // query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MemberCD> getMemberByClientId(int clientId) {
    final String _sql = "Select * FROM MemberCD where clientId =?";
    // Acquired with one argument slot to match the single `?` in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding indexes start at 1. The int clientId is widened to long for bindLong.
    _statement.bindLong(_argIndex, clientId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMemberCDUK = _cursor.getColumnIndexOrThrow("MemberCDUK");
      final int _cursorIndexOfMemberNumber = _cursor.getColumnIndexOrThrow("memberNumber");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfPrimaryEmail = _cursor.getColumnIndexOrThrow("primaryEmail");
      final int _cursorIndexOfEncryptedMemberId = _cursor.getColumnIndexOrThrow("encryptedMemberId");
      // No matching clientId gives an empty list. Several members may share one clientId, which is
      // why a list is returned rather than a single object.
      final List<MemberCD> _result = new ArrayList<MemberCD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemberCD _item;
        _item = new MemberCD();
        final String _tmpMemberCDUK;
        _tmpMemberCDUK = _cursor.getString(_cursorIndexOfMemberCDUK);
        _item.setMemberCDUK(_tmpMemberCDUK);
        final String _tmpMemberNumber;
        _tmpMemberNumber = _cursor.getString(_cursorIndexOfMemberNumber);
        _item.setMemberNumber(_tmpMemberNumber);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final String _tmpPrimaryEmail;
        _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
        _item.setPrimaryEmail(_tmpPrimaryEmail);
        final String _tmpEncryptedMemberId;
        _tmpEncryptedMemberId = _cursor.getString(_cursorIndexOfEncryptedMemberId);
        _item.setEncryptedMemberId(_tmpEncryptedMemberId);
        // Each row produces a fresh MemberCD. Callers get independent objects that are not tied to
        // the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateMember(MemberCD member) {
    __db.beginTransaction();
    try {
      // The update is keyed on the member's MemberCDUK. Any field left null on the object
      // overwrites its column with NULL, because every column is rewritten.
      __updateAdapterOfMemberCD.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
