// Stand-in for the coin game's server (paths /api/v3/user/sync, /api/v3/lottery, /api/v3/goods, /api/v3/redeem),
// kept in this process. It holds the player's points, the lotteries with their prizes and daily limits, the
// goods with their stock, and counts joins and redeems. 10000 points are 1 yuan.
// Codes: 10000 ok; 10003 prize won; 10001 no such lottery; 10014 daily limit reached; 10011 not enough points;
// 10013 out of stock; 10400 unknown path.
package org.ixrenix.coinhttp.http.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import sdk.base.core.http.HttpMethod;

public final class GameServerStandIn {
    private static GameServerStandIn instance;

    private final Random random = new Random();
    private final List<Lottery> lotteries = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private final Map<Integer, Integer> joinsToday = new HashMap<>();
    private int joinDay = -1;
    private int point;

    public static synchronized GameServerStandIn getInstance() {
        if (instance == null) {
            instance = new GameServerStandIn();
        }
        return instance;
    }

    private GameServerStandIn() {
        // id, name, group, sequence, per day, in all, prizes (coins)
        lotteries.add(new Lottery(101, "video mission", 1, 1, 9, 0, 100, 150, 200));
        // The wheel's and the idiom tiers' daily limits are no lower than what the client's own rules let a
        // user do in a day. Wheel: the config's 100 draws a day (stubs/configserver/data/modules.json, 2103),
        // each with its double video, plus the four extra-rewards boxes.
        for (int i = 1; i <= 8; i++) {
            lotteries.add(new Lottery(200 + i, "lucky pan " + i, 2, i, 2 * 100 + 4, 0, 10 * i, 20 * i));
        }
        // Idiom tiers: the claim and its doubled claim.
        for (int i = 1; i <= 6; i++) {
            lotteries.add(new Lottery(300 + i, "idiom reward " + i, 3, i, 2, 0, 50 * i));
        }
        lotteries.add(new Lottery(401, "back red package", 4, 1, 5, 0, 30, 60, 90));
        lotteries.add(new Lottery(501, "scratch card", 5, 1, 30, 0, 10, 50, 100));
        lotteries.add(new Lottery(601, "lottery phone", 6, 1, 30, 0, 5, 10, 20));
        lotteries.add(new Lottery(701, "idiom answer", 7, 1, 100, 0, 10, 20, 30));
        // id, name, price (yuan), points, stock, group
        goods.add(new Goods(1, "0.3元", "0.3", 3000, 100, 1));
        goods.add(new Goods(2, "1元", "1", 10000, 100, 0));
        goods.add(new Goods(3, "5元", "5", 50000, 100, 0));
        goods.add(new Goods(4, "10元", "10", 100000, 50, 0));
        goods.add(new Goods(5, "20元", "20", 200000, 20, 0));
        goods.add(new Goods(6, "50元", "50", 500000, 10, 0));
    }

    public synchronized String secret(String requestId) {
        try {
            JSONObject data = new JSONObject().put("request_id", requestId).put("expire_time", 24 * 60 * 60);
            return answer(10000, data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String handle(HttpMethod method, String path, String query, String body) throws JSONException {
        if ("/api/v3/user/sync".equals(path) && method == HttpMethod.POST) {
            return answer(10000, user());
        }
        if ("/api/v3/lottery".equals(path) && method == HttpMethod.GET) {
            JSONArray list = new JSONArray();
            for (Lottery l : lotteries) {
                list.put(l.toJson());
            }
            return answer(10000, list);
        }
        if ("/api/v3/lottery".equals(path) && method == HttpMethod.POST) {
            return join(new JSONObject(query != null ? query : body));
        }
        if ("/api/v3/goods".equals(path) && method == HttpMethod.GET) {
            JSONArray list = new JSONArray();
            for (Goods g : goods) {
                list.put(g.toJson());
            }
            return answer(10000, list);
        }
        if ("/api/v3/redeem".equals(path) && method == HttpMethod.POST) {
            return redeem(new JSONObject(body));
        }
        return answer(10400, null);
    }

    private String join(JSONObject request) throws JSONException {
        int id = Integer.parseInt(request.getString("lottery_ids").split(",")[0].trim());
        Lottery lottery = null;
        for (Lottery l : lotteries) {
            if (l.id == id) {
                lottery = l;
            }
        }
        if (lottery == null) {
            return answer(10001, null);
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != joinDay) {
            joinsToday.clear();
            joinDay = today;
        }
        Integer done = joinsToday.get(id);
        int count = done == null ? 0 : done;
        if (count >= lottery.perDay) {
            return answer(10014, null);
        }
        joinsToday.put(id, count + 1);
        int prize = lottery.prizes[random.nextInt(lottery.prizes.length)];
        point += prize;
        JSONObject award = new JSONObject().put("id", id).put("content", String.valueOf(prize));
        JSONObject data = new JSONObject().put("awards", new JSONArray().put(award)).put("point", point);
        return answer(10003, data);
    }

    private String redeem(JSONObject request) throws JSONException {
        int goodsId = request.getInt("goods_id");
        for (Goods g : goods) {
            if (g.id != goodsId) {
                continue;
            }
            if (point < g.points) {
                return answer(10011, null);
            }
            if (g.stock <= 0) {
                return answer(10013, null);
            }
            g.stock--;
            point -= g.points;
            return answer(10000, new JSONObject().put("goods_id", goodsId).put("point", point));
        }
        return answer(10001, null);
    }

    private JSONObject user() throws JSONException {
        return new JSONObject().put("point", point)
                .put("cash", String.format(Locale.US, "%.2f", point / 10000f));
    }

    private static String answer(int code, Object data) {
        try {
            JSONObject answer = new JSONObject().put("code", code).put("time", System.currentTimeMillis());
            if (data != null) {
                answer.put("data", data);
            }
            return answer.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Lottery {
        final int id;
        final String name;
        final int group;
        final int sequence;
        final int perDay;
        final int inAll;
        final int[] prizes;

        Lottery(int id, String name, int group, int sequence, int perDay, int inAll, int... prizes) {
            this.id = id;
            this.name = name;
            this.group = group;
            this.sequence = sequence;
            this.perDay = perDay;
            this.inAll = inAll;
            this.prizes = prizes;
        }

        JSONObject toJson() throws JSONException {
            JSONArray awards = new JSONArray();
            for (int i = 0; i < prizes.length; i++) {
                awards.put(new JSONObject().put("id", id * 10 + i).put("content", String.valueOf(prizes[i])));
            }
            return new JSONObject().put("id", id).put("name", name).put("group", group).put("sequence", sequence)
                    .put("max_lottery_count_per_day", perDay).put("max_lottery_count", inAll).put("awards", awards);
        }
    }

    private static final class Goods {
        final int id;
        final String name;
        final String price;
        final int points;
        int stock;
        final int group;

        Goods(int id, String name, String price, int points, int stock, int group) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.points = points;
            this.stock = stock;
            this.group = group;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("name", name).put("price", price).put("point_price", points)
                    .put("stock", stock).put("group", group).put("sort", id);
        }
    }
}
