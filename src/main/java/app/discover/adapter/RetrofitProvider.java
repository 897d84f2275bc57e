/*
 * Builds one shared OkHttpClient and hands out Retrofit instances that use it with RxJava2 call
 * adapters and Gson conversion. The client chain runs the auth cookie interceptor, logging,
 * ParamsInterceptor and SignInterceptor in that order, then gets TLS settings, DNS from
 * ServerConfigHolder, timeouts, a dispatcher and a connection pool. ServerConfigHolder's
 * RequestConfig must be set before the first createRetrofit and before any request, or
 * getApiConfig throws.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.pnetwork.NHttpServerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OkHttpClient + Retrofit arayüzü tasarımı
 */
public final class RetrofitProvider {
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    /**
     * Built on the first createRetrofit call and reused for every later base URL.
     */
    private static OkHttpClient client = null;

    private final long getConnectTimeout() {
        return 10L;
    }

    private final int getMaxRequestsPerHost() {
        return 10;
    }

    private final int getMaxIdleConnections() {
        return 5;
    }

    private RetrofitProvider() {
    }

    private final RequestConfig getApiConfig() throws RuntimeException {
        RequestConfig apiConfig = ServerConfigHolder.getApiConfig();
        if (apiConfig == null) {
            throw new RuntimeException("Are you sure you have configured ApiConfig in your Application class?");
        }
        return apiConfig;
    }

    private final NHttpServerConfig getServerConfig() {
        return ServerConfigHolder.getServerConfig();
    }

    // Adds the auth token cookie to every request.
    private static final Interceptor headerInterceptor = (Interceptor.Chain chain) -> {
        // The RequestConfig tag is read again on every request, so a replaced config is picked up
        // without rebuilding the client.
        return chain.proceed(
                chain.request().newBuilder()
                        .addHeader("Cookie", "auth_token=" + INSTANCE.getApiConfig().getTag())
                        .build()
        );
    };

    public final OkHttpClient createHttpClient(boolean logBody, Interceptor[] interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Caller interceptors are added first, so they run before logging and the body rewriting.
        if (!(interceptors.length == 0)) {
            int count = interceptors.length;

            for(int i = 0; i < count; ++i) {
                Interceptor interceptor = interceptors[i];
                builder.addInterceptor(interceptor);
            }
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(logBody ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // OkHttp runs application interceptors in the order added, so logging sees the request
        // before ParamsInterceptor rewrites it, and SignInterceptor receives the rewritten
        // request.
        OkHttpClient.Builder configuredBuilder = builder.addInterceptor((Interceptor)loggingInterceptor).addInterceptor((Interceptor)(new ParamsInterceptor())).addInterceptor((Interceptor)(new SignInterceptor()));

        SslClientConfigurer.INSTANCE.applyTlsSettings(configuredBuilder);

        // Connect timeout 10 s, read and write 15 s, and at most 5 idle connections, each kept up
        // to 5 minutes.
        return configuredBuilder.dispatcher(createDispatcher()).dns((Dns)(new ServerDns(getServerConfig()))).connectTimeout(getConnectTimeout(), TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).connectionPool(new ConnectionPool(getMaxIdleConnections(), 5L, TimeUnit.MINUTES)).build();
    }

    private final Dispatcher createDispatcher() {
        Dispatcher dispatcher = new Dispatcher();
        // At most 64 requests run at once overall and 10 per host; further calls wait in the
        // dispatcher's queue.
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(INSTANCE.getMaxRequestsPerHost());
        return dispatcher;
    }

    public final Retrofit createRetrofit(String baseUrl) {
        if (client == null) {
            // Body logging follows RequestConfig.isEnabled at the moment the client is first
            // built; later changes do not affect it.
            client = createHttpClient(INSTANCE.getApiConfig().isEnabled(), new Interceptor[]{headerInterceptor});
        }

        // createAsync makes calls go through OkHttp's asynchronous enqueue rather than blocking
        // the subscribing thread.
        return (new Retrofit.Builder()).client(client).baseUrl(baseUrl).addCallAdapterFactory((CallAdapter.Factory)RxJava2CallAdapterFactory.createAsync()).addConverterFactory((Converter.Factory)GsonConverterFactory.create()).build();
    }

}
