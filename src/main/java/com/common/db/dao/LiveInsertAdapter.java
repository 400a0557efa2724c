package com.common.db.dao;

import com.common.db.statistic.StatisticLive;

class LiveInsertAdapter extends O00000Oo.O0000o0o.O00000o0_2<StatisticLive> {
    final LiveDaoImpl dao;

    LiveInsertAdapter(LiveDaoImpl dao, O00000Oo.O0000o0o.O0000O0o_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String O00000o0() {
        // nullif binds an id of 0 as NULL, so new records carry no key of their own. Under OR
        // REPLACE, a nonzero id clashing with a unique key replaces that row.
        return "INSERT OR REPLACE INTO `statistic_live`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void O000000o(O00000Oo.O0000o.O000000o.O00000oo_2 statement, StatisticLive statisticLive) {
        statement.O000000o(1, statisticLive.getId());
        // Null data needs the one-argument call.
        if (statisticLive.getData() == null) {
            statement.O000000o(2);
        } else {
            statement.O000000o(2, statisticLive.getData());
        }
        statement.O000000o(3, statisticLive.getFailedType());
        statement.O000000o(4, statisticLive.getFailedCount());
    }
}
