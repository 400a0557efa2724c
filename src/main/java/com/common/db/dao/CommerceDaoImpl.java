/*
 * Stores and reads StatisticCommerce rows in the statistic_commerce table through Room. Each write
 * method wraps its whole batch in one transaction and hands it to the matching adapter built in
 * the constructor. queryByFailedTypes builds its SQL at call time, because the number of IN
 * placeholders follows the size of the set. It then maps each cursor row to a new entity. Every
 * member works through the one RoomDatabase passed in.
 */
package com.common.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.statistic.StatisticCommerce;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class CommerceDaoImpl implements CommerceDao {
  /**
   * Shared with all three adapters, so the transactions begun on it also cover the adapters'
   * statements.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfStatisticCommerce;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatisticCommerce;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStatisticCommerce;

  public CommerceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticCommerce = new CommerceInsertAdapter(this, __db);
    this.__deletionAdapterOfStatisticCommerce = new CommerceDeleteAdapter(this, __db);
    this.__updateAdapterOfStatisticCommerce = new CommerceUpdateAdapter(this, __db);
  }

  @Override
  public long[] insert(StatisticCommerce... statistics) {
    // endTransaction in the finally block commits only if setTransactionSuccessful has run. If the
    // adapter throws, the whole batch rolls back and no ids are returned.
    __db.beginTransaction();
    try {
      // The row ids come back in the same order as the arguments.
      long[] _result = __insertionAdapterOfStatisticCommerce.insertAndReturnIdsArray(statistics);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StatisticCommerce... statistics) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfStatisticCommerce.handleMultiple(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(StatisticCommerce... statistics) {
    __db.beginTransaction();
    try {
      __updateAdapterOfStatisticCommerce.handleMultiple(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StatisticCommerce> queryByFailedTypes(int limit, Set<Integer> failedTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_commerce WHERE failed_type IN(");
    final int _inputSize = failedTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1. The set's iteration order decides which type fills which
    // slot, and that order does not matter inside IN.
    for (Integer _item : failedTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit always takes the last slot, one past the types.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the mapping does not depend on the column order of SELECT *.
      // A missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
      final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
      final List<StatisticCommerce> _result = new ArrayList<StatisticCommerce>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticCommerce _item_1;
        _item_1 = new StatisticCommerce();
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setData(_cursor.getString(_cursorIndexOfData));
        _item_1.setFailedType(_cursor.getInt(_cursorIndexOfFailedType));
        _item_1.setFailedCount(_cursor.getInt(_cursorIndexOfFailedCount));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
