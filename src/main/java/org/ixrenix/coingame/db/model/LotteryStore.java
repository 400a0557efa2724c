package org.ixrenix.coingame.db.model;

import java.util.List;

import org.ixrenix.coingame.bean.LotteryItem;

/**
 *
 * 抽奖池
 *
 */
public class LotteryStore {

    /**
     *
     * 插入数据
     *
     */
    public void insertItems(List<LotteryItem> entries){
        throw null;
    }

    /**
     *
     * 读取数据
     *
     */
    public List<LotteryItem> loadItems(int limit){
        throw null;
    }

    /**
     *
     * 清空数据
     *
     */
    public void clear(){
        throw null;
    }

    public LotteryItem getItem(int index){
        throw null;
    }

}
