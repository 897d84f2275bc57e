/*
 * Stand-in backend (see BackendServer): what the app posts, kept in memory for the server's life.
 * Every call runs with this object's lock held (BackendServer), so nothing here locks again.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class State {

    static final class User {
        /** Server user id; "" for a device that has not signed in. */
        final String id;
        final long registered;
        String accountKey = "";
        String authToken = "";
        String name;
        /** When the name was last changed; 0 for never. */
        long nameChanged;
        String avatar;
        String email = "";
        String pendingEmail = "";
        int emailState;
        int gender;
        long birthday;
        boolean teen;
        boolean coinUpdateShown;
        /** Book id to the time it was added, oldest first. */
        final LinkedHashMap<Integer, Long> library = new LinkedHashMap<>();
        /** Audio book id to the time it was added. */
        final LinkedHashMap<Integer, Long> audioLibrary = new LinkedHashMap<>();
        /** Audio book id to its last synced listening record, as the app posted it. */
        final Map<Integer, JsonObject> listenRecords = new HashMap<>();
        /** Ids of the paid chapters the user unlocked with coins. */
        final Set<String> unlockedChapters = new HashSet<>();
        /** Carried by the user's links to paid chapter text: the reader fetches text with a client that sends no cookie. */
        final String contentKey = UUID.randomUUID().toString().replace("-", "");
        /** Book id to the last synced reading record (the app's NPReadRecordSync JSON). */
        final Map<Integer, JsonObject> readRecords = new HashMap<>();
        int balance;
        int starBalance;
        /** Coin and star records, newest first (the app's NPRCoinsEntity JSON). */
        final List<JsonObject> coinRecords = new ArrayList<>();
        final List<LocalDate> checkins = new ArrayList<>();
        /** Task name to day to claims that day. */
        final Map<String, Map<LocalDate, Integer>> claims = new HashMap<>();
        /** Store orders booked as coins (none: add_coin refuses every purchase), and those the app consumed. */
        final List<JsonObject> orders = new ArrayList<>();
        final Set<String> consumedOrders = new HashSet<>();
        /** The genres and tags picked last (gene_recommendation), in the order picked. */
        final List<String> genrePicks = new ArrayList<>();

        User(String id, long registered, Library lib) {
            this.id = id;
            this.registered = registered;
            this.name = lib.defaultUserName;
            this.avatar = lib.defaultAvatar;
            this.balance = lib.startBalance;
            this.starBalance = lib.startStarBalance;
        }

        boolean signedIn() {
            return !id.isEmpty();
        }
    }

    static final class Review {
        final int id;
        final int bookId;
        /** Chapter reviews only; "" for a book review. */
        final String chapterId;
        final User author;
        final int rating;
        final String text;
        final long time;
        /** Chapter replies: the review answered and the top review of its thread (0 for none). */
        final int replyTo;
        final int thread;
        final Set<User> likers = new HashSet<>();
        /** Each like with its id and time, in the order given. */
        final Map<User, Like> likes = new LinkedHashMap<>();

        Review(int id, int bookId, String chapterId, User author, int rating, String text, long time, int replyTo, int thread) {
            this.id = id;
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.author = author;
            this.rating = rating;
            this.text = text;
            this.time = time;
            this.replyTo = replyTo;
            this.thread = thread;
        }
    }

    static final class Like {
        final int id;
        final User user;
        final long time;

        Like(int id, User user, long time) {
            this.id = id;
            this.user = user;
            this.time = time;
        }
    }

    /** An inbox notice: someone replied to or liked a user's chapter review. */
    static final class Message {
        final int id;
        /** "review_reply" or "review_like". */
        final String type;
        final User to;
        final User from;
        /** The recipient's review that was answered or liked. */
        final Review review;
        /** The reply, for "review_reply". */
        final Review reply;
        /** The like, for "review_like". */
        final Like like;
        final long time;
        boolean read;

        Message(int id, String type, User to, User from, Review review, Review reply, Like like, long time) {
            this.id = id;
            this.type = type;
            this.to = to;
            this.from = from;
            this.review = review;
            this.reply = reply;
            this.like = like;
            this.time = time;
        }
    }

    final Library lib;
    Clock clock;
    private final Map<String, User> guests = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> accounts = new HashMap<>();
    private int nextUser = 10001;
    final List<Review> bookReviews = new ArrayList<>();
    final List<Review> chapterReviews = new ArrayList<>();
    private int nextReview = 1;
    private int nextLike = 1;
    final List<Message> messages = new ArrayList<>();
    private int nextMessage = 1;
    /** Verification token to the user who asked for it and the address it was sent to. */
    private final Map<String, Object[]> verifications = new HashMap<>();
    /** Address to the last verification link mailed to it: the stand-in's outbox. */
    final Map<String, String> outbox = new LinkedHashMap<>();

    State(Library lib, Clock clock) {
        this.lib = lib;
        this.clock = clock;
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    LocalDate day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(clock.getZone()).toLocalDate();
    }

    String dateText(long millis) {
        return day(millis).format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * The app sends the signed-in user id as its auth_token cookie, or "" before sign-in. A known
     * id or session token is that user; anything else is a device of its own.
     */
    User caller(String cookieToken, String deviceId) {
        if (!cookieToken.isEmpty()) {
            User user = users.get(cookieToken);
            if (user == null) {
                for (User u : users.values()) {
                    if (cookieToken.equals(u.authToken)) {
                        user = u;
                    }
                }
            }
            if (user != null) {
                return user;
            }
        }
        String key = !cookieToken.isEmpty() ? cookieToken : deviceId.isEmpty() ? "device" : deviceId;
        return guests.computeIfAbsent(key, k -> new User("", clock.millis(), lib));
    }

    /** The user whose content links carry [key]; null for none. */
    User byContentKey(String key) {
        List<User> all = new ArrayList<>(guests.values());
        all.addAll(users.values());
        for (User u : all) {
            if (u.contentKey.equals(key)) {
                return u;
            }
        }
        return null;
    }

    /** Signs in with a third-party account: the same account always gets the same user. */
    User signIn(String accountType, String accountToken, boolean[] created) {
        String key = accountType + "\n" + accountToken;
        User user = accounts.get(key);
        created[0] = user == null;
        if (user == null) {
            user = new User(String.valueOf(nextUser++), clock.millis(), lib);
            user.accountKey = key;
            accounts.put(key, user);
            users.put(user.id, user);
        }
        user.authToken = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    void signOut(User user) {
        user.authToken = "";
    }

    /** Closes the account: the next sign-in with the same account starts a new user. */
    void deleteAccount(User user) {
        accounts.remove(user.accountKey);
        users.remove(user.id);
    }

    String requestVerification(User user, String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        verifications.put(token, new Object[]{user, email});
        user.pendingEmail = email;
        return token;
    }

    /** Applies a verification link; false when the token is unknown or used. */
    boolean verify(String token) {
        Object[] v = verifications.remove(token);
        if (v == null) {
            return false;
        }
        User user = (User) v[0];
        user.email = (String) v[1];
        user.pendingEmail = "";
        user.emailState = 1;
        return true;
    }

    Review addReview(List<Review> into, int bookId, String chapterId, User author, int rating, String text, int replyTo, int thread) {
        Review review = new Review(nextReview++, bookId, chapterId, author, rating, text, clock.millis(), replyTo, thread);
        into.add(review);
        return review;
    }

    /** Likes a review once per user; a like on someone else's review tells its author. */
    void like(Review review, User user) {
        if (review.likes.containsKey(user)) {
            return;
        }
        review.likers.add(user);
        Like like = new Like(nextLike++, user, clock.millis());
        review.likes.put(user, like);
        if (review.author != user && review.author.signedIn()) {
            messages.add(new Message(nextMessage++, "review_like", review.author, user, review, null, like, like.time));
        }
    }

    void unlike(Review review, User user) {
        review.likers.remove(user);
        review.likes.remove(user);
    }

    /** Tells the author of the answered review about a reply from someone else. */
    void replied(Review target, Review reply) {
        if (target.author != reply.author && target.author.signedIn()) {
            messages.add(new Message(nextMessage++, "review_reply", target.author, reply.author, target, reply, null, reply.time));
        }
    }

    /** Date and time in UTC, as the app's inbox parses them. */
    String timeText(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static Review find(List<Review> in, int id) {
        for (Review r : in) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    /** The data set's ratings plus those posted with reviews, on a five-point scale. */
    String rating(Library.Book book) {
        int sum = book.ratingSum;
        int count = book.ratingCount;
        for (Review r : bookReviews) {
            if (r.bookId == book.id && r.rating > 0) {
                sum += r.rating;
                count++;
            }
        }
        return count == 0 ? "0.0" : String.format(java.util.Locale.US, "%.1f", sum / (double) count);
    }
}
