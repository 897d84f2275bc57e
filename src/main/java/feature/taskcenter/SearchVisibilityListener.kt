package feature.taskcenter

internal class SearchVisibilityListener(private val activity: SearchActivity) : (Boolean) -> Unit {
    /**
     * A search runs only when the keyboard becomes shown. Hiding it does nothing.
     */
    override fun invoke(isKeyboardShown: Boolean) {
        if (isKeyboardShown) {
            activity.performSearch()
        }
    }
}
