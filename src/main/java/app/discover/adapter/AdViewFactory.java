/*
 * Single factory hook that builds an ad view object from a Context.
 */
package app.discover.adapter;

import android.content.Context;

public interface AdViewFactory {
    Object create(Context context);
}
