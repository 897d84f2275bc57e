/*
 * Stand-in backend (see BackendServer): book reviews with ratings (they move the book's rating),
 * likes on reviews and on a book's tags, chapter reviews with replies, likes and counts; the data
 * set's chapter reviews stand before those that users post. A review holding one of the data set's
 * check words waits for a check (need_check 1 and the data set's toast); no one checks here, so it
 * is never shown.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.State.Review;

final class ReviewsApi {
    /** Book id and tag index to the users who liked that tag of the book. */
    private static final String TAG_KEY = "%d/%d";

    private ReviewsApi() {
    }

    static void register(BackendServer s) {
        Map<String, Set<State.User>> tagLikes = new HashMap<>();
        s.route("a/api/s/reader/book_reviews", Envelope.DATA, c -> bookReviews(c, tagLikes));
        s.route("a/api/s/reader/add_book_review_v2", Envelope.DATA, ReviewsApi::addBookReview);
        s.route("a/api/s/reader/update_review_like", Envelope.DATA, c -> like(c, c.state.bookReviews));
        s.route("a/api/s/reader/update_hot_tags_like", Envelope.DATA, c -> likeTag(c, tagLikes));
        s.route("a/api/go/reader/add_chapter_review", Envelope.DATA, ReviewsApi::addChapterReview);
        s.route("a/api/go/reader/chapter_reviews", Envelope.DATA, ReviewsApi::chapterReviews);
        s.route("a/api/go/reader/chapter_review_like", Envelope.DATA, c -> like(c, c.state.chapterReviews));
        s.route("a/api/go/reader/chapter_review_count", Envelope.DATA, ReviewsApi::chapterCounts);
        s.route("a/api/go/reader/chapter_review_replies", Envelope.DATA, ReviewsApi::replies);
        for (JsonObject seeded : s.state().lib.chapterReviews) {
            seed(s.state(), seeded);
        }
    }

    /** A data-set chapter review and its replies, each by a reader who has not signed in here. */
    private static void seed(State state, JsonObject o) {
        Library.Chapter chapter = state.lib.chapter(Json.string(o, "chapter_id"));
        Review top = state.addReview(state.chapterReviews, chapter.book.id, chapter.id(), reader(state, o), 0,
                Json.string(o, "review"), 0, 0);
        for (JsonElement e : o.getAsJsonArray("replies")) {
            JsonObject reply = e.getAsJsonObject();
            state.addReview(state.chapterReviews, chapter.book.id, chapter.id(), reader(state, reply), 0,
                    Json.string(reply, "review"), top.id, top.id);
        }
    }

    private static State.User reader(State state, JsonObject o) {
        State.User user = new State.User("", state.clock.millis(), state.lib);
        user.name = Json.string(o, "user_name");
        return user;
    }

    private static boolean needsCheck(Call c, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        return c.state.lib.reviewCheckWords.stream().anyMatch(w -> lower.contains(w.toLowerCase(Locale.ROOT)));
    }

    private static JsonObject review(Call c, Review r) {
        return Json.obj("review_id", r.id, "user_name", r.author.name, "user_avator", r.author.avatar,
                "review", r.text, "create_time", c.state.dateText(r.time), "like_sum", r.likers.size(),
                "user_liked", r.likers.contains(c.user) ? 1 : 0);
    }

    private static List<Review> newestFirst(List<Review> in) {
        List<Review> out = new ArrayList<>(in);
        out.sort(Comparator.comparingInt((Review r) -> r.id).reversed());
        return out;
    }

    private static Object bookReviews(Call c, Map<String, Set<State.User>> tagLikes) throws ApiError {
        Library.Book b = BooksApi.requireBook(c, c.integer("book_id", 0));
        List<Review> all = new ArrayList<>();
        for (Review r : newestFirst(c.state.bookReviews)) {
            if (r.bookId == b.id && !r.text.isEmpty()) {
                all.add(r);
            }
        }
        JsonArray reviews = new JsonArray();
        for (Review r : Json.page(all, c.integer("offset", 0), c.integer("limit", 20))) {
            reviews.add(review(c, r));
        }
        JsonArray tags = new JsonArray();
        for (int i = 0; i < b.tags.size(); i++) {
            Set<State.User> likers = tagLikes.getOrDefault(String.format(TAG_KEY, b.id, i + 1), new HashSet<>());
            tags.add(Json.obj("tag_id", i + 1, "tag", b.tags.get(i), "like_sum", likers.size(), "nums", likers.size(),
                    "user_liked", likers.contains(c.user) ? 1 : 0));
        }
        return Json.obj("reviews", reviews, "total", all.size(), "hot_tags", tags);
    }

    /** One rating and review per user and book: posting again replaces the earlier one. */
    private static Object addBookReview(Call c) throws ApiError {
        Library.Book b = BooksApi.requireBook(c, c.integer("book_id", 0));
        int rating = c.integer("rating", 0);
        if (rating < 1 || rating > 5) {
            throw new ApiError(30006, "rating must be 1 to 5");
        }
        String text = c.string("review").trim();
        if (needsCheck(c, text)) {
            return Json.obj("need_check", 1, "check_toast", c.state.lib.reviewCheckToast);
        }
        c.state.bookReviews.removeIf(r -> r.bookId == b.id && r.author == c.user);
        c.state.addReview(c.state.bookReviews, b.id, "", c.user, rating, text, 0, 0);
        return Json.obj("need_check", 0, "check_toast", "");
    }

    /** like_status 1 likes, anything else takes the like back; liking twice counts once. */
    private static Object like(Call c, List<Review> in) throws ApiError {
        Review r = State.find(in, c.integer("review_id", 0));
        if (r == null) {
            throw new ApiError(30017, "review not found");
        }
        if (c.integer("like_status", 0) == 1) {
            c.state.like(r, c.user);
        } else {
            c.state.unlike(r, c.user);
        }
        return null;
    }

    private static Object likeTag(Call c, Map<String, Set<State.User>> tagLikes) throws ApiError {
        Library.Book b = BooksApi.requireBook(c, c.integer("book_id", 0));
        int tag = c.integer("hot_tag_id", 0);
        if (tag < 1 || tag > b.tags.size()) {
            throw new ApiError(30018, "tag not found");
        }
        Set<State.User> likers = tagLikes.computeIfAbsent(String.format(TAG_KEY, b.id, tag), k -> new HashSet<>());
        if (c.integer("like_status", 0) == 1) {
            likers.add(c.user);
        } else {
            likers.remove(c.user);
        }
        return null;
    }

    private static Object addChapterReview(Call c) throws ApiError {
        Library.Chapter chapter = c.state.lib.chapter(c.string("chapter_id"));
        if (chapter == null || chapter.book.id != c.integer("book_id", chapter == null ? 0 : chapter.book.id)) {
            throw new ApiError(30010, "chapter not found");
        }
        String text = c.string("review").trim();
        if (text.isEmpty()) {
            throw new ApiError(30005, "review is empty");
        }
        int replyTo = c.integer("reply_review_id", 0);
        int thread = 0;
        if (replyTo != 0) {
            Review target = State.find(c.state.chapterReviews, replyTo);
            if (target == null || !target.chapterId.equals(chapter.id())) {
                throw new ApiError(30017, "review not found");
            }
            thread = target.thread != 0 ? target.thread : target.id;
        }
        if (needsCheck(c, text)) {
            return Json.obj("need_check", 1, "check_toast", c.state.lib.reviewCheckToast, "new_review", null);
        }
        Review r = c.state.addReview(c.state.chapterReviews, chapter.book.id, chapter.id(), c.user, 0, text, replyTo, thread);
        if (replyTo != 0) {
            c.state.replied(State.find(c.state.chapterReviews, replyTo), r);
        }
        return Json.obj("need_check", 0, "check_toast", "", "new_review", chapterReview(c, r, false));
    }

    private static List<Review> repliesTo(Call c, Review top) {
        List<Review> out = new ArrayList<>();
        for (Review r : c.state.chapterReviews) {
            if (r.thread == top.id) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject chapterReview(Call c, Review r, boolean withReplies) {
        JsonObject o = review(c, r);
        // The app reads a chapter review's time as date and time (DateUtils2.convertToLocalDate).
        o.addProperty("create_time", c.state.timeText(r.time));
        o.addProperty("reply_review_id", r.replyTo);
        o.addProperty("relate_review_id", r.thread);
        if (r.thread == 0) {
            List<Review> replies = repliesTo(c, r);
            o.addProperty("reply_sum", replies.size());
            if (withReplies) {
                JsonArray first = new JsonArray();
                for (Review reply : Json.page(replies, 0, 2)) {
                    first.add(review(c, reply));
                }
                o.add("reply_reviews", first);
            }
        }
        return o;
    }

    /** Top reviews of a chapter, newest first or ("hottest", the comment page's hottest tab) most liked first. */
    private static Object chapterReviews(Call c) throws ApiError {
        Library.Chapter chapter = c.state.lib.chapter(c.string("chapter_id"));
        if (chapter == null) {
            throw new ApiError(30010, "chapter not found");
        }
        List<Review> top = new ArrayList<>();
        for (Review r : newestFirst(c.state.chapterReviews)) {
            if (r.chapterId.equals(chapter.id()) && r.thread == 0) {
                top.add(r);
            }
        }
        if ("hottest".equals(c.string("order_by"))) {
            top.sort(Comparator.comparingInt((Review r) -> r.likers.size()).reversed());
        }
        JsonArray out = new JsonArray();
        for (Review r : Json.page(top, c.integer("offset", 0), c.integer("limit", 20))) {
            out.add(chapterReview(c, r, true));
        }
        return Json.obj("total", top.size(), "reviews", out);
    }

    private static Object chapterCounts(Call c) throws ApiError {
        Library.Book b = BooksApi.requireBook(c, c.integer("book_id", 0));
        JsonArray counts = new JsonArray();
        int total = 0;
        for (Library.Chapter ch : b.chapters) {
            int n = 0;
            for (Review r : c.state.chapterReviews) {
                if (r.chapterId.equals(ch.id())) {
                    n++;
                }
            }
            total += n;
            counts.add(Json.obj("chapter_id", ch.id(), "count", n));
        }
        return Json.obj("chapter_review_count", total, "chapter_review_counts", counts);
    }

    private static Object replies(Call c) throws ApiError {
        Review top = State.find(c.state.chapterReviews, c.integer("review_id", 0));
        if (top == null || top.thread != 0) {
            throw new ApiError(30017, "review not found");
        }
        List<Review> all = repliesTo(c, top);
        JsonArray out = new JsonArray();
        for (Review r : Json.page(all, c.integer("offset", 0), c.integer("limit", 20))) {
            out.add(chapterReview(c, r, false));
        }
        return Json.obj("total", all.size(), "review", chapterReview(c, top, false), "reply_reviews", out);
    }
}
