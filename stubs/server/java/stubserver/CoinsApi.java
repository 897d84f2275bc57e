/*
 * Stand-in backend (see BackendServer): coin and star balances and records, spending, daily check-in,
 * task rewards, the reading gifts (the data set's reading tasks, claimed by name) and the partner game's task. Coins are earned only through check-ins and tasks: a coin purchase can't be
 * verified here, so add_coin always refuses it. Stars come from the tasks that give them and are spent before coins.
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
        s.route("a/api/go/motivation/read_duty_page", Envelope.DATA, CoinsApi::readingGifts);
        s.route("a/api/go/motivation/game_task_detail", Envelope.DATA, CoinsApi::gameTask);
        s.route("a/api/s/motivation/simple_task_info", Envelope.DATA, c -> Json.obj("tasks", tasks(c)));
        // The notice of the coin update shows until the app reports it shown. A user who came once the
        // coin tasks had begun is new to them.
        s.route("a/api/s/motivation/check_task_info", Envelope.DATA,
                c -> Json.obj("is_new_task", c.state.day(c.user.registered).isBefore(c.state.lib.tasksSince) ? 0 : 1,
                        "rcoin_show_update", c.user.coinUpdateShown ? 0 : 1));
        s.route("a/api/s/motivation/rcoin_update_show", Envelope.DATA, c -> {
            c.user.coinUpdateShown = true;
            return null;
        });
    }

    private static Object balance(Call c) {
        return Json.obj("balance", c.user.balance, "star_balance", c.user.starBalance, "encode_uid", c.user.id);
    }

    /**
     * Adds a record (newest first) as the app's history reads it: the currency ("rcoin" or "star")
     * as coin_type, spending as a negative amount, the day as yyyyMMdd. Returns its id.
     */
    private static long record(Call c, int amount, String currency, String tag, String tagName, int bookId) {
        Library.Book b = c.state.lib.books.get(bookId);
        long id = c.user.coinRecords.size() + 1;
        c.user.coinRecords.add(0, Json.obj("amount", amount, "coin_type", currency, "tag", tag, "tag_name", tagName,
                "book_name", b == null ? "" : b.name, "related_book_id", b == null ? null : b.id,
                "date_name", c.state.today().format(DATE_NAME)));
        return id;
    }

    private static Object spend(Call c) throws ApiError {
        int count = c.integer("reduce_count", 0);
        if (count <= 0) {
            throw new ApiError(10001, "reduce_count must be positive");
        }
        if (c.user.balance + c.user.starBalance < count) {
            throw new ApiError(30001, "not enough coins");
        }
        if ("payment_unlock_chapter".equals(c.string("coin_tag"))) {
            ReaderApi.buyChapter(c, count);
        }
        int stars = Math.min(count, c.user.starBalance);
        c.user.starBalance -= stars;
        c.user.balance -= count - stars;
        String tag = c.string("coin_tag");
        long id = 0;
        if (stars > 0) {
            id = record(c, -stars, "star", tag, tag, c.integer("book_id", 0));
        }
        if (count > stars) {
            id = record(c, stars - count, "rcoin", tag, tag, c.integer("book_id", 0));
        }
        return Json.obj("balance", c.user.balance, "star_balance", c.user.starBalance, "record_id", id, "encode_uid", c.user.id);
    }

    private static Object records(Call c) {
        String type = c.string("coin_type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : c.user.coinRecords) {
            if (type.isEmpty() || type.equals(Json.string(r, "coin_type"))) {
                all.add(r);
            }
        }
        return Json.obj("balance", c.user.balance, "star_balance", c.user.starBalance,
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
        record(c, amount, "rcoin", "checkin", "Check-in", 0);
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
        Library.Task t = claimOne(c, c.string("task_name"));
        int done = claimed(c, t);
        return Json.obj("amount", t.amount, "balance", c.user.balance, "star_amount", t.star,
                "star_balance", c.user.starBalance, "task_name", t.name,
                "is_task_finished", done >= t.dayLimit, "reward_num", done, "total_num", t.dayLimit);
    }

    /** Books one claim of the named task: its coins and stars, a record of each. */
    private static Library.Task claimOne(Call c, String name) throws ApiError {
        Library.Task t = c.state.lib.tasks.get(name);
        if (t == null) {
            throw new ApiError(30015, "unknown task");
        }
        if (claimed(c, t) >= t.dayLimit) {
            throw new ApiError(30016, "reward already claimed");
        }
        c.user.claims.computeIfAbsent(t.name, k -> new HashMap<>()).merge(c.state.today(), 1, Integer::sum);
        c.user.balance += t.amount;
        c.user.starBalance += t.star;
        if (t.amount > 0) {
            record(c, t.amount, "rcoin", t.name, t.title, 0);
        }
        if (t.star > 0) {
            record(c, t.star, "star", t.name, t.title, 0);
        }
        return t;
    }

    /**
     * The reading gifts: the data set's reading tasks (the app claims those its reading time has
     * reached, by name in task_names), as NPReadingGiftInfo reads them, with the account after the
     * claims. The gift runs the data set's days from the day the user came: status 200 while it
     * runs, 0 after. A name that is no reading task, or one claimed today, or a claim after the
     * gift ended, refuses the whole request.
     */
    private static Object readingGifts(Call c) throws ApiError {
        JsonArray names = c.body.has("task_names") && c.body.get("task_names").isJsonArray()
                ? c.body.getAsJsonArray("task_names") : new JsonArray();
        LocalDate start = c.state.day(c.user.registered);
        LocalDate end = start.plusDays(c.state.lib.readingGiftDays - 1);
        boolean running = !c.state.today().isAfter(end);
        if (!running && names.size() > 0) {
            throw new ApiError(30022, "the reading gift has ended");
        }
        for (int i = 0; i < names.size(); i++) {
            Library.Task t = c.state.lib.tasks.get(names.get(i).getAsString());
            if (t == null || !"read_time".equals(t.type)) {
                throw new ApiError(30015, "unknown task");
            }
            if (claimed(c, t) >= t.dayLimit) {
                throw new ApiError(30016, "reward already claimed");
            }
        }
        for (int i = 0; i < names.size(); i++) {
            claimOne(c, names.get(i).getAsString());
        }
        JsonArray gifts = new JsonArray();
        int perDay = 0;
        for (Library.Task t : c.state.lib.tasks.values()) {
            if ("read_time".equals(t.type)) {
                gifts.add(Json.obj("task_name", t.name, "title", t.title, "read_duration_target", t.seconds,
                        "claimed", claimed(c, t) >= t.dayLimit ? 1 : 0, "common_reward", Json.obj("rcoin", t.amount, "star", t.star)));
                perDay += t.amount;
            }
        }
        return Json.obj("read_duty_info", Json.obj("status", running ? 200 : 0,
                        "start_date", Long.parseLong(start.format(DATE_NAME)), "end_date", Long.parseLong(end.format(DATE_NAME)),
                        "perday_reward", perDay, "total_reward", perDay * c.state.lib.readingGiftDays, "task_list", gifts),
                "user_account", Json.obj("balance", c.user.balance, "star_balance", c.user.starBalance));
    }

    /**
     * The partner game's task as NPHBTaskInfo reads it. The game would report its installs and plays
     * here; no game reports to this stand-in, so for every caller it is not installed (status 100),
     * no day is played and no reward waits.
     */
    private static Object gameTask(Call c) {
        JsonObject t = c.state.lib.gameTask;
        int total = 0;
        for (int r : Json.ints(t, "days_reward")) {
            total += r;
        }
        return Json.obj("game_play_act", Json.obj("title", Json.string(t, "title"), "sub_title", Json.string(t, "sub_title"),
                "total_reward_num", total, "install_status", 100, "install_reward_num", Json.integer(t, "install_reward_num", 0),
                "install_reward_type", Json.string(t, "install_reward_type"), "play_reward_status", 100,
                "play_has_pass_days", 0, "play_has_reward_days", 0, "today_has_pass", 0,
                "days_reward", Json.ints(t, "days_reward"), "days_reward_type", Json.string(t, "days_reward_type")));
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
        return Json.obj("balance", c.user.balance, "star_balance", c.user.starBalance, "checkin_task", checkin, "tasks", tasks(c));
    }
}
