/*
 * Single no-argument callback; CornerImageView takes one to report bitmap changes.
 */
package app.discover.adapter;

public interface ImageLoadListener {
    void onLoaded();
}
