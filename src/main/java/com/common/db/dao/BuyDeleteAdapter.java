package com.common.db.dao;

import com.common.db.statistic.StatisticBuy;

class BuyDeleteAdapter extends O00000Oo.O0000o0o.O00000Oo_2<StatisticBuy> {
    final BuyDaoImpl dao;

    BuyDeleteAdapter(BuyDaoImpl dao, O00000Oo.O0000o0o.O0000O0o_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String O00000o0() {
        // Only the id matters. The other fields of the passed record are ignored. An unmatched id
        // deletes nothing.
        return "DELETE FROM `statistic_buy` WHERE `_id` = ?";
    }

    @Override
    public void O000000o(O00000Oo.O0000o.O000000o.O00000oo_2 statement, StatisticBuy statisticBuy) {
        statement.O000000o(1, statisticBuy.getId());
    }
}
