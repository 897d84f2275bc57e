/*
 * Stand-in backend (see BackendServer): the inbox. Its notices come from what users post: a reply
 * to someone's chapter review or a like on someone's review tells that review's author
 * (State.replied, State.like). Listing the inbox marks its notices read: unread ones are "latest",
 * read ones "earlier". Messages from other users are grouped by sender.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.State.Message;
import stubserver.State.Review;

final class InboxApi {
    private InboxApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/reader/inbox", Envelope.DATA, InboxApi::inbox);
        s.route("a/api/go/reader/inbox_more", Envelope.DATA, InboxApi::more);
        s.route("a/api/go/reader/inbox_msg_count", Envelope.DATA,
                c -> Json.obj("msg_count", mine(c, m -> !m.read).size()));
        s.route("a/api/go/reader/inbox_msgs", Envelope.DATA, InboxApi::senders);
        s.route("a/api/go/reader/inbox_msg_from_user", Envelope.DATA, InboxApi::fromUser);
        s.route("a/api/go/reader/inbox_review_detail", Envelope.DATA, InboxApi::reviewDetail);
        s.route("a/api/go/reader/chapter_review_likes_list", Envelope.DATA, InboxApi::likes);
    }

    /** The caller's notices of the asked types (all types when none are asked), newest first. */
    private static List<Message> mine(Call c, Predicate<Message> filter) throws ApiError {
        State.User me = AccountApi.signedIn(c);
        List<String> types = Json.strings(c.body, "msg_type");
        List<Message> out = new ArrayList<>();
        for (Message m : c.state.messages) {
            if (m.to == me && (types.isEmpty() || types.contains(m.type)) && filter.test(m)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingInt((Message m) -> m.id).reversed());
        return out;
    }

    private static String title(Message m) {
        return m.reply != null ? "replied to your comment" : "liked your comment";
    }

    private static JsonObject message(Call c, Message m) {
        Review r = m.review;
        Library.Chapter chapter = r.chapterId.isEmpty() ? null : c.state.lib.chapter(r.chapterId);
        Library.Book book = c.state.lib.books.get(r.bookId);
        String where = book == null ? "" : chapter == null ? book.name : book.name + " · " + chapter.title;
        boolean reply = m.reply != null;
        return Json.obj(
                "msg_id", m.id,
                "msg_type", m.type,
                "create_time", c.state.timeText(m.time),
                "sender_user_id", Long.parseLong(m.from.id),
                "user_avator", m.from.avatar,
                "user_name", m.from.name,
                "msg_title", title(m),
                "msg_content", reply ? m.reply.text : "",
                "relate_title", r.text,
                "relate_content", where,
                "relate_review_id", r.thread != 0 ? r.thread : r.id,
                "relate_book_id", r.bookId,
                "relate_like_id", m.like == null ? 0 : m.like.id);
    }

    /** One section: title, total, a page of messages and the id bounds of that page. */
    private static JsonObject section(Call c, String title, List<Message> all, int offset, int limit) {
        List<Message> page = Json.page(all, offset, limit);
        JsonArray messages = new JsonArray();
        int min = 0;
        int max = 0;
        for (Message m : page) {
            messages.add(message(c, m));
            min = min == 0 ? m.id : Math.min(min, m.id);
            max = Math.max(max, m.id);
        }
        return Json.obj("title", title, "total", all.size(), "messages", messages, "min_msg_id", min, "max_msg_id", max);
    }

    private static Object inbox(Call c) throws ApiError {
        List<Message> latest = mine(c, m -> !m.read);
        List<Message> earlier = mine(c, m -> m.read);
        int limit = c.integer("limit", 10);
        JsonObject out = Json.obj(
                "latest", section(c, "Latest", latest, 0, limit),
                "earlier", section(c, "Earlier", earlier, c.integer("offset", 0), limit));
        for (Message m : latest) {
            m.read = true;
        }
        return out;
    }

    /**
     * More of one section, by the id bounds the app got with it: "latest" pages through the ids
     * from its min_msg_id to its max_msg_id, "earlier" through the ids up to its max_msg_id.
     */
    private static Object more(Call c) throws ApiError {
        String module = c.string("module");
        int min = c.integer("min_msg_id", 0);
        int max = c.integer("max_msg_id", 0);
        boolean latest = "latest".equals(module);
        if (!latest && !"earlier".equals(module)) {
            throw new ApiError(30019, "unknown inbox module");
        }
        List<Message> all = mine(c, m -> m.id <= max && (!latest || m.id >= min));
        return section(c, latest ? "Latest" : "Earlier", all, c.integer("offset", 0), c.integer("limit", 10));
    }

    /** One row per sender: the newest message, and how many of theirs are unread. */
    private static Object senders(Call c) throws ApiError {
        Map<State.User, List<Message>> bySender = new LinkedHashMap<>();
        for (Message m : mine(c, m -> true)) {
            bySender.computeIfAbsent(m.from, k -> new ArrayList<>()).add(m);
        }
        JsonArray rows = new JsonArray();
        int unread = 0;
        for (List<Message> theirs : Json.page(new ArrayList<>(bySender.values()), c.integer("offset", 0), c.integer("limit", 20))) {
            Message newest = theirs.get(0);
            int count = 0;
            for (Message m : theirs) {
                count += m.read ? 0 : 1;
            }
            unread += count;
            rows.add(Json.obj("msg_id", newest.id, "msg_type", newest.type, "create_time", c.state.timeText(newest.time),
                    "sender_user_id", Integer.parseInt(newest.from.id), "user_avator", newest.from.avatar,
                    "user_name", newest.from.name, "msg_title", title(newest),
                    "msg_preview", newest.reply != null ? newest.reply.text : newest.review.text, "new_msg_count", count));
        }
        return Json.obj("new_msg_count", unread, "msgs", rows);
    }

    /** The messages of one sender, newest first; reading them marks them read. */
    private static Object fromUser(Call c) throws ApiError {
        String sender = String.valueOf(c.integer("sender_user_id", 0));
        List<Message> theirs = mine(c, m -> m.from.id.equals(sender));
        JsonArray out = new JsonArray();
        for (Message m : Json.page(theirs, c.integer("offset", 0), c.integer("limit", 20))) {
            out.add(message(c, m));
            m.read = true;
        }
        return Json.obj("total", theirs.size(), "messages", out);
    }

    private static Review review(Call c) throws ApiError {
        int id = c.integer("review_id", 0);
        Review r = State.find(c.state.chapterReviews, id);
        if (r == null) {
            r = State.find(c.state.bookReviews, id);
        }
        if (r == null) {
            throw new ApiError(30017, "review not found");
        }
        return r;
    }

    private static Object reviewDetail(Call c) throws ApiError {
        Review r = review(c);
        Library.Book b = BooksApi.requireBook(c, r.bookId);
        Library.Chapter chapter = r.chapterId.isEmpty() ? null : c.state.lib.chapter(r.chapterId);
        int replies = 0;
        for (Review other : c.state.chapterReviews) {
            replies += other.thread == r.id ? 1 : 0;
        }
        JsonObject book = Json.obj("book_id", b.id, "book_name", b.name,
                "cover_url", c.server.baseUrl() + "cover/" + b.id + ".png",
                "chapter_id", chapter == null ? "" : chapter.id(),
                "chapter_title", chapter == null ? "" : chapter.title,
                "chapter_url", chapter == null ? "" : c.server.baseUrl() + "content/" + b.id + "/" + chapter.number + ".txt",
                "rec_tu_id", "");
        return Json.obj("review_detail", Json.obj("user_avator", r.author.avatar, "user_name", r.author.name,
                "review", r.text, "create_time", c.state.timeText(r.time), "review_id", r.id, "book", book,
                "like_sum", r.likers.size(), "user_liked", r.likers.contains(c.user) ? 1 : 0,
                "reply_sum", replies, "review_tag", ""));
    }

    /** Who liked a review, newest first. */
    private static Object likes(Call c) throws ApiError {
        List<State.Like> all = new ArrayList<>(review(c).likes.values());
        all.sort(Comparator.comparingInt((State.Like l) -> l.id).reversed());
        JsonArray out = new JsonArray();
        for (State.Like l : Json.page(all, c.integer("offset", 0), c.integer("limit", 20))) {
            out.add(Json.obj("user_avator", l.user.avatar, "user_name", l.user.name, "create_time", c.state.timeText(l.time)));
        }
        return Json.obj("total", all.size(), "likes", out);
    }
}
