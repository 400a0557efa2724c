/*
 * Saves and loads StatisticOther entities in the statistic_property table. Insert, delete and
 * update each open a transaction on the shared database and let their adapter run its statement
 * for every entity, so a failure undoes the whole batch. The query builds one placeholder per
 * failure type plus one for the limit. It then copies each row into a new StatisticOther, lowest
 * id first.
 */
package com.common.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.statistic.StatisticOther;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class PropertyDaoImpl implements PropertyDao {
  /**
   * Shared with the three adapters, so their statements run inside the transactions begun here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfStatisticOther;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatisticOther;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStatisticOther;

  public PropertyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticOther = new PropertyInsertAdapter(this, __db);
    this.__deletionAdapterOfStatisticOther = new PropertyDeleteAdapter(this, __db);
    this.__updateAdapterOfStatisticOther = new PropertyUpdateAdapter(this, __db);
  }

  @Override
  public long[] insert(StatisticOther... statistics) {
    // Commit depends on setTransactionSuccessful running. An exception from the adapter skips it,
    // and endTransaction then rolls everything back.
    __db.beginTransaction();
    try {
      // The generated or replaced row ids are returned in argument order.
      long[] _result = __insertionAdapterOfStatisticOther.insertAndReturnIdsArray(statistics);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StatisticOther... statistics) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfStatisticOther.handleMultiple(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(StatisticOther... statistics) {
    __db.beginTransaction();
    try {
      __updateAdapterOfStatisticOther.handleMultiple(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StatisticOther> queryByFailedTypes(int limit, Set<Integer> failedTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_property WHERE failed_type IN (");
    final int _inputSize = failedTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id ASC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Slots are 1-based. The set's order only decides placement among the IN placeholders, where
    // order has no effect.
    for (Integer _item : failedTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit always follows the last type slot.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking columns up by name keeps the mapping independent of SELECT * column order. A
      // missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
      final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
      final List<StatisticOther> _result = new ArrayList<StatisticOther>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticOther _item_1;
        _item_1 = new StatisticOther();
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setData(_cursor.getString(_cursorIndexOfData));
        _item_1.setFailedType(_cursor.getInt(_cursorIndexOfFailedType));
        _item_1.setFailedCount(_cursor.getInt(_cursorIndexOfFailedCount));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is handed back to Room's pool whether or not
      // mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }
}
