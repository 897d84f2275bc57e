/*
 * Static wrappers over Glide.with, where the overload picked by the argument's declared type
 * decides which lifecycle Glide ties the returned RequestManager to.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * @description Glide的图片加载
 */

public final class GlideHelper {
    /**
     * Requests follow the lifecycle of the argument given.
     */
    public static RequestManager glideWith(Context context) {
        return Glide.with(context);
    }

    public static RequestManager glideWith(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager glideWith(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager glideWith(View view) {
        // For a View, Glide looks up the Fragment or Activity that holds the view.
        return Glide.with(view);
    }
}
