/*
 * Keyboard-visibility callback that calls performSearch on the activity only when the flag is
 * true.
 */
package feature.taskcenter

import com.teltavik.fiction.read.story.book.search.NPSearchActivity

internal class SearchVisibilityListener(private val activity: NPSearchActivity) : (Boolean) -> Unit {
    override fun invoke(isKeyboardShown: Boolean) {
        if (isKeyboardShown) {
            activity.performSearch()
        }
    }
}
