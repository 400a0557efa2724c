package com.common.db.dao;

import com.common.db.statistic.StatisticCommerce;

class CommerceInsertAdapter extends O00000Oo.O0000o0o.O00000o0_2<StatisticCommerce> {
    final CommerceDaoImpl dao;

    CommerceInsertAdapter(CommerceDaoImpl dao, O00000Oo.O0000o0o.O0000O0o_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String O00000o0() {
        // nullif binds an id of 0 as NULL, so new records carry no key of their own. Under OR
        // REPLACE, a nonzero id that clashes with a unique key replaces the existing row.
        return "INSERT OR REPLACE INTO `statistic_commerce`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void O000000o(O00000Oo.O0000o.O000000o.O00000oo_2 statement, StatisticCommerce statisticCommerce) {
        statement.O000000o(1, statisticCommerce.getId());
        // Null data needs the one-argument call instead.
        if (statisticCommerce.getData() == null) {
            statement.O000000o(2);
        } else {
            statement.O000000o(2, statisticCommerce.getData());
        }
        statement.O000000o(3, statisticCommerce.getFailedType());
        statement.O000000o(4, statisticCommerce.getFailedCount());
    }
}
