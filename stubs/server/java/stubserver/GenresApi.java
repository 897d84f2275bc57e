/*
 * Stand-in backend (see BackendServer): the reader's genre picks, and the public configs of the data
 * set by config key (the app's package name; its genres the onboarding guide offers as preference
 * tags). The result list for the picks
 * is computed from the data set, and the picks are kept for the user, so the saved list answers
 * later from them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.Library.Book;

final class GenresApi {
    private GenresApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/s/reader/gene_recommendation", Envelope.DATA, GenresApi::recommendation);
        s.route("a/api/s/reader/gene_book_list", Envelope.DATA, c -> results(c, c.user.genrePicks));
        s.route("a/api/go/conf/public_conf", Envelope.DATA, GenresApi::publicConfig);
    }

    /** The public config kept under the asked config_key; an empty one for a key the data set has none for. */
    private static Object publicConfig(Call c) throws BackendServer.ApiError {
        String key = c.string("config_key");
        if (key == null || key.isEmpty()) {
            throw new BackendServer.ApiError(10001, "config_key is required");
        }
        return c.state.lib.publicConfigs.has(key) ? c.state.lib.publicConfigs.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    /** page1 holds the picked genres, page2 the picked tags; they replace the user's earlier picks. */
    private static Object recommendation(Call c) {
        List<String> picks = new ArrayList<>(Json.strings(c.body, "page1"));
        picks.addAll(Json.strings(c.body, "page2"));
        c.user.genrePicks.clear();
        c.user.genrePicks.addAll(picks);
        return results(c, picks);
    }

    /**
     * The books that match a pick (their genre or one of their tags), those matching the most
     * picks first, then the hottest. Each carries, as its tag rank, the first pick it matches and
     * its rank among the books of that pick. No picks: no books.
     */
    private static Object results(Call c, List<String> picks) {
        List<Book> matched = new ArrayList<>();
        for (Book b : c.state.lib.sorted(Library.BY_HOT)) {
            if (matches(b, picks) > 0) {
                matched.add(b);
            }
        }
        matched.sort(Comparator.comparingInt((Book b) -> matches(b, picks)).reversed());
        JsonArray books = new JsonArray();
        for (Book b : matched) {
            String pick = firstPick(b, picks);
            books.add(Json.obj(
                    "book_id", b.id,
                    "book_name", b.name,
                    "title", b.name,
                    "detail", b.detail,
                    "cover_url", c.server.baseUrl() + "cover/" + b.id + ".png",
                    "rating", c.state.rating(b),
                    "read_pv", b.readPv,
                    "tag_rank", Json.obj("rank", rank(c, b, pick), "tag", pick)));
        }
        return Json.obj("books", books);
    }

    private static boolean has(Book b, String pick) {
        return b.genre.equalsIgnoreCase(pick) || b.tags.stream().anyMatch(t -> t.equalsIgnoreCase(pick));
    }

    private static int matches(Book b, List<String> picks) {
        int n = 0;
        for (String p : picks) {
            if (has(b, p)) {
                n++;
            }
        }
        return n;
    }

    private static String firstPick(Book b, List<String> picks) {
        for (String p : picks) {
            if (has(b, p)) {
                return p;
            }
        }
        return "";
    }

    /** 1 for the hottest book of the pick. */
    private static int rank(Call c, Book b, String pick) {
        int rank = 1;
        for (Book other : c.state.lib.sorted(Library.BY_HOT)) {
            if (other == b) {
                break;
            }
            if (has(other, pick)) {
                rank++;
            }
        }
        return rank;
    }
}
