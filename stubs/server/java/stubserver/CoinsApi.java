/*
 * Stand-in backend (see BackendServer): coin balance and records, spending, daily check-in and
 * task rewards. Coins are earned only through check-ins and tasks: a coin purchase can't be
 * verified here, so add_coin always refuses it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;

final class CoinsApi {
    private static final DateTimeFormatter DATE_NAME = DateTimeFormatter.BASIC_ISO_DATE;

    private CoinsApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/motivation/balance", Envelope.DATA, CoinsApi::balance);
        s.route("a/api/s/motivation/add_coin", Envelope.DATA, c -> {
            throw new ApiError(30014, "purchase could not be verified");
        });
        s.route("a/api/go/motivation/reduce_coin", Envelope.DATA, CoinsApi::spend);
        s.route("a/api/s/motivation/coin_records", Envelope.DATA, CoinsApi::records);
        s.route("a/api/s/motivation/checkin_submit", Envelope.DATA, CoinsApi::checkIn);
        s.route("a/api/s/motivation/claim_task_reward", Envelope.DATA, CoinsApi::claim);
        s.route("a/api/s/motivation/task_info_v2", Envelope.DATA, CoinsApi::taskCenter);
        s.route("a/api/s/motivation/simple_task_info", Envelope.DATA, c -> Json.obj("tasks", tasks(c)));
        // The notice of the coin update shows until the app reports it shown.
        s.route("a/api/s/motivation/check_task_info", Envelope.DATA,
                c -> Json.obj("is_new_task", 1, "rcoin_show_update", c.user.coinUpdateShown ? 0 : 1));
        s.route("a/api/s/motivation/rcoin_update_show", Envelope.DATA, c -> {
            c.user.coinUpdateShown = true;
            return null;
        });
    }

    private static Object balance(Call c) {
        return Json.obj("balance", c.user.balance, "star_balance", 0, "encode_uid", c.user.id);
    }

    /** Adds a record (newest first) and returns its id. */
    private static long record(Call c, int amount, String type, String tag, String tagName, int bookId) {
        Library.Book b = c.state.lib.books.get(bookId);
        long id = c.user.coinRecords.size() + 1;
        c.user.coinRecords.add(0, Json.obj("amount", amount, "coin_type", type, "tag", tag, "tag_name", tagName,
                "book_name", b == null ? "" : b.name, "related_book_id", b == null ? null : b.id,
                "date_name", c.state.dateText(c.state.clock.millis())));
        return id;
    }

    private static Object spend(Call c) throws ApiError {
        int count = c.integer("reduce_count", 0);
        if (count <= 0) {
            throw new ApiError(10001, "reduce_count must be positive");
        }
        if (c.user.balance < count) {
            throw new ApiError(30001, "not enough coins");
        }
        c.user.balance -= count;
        String tag = c.string("coin_tag");
        long id = record(c, count, "reduce", tag, tag, c.integer("book_id", 0));
        return Json.obj("balance", c.user.balance, "star_balance", 0, "record_id", id, "encode_uid", c.user.id);
    }

    private static Object records(Call c) {
        String type = c.string("coin_type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : c.user.coinRecords) {
            if (type.isEmpty() || type.equals(Json.string(r, "coin_type"))) {
                all.add(r);
            }
        }
        return Json.obj("balance", c.user.balance, "star_balance", 0,
                "records", Json.page(all, c.integer("offset", 0), c.integer("limit", 20)));
    }

    /** Days in a row ending today, or ending yesterday when today is not yet checked in. */
    static int streak(Call c) {
        LocalDate day = c.state.today();
        if (!c.user.checkins.contains(day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (c.user.checkins.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** The check-in cycle the streak is in, one item a day, as NTaskCenterCheckItem reads it. */
    private static JsonArray period(Call c, int streak) {
        List<Integer> amounts = c.state.lib.checkinAmounts;
        LocalDate today = c.state.today();
        // Today's place in the cycle: the day just checked in, or the one a check-in would take.
        int index = c.user.checkins.contains(today) ? (streak - 1) % amounts.size() : streak % amounts.size();
        LocalDate start = today.minusDays(index);
        JsonArray items = new JsonArray();
        for (int i = 0; i < amounts.size(); i++) {
            LocalDate d = start.plusDays(i);
            items.add(Json.obj("amount", amounts.get(i), "checkined", c.user.checkins.contains(d),
                    "date_name", Long.parseLong(d.format(DATE_NAME))));
        }
        return items;
    }

    private static Object checkIn(Call c) throws ApiError {
        LocalDate today = c.state.today();
        if (c.user.checkins.contains(today)) {
            throw new ApiError(30002, "already checked in today");
        }
        c.user.checkins.add(today);
        int streak = streak(c);
        List<Integer> amounts = c.state.lib.checkinAmounts;
        int amount = amounts.get((streak - 1) % amounts.size());
        c.user.balance += amount;
        record(c, amount, "add", "checkin", "Check-in", 0);
        return Json.obj("amount", amount, "balance", c.user.balance, "consecutive_days", streak,
                "check_date", Long.parseLong(today.format(DATE_NAME)), "task_name", "checkin",
                "current_period", period(c, streak));
    }

    private static int claimed(Call c, Library.Task t) {
        Map<LocalDate, Integer> byDay = c.user.claims.getOrDefault(t.name, new HashMap<>());
        if (t.once()) {
            int sum = 0;
            for (int n : byDay.values()) {
                sum += n;
            }
            return sum;
        }
        return byDay.getOrDefault(c.state.today(), 0);
    }

    private static Object claim(Call c) throws ApiError {
        Library.Task t = c.state.lib.tasks.get(c.string("task_name"));
        if (t == null) {
            throw new ApiError(30015, "unknown task");
        }
        int done = claimed(c, t);
        if (done >= t.dayLimit) {
            throw new ApiError(30016, "reward already claimed");
        }
        c.user.claims.computeIfAbsent(t.name, k -> new HashMap<>()).merge(c.state.today(), 1, Integer::sum);
        c.user.balance += t.amount;
        record(c, t.amount, "add", t.name, t.title, 0);
        return Json.obj("amount", t.amount, "balance", c.user.balance, "task_name", t.name,
                "is_task_finished", done + 1 >= t.dayLimit, "reward_num", done + 1, "total_num", t.dayLimit);
    }

    /** The tasks as RTaskInfoItem reads them, with the caller's claims. */
    private static JsonArray tasks(Call c) {
        JsonArray out = new JsonArray();
        for (Library.Task t : c.state.lib.tasks.values()) {
            int done = claimed(c, t);
            out.add(Json.obj("task_name", t.name, "title", t.title, "sub_title", t.subTitle, "amount", t.amount,
                    "frequency", t.frequency, "day_limit", t.dayLimit, "task_type", t.type, "seconds", t.seconds,
                    "claimed_count", done, "claimed", done >= t.dayLimit));
        }
        return out;
    }

    private static Object taskCenter(Call c) {
        int streak = streak(c);
        JsonObject checkin = Json.obj("checkined_today", c.user.checkins.contains(c.state.today()),
                "consecutive_days", streak, "today_date_name", c.state.today().format(DATE_NAME),
                "current_period", period(c, streak));
        return Json.obj("balance", c.user.balance, "star_balance", 0, "checkin_task", checkin, "tasks", tasks(c));
    }
}
