/*
 * Shows a checkbox setting indented like a child item. After the standard binding, it moves the
 * title and summary text right by a left padding taken from a dimension resource, and keeps their
 * other paddings unchanged.
 */
package com.garsalia.components.info.settings

import android.content.Context
import android.preference.CheckBoxPreference
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.garsalia.components.info.R

class SubCheckBoxPreference : CheckBoxPreference {
    constructor (context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor (context: Context) : super(context) {
    }

    override fun onBindView(view: View) {
        // This runs after the framework binding, so the new padding replaces the left padding the
        // framework layout set.
        super.onBindView(view)
        view.let {
            // If the context or its resources are null, the view is left unchanged.
            context?.resources?.let { res ->
                val subPreItemPadingLeft = res.getDimensionPixelSize(R.dimen.sub_preference_item_padding_left)
                (it.findViewById<View>(android.R.id.title) as TextView).run {
                    setPadding(subPreItemPadingLeft, paddingTop, paddingRight, paddingBottom)
                }
                (it.findViewById<View>(android.R.id.summary) as TextView).run {
                    setPadding(subPreItemPadingLeft, paddingTop, paddingRight, paddingBottom)
                }
            }
        }
    }
}
