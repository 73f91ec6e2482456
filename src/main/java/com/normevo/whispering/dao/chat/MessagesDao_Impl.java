/*
 * Stores chat messages in a local SQLite table through Room and reads them back, mapping each
 * MessageResponse object to one row of sixteen columns. The constructor builds one insert adapter,
 * one update adapter and four reusable delete or update statements over the shared RoomDatabase.
 * Each write method runs one of these inside its own transaction. Each of the four list queries
 * binds its arguments to a pooled RoomSQLiteQuery, walks the cursor and rebuilds one
 * MessageResponse per row. Dates pass through DateConverter and the shared-message field through
 * Converters in both directions, and booleans are stored as 1 or 0.
 */
package com.normevo.whispering.dao.chat;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.normevo.whispering.dao.sqlitedb.Converters;
import com.normevo.whispering.model.chat.MessageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessagesDao over a single RoomDatabase. The only state is the final fields set in the
 * constructor, so one instance serves every call and holds no per-call data between calls.
 */
@SuppressWarnings("unchecked")
public class MessagesDao_Impl implements MessagesDao {
    /**
     * Database handle used by every method: it begins and ends the transactions for writes and
     * runs the cursor queries for reads.
     */
    private final RoomDatabase __db;
    /**
     * Writes one entity or a whole list, binding the sixteen columns in the order of the INSERT
     * column list.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMessageResponse;
    /**
     * Rewrites every column of the row whose messageId equals the entity's own messageId.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageResponse;
    /**
     * Each SharedSQLiteStatement hands out one compiled statement through acquire and takes it
     * back through release, so repeated calls reuse it rather than compiling the SQL again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Deletes one-to-one conversation rows in both send directions; deleteBuddyChatHistoryLocally
     * shows which argument fills each placeholder.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBuddyChatHistoryLocally;
    /**
     * Deletes rows by recipientId alone, with no other filter.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupHistoryLocally;
    /**
     * Changes the status column of one message picked by clientId, loginMemberId and messageId.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkDeleteLocally;

    /**
     * Only builds the adapters and statements and stores the database. The SQL in each createQuery
     * is compiled when a statement is first acquired, so a mistake in that text shows up at the
     * first call that uses it, not here.
     */
    public MessagesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageResponse = new EntityInsertionAdapter<MessageResponse>(__db) {
            public String createQuery() {
                // OR IGNORE makes SQLite skip, without an error, any row that would break a
                // primary-key or unique constraint. A row whose key is already stored therefore
                // keeps its old values; updateMessage is the path that changes an existing row.
                return "INSERT OR IGNORE INTO `MessageResponse`(`messageId`,`senderId`,`recipientId`,`isGroupMsg`,`message`,`sharedMsg`,`messageType`,`status`,`sentDate`,`readDate`,`groupMsgSenderName`,`friendId`,`clientId`,`loginMemberId`,`id`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column list above one to one. Adding or reordering a
            // column means renumbering every bind call here and in the update adapter, which
            // repeats the same sixteen slots.
            public void bind(SupportSQLiteStatement stmt, MessageResponse value) {
                stmt.bindLong(1, value.getMessageId());
                stmt.bindLong(2, value.getSenderId());
                stmt.bindLong(3, value.getRecipientId());
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // turn any nonzero value back into true.
                final int _tmp;
                _tmp = value.isGroupMsg() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                // Nullable strings are bound as SQL NULL explicitly because bindString rejects a
                // null value with an exception.
                if (value.getMessage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMessage());
                }
                // Converters flattens the shared-message object to a String; when it gives back
                // null, column 6 is stored as NULL.
                final String _tmp_1 = Converters.toMessageShared(value.getSharedMsg());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                // messageType and status are stored as plain integers; getAllDeletedMessagesForMe
                // selects rows on status 3.
                stmt.bindLong(7, value.getMessageType());
                stmt.bindLong(8, value.getStatus());
                // DateConverter turns each Date into a Long. A null result is written as NULL, and
                // the readers turn a NULL column back into a null Long before calling
                // DateConverter.toDate.
                final Long _tmp_2 = DateConverter.toTimestamp(value.getSentDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2.longValue());
                }
                final Long _tmp_3 = DateConverter.toTimestamp(value.getReadDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_3.longValue());
                }
                if (value.getGroupMsgSenderName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getGroupMsgSenderName());
                }
                // The int id fields widen to long for bindLong, so every int value is stored
                // exactly and reads back unchanged through getInt.
                stmt.bindLong(12, value.getFriendId());
                stmt.bindLong(13, value.getClientId());
                stmt.bindLong(14, value.getLoginMemberId());
                stmt.bindLong(15, value.getId());
                final int _tmp_4;
                _tmp_4 = value.isSelected() ? 1 : 0;
                stmt.bindLong(16, _tmp_4);
            }
        };
        this.__updateAdapterOfMessageResponse = new EntityDeletionOrUpdateAdapter<MessageResponse>(__db) {
            public String createQuery() {
                // OR REPLACE means that if the new values collide with another row's primary or
                // unique key, SQLite deletes that other row and then applies this update instead
                // of failing. Rows are matched only by messageId, so an entity whose messageId is
                // not stored changes nothing.
                return "UPDATE OR REPLACE `MessageResponse` SET `messageId` = ?,`senderId` = ?,`recipientId` = ?,`isGroupMsg` = ?,`message` = ?,`sharedMsg` = ?,`messageType` = ?,`status` = ?,`sentDate` = ?,`readDate` = ?,`groupMsgSenderName` = ?,`friendId` = ?,`clientId` = ?,`loginMemberId` = ?,`id` = ?,`selected` = ? WHERE `messageId` = ?";
            }

            // Binds slots 1 to 16 exactly as the insert adapter does, then slot 17 for the WHERE
            // clause.
            public void bind(SupportSQLiteStatement stmt, MessageResponse value) {
                stmt.bindLong(1, value.getMessageId());
                stmt.bindLong(2, value.getSenderId());
                stmt.bindLong(3, value.getRecipientId());
                final int _tmp;
                _tmp = value.isGroupMsg() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getMessage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMessage());
                }
                final String _tmp_1 = Converters.toMessageShared(value.getSharedMsg());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                stmt.bindLong(7, value.getMessageType());
                stmt.bindLong(8, value.getStatus());
                final Long _tmp_2 = DateConverter.toTimestamp(value.getSentDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2.longValue());
                }
                final Long _tmp_3 = DateConverter.toTimestamp(value.getReadDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_3.longValue());
                }
                if (value.getGroupMsgSenderName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getGroupMsgSenderName());
                }
                stmt.bindLong(12, value.getFriendId());
                stmt.bindLong(13, value.getClientId());
                stmt.bindLong(14, value.getLoginMemberId());
                stmt.bindLong(15, value.getId());
                final int _tmp_4;
                _tmp_4 = value.isSelected() ? 1 : 0;
                stmt.bindLong(16, _tmp_4);
                // The WHERE value is the same messageId written to slot 1, so this update never
                // moves a row to a different messageId; changing a stored messageId takes a delete
                // followed by an insert.
                stmt.bindLong(17, value.getMessageId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The lowercase name still reaches MessageResponse because SQLite table names are
                // not case sensitive. There is no WHERE clause, so every row for every client and
                // login is removed.
                final String _query = "DELETE FROM messageresponse";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBuddyChatHistoryLocally = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The two OR branches cover both directions of one conversation: rows sent from
                // the fourth bound value to the fifth, and rows sent from the seventh to the
                // sixth.
                final String _query = "Delete FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND isGroupMsg = ? AND ((senderId = ? AND recipientId = ?) OR (recipientId = ? AND senderId = ?))";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteGroupHistoryLocally = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Matches on recipientId only, so any row addressed to that id goes, whatever its
                // clientId, loginMemberId or isGroupMsg.
                final String _query = "Delete FROM MessageResponse where recipientId =?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkDeleteLocally = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Changes only status and keeps the row in the table; rows whose status ends up as
                // 3 are the ones getAllDeletedMessagesForMe returns.
                final String _query = "UPDATE MessageResponse set status =? where clientId = ? AND loginMemberId =? AND messageId=?";
                return _query;
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any bind or insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row of the list.
     * Rows skipped by OR IGNORE do not stop the rest, and an empty list commits an empty
     * transaction.
     */
    public void insertAllMessages(List<MessageResponse> messageList) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageResponse.insert(messageList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the single update inside its own transaction. The count of changed rows from handle is
     * dropped, so a caller cannot tell whether a row with that messageId existed.
     */
    public void updateMessage(MessageResponse messageResponse) {
        __db.beginTransaction();
        try {
            __updateAdapterOfMessageResponse.handle(messageResponse);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertAllMessages for one entity; a row with a clashing key is
     * skipped without error, so the method returns normally either way.
     */
    public void insertMessage(MessageResponse messageResponse) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageResponse.insert(messageResponse);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void deleteAll() {
        // The shared statement is acquired before the transaction starts and released only after
        // endTransaction in the finally block, so it goes back for reuse even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which is not used here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Deletes the one-to-one history between userid and friendId within one conversation:
     * conversationId fills clientId, userid fills loginMemberId and groupMsg fills isGroupMsg.
     * userid and friendId are then bound twice so both send directions match; for userid 7 and
     * friendId 9, rows sent 7 to 9 and 9 to 7 are removed, but a row sent 7 to 8 is kept.
     */
    public void deleteBuddyChatHistoryLocally(int conversationId, int userid, boolean groupMsg,
                                              int friendId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBuddyChatHistoryLocally.acquire();
        __db.beginTransaction();
        try {
            // SQLite counts placeholders from 1, so binding at index 0 fails with a range error.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, conversationId);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, userid);
            _argIndex = 3;
            final int _tmp;
            // groupMsg is turned into the same 1 or 0 form the adapters store; a bound true or
            // false has to match that stored form to select any row.
            _tmp = groupMsg ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, userid);
            _argIndex = 5;
            _stmt.bindLong(_argIndex, friendId);
            _argIndex = 6;
            _stmt.bindLong(_argIndex, userid);
            _argIndex = 7;
            _stmt.bindLong(_argIndex, friendId);
            // Zero matching rows is not an error; the transaction still commits and the method
            // returns normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBuddyChatHistoryLocally.release(_stmt);
        }
    }

    /**
     * Removes every row whose recipientId equals groupId, in one transaction; when nothing matches
     * the table is unchanged and the call still succeeds.
     */
    public void deleteGroupHistoryLocally(int groupId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupHistoryLocally.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, groupId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroupHistoryLocally.release(_stmt);
        }
    }

    /**
     * Writes status to the row whose clientId is conversationId, loginMemberId is loginMemberId
     * and messageId is messageId. The value is stored as given, with no range check.
     */
    public void markDeleteLocally(int status, int conversationId, int loginMemberId,
                                  int messageId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleteLocally.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Slot 1 is the SET value, so the WHERE values start at slot 2; this order has to stay
            // in step with the SQL text if either is edited.
            _stmt.bindLong(_argIndex, status);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, conversationId);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, loginMemberId);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, messageId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkDeleteLocally.release(_stmt);
        }
    }

    /**
     * Returns the rows of one client and login whose status is 3, in whatever order SQLite yields
     * them since the query has no ORDER BY. Unlike the write methods it runs outside a
     * transaction, and it returns an empty list rather than null when nothing matches.
     */
    public List<MessageResponse> getAllDeletedMessagesForMe(int conversationId, int loginMemberId) {
        final String _sql = "SELECT * FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND status = 3";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for two arguments, matching
        // the two placeholders; release in the finally block hands it back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, loginMemberId);
        // The cursor opens before the try, and the finally block closes it before releasing the
        // query it was built from.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name rather than per row.
            // getColumnIndexOrThrow throws IllegalArgumentException if one of these sixteen names
            // is missing from the result, so a renamed column fails here.
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
            final int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("recipientId");
            final int _cursorIndexOfIsGroupMsg = _cursor.getColumnIndexOrThrow("isGroupMsg");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfSharedMsg = _cursor.getColumnIndexOrThrow("sharedMsg");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
            final int _cursorIndexOfReadDate = _cursor.getColumnIndexOrThrow("readDate");
            final int _cursorIndexOfGroupMsgSenderName = _cursor.getColumnIndexOrThrow("groupMsgSenderName");
            final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
            final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
            final int _cursorIndexOfLoginMemberId = _cursor.getColumnIndexOrThrow("loginMemberId");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            // Presized to the cursor's row count so the list does not grow while the loop fills
            // it.
            final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and an
            // empty result skips the loop entirely.
            while (_cursor.moveToNext()) {
                final MessageResponse _item;
                _item = new MessageResponse();
                final int _tmpMessageId;
                // Ids are read with getInt, matching the int values the adapters write.
                _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final int _tmpSenderId;
                _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final int _tmpRecipientId;
                _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
                _item.setRecipientId(_tmpRecipientId);
                final boolean _tmpIsGroupMsg;
                // Any nonzero stored value reads as true and zero as false, the inverse of the 1
                // or 0 the adapters write.
                _tmpIsGroupMsg = _cursor.getInt(_cursorIndexOfIsGroupMsg) != 0;
                _item.setGroupMsg(_tmpIsGroupMsg);
                final String _tmpMessage;
                // getString returns null for a NULL column, so a message stored without text comes
                // back with a null message.
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMessage);
                final String _tmp;
                // The raw String, null for a NULL column, goes to Converters.messageShared to
                // rebuild the shared-message object; what it returns for null is up to that
                // converter.
                _tmp = _cursor.getString(_cursorIndexOfSharedMsg);
                _item.setSharedMsg(Converters.messageShared(_tmp));
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final Long _tmp_1;
                // isNull is checked first because getLong on a NULL column returns 0, which would
                // turn a missing date into a real timestamp.
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfSentDate);
                }
                // DateConverter.toDate receives null for a NULL column, so sentDate gets whatever
                // that converter returns for null.
                _item.setSentDate(DateConverter.toDate(_tmp_1));
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfReadDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfReadDate);
                }
                _item.setReadDate(DateConverter.toDate(_tmp_2));
                final String _tmpGroupMsgSenderName;
                // groupMsgSenderName comes back null whenever it was stored as NULL, for example
                // on rows written with no sender name.
                _tmpGroupMsgSenderName = _cursor.getString(_cursorIndexOfGroupMsgSenderName);
                _item.setGroupMsgSenderName(_tmpGroupMsgSenderName);
                final int _tmpFriendId;
                _tmpFriendId = _cursor.getInt(_cursorIndexOfFriendId);
                _item.setFriendId(_tmpFriendId);
                final int _tmpClientId;
                _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
                _item.setClientId(_tmpClientId);
                final int _tmpLoginMemberId;
                _tmpLoginMemberId = _cursor.getInt(_cursorIndexOfLoginMemberId);
                _item.setLoginMemberId(_tmpLoginMemberId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final boolean _tmpSelected;
                // The selected flag round-trips through the same 1 or 0 form as isGroupMsg.
                _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            // Items come back in cursor order inside a new ArrayList built by this call.
            return _result;
        } finally {
            // The cursor is closed and the query released even when a getter or converter throws
            // mid-loop; in that case the partly filled list is lost and the exception reaches the
            // caller.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one conversation's rows. The arguments fill the placeholders in this order:
     * loginMemberId fills clientId, toFriendId fills loginMemberId, isGroupMsg fills isGroupMsg,
     * and the pair toFriendId and conversationId fills the two direction branches. With toFriendId
     * 4 and conversationId 5, rows sent 4 to 5 and 5 to 4 both match.
     */
    public List<MessageResponse> getAllMessageHistory(int loginMemberId, int toFriendId,
                                                      boolean isGroupMsg, int conversationId) {
        final String _sql = "SELECT * FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND isGroupMsg = ? AND ((senderId = ? AND recipientId = ?) OR (recipientId = ? AND senderId = ?))";
        // Seven arguments for seven placeholders; toFriendId is bound three times and
        // conversationId twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, loginMemberId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, toFriendId);
        _argIndex = 3;
        final int _tmp;
        _tmp = isGroupMsg ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        _statement.bindLong(_argIndex, toFriendId);
        _argIndex = 5;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 6;
        _statement.bindLong(_argIndex, toFriendId);
        _argIndex = 7;
        _statement.bindLong(_argIndex, conversationId);
        // Like the other reads, this query is not wrapped in a transaction.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each of the four queries repeats this same column-to-setter mapping, so a new column
            // has to be added to all four loops as well as to both adapters.
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
            final int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("recipientId");
            final int _cursorIndexOfIsGroupMsg = _cursor.getColumnIndexOrThrow("isGroupMsg");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfSharedMsg = _cursor.getColumnIndexOrThrow("sharedMsg");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
            final int _cursorIndexOfReadDate = _cursor.getColumnIndexOrThrow("readDate");
            final int _cursorIndexOfGroupMsgSenderName = _cursor.getColumnIndexOrThrow("groupMsgSenderName");
            final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
            final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
            final int _cursorIndexOfLoginMemberId = _cursor.getColumnIndexOrThrow("loginMemberId");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            // An empty result gives an empty list, never null.
            final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageResponse _item;
                _item = new MessageResponse();
                final int _tmpMessageId;
                _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final int _tmpSenderId;
                _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final int _tmpRecipientId;
                _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
                _item.setRecipientId(_tmpRecipientId);
                final boolean _tmpIsGroupMsg;
                _tmpIsGroupMsg = _cursor.getInt(_cursorIndexOfIsGroupMsg) != 0;
                _item.setGroupMsg(_tmpIsGroupMsg);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMessage);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfSharedMsg);
                _item.setSharedMsg(Converters.messageShared(_tmp_1));
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final Long _tmp_2;
                // The Long stays null only for a NULL column; a stored 0 becomes a Long of 0 and
                // reaches DateConverter.toDate as such.
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfSentDate);
                }
                _item.setSentDate(DateConverter.toDate(_tmp_2));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfReadDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfReadDate);
                }
                _item.setReadDate(DateConverter.toDate(_tmp_3));
                final String _tmpGroupMsgSenderName;
                _tmpGroupMsgSenderName = _cursor.getString(_cursorIndexOfGroupMsgSenderName);
                _item.setGroupMsgSenderName(_tmpGroupMsgSenderName);
                final int _tmpFriendId;
                _tmpFriendId = _cursor.getInt(_cursorIndexOfFriendId);
                _item.setFriendId(_tmpFriendId);
                final int _tmpClientId;
                _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
                _item.setClientId(_tmpClientId);
                final int _tmpLoginMemberId;
                _tmpLoginMemberId = _cursor.getInt(_cursorIndexOfLoginMemberId);
                _item.setLoginMemberId(_tmpLoginMemberId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final boolean _tmpSelected;
                _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                _item.setSelected(_tmpSelected);
                // Every row is added; no filtering happens in Java beyond the SQL WHERE clause.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages back through older history: only rows whose messageId is below lastMessageId are
     * returned. userid fills clientId, conversationId fills loginMemberId, and conversationId with
     * friendId fill both direction branches. For lastMessageId 100, row 99 matches and row 100 is
     * left out. With no ORDER BY or LIMIT, every older row comes back, in SQLite's order.
     */
    public List<MessageResponse> getMessagesHistory(int userid, int conversationId,
                                                    boolean groupMsg, int friendId, int lastMessageId) {
        final String _sql = "SELECT * FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND isGroupMsg = ? AND messageId < ? AND ((senderId = ? AND recipientId = ?) OR (recipientId = ? AND senderId = ?))";
        // Eight arguments; the cutoff sits at slot 4, between isGroupMsg and the direction pairs,
        // matching its place in the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 3;
        final int _tmp;
        _tmp = groupMsg ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        // Strict less-than: a row whose messageId equals lastMessageId is excluded.
        _statement.bindLong(_argIndex, lastMessageId);
        _argIndex = 5;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 6;
        _statement.bindLong(_argIndex, friendId);
        _argIndex = 7;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 8;
        _statement.bindLong(_argIndex, friendId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
            final int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("recipientId");
            final int _cursorIndexOfIsGroupMsg = _cursor.getColumnIndexOrThrow("isGroupMsg");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfSharedMsg = _cursor.getColumnIndexOrThrow("sharedMsg");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
            final int _cursorIndexOfReadDate = _cursor.getColumnIndexOrThrow("readDate");
            final int _cursorIndexOfGroupMsgSenderName = _cursor.getColumnIndexOrThrow("groupMsgSenderName");
            final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
            final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
            final int _cursorIndexOfLoginMemberId = _cursor.getColumnIndexOrThrow("loginMemberId");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageResponse _item;
                _item = new MessageResponse();
                final int _tmpMessageId;
                // This is the value the cutoff was compared against, so each returned item's
                // messageId is below lastMessageId.
                _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final int _tmpSenderId;
                _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final int _tmpRecipientId;
                _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
                _item.setRecipientId(_tmpRecipientId);
                final boolean _tmpIsGroupMsg;
                _tmpIsGroupMsg = _cursor.getInt(_cursorIndexOfIsGroupMsg) != 0;
                _item.setGroupMsg(_tmpIsGroupMsg);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMessage);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfSharedMsg);
                _item.setSharedMsg(Converters.messageShared(_tmp_1));
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfSentDate);
                }
                // A null sentDate passes to DateConverter.toDate unchanged, as in the other
                // readers.
                _item.setSentDate(DateConverter.toDate(_tmp_2));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfReadDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfReadDate);
                }
                _item.setReadDate(DateConverter.toDate(_tmp_3));
                final String _tmpGroupMsgSenderName;
                _tmpGroupMsgSenderName = _cursor.getString(_cursorIndexOfGroupMsgSenderName);
                _item.setGroupMsgSenderName(_tmpGroupMsgSenderName);
                final int _tmpFriendId;
                _tmpFriendId = _cursor.getInt(_cursorIndexOfFriendId);
                _item.setFriendId(_tmpFriendId);
                final int _tmpClientId;
                _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
                _item.setClientId(_tmpClientId);
                final int _tmpLoginMemberId;
                _tmpLoginMemberId = _cursor.getInt(_cursorIndexOfLoginMemberId);
                _item.setLoginMemberId(_tmpLoginMemberId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final boolean _tmpSelected;
                _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            // The list may be empty when no older rows exist; the caller gets an empty list, not
            // null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every stored row across all clients, logins and conversations, with no filter and no
     * order; an empty table yields an empty list.
     */
    public List<MessageResponse> findAllMessages() {
        final String _sql = "SELECT * FROM MessageResponse";
        // Zero arguments, since this SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
            final int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("recipientId");
            final int _cursorIndexOfIsGroupMsg = _cursor.getColumnIndexOrThrow("isGroupMsg");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfSharedMsg = _cursor.getColumnIndexOrThrow("sharedMsg");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
            final int _cursorIndexOfReadDate = _cursor.getColumnIndexOrThrow("readDate");
            final int _cursorIndexOfGroupMsgSenderName = _cursor.getColumnIndexOrThrow("groupMsgSenderName");
            final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
            final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
            final int _cursorIndexOfLoginMemberId = _cursor.getColumnIndexOrThrow("loginMemberId");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            // Presized to the full table's row count, which for this query is every stored
            // message.
            final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageResponse _item;
                _item = new MessageResponse();
                final int _tmpMessageId;
                _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final int _tmpSenderId;
                _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final int _tmpRecipientId;
                _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
                _item.setRecipientId(_tmpRecipientId);
                final boolean _tmpIsGroupMsg;
                _tmpIsGroupMsg = _cursor.getInt(_cursorIndexOfIsGroupMsg) != 0;
                _item.setGroupMsg(_tmpIsGroupMsg);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMessage);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSharedMsg);
                _item.setSharedMsg(Converters.messageShared(_tmp));
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfSentDate);
                }
                _item.setSentDate(DateConverter.toDate(_tmp_1));
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfReadDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfReadDate);
                }
                _item.setReadDate(DateConverter.toDate(_tmp_2));
                final String _tmpGroupMsgSenderName;
                _tmpGroupMsgSenderName = _cursor.getString(_cursorIndexOfGroupMsgSenderName);
                _item.setGroupMsgSenderName(_tmpGroupMsgSenderName);
                final int _tmpFriendId;
                _tmpFriendId = _cursor.getInt(_cursorIndexOfFriendId);
                _item.setFriendId(_tmpFriendId);
                final int _tmpClientId;
                _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
                _item.setClientId(_tmpClientId);
                final int _tmpLoginMemberId;
                _tmpLoginMemberId = _cursor.getInt(_cursorIndexOfLoginMemberId);
                _item.setLoginMemberId(_tmpLoginMemberId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final boolean _tmpSelected;
                _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                _item.setSelected(_tmpSelected);
                // Each item is a new MessageResponse, so changing it does not touch the stored row
                // until it is passed to updateMessage.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Close and release run in the same order as in the other readers, on both normal
            // return and exception.
            _cursor.close();
            _statement.release();
        }
    }
}
