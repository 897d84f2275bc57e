/*
 * Stand-in for the app's own backend, which can't be had. It serves the Retrofit endpoints of
 * RBookApiService and NPTrdLoginApiService that the app's jobs call, with the JSON names of the
 * app's request and response beans, over HTTPS on 127.0.0.1 (JDK HttpsServer, a self-signed
 * certificate for localhost/127.0.0.1 in localhost.p12 beside it). Answers are computed from its
 * data set (library.json) and from what was posted before; nothing is canned.
 *
 * Envelope as the app unwraps it (ApiResponse / EmptyResponse): error_code, msg, data, resp_ms.
 * error_code 0 is success, 30000-39999 a failure the app shows, anything else a silent failure.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class BackendServer implements AutoCloseable {

    /** A failure answered in the envelope, as the real server would. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its JSON body, query, caller and the server's state. */
    static final class Call {
        final JsonObject body;
        final Map<String, String> query;
        final State.User user;
        final State state;
        final BackendServer server;

        Call(JsonObject body, Map<String, String> query, State.User user, State state, BackendServer server) {
            this.body = body;
            this.query = query;
            this.user = user;
            this.state = state;
            this.server = server;
        }

        int integer(String key, int fallback) {
            return Json.integer(body, key, fallback);
        }

        String string(String key) {
            return Json.string(body, key);
        }
    }

    interface Route {
        Object handle(Call call) throws ApiError;
    }

    /** How a route's answer is wrapped. */
    enum Envelope {
        /** error_code, msg, data, resp_ms: fits ApiResponse and EmptyResponse alike. */
        DATA,
        /** The handler's object as it is (LoginResponse is not wrapped). */
        RAW,
        /** Plain text (chapter content, the verification page). */
        TEXT
    }

    static final String KEYSTORE = "/stubserver/localhost.p12";
    static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();

    private final Map<String, Object[]> routes = new HashMap<>();
    private final State state;
    private final HttpsServer http;
    private final ExecutorService executor;

    private BackendServer(int port, Clock clock) throws IOException {
        state = new State(Library.load(), clock);
        BooksApi.register(this);
        ReaderApi.register(this);
        AccountApi.register(this);
        CoinsApi.register(this);
        PurchaseApi.register(this);
        LandingApi.register(this);
        ReviewsApi.register(this);
        InboxApi.register(this);
        AudioApi.register(this);
        GenresApi.register(this);
        FeedsApi.register(this);
        ConfApi.register(this);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Clock.systemDefaultZone());
    }

    private static BackendServer shared;

    /**
     * The one server of this JVM (of this Robolectric sandbox), started on first use on the port
     * -Dbackend.port (default: any free one), with its certificate trusted by the JVM's default
     * trust. For the tests and the start command.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            trustInThisJvm();
            shared = start(Integer.getInteger("backend.port", 0));
        }
        return shared;
    }

    static BackendServer start(int port, Clock clock) throws IOException {
        return new BackendServer(port, clock);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Host and port as the app puts them into its base URL's authority. */
    public String host() {
        return "localhost:" + port();
    }

    public String baseUrl() {
        return "https://" + host() + "/";
    }

    /** The last verification link mailed to an address, as a person would find it in the mail. */
    public String lastMailTo(String email) {
        synchronized (state) {
            return state.outbox.get(email);
        }
    }

    State state() {
        return state;
    }

    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    void route(String path, Envelope envelope, Route route) {
        routes.put(path, new Object[]{envelope, route});
    }

    private void serve(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Object[] entry = routes.get(path);
        if (entry == null && path.matches("content/\\d+/\\d+\\.txt")) {
            entry = routes.get("content");
            query.put("path", path);
        }
        if (entry == null && path.matches("audio/\\d+/\\d+\\.wav")) {
            entry = routes.get("audio");
            query.put("path", path);
        }
        if (entry == null && path.matches("cover/\\d+\\.png")) {
            entry = routes.get("cover");
            query.put("path", path);
        }
        if (entry == null) {
            reply(exchange, 404, "text/plain; charset=utf-8", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Envelope envelope = (Envelope) entry[0];
        Route route = (Route) entry[1];
        JsonObject body = readBody(exchange.getRequestBody());
        String token = cookie(exchange, "auth_token");
        Object result;
        int code = 0;
        String message = "success";
        synchronized (state) {
            Call call = new Call(body, query, state.caller(token, Json.string(body, "unlogin_user_id")), state, this);
            try {
                result = route.handle(call);
            } catch (ApiError e) {
                result = null;
                code = e.code;
                message = e.getMessage();
            }
        }
        if (envelope == Envelope.TEXT) {
            if (code != 0) {
                reply(exchange, 404, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof byte[]) {
                reply(exchange, 200, path.endsWith(".wav") ? "audio/wav" : "image/png", (byte[]) result);
            } else {
                reply(exchange, 200, "text/plain; charset=utf-8", String.valueOf(result).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        JsonObject out;
        if (envelope == Envelope.RAW && code == 0) {
            out = (JsonObject) result;
        } else if (envelope == Envelope.RAW) {
            out = Json.obj("error_code", code, "err_msg", message);
        } else {
            out = Json.obj("error_code", code, "msg", message, "data", result);
        }
        out.addProperty("resp_ms", System.currentTimeMillis() - start);
        reply(exchange, 200, "application/json; charset=utf-8", Json.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString(StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        // The app's client adds the header once more on retries; the last value wins.
        String value = "";
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "=")) {
                    value = p.substring(name.length() + 1);
                }
            }
        }
        return value;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static KeyStore keyStore() {
        try (InputStream in = BackendServer.class.getResourceAsStream(KEYSTORE)) {
            if (in == null) {
                throw new IllegalStateException(KEYSTORE + " is not on the class path");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD);
            return ks;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLContext serverContext() {
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore(), KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A trust store holding only this server's certificate. */
    public static KeyStore trustStore() {
        try {
            Certificate cert = keyStore().getCertificate("localhost");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stubserver", cert);
            return trust;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static X509TrustManager trustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore());
            return (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes this JVM's default trust (javax.net.ssl.trustStore), which the app's OkHttp client uses
     * when no trust is configured, trust this server's certificate. For the tests and the start.
     */
    public static void trustInThisJvm() {
        try {
            File file = File.createTempFile("stubserver-trust", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                trustStore().store(out, KEYSTORE_PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(KEYSTORE_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server alone: {@code java stubserver.BackendServer [port]}. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
