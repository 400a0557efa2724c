package com.common.db.dao;

import com.common.db.statistic.StatisticCommerce;

class CommerceDeleteAdapter extends O00000Oo.O0000o0o.O00000Oo_2<StatisticCommerce> {
    final CommerceDaoImpl dao;

    CommerceDeleteAdapter(CommerceDaoImpl dao, O00000Oo.O0000o0o.O0000O0o_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String O00000o0() {
        // Only the id matters. The other fields of the passed record are ignored, and an id with
        // no matching row deletes nothing.
        return "DELETE FROM `statistic_commerce` WHERE `_id` = ?";
    }

    @Override
    public void O000000o(O00000Oo.O0000o.O000000o.O00000oo_2 statement, StatisticCommerce statisticCommerce) {
        statement.O000000o(1, statisticCommerce.getId());
    }
}
