/*
 * Stand-in backend (see BackendServer): the campaign landing pages. The no-bid landing offers the
 * hottest books with their first chapter, and adding to the library while one of them is not in the
 * user's library yet; the friend landing introduces a book's character, from its data set.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.Library.Book;

final class LandingApi {

    private LandingApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/promote/nobid_landing", Envelope.DATA, LandingApi::noBid);
        s.route("a/api/s/operation/friend_landing_conf", Envelope.DATA, LandingApi::friend);
    }

    /** A book as RCampLandBook reads it: the book and where its first chapter is. */
    private static JsonObject landBook(Call c, Book b) {
        JsonObject o = BooksApi.book(c, b, false);
        Library.Chapter first = b.chapters.get(0);
        o.addProperty("first_chapter_number", first.number);
        o.addProperty("first_chapter_title", first.title);
        o.addProperty("first_content_url", c.server.baseUrl() + "content/" + b.id + "/" + first.number + ".txt");
        return o;
    }

    private static Object noBid(Call c) {
        JsonObject conf = c.state.lib.noBidLanding;
        List<Book> hot = new ArrayList<>(c.state.lib.books.values());
        hot.sort(Library.BY_HOT);
        List<JsonObject> picks = new ArrayList<>();
        int notInLibrary = 0;
        for (Book b : hot.subList(0, Math.min(Json.integer(conf, "count", 3), hot.size()))) {
            picks.add(landBook(c, b));
            notInLibrary += c.user.library.containsKey(b.id) ? 0 : 1;
        }
        return Json.obj("books", picks, "landing_page_text", Json.string(conf, "text"),
                "landing_page_tag", Json.string(conf, "tag"), "show_add_to_library", notInLibrary > 0 ? 1 : 0);
    }

    private static Object friend(Call c) throws ApiError {
        Book b = BooksApi.requireBook(c, c.integer("book_id", 0));
        JsonObject f = c.state.lib.friendLandings.get(b.id);
        if (f == null) {
            throw new ApiError(30020, "no friend landing for this book");
        }
        return Json.obj("name", Json.string(f, "name"), "declaration", Json.string(f, "declaration"),
                "character", f.get("character"), "role", f.get("role"), "book_name", b.name,
                "avator_url", c.server.baseUrl() + "cover/" + b.id + ".png", "book", BooksApi.book(c, b, false));
    }
}
