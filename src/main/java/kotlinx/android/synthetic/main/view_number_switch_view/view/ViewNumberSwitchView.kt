// What the kotlin-android-extensions plug-in generated for layout view_number_switch_view (the plug-in is gone
// since Kotlin 1.8), written by hand: each child view of that layout, found by its id under a View.
package kotlinx.android.synthetic.main.view_number_switch_view.view

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.teltavik.fiction.read.story.book.R

val View.view_text_left: TextView?
    get() = findViewById(R.id.view_text_left)

val View.view_text_prefix: TextView?
    get() = findViewById(R.id.view_text_prefix)

val View.view_text_suffix: TextView?
    get() = findViewById(R.id.view_text_suffix)

val View.view_text_right_switcher: TextSwitcher?
    get() = findViewById(R.id.view_text_right_switcher)
