/*
 * Stand-in backend (see BackendServer): the library, reading history and synced reading progress
 * of each user, chapter content (plain text, as the app's reader reads it line by line) and the
 * unlock of paid chapters: a coin spend tagged payment_unlock_chapter buys the chapter (CoinsApi),
 * and its text is served only to its buyer, known by the key the links of the buyer's chapter list
 * carry.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.Library.Book;

final class ReaderApi {
    private ReaderApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/reader/add_to_library", Envelope.DATA, ReaderApi::addToLibrary);
        s.route("a/api/go/reader/remove_from_library", Envelope.DATA, ReaderApi::removeFromLibrary);
        s.route("a/api/s/reader/library_v2", Envelope.DATA, ReaderApi::library);
        s.route("a/api/go/reader/read_history", Envelope.DATA, ReaderApi::history);
        s.route("a/api/go/reader/update_reading_data", Envelope.DATA, ReaderApi::updateReading);
        s.route("a/api/go/reader/query_reading_data", Envelope.DATA, ReaderApi::queryReading);
        s.route("a/api/go/reader/del_reading_data", Envelope.DATA, ReaderApi::deleteReading);
        s.route("a/api/s/reader/unlock_payment_chapter", Envelope.DATA, ReaderApi::unlockPaymentChapter);
        s.route("content", Envelope.TEXT, ReaderApi::content);
    }

    /** Adds books (book_ids) or audio books (audio_book_ids) to the user's library. */
    private static Object addToLibrary(Call c) throws ApiError {
        List<Book> books = new ArrayList<>();
        for (int id : Json.ints(c.body, "book_ids")) {
            books.add(BooksApi.requireBook(c, id));
        }
        List<Library.AudioBook> audioBooks = new ArrayList<>();
        for (int id : Json.ints(c.body, "audio_book_ids")) {
            audioBooks.add(AudioApi.requireAudioBook(c, id));
        }
        if (books.isEmpty() && audioBooks.isEmpty()) {
            throw new ApiError(30004, "book not found");
        }
        for (Book b : books) {
            c.user.library.putIfAbsent(b.id, c.state.clock.millis());
        }
        for (Library.AudioBook b : audioBooks) {
            c.user.audioLibrary.putIfAbsent(b.id, c.state.clock.millis());
        }
        return null;
    }

    private static Object removeFromLibrary(Call c) {
        for (int id : Json.ints(c.body, "book_ids")) {
            c.user.library.remove(id);
        }
        return null;
    }

    /** Most recently added first. */
    private static Object library(Call c) {
        List<Integer> ids = new ArrayList<>(c.user.library.keySet());
        Collections.reverse(ids);
        List<Book> books = new ArrayList<>();
        for (int id : ids) {
            books.add(c.state.lib.books.get(id));
        }
        return Json.obj("books", BooksApi.books(c, books), "has_more", 0);
    }

    private static long lastRead(JsonObject record) {
        JsonElement e = record.get("last_read_time");
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    private static List<JsonObject> recordsNewestFirst(Call c) {
        List<JsonObject> records = new ArrayList<>(c.user.readRecords.values());
        records.sort(Comparator.comparingLong(ReaderApi::lastRead).reversed());
        return records;
    }

    private static Object history(Call c) {
        List<Book> books = new ArrayList<>();
        for (JsonObject r : recordsNewestFirst(c)) {
            books.add(c.state.lib.books.get(r.get("book_id").getAsInt()));
        }
        return BooksApi.page(c, books, c.integer("offset", 0), c.integer("limit", 20));
    }

    /**
     * Stores each record unless the server already has a later one for that book, so a device
     * that syncs late does not turn another device's progress back.
     */
    private static Object updateReading(Call c) throws ApiError {
        JsonElement list = c.body.get("reading_data");
        if (list == null || !list.isJsonArray()) {
            throw new ApiError(10001, "reading_data missing");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject record = e.getAsJsonObject();
            int bookId = Json.integer(record, "book_id", 0);
            if (!c.state.lib.books.containsKey(bookId)) {
                continue;
            }
            JsonObject known = c.user.readRecords.get(bookId);
            if (known == null || lastRead(record) >= lastRead(known)) {
                c.user.readRecords.put(bookId, record.deepCopy());
            }
        }
        return null;
    }

    private static Object queryReading(Call c) {
        List<JsonObject> page = Json.page(recordsNewestFirst(c), c.integer("offset", 0), c.integer("limit", 0));
        JsonArray out = new JsonArray();
        for (JsonObject r : page) {
            JsonObject copy = r.deepCopy();
            copy.addProperty("is_in_library", c.user.library.containsKey(copy.get("book_id").getAsInt()) ? 1 : 0);
            out.add(copy);
        }
        return Json.obj("reading_data", out);
    }

    private static Object deleteReading(Call c) {
        for (int id : Json.ints(c.body, "book_ids")) {
            c.user.readRecords.remove(id);
        }
        return null;
    }

    private static Object content(Call c) throws ApiError {
        String[] parts = c.query.get("path").split("[/.]");
        Book b = BooksApi.requireBook(c, Integer.parseInt(parts[1]));
        Library.Chapter chapter = b.chapter(Integer.parseInt(parts[2]));
        if (chapter == null) {
            throw new ApiError(30010, "chapter not found");
        }
        State.User reader = c.state.byContentKey(c.query.getOrDefault("key", ""));
        if (chapter.unlockRcoins > 0 && (reader == null || !reader.unlockedChapters.contains(chapter.id()))) {
            throw new ApiError(30011, "chapter locked");
        }
        return chapter.text + "\n";
    }

    /** Whether [ch] is a paid chapter the caller has not unlocked. */
    static boolean locked(Call c, Library.Chapter ch) {
        return ch.unlockRcoins > 0 && !c.user.unlockedChapters.contains(ch.id());
    }

    /** The chapter's text link; a paid chapter's carries the caller's key. */
    static String contentUrl(Call c, Library.Chapter ch) {
        return c.server.baseUrl() + "content/" + ch.book.id + "/" + ch.number + ".txt"
                + (ch.unlockRcoins > 0 ? "?key=" + c.user.contentKey : "");
    }

    private static Library.Chapter requireChapter(Call c) throws ApiError {
        Library.Chapter ch = BooksApi.requireBook(c, c.integer("book_id", 0)).chapter(c.integer("chapter_index", 0));
        if (ch == null) {
            throw new ApiError(30010, "chapter not found");
        }
        return ch;
    }

    /**
     * A coin spend for a paid chapter (book_id, chapter_index): [coins] must cover its price, and
     * the chapter is then the caller's. Runs before the spend is booked, so a refusal costs nothing.
     */
    static void buyChapter(Call c, int coins) throws ApiError {
        Library.Chapter ch = requireChapter(c);
        if (!locked(c, ch)) {
            throw new ApiError(30024, "chapter not locked");
        }
        if (coins < ch.unlockRcoins) {
            throw new ApiError(30025, "price not covered");
        }
        c.user.unlockedChapters.add(ch.id());
    }

    /** The app's unlock after its coin spend: a paid chapter nobody paid for stays locked. */
    private static Object unlockPaymentChapter(Call c) throws ApiError {
        if (locked(c, requireChapter(c))) {
            throw new ApiError(30026, "chapter not paid for");
        }
        return null;
    }
}
