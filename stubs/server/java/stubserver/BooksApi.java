/*
 * Stand-in backend (see BackendServer): discover feed, new arrivals, categories, genres and tags,
 * rankings, search, book details and covers, all computed from the data set.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.Library.Book;

final class BooksApi {
    /** Books in the first screen of a list; the rest come through its "more" call. */
    static final int FIRST_PAGE = 4;

    private BooksApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/discover/v3", Envelope.DATA, BooksApi::discover);
        s.route("a/api/go/new_arrivals", Envelope.DATA, BooksApi::newArrivals);
        s.route("a/api/go/new_arrivals/more", Envelope.DATA, c -> more(c, Library.BY_RELEASE));
        s.route("a/api/go/discover/you_likes_more", Envelope.DATA, c -> more(c, Library.BY_HOT));
        s.route("a/api/s/book/view_by_category", Envelope.DATA, BooksApi::category);
        s.route("a/api/go/book/view_by_category", Envelope.DATA, BooksApi::category);
        s.route("a/api/s/book/detail_v4", Envelope.DATA, BooksApi::detail);
        s.route("a/api/s/book/book_info_in_batch", Envelope.DATA, BooksApi::batch);
        s.route("a/api/go/book_collection/detail", Envelope.DATA, BooksApi::collection);
        s.route("a/api/s/promote/similar_books", Envelope.DATA, BooksApi::similar);
        s.route("a/api/s/book/search", Envelope.DATA, BooksApi::search);
        s.route("a/api/go/discover/search/entry", Envelope.DATA,
                c -> Json.obj("books", books(c, Json.page(c.state.lib.sorted(Library.BY_READS), 0, FIRST_PAGE)), "has_more", 0));
        s.route("a/api/s/book/search_predict", Envelope.DATA, BooksApi::predict);
        s.route("a/api/s/promote/hot_words_for_search", Envelope.DATA, c -> Json.obj("hot_words", hotWords(c)));
        s.route("a/api/go/promote/book_ranks_list", Envelope.DATA, BooksApi::ranksList);
        s.route("a/api/go/book/ranks_detail", Envelope.DATA, BooksApi::rankDetail);
        s.route("a/api/go/book/all_genres_v3", Envelope.DATA, BooksApi::genres);
        s.route("a/api/go/book/genre_tags", Envelope.DATA, BooksApi::genreTags);
        s.route("a/api/go/book/hot_tags", Envelope.DATA, BooksApi::hotTags);
        s.route("a/api/go/operation/no_bid_landing_genres", Envelope.DATA, BooksApi::organicGenres);
        s.route("a/api/s/book/tag_detail_v2", Envelope.DATA, BooksApi::tagDetail);
        s.route("a/api/go/book/tag_detail_v3", Envelope.DATA, BooksApi::tagDetail);
        s.route("cover", Envelope.TEXT, BooksApi::cover);
    }

    /** A book as the app's RBookInfo reads it, for the calling user. */
    static JsonObject book(Call c, Book b, boolean withChapters) {
        JsonObject o = Json.obj(
                "book_id", b.id,
                "book_name", b.name,
                "author", b.author,
                "detail", b.detail,
                "cover_url", c.server.baseUrl() + "cover/" + b.id + ".png",
                "tags", b.tags,
                "genre_title", b.genre,
                "is_complete", b.complete,
                "read_pv", b.readPv,
                "rating", c.state.rating(b),
                "hot_score", b.hotScore,
                "chapter_count", b.chapters.size(),
                "total_words_num", b.words(),
                "book_release_timestamp", b.release,
                "has_locker", hasLocker(c, b) ? 1 : 0,
                "is_in_library", c.user.library.containsKey(b.id) ? 1 : 0);
        if (withChapters) {
            JsonArray chapters = new JsonArray();
            for (Library.Chapter ch : b.chapters) {
                JsonObject co = Json.obj(
                        "chapter_id", ch.id(),
                        "title", ch.title,
                        "chapter_number", ch.number,
                        "content_url", ReaderApi.contentUrl(c, ch),
                        "words_num", ch.words());
                // A paid chapter: its price, locked (show_ads) until the caller unlocks it (unlock_type 1).
                if (ch.unlockRcoins > 0) {
                    co.addProperty("show_ads", ReaderApi.locked(c, ch) ? 1 : 0);
                    co.addProperty("unlock_type", ReaderApi.locked(c, ch) ? 0 : 1);
                    co.add("unlock_conf", Json.obj("unlock_ad_type", "rcoins", "unlock_rcoin_amount", ch.unlockRcoins));
                }
                chapters.add(co);
            }
            o.add("chapters", chapters);
        }
        return o;
    }

    /** Whether the book holds a paid chapter the caller has not unlocked. */
    private static boolean hasLocker(Call c, Book b) {
        for (Library.Chapter ch : b.chapters) {
            if (ReaderApi.locked(c, ch)) {
                return true;
            }
        }
        return false;
    }

    static JsonArray books(Call c, List<Book> list) {
        JsonArray a = new JsonArray();
        for (Book b : list) {
            a.add(book(c, b, false));
        }
        return a;
    }

    static Book requireBook(Call c, int id) throws ApiError {
        Book b = c.state.lib.books.get(id);
        if (b == null) {
            throw new ApiError(30004, "book not found");
        }
        return b;
    }

    /** A list answer as BookListResponse reads it. */
    static JsonObject page(Call c, List<Book> all, int offset, int limit) {
        return Json.obj("books", books(c, Json.page(all, offset, limit)), "has_more", Json.hasMore(all, offset, limit));
    }

    /**
     * The home feed: newest books first, the quick entries, the genres, each genre's hottest books,
     * the most liked posted reviews (once there are any), then the waterfall of popular books.
     */
    private static Object discover(Call c) {
        List<Book> newest = c.state.lib.sorted(Library.BY_RELEASE);
        List<Book> hot = c.state.lib.sorted(Library.BY_HOT);
        JsonArray waterfall = new JsonArray();
        for (Book b : Json.page(hot, 0, FIRST_PAGE)) {
            waterfall.add(Json.obj("type", 1, "book_info", book(c, b, false)));
        }
        JsonArray flow = new JsonArray();
        flow.add(Json.obj("type", "vertical_normal", "module_title", "New Releases", "module_name", "new_releases",
                "show_view_all", newest.size() > FIRST_PAGE, "books", books(c, Json.page(newest, 0, FIRST_PAGE))));
        flow.add(Json.obj("module_name", "fast_entry", "fast_entry_list", fastEntries(c)));
        flow.add(Json.obj("module_title", "Popular Genres", "module_name", "popular_genre", "genres", hotGenres(c)));
        flow.add(Json.obj("module_title", "Top in Genres", "module_name", "hot_rank", "ranks", genreRanks(c, hot)));
        JsonArray reviews = topReviews(c);
        if (reviews.size() > 0) {
            flow.add(Json.obj("module_title", "Hot Reviews", "module_name", "hot_reviews", "top_reviews", reviews));
        }
        flow.add(Json.obj("type", "water_fall", "module_title", "You May Like", "module_name", "you_may_like",
                "books", books(c, Json.page(hot, 0, FIRST_PAGE)), "book_with_collections", waterfall));
        return Json.obj("flow", flow);
    }

    /** Per genre that has books: its id and name and its books in the order given (the hottest first). */
    private static JsonArray genreRanks(Call c, List<Book> ordered) {
        JsonArray ranks = new JsonArray();
        for (Library.Genre g : c.state.lib.genres) {
            List<Book> inGenre = new ArrayList<>();
            for (Book b : ordered) {
                if (g.name.equals(b.genre)) {
                    inGenre.add(b);
                }
            }
            if (!inGenre.isEmpty()) {
                ranks.add(Json.obj("category_id", g.id, "tag_name", g.name, "books", books(c, Json.page(inGenre, 0, FIRST_PAGE))));
            }
        }
        return ranks;
    }

    /** The posted book reviews with text, the most liked first (the newest first among equals), each with its book. */
    private static JsonArray topReviews(Call c) {
        List<State.Review> posted = new ArrayList<>();
        for (State.Review r : c.state.bookReviews) {
            if (!r.text.isEmpty() && c.state.lib.books.containsKey(r.bookId)) {
                posted.add(r);
            }
        }
        posted.sort(Comparator.comparingInt((State.Review r) -> r.likers.size()).thenComparingInt(r -> r.id).reversed());
        JsonArray out = new JsonArray();
        for (State.Review r : Json.page(posted, 0, FIRST_PAGE)) {
            out.add(Json.obj("book_info", book(c, c.state.lib.books.get(r.bookId), false), "review",
                    Json.obj("id", r.id, "review", r.text, "user_avator", r.author.avatar, "user_name", r.author.name)));
        }
        return out;
    }

    /**
     * The feed's quick entries: trial reads with a page per genre (newest first) and the rankings
     * with a page per order, each page a category list of this server.
     */
    private static JsonArray fastEntries(Call c) {
        JsonArray trials = new JsonArray();
        for (Library.Genre g : c.state.lib.genres) {
            trials.add(Json.obj("category_id", g.id, "module_name", g.name, "order_by", "release"));
        }
        JsonArray ranks = new JsonArray();
        ranks.add(Json.obj("category_id", 0, "module_name", "Most Read", "order_by", "read_pv"));
        ranks.add(Json.obj("category_id", 0, "module_name", "Best Rated", "order_by", "rating"));
        JsonArray entries = new JsonArray();
        entries.add(Json.obj("action", "trial_reads_page", "fast_entry_title", "Free Trials", "module_info", trials));
        entries.add(Json.obj("action", "ranking_page", "fast_entry_title", "Rankings", "module_info", ranks));
        return entries;
    }

    /** Every genre as a tile: its name, icon and a light background of its own. */
    private static JsonArray hotGenres(Call c) {
        String[] colors = {"#FFE0B2", "#C8E6C9", "#BBDEFB", "#F8BBD0"};
        JsonArray genres = new JsonArray();
        for (int i = 0; i < c.state.lib.genres.size(); i++) {
            Library.Genre g = c.state.lib.genres.get(i);
            genres.add(Json.obj("tag", g.name, "img", g.icon, "bg_color", colors[i % colors.length]));
        }
        return genres;
    }

    private static Object newArrivals(Call c) {
        List<Book> newest = c.state.lib.sorted(Library.BY_RELEASE);
        JsonArray flow = new JsonArray();
        flow.add(Json.obj("type", "vertical_normal", "module_title", "New Releases", "module_name", "new_releases",
                "books", books(c, Json.page(newest, 0, FIRST_PAGE))));
        return Json.obj("flow", flow);
    }

    private static Object more(Call c, Comparator<Book> order) {
        List<Book> all = c.state.lib.sorted(order);
        int offset = c.integer("offset", 0);
        int limit = c.integer("limit", FIRST_PAGE);
        JsonObject out = page(c, all, offset, limit);
        JsonArray mixed = new JsonArray();
        for (Book b : Json.page(all, offset, limit)) {
            mixed.add(Json.obj("type", 1, "book_info", book(c, b, false)));
        }
        out.add("book_with_collections", mixed);
        return out;
    }

    /**
     * The books of a genre (category 0: of every genre) in the asked order, with the list's header
     * as module_info; module_index hands back the index the app sent, so a page knows its header.
     */
    private static Object category(Call c) throws ApiError {
        int categoryId = c.integer("category_id", 0);
        Library.Genre genre = c.state.lib.genre(categoryId);
        if (genre == null && categoryId != 0) {
            throw new ApiError(30009, "category not found");
        }
        String orderBy = c.string("order_by");
        List<Book> all = new ArrayList<>();
        for (Book b : ordered(c, orderBy)) {
            if (genre == null || b.genre.equals(genre.name)) {
                all.add(b);
            }
        }
        JsonObject out = page(c, all, c.integer("offset", 0), c.integer("limit", 20));
        String title = genre == null ? "All Books" : genre.name;
        out.addProperty("title", title);
        out.add("module_info", Json.obj("module_name", title,
                "module_icon_url", genre == null ? "" : genre.icon,
                "module_desc", all.size() + " books, " + orderName(orderBy),
                "update_time", c.state.today().toString(),
                "module_index", c.integer("index", 0)));
        return out;
    }

    private static List<Book> ordered(Call c, String orderBy) {
        switch (orderBy.toLowerCase(Locale.ROOT)) {
            case "read_pv":
                return c.state.lib.sorted(Library.BY_READS);
            case "release":
                return c.state.lib.sorted(Library.BY_RELEASE);
            case "rating": {
                List<Book> list = new ArrayList<>(c.state.lib.books.values());
                list.sort(Comparator.comparingDouble((Book b) -> Double.parseDouble(c.state.rating(b))).reversed());
                return list;
            }
            default:
                return c.state.lib.sorted(order(orderBy));
        }
    }

    private static String orderName(String orderBy) {
        switch (orderBy.toLowerCase(Locale.ROOT)) {
            case "read_pv":
            case "read":
            case "popular":
                return "most read first";
            case "release":
            case "new":
            case "newest":
                return "newest first";
            case "rating":
                return "best rated first";
            default:
                return "hottest first";
        }
    }

    private static Comparator<Book> order(String sort) {
        switch (sort.toLowerCase(Locale.ROOT)) {
            case "new":
            case "newest":
                return Library.BY_RELEASE;
            case "read":
            case "popular":
                return Library.BY_READS;
            default:
                return Library.BY_HOT;
        }
    }

    private static Object detail(Call c) throws ApiError {
        Book b = requireBook(c, c.integer("book_id", 0));
        return Json.obj("book", book(c, b, true), "is_long_series_book", c.state.lib.longSeriesBooks.contains(b.id) ? 1 : 0);
    }

    /**
     * A book list as NBookCollection reads it: its books in the list's order, read count summed
     * over them, the first book's cover as the list's cover.
     */
    private static Object collection(Call c) throws ApiError {
        Library.Collection bc = c.state.lib.collections.get(c.integer("book_collection_id", 0));
        if (bc == null) {
            throw new ApiError(30010, "book collection not found");
        }
        List<Book> list = new ArrayList<>();
        for (int id : bc.bookIds) {
            list.add(requireBook(c, id));
        }
        long reads = 0;
        int chapters = 0;
        List<String> covers = new ArrayList<>();
        for (Book b : list) {
            reads += b.readPv;
            chapters += b.chapters.size();
            covers.add(c.server.baseUrl() + "cover/" + b.id + ".png");
        }
        return Json.obj("book_collection", Json.obj(
                "book_collection_id", bc.id,
                "book_collection_name", bc.name,
                "book_collection_desc", bc.desc,
                "tags", bc.tags,
                "cover_url", covers.isEmpty() ? "" : covers.get(0),
                "square_cover_url", covers.isEmpty() ? "" : covers.get(0),
                "cover_urls", covers,
                "read_pv", reads,
                "adds", bc.adds,
                "book_collection_chapter_count", chapters,
                "book_ids", bc.bookIds,
                "books", books(c, list)));
    }

    private static Object batch(Call c) {
        List<Book> found = new ArrayList<>();
        for (int id : Json.ints(c.body, "book_ids")) {
            Book b = c.state.lib.books.get(id);
            if (b != null) {
                found.add(b);
            }
        }
        return Json.obj("books", books(c, found), "has_more", 0);
    }

    /** Same genre first, then by shared tags; never the book itself. */
    private static Object similar(Call c) throws ApiError {
        Book self = requireBook(c, c.integer("book_id", 0));
        List<Book> others = new ArrayList<>();
        for (Book b : c.state.lib.sorted(Library.BY_HOT)) {
            if (b.id != self.id && (b.genre.equals(self.genre) || shared(b, self) > 0)) {
                others.add(b);
            }
        }
        others.sort(Comparator.comparingInt((Book b) -> (b.genre.equals(self.genre) ? 10 : 0) + shared(b, self)).reversed());
        return Json.obj("books", books(c, others), "has_more", 0);
    }

    private static int shared(Book a, Book b) {
        int n = 0;
        for (String t : a.tags) {
            if (b.tags.contains(t)) {
                n++;
            }
        }
        return n;
    }

    private static List<Book> found(Call c, String query) {
        List<Book> out = new ArrayList<>();
        for (Book b : c.state.lib.sorted(Library.BY_HOT)) {
            if (b.matches(query)) {
                out.add(b);
            }
        }
        return out;
    }

    private static Object search(Call c) {
        List<Book> all = found(c, c.string("query"));
        JsonObject out = page(c, all, c.integer("offset", 0), c.integer("limit", 20));
        out.addProperty("total", all.size());
        return out;
    }

    private static Object predict(Call c) {
        String q = c.string("query").trim().toLowerCase(Locale.ROOT);
        JsonArray candidates = new JsonArray();
        if (!q.isEmpty()) {
            for (Book b : c.state.lib.sorted(Library.BY_HOT)) {
                boolean byName = b.name.toLowerCase(Locale.ROOT).contains(q);
                boolean byAuthor = b.author.toLowerCase(Locale.ROOT).contains(q);
                if (byName || byAuthor) {
                    // A book's name opens its detail page; an author's name is searched as a word.
                    candidates.add(Json.obj("candidate_text", byName ? b.name : b.author,
                            "candidate_type_text", byName ? "Book" : "Author",
                            "candidate_action", byName ? "book_detail" : "search", "book_id", b.id, "genre", b.genre));
                }
            }
        }
        return Json.obj("candidates", candidates);
    }

    private static JsonArray hotWords(Call c) {
        JsonArray words = new JsonArray();
        for (Book b : Json.page(c.state.lib.sorted(Library.BY_HOT), 0, 5)) {
            words.add(Json.obj("word", b.name, "book_id", b.id, "action", "book"));
        }
        return words;
    }

    static List<Book> ranked(Call c, Library.Ranking r) {
        return ordered(c, r.orderBy);
    }

    private static Object ranksList(Call c) {
        JsonArray ranks = new JsonArray();
        for (Library.Ranking r : c.state.lib.rankings) {
            List<Book> books = ranked(c, r);
            ranks.add(Json.obj("ranks_id", r.id, "ranks_type", r.type, "ranks_name", r.name,
                    "total_count", books.size(), "books", books(c, Json.page(books, 0, 3))));
        }
        return Json.obj("hot_words", hotWords(c), "ranks_list", ranks);
    }

    private static Object rankDetail(Call c) throws ApiError {
        Library.Ranking r = c.state.lib.ranking(c.integer("ranks_id", 0));
        if (r == null) {
            throw new ApiError(30008, "ranking not found");
        }
        List<Book> all = ranked(c, r);
        List<Integer> ids = new ArrayList<>();
        long reads = 0;
        for (Book b : all) {
            ids.add(b.id);
            reads += b.readPv;
        }
        List<Book> page = Json.page(all, c.integer("offset", 0), c.integer("limit", 20));
        return Json.obj("ranks", Json.obj("ranks_id", r.id, "ranks_name", r.name, "ranks_type", r.type,
                "ranks_desc", r.desc, "read_pv", reads, "book_ids", ids, "books", books(c, page)));
    }

    private static Object genres(Call c) {
        JsonArray genres = new JsonArray();
        for (Library.Genre g : c.state.lib.genres) {
            JsonArray tags = new JsonArray();
            for (String tag : g.tags) {
                int uses = 0;
                for (Book b : c.state.lib.books.values()) {
                    if (b.tags.contains(tag)) {
                        uses++;
                    }
                }
                tags.add(Json.obj("tag", tag, "is_hot", uses > 1 ? 1 : 0));
            }
            genres.add(Json.obj("genre_id", g.id, "genre_name", g.name, "genre_icon", g.icon, "tags", tags));
        }
        return Json.obj("genres", genres);
    }

    /**
     * The onboarding genres: every genre of the data set with its book count, most books first,
     * and a line naming the genres with the most books.
     */
    private static Object organicGenres(Call c) {
        List<Library.Genre> sorted = new ArrayList<>(c.state.lib.genres);
        sorted.sort(Comparator.comparingInt((Library.Genre g) -> bookCount(c, g)).reversed());
        JsonArray genres = new JsonArray();
        List<String> names = new ArrayList<>();
        for (Library.Genre g : sorted) {
            genres.add(Json.obj("genre", g.name, "genre_name", g.name, "background_img_url", g.icon,
                    "foreground_img_url", ""));
            names.add(g.name);
        }
        String text = names.isEmpty() ? "" : "Stories in " + String.join(", ", names.subList(0, Math.min(2, names.size())))
                + " are waiting for you";
        return Json.obj("genres", genres, "genres_v3", genres, "landing_page_text", text);
    }

    private static int bookCount(Call c, Library.Genre g) {
        int count = 0;
        for (Book b : c.state.lib.books.values()) {
            if (b.genre.equals(g.name)) {
                count++;
            }
        }
        return count;
    }

    /** Every tag of every genre, the tags on the most books first; a tag on two books or more is hot. */
    private static Object hotTags(Call c) {
        List<String> names = new ArrayList<>();
        for (Library.Genre g : c.state.lib.genres) {
            names.addAll(g.tags);
        }
        names.sort(Comparator.comparingInt((String tag) -> tagUses(c, tag)).reversed());
        JsonArray tags = new JsonArray();
        for (String tag : names) {
            tags.add(Json.obj("tag", tag, "is_hot", tagUses(c, tag) > 1 ? 1 : 0));
        }
        return Json.obj("tags", tags);
    }

    private static int tagUses(Call c, String tag) {
        int uses = 0;
        for (Book b : c.state.lib.books.values()) {
            if (b.tags.contains(tag)) {
                uses++;
            }
        }
        return uses;
    }

    private static Object genreTags(Call c) throws ApiError {
        Library.Genre g = c.state.lib.genreNamed(c.string("tag"));
        if (g == null) {
            throw new ApiError(30009, "genre not found");
        }
        List<String> names = new ArrayList<>();
        for (Library.Genre each : c.state.lib.genres) {
            names.add(each.name);
        }
        return Json.obj("genres", names, "tags", g.tags);
    }

    /** Books of a genre carrying every chosen tag, sorted and paged. */
    private static Object tagDetail(Call c) {
        String genre = c.string("genre");
        List<String> tags = Json.strings(c.body, "tags");
        List<Book> all = new ArrayList<>();
        for (Book b : c.state.lib.sorted(order(c.string("sort")))) {
            if ((genre.isEmpty() || b.genre.equalsIgnoreCase(genre)) && b.tags.containsAll(tags)) {
                all.add(b);
            }
        }
        Library.Genre g = c.state.lib.genreNamed(genre);
        int offset = c.integer("offset", 0);
        int limit = c.integer("limit", 20);
        return Json.obj("books", books(c, Json.page(all, offset, limit)),
                "tags", g == null ? new ArrayList<String>() : g.tags,
                "sorts", List.of("hot", "popular", "new"),
                "new_books_count", all.size());
    }

    private static Object cover(Call c) throws ApiError {
        String path = c.query.get("path");
        Book b = requireBook(c, Integer.parseInt(path.substring("cover/".length(), path.length() - ".png".length())));
        Library.Genre g = c.state.lib.genreNamed(b.genre);
        // A plain placeholder: one solid colour per genre, with a darker band at the foot.
        Color[] palette = {new Color(0xC2185B), new Color(0x00796B), new Color(0x37474F)};
        Color base = palette[(g == null ? 0 : g.id - 1) % palette.length];
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            Color row = y >= 120 ? base.darker() : base;
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, row.getRGB());
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new ApiError(50000, e.getMessage());
        }
    }
}
