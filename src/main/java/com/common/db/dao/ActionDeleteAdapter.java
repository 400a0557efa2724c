package com.common.db.dao;

import com.common.db.statistic.StatisticAction;

class ActionDeleteAdapter extends O00000Oo.O0000o0o.O00000Oo_2<StatisticAction> {
    final ActionDaoImpl dao;

    ActionDeleteAdapter(ActionDaoImpl dao, O00000Oo.O0000o0o.O0000O0o_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String O00000o0() {
        // Only the id matters. The other fields of the passed record are ignored. An id with no
        // row deletes nothing.
        return "DELETE FROM `statistic_actions` WHERE `_id` = ?";
    }

    @Override
    public void O000000o(O00000Oo.O0000o.O000000o.O00000oo_2 statement, StatisticAction statisticAction) {
        statement.O000000o(1, statisticAction.getId());
    }
}
