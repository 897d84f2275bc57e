/*
 * Contract for a launch background: attach it to a container, then resume, pause and release it.
 */
package app.discover.adapter;

import android.content.Context;
import android.widget.FrameLayout;

public interface LaunchBgView {
    void attach(FrameLayout frameLayout, Context context);

    void resume();

    void pause();

    void release();
}
