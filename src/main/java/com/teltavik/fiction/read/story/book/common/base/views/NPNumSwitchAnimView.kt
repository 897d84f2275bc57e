/*
 * Shows a non-negative number split in two: the leading digits that stayed the same go in a plain
 * text view, and the digits that changed go in an animated switcher, with optional prefix and
 * suffix views around them. The constructor inflates the layout, then reads text color and size
 * from XML attributes and applies them to the static views and to each view the switcher's factory
 * builds. Each setFromNumber call compares the new value with the last one shown, splits the
 * digits and sets both views, so only the changed tail animates.
 */
package com.teltavik.fiction.read.story.book.common.base.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.teltavik.fiction.read.story.book.common.R
import kotlinx.android.synthetic.main.view_number_switch_view.view.*

class NPNumSwitchAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Last value shown, starting at 0; isIncreasing compares each new number's decimal digits
    // against it.
    private var currentNumber = 0
    private var leftText = ""
    private var rightText = ""
    // Right-hand text from the previous showNumber call, empty until the first call.
    private var previousRightText = ""
    // Text size in sp for the switcher's views and the static views, taken from the text_size
    // attribute with 16 as the default.
    private var textSize = 16

    init {
        // Inflating must come first, because the attribute step looks up the child views this
        // adds.
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_number_switch_view, this)

        applyStyledAttributes(attrs)
        init()
    }

    private fun applyStyledAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NPNumSwitchAnimView)
        val textColor = typedArray.getInteger(R.styleable.NPNumSwitchAnimView_text_color, Color.BLACK)
        textSize = typedArray.getInteger(R.styleable.NPNumSwitchAnimView_text_size, 16)

        // The factory creates the switcher's child views, so it has to be set before any setText
        // on the switcher; each child gets the attribute color and size.
        view_text_right_switcher?.setFactory {
            return@setFactory createTextView(this, textColor, textSize)
        }

        view_text_left?.setTextColor(textColor)
        view_text_prefix?.setTextColor(textColor)
        view_text_suffix?.setTextColor(textColor)

        view_text_left?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        view_text_prefix?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        view_text_suffix?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

        typedArray.recycle()
    }

    fun setFromNumber(number: Int) {
        // Negative values are ignored and leave the display as it was.
        if (number >= 0) {
            showNumber(number)
            currentNumber = number
        }
    }

    fun setPrefix(prefix: String?) {
        view_text_prefix?.text = prefix ?: ""
    }

    fun setSuffix(suffix: String?) {
        view_text_suffix?.text = suffix ?: ""
    }

    private fun init() {
    }

    private fun showNumber(number: Int) {
        // isIncreasing also fills leftText and rightText, so it must run before they are read
        // below.
        if (isIncreasing(number)) {
            view_text_right_switcher?.setInAnimation(context, R.anim.anim_alpha_top_in)
            view_text_right_switcher?.setOutAnimation(context, R.anim.anim_alpha_top_out)
        } else {
            view_text_right_switcher?.setInAnimation(context, R.anim.anim_alpha_top_in)
            view_text_right_switcher?.setOutAnimation(context, R.anim.anim_alpha_top_out)
        }
        view_text_left?.text = leftText
        view_text_right_switcher?.setText(rightText)

        if (previousRightText.isNotEmpty() && previousRightText.length != rightText.length) {
            view_text_right_switcher?.setText(rightText)
        }

        previousRightText = rightText
        currentNumber = number
    }

    // Splits the number into the unchanged leading digits and the changed rest,
    // returns whether the number did not decrease.
    private fun isIncreasing(number: Int): Boolean {
        // When both the new and old values are zero or below, no digits are kept; from 0 to 0, for
        // example, the whole text "0" goes to the switcher.
        if (number <= 0 && currentNumber <= 0) {
            leftText = ""
            rightText = number.toString()
            return true
        }
        val increasing = number >= currentNumber
        val numberString = number.toString()
        val currentString = currentNumber.toString()
        val length = numberString.length

        // Only numbers with the same digit count can share leading digits; after a length change,
        // such as 99 to 100, the whole number goes to the right part.
        if (length == currentString.length) {
            var i = 0
            var recompute = false
            while (i < length) {
                // The number splits at the first differing digit; from 128 to 135 the digits
                // differ at index 1, giving leftText "1" and rightText "35".
                if (numberString[i] != currentString[i]) {
                    if (i == 0) {
                        leftText = ""
                        rightText = number.toString()
                        recompute = false
                        break
                    } else {
                        leftText = numberString.substring(0, i)
                        rightText = numberString.substring(i, length)
                        recompute = false
                        break
                    }
                }
                // Reaching the last digit with no difference means the value is unchanged, so the
                // whole number goes to the right part.
                if (i == length - 1) {
                    recompute = true
                }
                i++
            }
            if (recompute) {
                leftText = ""
                rightText = number.toString()
            }
        } else {
            leftText = ""
            rightText = number.toString()
        }
        return increasing
    }

    fun setTextBold(){
        // Only the switcher's child views become bold; the left, prefix and suffix views keep
        // their typeface.
        view_text_right_switcher?.let { switcher ->
            for (i in 0 until switcher.childCount) {
                (switcher.getChildAt(i) as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    companion object {
        private fun createTextView(
            switchAnimView: NPNumSwitchAnimView,
            textColor: Int,
            textSize: Int
        ): View {
            val textView = AppCompatTextView(switchAnimView.context, null)
            textView.setTextColor(textColor)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize.toFloat())
            return textView
        }
    }
}
