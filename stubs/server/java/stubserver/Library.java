/*
 * Stand-in backend (see BackendServer): the data set it serves, read from library.json beside it
 * on the class path (stubs/server/data). Read-only; what users post lives in State.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Library {

    static final class Chapter {
        final Book book;
        final int number;
        final String title;
        final String text;
        /** Coins that unlock the chapter; 0 for a free one. */
        final int unlockRcoins;

        Chapter(Book book, int number, String title, String text, int unlockRcoins) {
            this.book = book;
            this.number = number;
            this.title = title;
            this.text = text;
            this.unlockRcoins = unlockRcoins;
        }

        /** Numeric, so code that keeps chapter ids as ints can parse it. */
        String id() {
            return String.valueOf(book.id * 1000 + number);
        }

        int words() {
            return text.trim().isEmpty() ? 0 : text.trim().split("\\s+").length;
        }
    }

    static final class Book {
        final int id;
        final String name;
        final String author;
        final String detail;
        final String genre;
        final List<String> tags;
        final int complete;
        final long readPv;
        final int ratingSum;
        final int ratingCount;
        final long release;
        final int hotScore;
        final List<Chapter> chapters = new ArrayList<>();

        Book(JsonObject o) {
            id = o.get("book_id").getAsInt();
            name = Json.string(o, "book_name");
            author = Json.string(o, "author");
            detail = Json.string(o, "detail");
            genre = Json.string(o, "genre");
            tags = Json.strings(o, "tags");
            complete = Json.integer(o, "is_complete", 0);
            readPv = o.get("read_pv").getAsLong();
            ratingSum = Json.integer(o, "rating_sum", 0);
            ratingCount = Json.integer(o, "rating_count", 0);
            release = o.get("release").getAsLong();
            hotScore = Json.integer(o, "hot_score", 0);
            int n = 1;
            for (JsonElement c : o.getAsJsonArray("chapters")) {
                JsonObject co = c.getAsJsonObject();
                chapters.add(new Chapter(this, n++, Json.string(co, "title"), Json.string(co, "text"),
                        Json.integer(co, "unlock_rcoins", 0)));
            }
        }

        Chapter chapter(int number) {
            return number >= 1 && number <= chapters.size() ? chapters.get(number - 1) : null;
        }

        int words() {
            int sum = 0;
            for (Chapter c : chapters) {
                sum += c.words();
            }
            return sum;
        }

        /** Case-insensitive match on name, author or a tag. */
        boolean matches(String query) {
            String q = query.trim().toLowerCase(Locale.ROOT);
            if (q.isEmpty()) {
                return false;
            }
            if (name.toLowerCase(Locale.ROOT).contains(q) || author.toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
            for (String tag : tags) {
                if (tag.toLowerCase(Locale.ROOT).contains(q)) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Genre {
        final int id;
        final String name;
        final String icon;
        final List<String> tags;

        Genre(int id, JsonObject o) {
            this.id = id;
            name = Json.string(o, "name");
            icon = Json.string(o, "icon");
            tags = Json.strings(o, "tags");
        }
    }

    static final class Ranking {
        final int id;
        final String name;
        final String type;
        final String desc;
        final String orderBy;

        Ranking(JsonObject o) {
            id = o.get("ranks_id").getAsInt();
            name = Json.string(o, "ranks_name");
            type = Json.string(o, "ranks_type");
            desc = Json.string(o, "ranks_desc");
            orderBy = Json.string(o, "order_by");
        }
    }

    static final class Task {
        final String name;
        final String title;
        final String subTitle;
        final int amount;
        final String frequency;
        final int dayLimit;
        final String type;
        final int seconds;
        /** Stars the task gives beside its coins. */
        final int star;

        Task(JsonObject o) {
            name = Json.string(o, "task_name");
            title = Json.string(o, "title");
            subTitle = Json.string(o, "sub_title");
            amount = Json.integer(o, "amount", 0);
            frequency = Json.string(o, "frequency");
            dayLimit = Json.integer(o, "day_limit", 1);
            type = Json.string(o, "task_type");
            seconds = Json.integer(o, "seconds", 0);
            star = Json.integer(o, "star_amount", 0);
        }

        boolean once() {
            return "once".equals(frequency);
        }
    }

    /** An audio book: its chapters are spoken tracks of a length, some locked behind coins. */
    static final class AudioBook {
        final int id;
        final int relateBookId;
        final String name;
        final String author;
        final String detail;
        final List<String> tags;
        final int complete;
        final long playPv;
        final List<AudioChapter> chapters = new ArrayList<>();

        AudioBook(JsonObject o) {
            id = o.get("audio_book_id").getAsInt();
            relateBookId = Json.integer(o, "relate_book_id", 0);
            name = Json.string(o, "book_name");
            author = Json.string(o, "author");
            detail = Json.string(o, "detail");
            tags = Json.strings(o, "tags");
            complete = Json.integer(o, "is_complete", 0);
            playPv = o.get("play_pv").getAsLong();
            int n = 1;
            for (JsonElement c : o.getAsJsonArray("chapters")) {
                JsonObject co = c.getAsJsonObject();
                chapters.add(new AudioChapter(this, n++, Json.string(co, "title"), Json.integer(co, "seconds", 1),
                        Json.integer(co, "unlock_rcoins", 0)));
            }
        }

        AudioChapter chapter(int number) {
            return number >= 1 && number <= chapters.size() ? chapters.get(number - 1) : null;
        }

        long durationMs() {
            long sum = 0;
            for (AudioChapter c : chapters) {
                sum += c.seconds * 1000L;
            }
            return sum;
        }
    }

    static final class AudioChapter {
        final AudioBook book;
        final int number;
        final String title;
        final int seconds;
        /** Coins that unlock the chapter; 0 for a free one. */
        final int unlockRcoins;

        AudioChapter(AudioBook book, int number, String title, int seconds, int unlockRcoins) {
            this.book = book;
            this.number = number;
            this.title = title;
            this.seconds = seconds;
            this.unlockRcoins = unlockRcoins;
        }

        String id() {
            return String.valueOf(book.id * 1000 + number);
        }
    }

    /** A book list (collection): its own name, text and tags over books of the data set. */
    static final class Collection {
        final int id;
        final String name;
        final String desc;
        final List<String> tags;
        final List<Integer> bookIds;
        final long adds;

        Collection(JsonObject o) {
            id = o.get("book_collection_id").getAsInt();
            name = Json.string(o, "book_collection_name");
            desc = Json.string(o, "book_collection_desc");
            tags = Json.strings(o, "tags");
            bookIds = Json.ints(o, "book_ids");
            adds = Json.integer(o, "adds", 0);
        }
    }

    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Collection> collections = new LinkedHashMap<>();
    final Map<Integer, AudioBook> audioBooks = new LinkedHashMap<>();
    final List<Genre> genres = new ArrayList<>();
    final List<Ranking> rankings = new ArrayList<>();
    final Map<String, Task> tasks = new LinkedHashMap<>();
    final List<Integer> checkinAmounts = new ArrayList<>();
    /** The coin packages on sale, as NPPurchaseSkuRCoins reads them. */
    final List<JsonObject> coinPackages = new ArrayList<>();
    /** The campaign landing pages: the no-bid picks' text, tag and count; a book's character for the friend landing. */
    final JsonObject noBidLanding;
    final Map<Integer, JsonObject> friendLandings = new LinkedHashMap<>();
    /** The dialog the home screen offers (HomeDialogData), with its places and day limit. */
    final JsonObject homeDialog;
    /** The partner game's task: its install reward and the rewards for the days it is played. */
    final JsonObject gameTask;
    final String defaultUserName;
    final String defaultAvatar;
    final int startBalance;
    final int startStarBalance;
    /** Days after a name change before the name can be changed again. */
    final int nameChangeDays;
    /** The day the coin tasks began: users who came on or after it are new to them. */
    final LocalDate tasksSince;
    /** Days a user's reading gift runs, from the day the user came. */
    final int readingGiftDays;
    /** Reviews holding one of these words wait for a check and are not shown; the toast says so. */
    final List<String> reviewCheckWords;
    final String reviewCheckToast;
    /** Chapter reviews that other readers posted before the server started, each with its replies. */
    final List<JsonObject> chapterReviews = new ArrayList<>();
    /** The public configs by config key. */
    final JsonObject publicConfigs;
    /** The books that belong to a long series. */
    final Set<Integer> longSeriesBooks = new HashSet<>();
    /** The feeds page's code and the style code of its book feeds, as the app's link codes carry them. */
    final String feedsPageCode;
    final String feedsStyleCode;

    Library(Reader source) {
        JsonObject root = JsonParser.parseReader(source).getAsJsonObject();
        JsonObject user = root.getAsJsonObject("user");
        defaultUserName = Json.string(user, "user_name");
        defaultAvatar = Json.string(user, "user_avator");
        startBalance = Json.integer(user, "start_balance", 0);
        startStarBalance = Json.integer(user, "start_star_balance", 0);
        nameChangeDays = Json.integer(user, "name_change_days", 0);
        tasksSince = LocalDate.parse(Json.string(root, "tasks_since"));
        readingGiftDays = Json.integer(root, "reading_gift_days", 0);
        JsonObject check = root.getAsJsonObject("review_check");
        reviewCheckWords = Json.strings(check, "words");
        reviewCheckToast = Json.string(check, "toast");
        for (JsonElement r : root.getAsJsonArray("chapter_reviews")) {
            chapterReviews.add(r.getAsJsonObject());
        }
        publicConfigs = root.getAsJsonObject("public_conf");
        for (JsonElement ls : root.getAsJsonArray("long_series")) {
            longSeriesBooks.addAll(Json.ints(ls.getAsJsonObject(), "book_ids"));
        }
        JsonObject feeds = root.getAsJsonObject("feeds");
        feedsPageCode = Json.string(feeds, "page_code");
        feedsStyleCode = Json.string(feeds, "style_code");
        int genreId = 1;
        for (JsonElement g : root.getAsJsonArray("genres")) {
            genres.add(new Genre(genreId++, g.getAsJsonObject()));
        }
        for (JsonElement r : root.getAsJsonArray("rankings")) {
            rankings.add(new Ranking(r.getAsJsonObject()));
        }
        for (JsonElement t : root.getAsJsonArray("tasks")) {
            Task task = new Task(t.getAsJsonObject());
            tasks.put(task.name, task);
        }
        checkinAmounts.addAll(Json.ints(root, "checkin_amounts"));
        noBidLanding = root.getAsJsonObject("no_bid_landing");
        homeDialog = root.getAsJsonObject("home_dialog");
        gameTask = root.getAsJsonObject("game_task");
        for (JsonElement f : root.getAsJsonArray("friend_landings")) {
            friendLandings.put(f.getAsJsonObject().get("book_id").getAsInt(), f.getAsJsonObject());
        }
        for (JsonElement p : root.getAsJsonArray("coin_packages")) {
            coinPackages.add(p.getAsJsonObject());
        }
        for (JsonElement b : root.getAsJsonArray("books")) {
            Book book = new Book(b.getAsJsonObject());
            books.put(book.id, book);
        }
        if (root.has("collections")) {
            for (JsonElement c : root.getAsJsonArray("collections")) {
                Collection collection = new Collection(c.getAsJsonObject());
                collections.put(collection.id, collection);
            }
        }
        if (root.has("audio_books")) {
            for (JsonElement b : root.getAsJsonArray("audio_books")) {
                AudioBook book = new AudioBook(b.getAsJsonObject());
                audioBooks.put(book.id, book);
            }
        }
    }

    static Library load() {
        try (InputStream in = Library.class.getResourceAsStream("/stubserver/library.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/library.json is not on the class path");
            }
            return new Library(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Genre genre(int id) {
        return id >= 1 && id <= genres.size() ? genres.get(id - 1) : null;
    }

    Genre genreNamed(String name) {
        for (Genre g : genres) {
            if (g.name.equalsIgnoreCase(name)) {
                return g;
            }
        }
        return null;
    }

    Ranking ranking(int id) {
        for (Ranking r : rankings) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    /** Finds a chapter by its id as made by Chapter.id(). */
    Chapter chapter(String chapterId) {
        try {
            int id = Integer.parseInt(chapterId.trim());
            Book book = books.get(id / 1000);
            return book == null ? null : book.chapter(id % 1000);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<Book> sorted(Comparator<Book> order) {
        List<Book> list = new ArrayList<>(books.values());
        list.sort(order);
        return list;
    }

    static final Comparator<Book> BY_HOT = Comparator.comparingInt((Book b) -> b.hotScore).reversed();
    static final Comparator<Book> BY_READS = Comparator.comparingLong((Book b) -> b.readPv).reversed();
    static final Comparator<Book> BY_RELEASE = Comparator.comparingLong((Book b) -> b.release).reversed();
}
