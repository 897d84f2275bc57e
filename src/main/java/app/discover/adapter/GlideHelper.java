package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * @description Glide的图片加载
 */

public final class GlideHelper {
    /**
     * Each cast holds only if Glide's request manager is an ImageRequest2; otherwise it throws
     * ClassCastException. Requests follow the lifecycle of the argument given.
     */
    public static RequestBuilder glideWith(Context context) {
        return (RequestBuilder) Glide.with(context);
    }

    public static RequestBuilder glideWith(Activity activity) {
        return (RequestBuilder) Glide.with(activity);
    }

    public static RequestBuilder glideWith(FragmentActivity activity) {
        return (RequestBuilder) Glide.with(activity);
    }

    public static RequestBuilder glideWith(View view) {
        return (RequestBuilder) Glide.with(view);
    }
}
