/*
 * Persists and reads StatisticLive rows in the statistic_live table. The three write methods each
 * run their batch inside one transaction, using the adapter for that operation created in the
 * constructor. The query method assembles SQL sized to the failure-type set, binds the types and
 * then the limit, and copies every returned row into a new StatisticLive. All adapters and queries
 * share the single RoomDatabase given at construction.
 */
package com.common.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.statistic.StatisticLive;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class LiveDaoImpl implements LiveDao {
  /**
   * The same database object backs every adapter, so their statements join the transaction opened
   * here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfStatisticLive;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatisticLive;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStatisticLive;

  public LiveDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticLive = new LiveInsertAdapter(this, __db);
    this.__deletionAdapterOfStatisticLive = new LiveDeleteAdapter(this, __db);
    this.__updateAdapterOfStatisticLive = new LiveUpdateAdapter(this, __db);
  }

  @Override
  public long[] insert(StatisticLive... statistics) {
    // The batch is all or nothing. Without setTransactionSuccessful, the endTransaction in the
    // finally block discards every inserted row.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfStatisticLive.insertAndReturnIdsArray(statistics);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(StatisticLive... statistics) {
    __db.beginTransaction();
    try {
      // The update adapter runs its statement once for each entity, matching rows by id.
      __updateAdapterOfStatisticLive.handleMultiple(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StatisticLive... statistics) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfStatisticLive.handleMultiple(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StatisticLive> queryByFailedTypes(int limit, Set<Integer> failedTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_live WHERE failed_type IN(");
    final int _inputSize = failedTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind slots start at 1, not 0.
    int _argIndex = 1;
    for (Integer _item : failedTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit sits just after the last type placeholder.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
      final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
      // Presized to the row count, so adding rows never grows the list.
      final List<StatisticLive> _result = new ArrayList<StatisticLive>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticLive _item_1;
        _item_1 = new StatisticLive();
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setData(_cursor.getString(_cursorIndexOfData));
        _item_1.setFailedType(_cursor.getInt(_cursorIndexOfFailedType));
        _item_1.setFailedCount(_cursor.getInt(_cursorIndexOfFailedCount));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both clean-up steps run on success and on failure. After release the statement belongs to
      // Room's pool again.
      _cursor.close();
      _statement.release();
    }
  }
}
