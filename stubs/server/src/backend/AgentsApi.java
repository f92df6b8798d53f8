/* Stand-in for the app's backend (not part of the app): the endpoints of the agents' home. */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An agent's businesses are the users of sortid "2" who gave the agent's invite code (User.agent).
 * A business has stopped selling (停售) once a move has left its coins at zero; a trade is a
 * business's coin purchase (a coin move titled "购买", ten coins a yuan), of which the agent's share
 * is a tenth (the rows' comNumber; a business's mnum sums it, fnum counts its purchases). Lists come in pages of
 * PAGE; past the end "list" is "", which the app reads as the end.
 */
class AgentsApi {

    private static final int PAGE = 10;

    private final Store mStore;

    AgentsApi(Store store, Map<String, Handler> m) {
        mStore = store;
        m.put("Portal/Agents/getBues", r -> list(r, "sell"));
        m.put("Portal/Agents/getTrans", r -> list(r, "trade"));
        m.put("Portal/Agents/getCloseBues", r -> list(r, "stop"));
    }

    private static String time(Object seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(Long.parseLong((String) seconds) * 1000));
    }

    /** The name on u's company page (公司主页), "" when it has none. */
    private static String companyName(User u) {
        PublishApi.Post c = PublishApi.current.companies.get(u.uid);
        return c == null ? "" : c.f.get("companyname");
    }

    /** The last coin move of u, or null. */
    private Map<String, Object> lastCoinMove(User u) {
        for (int i = mStore.moves.size() - 1; i >= 0; i--) {
            Map<String, Object> m = mStore.moves.get(i);
            if (u.uid.equals(m.get("uid")) && "coins".equals(m.get("kind"))) return m;
        }
        return null;
    }

    private Map<String, Object> list(Req r, String which) {
        User agent = mStore.session(r);
        if (agent == null) return Json.reply("406", Json.obj());
        if (!"3".equals(agent.sortid)) return Json.reply("403", Json.obj());
        Map<String, User> mine = new LinkedHashMap<>();
        List<Map<String, Object>> sell = new ArrayList<>(), stop = new ArrayList<>(), trades = new ArrayList<>();
        for (User u : mStore.users.values()) {
            if (!"2".equals(u.sortid) || !agent.uid.equals(u.agent)) continue;
            mine.put(u.uid, u);
            Map<String, Object> last = lastCoinMove(u);
            if (last != null && u.coins.signum() == 0) {
                stop.add(Json.obj("logo", u.headpic, "companyname", companyName(u), "name", u.name, "date", time(u.regtime, "yyyy-MM-dd HH:mm"),
                        "closestr", "金币已用完", "closetime", time(last.get("time"), "yyyy-MM-dd HH:mm")));
            }
        }
        Map<String, BigDecimal> paid = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (int i = mStore.moves.size() - 1; i >= 0; i--) {
            Map<String, Object> m = mStore.moves.get(i);
            User u = mine.get(m.get("uid"));
            if (u == null || !"coins".equals(m.get("kind")) || !"购买".equals(m.get("title"))) continue;
            Date d = new Date(Long.parseLong((String) m.get("time")) * 1000);
            BigDecimal yuan = new BigDecimal((String) m.get("amount")).divide(BigDecimal.TEN);
            paid.merge(u.uid, yuan, BigDecimal::add);
            count.merge(u.uid, 1, Integer::sum);
            trades.add(Json.obj("month", new SimpleDateFormat("yyyy-M").format(d), "companyname", u.name,
                    "logo", u.headpic, "title", "购买金币", "costs", yuan.toBigInteger().toString(),
                    "date", time(m.get("time"), "yyyy-MM-dd HH:mm"), "days", new SimpleDateFormat("dd").format(d),
                    "weeks", weeks[Integer.parseInt(new SimpleDateFormat("u").format(d)) % 7]));
        }
        for (User u : mine.values()) {
            if (lastCoinMove(u) != null && u.coins.signum() == 0) continue;
            sell.add(Json.obj("name", u.name, "companyname", companyName(u), "headpic", u.headpic, "date", u.regtime,
                    "mnum", paid.getOrDefault(u.uid, BigDecimal.ZERO).divide(BigDecimal.TEN).toBigInteger().toString(),
                    "fnum", String.valueOf(count.getOrDefault(u.uid, 0))));
        }
        List<Map<String, Object>> all = which.equals("sell") ? sell : which.equals("stop") ? stop : trades;
        int p = r.p("p").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        int from = (p - 1) * PAGE;
        Object page = from >= all.size() ? "" : all.subList(from, Math.min(all.size(), from + PAGE));
        if (which.equals("trade") && page instanceof List) {
            // 按月分组: [{months, lists: [...]}]
            List<Map<String, Object>> months = new ArrayList<>();
            for (Object o : (List<?>) page) {
                Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) o);
                String month = (String) t.remove("month");
                Map<String, Object> last = months.isEmpty() ? null : months.get(months.size() - 1);
                if (last == null || !month.equals(last.get("key"))) {
                    last = Json.obj("key", month, "months", month.substring(month.indexOf('-') + 1), "lists", new ArrayList<>());
                    months.add(last);
                }
                ((List<Object>) last.get("lists")).add(t);
            }
            for (Map<String, Object> g : months) g.remove("key");
            page = months;
        }
        Map<String, Object> data = Json.obj("list", page);
        if (which.equals("sell")) {
            data.put("info", Json.obj("costs", plain(agent.change), "golds", plain(agent.coins),
                    "sj", String.valueOf(sell.size()), "jy", String.valueOf(trades.size()), "gt", String.valueOf(stop.size())));
        }
        return Json.reply("200", data);
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }
}
