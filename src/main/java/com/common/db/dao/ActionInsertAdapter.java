package com.common.db.dao;

import com.common.db.statistic.StatisticAction;

class ActionInsertAdapter extends O00000Oo.O0000o0o.O00000o0_2<StatisticAction> {
    final ActionDaoImpl dao;

    ActionInsertAdapter(ActionDaoImpl dao, O00000Oo.O0000o0o.O0000O0o_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String O00000o0() {
        // nullif binds an id of 0 as NULL, so new records carry no key of their own. Under OR
        // REPLACE, a nonzero id that clashes with a unique key replaces that row.
        return "INSERT OR REPLACE INTO `statistic_actions`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void O000000o(O00000Oo.O0000o.O000000o.O00000oo_2 statement, StatisticAction statisticAction) {
        statement.O000000o(1, statisticAction.getId());
        // Null data needs the one-argument call, since the string call is not used for null.
        if (statisticAction.getData() == null) {
            statement.O000000o(2);
        } else {
            statement.O000000o(2, statisticAction.getData());
        }
        statement.O000000o(3, statisticAction.getFailedType());
        statement.O000000o(4, statisticAction.getFailedCount());
    }
}
