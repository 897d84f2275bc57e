/*
 * A text view whose three-argument constructor sets its typeface to the D-DIN regular font asset
 * through FontCache; the shorter constructors delegate to it with the default text view style.
 */
package com.teltavik.fiction.read.story.book.common.base.views.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.discover.adapter.FontCache

class DDinRegularTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        typeface = FontCache.getTypeface(context, "fonts/D-DIN-Regular.otf")
    }
}
