/*
 * Yields a name String for a given Android Context; SdkConfig hands one out.
 */
package app.discover.adapter;

import android.content.Context;

public interface NameProvider {
    String getName(Context context);
}
