package com.common.db.dao;

import com.common.db.statistic.StatisticCommerce;

class CommerceUpdateAdapter extends O00000Oo.O0000o0o.O00000Oo_2<StatisticCommerce> {
    final CommerceDaoImpl dao;

    CommerceUpdateAdapter(CommerceDaoImpl dao, O00000Oo.O0000o0o.O0000O0o_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String O00000o0() {
        // Rows are matched by the record's id, and _id is set to that same id, so the key never
        // changes. An id with no matching row updates nothing.
        return "UPDATE OR ABORT `statistic_commerce` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
    }

    @Override
    public void O000000o(O00000Oo.O0000o.O000000o.O00000oo_2 statement, StatisticCommerce statisticCommerce) {
        statement.O000000o(1, statisticCommerce.getId());
        if (statisticCommerce.getData() == null) {
            statement.O000000o(2);
        } else {
            statement.O000000o(2, statisticCommerce.getData());
        }
        statement.O000000o(3, statisticCommerce.getFailedType());
        statement.O000000o(4, statisticCommerce.getFailedCount());
        // Position 5 feeds the WHERE clause and must equal position 1.
        statement.O000000o(5, statisticCommerce.getId());
    }
}
