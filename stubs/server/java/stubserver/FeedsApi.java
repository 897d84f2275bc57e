/*
 * Stand-in backend (see BackendServer): the feeds tab's pages, computed from the data set. The
 * feeds are the books by hotness, PAGE_SIZE to a page (offset is the page index the app counts),
 * each with its first chapter's text as the feed text and that chapter's address; the last page
 * ends with the bottom search bar, and a page past it is empty. The version is the
 * newest release in the data set, so it moves when a book is added. Each feed carries the data
 * set's style code for book feeds and its link code, made as the app makes its own (ReaderChapterManager.
 * buildPageLinkCode): "61", the feeds page's code, the page number, the style code, the place in the feeds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.Library.Book;

final class FeedsApi {
    static final int PAGE_SIZE = 4;

    private FeedsApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/promote/feeds_config", Envelope.DATA, FeedsApi::feeds);
    }

    private static Object feeds(Call c) {
        List<Book> all = c.state.lib.sorted(Library.BY_HOT);
        int page = Math.max(0, c.integer("offset", 0));
        List<Book> books = Json.page(all, page * PAGE_SIZE, PAGE_SIZE);
        boolean last = !books.isEmpty() && (page + 1) * PAGE_SIZE >= all.size();
        JsonArray feeds = new JsonArray();
        for (int i = 0; i < books.size(); i++) {
            Book b = books.get(i);
            int place = page * PAGE_SIZE + i + 1;
            JsonObject feed = Json.obj(
                    "book", BooksApi.book(c, b, false),
                    "text", b.chapters.isEmpty() ? b.detail : b.chapters.get(0).text,
                    "text_url", c.server.baseUrl() + "content/" + b.id + "/1.txt",
                    "recTuId", String.format(Locale.ROOT, "61%s%03d%s%05d", c.state.lib.feedsPageCode, page + 1,
                            c.state.lib.feedsStyleCode, place),
                    "style", "book_big",
                    "style_code", c.state.lib.feedsStyleCode,
                    "show_index", place,
                    "page_count", last ? 1 : 0);
            feeds.add(feed);
        }
        if (last) {
            feeds.add(Json.obj("style", "bottom_search", "page_count", 1));
        }
        long version = 0;
        for (Book b : all) {
            version = Math.max(version, b.release);
        }
        return Json.obj("feeds", feeds, "feeds_version", String.valueOf(version));
    }
}
