package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * @description Glide的图片加载
 */

public final class GlideHelper {
    /**
     * Each cast holds only if Glide's request manager is an ImageRequest2; otherwise it throws
     * ClassCastException. Requests follow the lifecycle of the argument given.
     */
    public static ImageRequest2 glideWith(Context context) {
        return (ImageRequest2) Glide.with(context);
    }

    public static ImageRequest2 glideWith(Activity activity) {
        return (ImageRequest2) Glide.with(activity);
    }

    public static ImageRequest2 glideWith(FragmentActivity activity) {
        return (ImageRequest2) Glide.with(activity);
    }

    public static ImageRequest2 glideWith(View view) {
        return (ImageRequest2) Glide.with(view);
    }
}
