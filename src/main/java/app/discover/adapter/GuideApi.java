package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPublicConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The guide's server calls: the public config its preference page offers tags from. */
public final class GuideApi {
    public static final GuideApi INSTANCE = new GuideApi();

    interface Service {
        @POST("a/api/go/conf/public_conf")
        Observable<ApiResponse<NPPublicConfig>> queryPublicConfig(@Body PublicConfigRequest bean);
    }

    private static final Service api = RetrofitProvider.INSTANCE
            .createRetrofit(UrlUtils.buildBaseUrl(false))
            .create(Service.class);

    private GuideApi() {
    }

    public final Observable<ApiResponse<NPPublicConfig>> getPublicConfig(PublicConfigRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return api.queryPublicConfig(request).compose((ObservableTransformer) new ResponseCodeTransformer<>());
    }
}
