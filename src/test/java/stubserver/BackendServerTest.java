package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend's own rules, over HTTPS: paging and search, stored state, day rules. */
public class BackendServerTest {
    private static final Instant MONDAY = Instant.parse("2025-03-03T10:00:00Z");

    private BackendServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws IOException, GeneralSecurityException {
        server = BackendServer.start(0, Clock.fixed(MONDAY, ZoneOffset.UTC));
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{BackendServer.trustManager()}, null);
        client = new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), BackendServer.trustManager()).build();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private JsonObject post(String user, String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("Cookie", "auth_token=" + user)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject data(String user, String path, String json) throws IOException {
        JsonObject out = post(user, path, json);
        assertEquals(out.toString(), 0, out.get("error_code").getAsInt());
        return out.get("data").isJsonObject() ? out.get("data").getAsJsonObject() : null;
    }

    private void setDay(int day) {
        server.state().clock = Clock.fixed(MONDAY.plus(Duration.ofDays(day)), ZoneOffset.UTC);
    }

    @Test
    public void searchPagesThroughMatchesOnNameAuthorAndTag() throws IOException {
        JsonObject first = data("", "a/api/s/book/search", "{\"query\":\"harbor\",\"offset\":0,\"limit\":1}");
        assertEquals(2, first.get("total").getAsInt());
        assertEquals(1, first.get("has_more").getAsInt());
        assertEquals(102, first.getAsJsonArray("books").get(0).getAsJsonObject().get("book_id").getAsInt());
        JsonObject second = data("", "a/api/s/book/search", "{\"query\":\"harbor\",\"offset\":1,\"limit\":1}");
        assertEquals(0, second.get("has_more").getAsInt());
        assertEquals(106, second.getAsJsonArray("books").get(0).getAsJsonObject().get("book_id").getAsInt());
        assertEquals(2, data("", "a/api/s/book/search", "{\"query\":\"mara quill\"}").get("total").getAsInt());
    }

    @Test
    public void libraryAndProgressAreKeptPerUserAndLaterProgressWins() throws IOException {
        data("u1", "a/api/go/reader/add_to_library", "{\"book_ids\":[103,101]}");
        JsonArray library = data("u1", "a/api/s/reader/library_v2", "{}").getAsJsonArray("books");
        assertEquals(2, library.size());
        assertEquals(0, data("u2", "a/api/s/reader/library_v2", "{}").getAsJsonArray("books").size());
        data("u1", "a/api/go/reader/remove_from_library", "{\"book_ids\":[103]}");
        JsonObject detail = data("u1", "a/api/s/book/detail_v4", "{\"book_id\":101}").getAsJsonObject("book");
        assertEquals(1, detail.get("is_in_library").getAsInt());
        assertEquals(30004, post("u1", "a/api/go/reader/add_to_library", "{\"book_ids\":[999]}").get("error_code").getAsInt());

        data("u1", "a/api/go/reader/update_reading_data",
                "{\"reading_data\":[{\"book_id\":102,\"cur_chapter\":3,\"last_read_time\":2000}]}");
        data("u1", "a/api/go/reader/update_reading_data",
                "{\"reading_data\":[{\"book_id\":102,\"cur_chapter\":1,\"last_read_time\":1000}]}");
        JsonObject record = data("u1", "a/api/go/reader/query_reading_data", "{}")
                .getAsJsonArray("reading_data").get(0).getAsJsonObject();
        assertEquals(3, record.get("cur_chapter").getAsInt());
    }

    @Test
    public void checkInStreakGrowsDailyAndRestartsAfterAGap() throws IOException {
        JsonObject first = data("u1", "a/api/s/motivation/checkin_submit", "{}");
        assertEquals(1, first.get("consecutive_days").getAsInt());
        assertEquals(30002, post("u1", "a/api/s/motivation/checkin_submit", "{}").get("error_code").getAsInt());
        setDay(1);
        JsonObject second = data("u1", "a/api/s/motivation/checkin_submit", "{}");
        assertEquals(2, second.get("consecutive_days").getAsInt());
        assertEquals(10, second.get("balance").getAsInt());
        setDay(3);
        assertEquals(1, data("u1", "a/api/s/motivation/checkin_submit", "{}").get("consecutive_days").getAsInt());

        assertEquals(30001, post("u1", "a/api/go/motivation/reduce_coin", "{\"reduce_count\":50}").get("error_code").getAsInt());
        assertEquals(5, data("u1", "a/api/go/motivation/reduce_coin", "{\"reduce_count\":10,\"book_id\":101}").get("balance").getAsInt());
        JsonArray records = data("u1", "a/api/s/motivation/coin_records", "{\"offset\":0,\"limit\":10}").getAsJsonArray("records");
        assertEquals(4, records.size());
        assertEquals(-10, records.get(0).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void dailyTaskClaimsStopAtTheDayLimitAndResetNextDay() throws IOException {
        String video = "{\"task_name\":\"watch_video\"}";
        for (int i = 0; i < 3; i++) {
            data("u1", "a/api/s/motivation/claim_task_reward", video);
        }
        assertEquals(30016, post("u1", "a/api/s/motivation/claim_task_reward", video).get("error_code").getAsInt());
        setDay(1);
        assertEquals(32, data("u1", "a/api/s/motivation/claim_task_reward", video).get("balance").getAsInt());
    }

    @Test
    public void reviewsReplaceTheUsersEarlierRatingAndThreadReplies() throws IOException {
        data("u1", "a/api/s/reader/add_book_review_v2", "{\"book_id\":104,\"rating\":1,\"review\":\"Slow\"}");
        data("u1", "a/api/s/reader/add_book_review_v2", "{\"book_id\":104,\"rating\":5,\"review\":\"Grew on me\"}");
        JsonObject reviews = data("u2", "a/api/s/reader/book_reviews", "{\"book_id\":104}");
        assertEquals(1, reviews.get("total").getAsInt());
        assertEquals("4.0", data("u2", "a/api/s/book/detail_v4", "{\"book_id\":104}").getAsJsonObject("book").get("rating").getAsString());

        int top = data("u1", "a/api/go/reader/add_chapter_review", "{\"book_id\":102,\"chapter_id\":\"102001\",\"review\":\"Who stops it?\"}")
                .getAsJsonObject("new_review").get("review_id").getAsInt();
        int reply = data("u2", "a/api/go/reader/add_chapter_review",
                "{\"book_id\":102,\"chapter_id\":\"102001\",\"review\":\"The keeper\",\"reply_review_id\":" + top + "}")
                .getAsJsonObject("new_review").get("review_id").getAsInt();
        data("u1", "a/api/go/reader/add_chapter_review",
                "{\"book_id\":102,\"chapter_id\":\"102001\",\"review\":\"No way\",\"reply_review_id\":" + reply + "}");
        data("u2", "a/api/go/reader/chapter_review_like", "{\"review_id\":" + top + ",\"like_status\":1}");
        data("u2", "a/api/go/reader/chapter_review_like", "{\"review_id\":" + top + ",\"like_status\":1}");
        JsonObject chapter = data("u1", "a/api/go/reader/chapter_reviews", "{\"chapter_id\":\"102001\"}");
        assertEquals(1, chapter.get("total").getAsInt());
        JsonObject thread = chapter.getAsJsonArray("reviews").get(0).getAsJsonObject();
        assertEquals(2, thread.get("reply_sum").getAsInt());
        assertEquals(1, thread.get("like_sum").getAsInt());
        assertEquals(3, data("u1", "a/api/go/reader/chapter_review_count", "{\"book_id\":102}").get("chapter_review_count").getAsInt());
    }

    @Test
    public void emailCountsOnlyOnceTheMailedLinkIsOpened() throws IOException {
        JsonObject login = post("", "i/auth/login/v3", "{\"account_type\":\"oauth2.google\",\"account_token\":\"t1\"}");
        String userId = login.get("user_id").getAsString();
        assertEquals(userId, post("", "i/auth/login/v3", "{\"account_type\":\"oauth2.google\",\"account_token\":\"t1\"}").get("user_id").getAsString());
        assertEquals(30003, post(userId, "a/api/s/login/send_verify_email", "{\"user_email\":\"nobody\"}").get("error_code").getAsInt());
        data(userId, "a/api/s/login/send_verify_email", "{\"user_email\":\"ann@example.org\"}");
        assertEquals(0, data(userId, "a/api/go/login/query_user_info", "{}").get("email_state").getAsInt());
        String link = server.lastMailTo("ann@example.org");
        assertNotNull(link);
        try (Response opened = client.newCall(new Request.Builder().url(link).build()).execute()) {
            assertEquals(200, opened.code());
        }
        JsonObject info = data(userId, "a/api/go/login/query_user_info", "{}");
        assertEquals(1, info.get("email_state").getAsInt());
        assertEquals("ann@example.org", info.get("user_email").getAsString());
    }
}
