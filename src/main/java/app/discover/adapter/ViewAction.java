/*
 * Single-method callback receiving a View, usable as a lambda target.
 */
package app.discover.adapter;

import android.view.View;

public interface ViewAction {
    void accept(final View view);
}
