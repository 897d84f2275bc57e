/*
 * Supplies the Animator instances to run for a given View.
 */
package app.discover.adapter;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
