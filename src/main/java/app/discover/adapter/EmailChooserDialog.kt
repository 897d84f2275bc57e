package app.discover.adapter

import android.app.Dialog
import android.content.Context
import android.view.Window

/**
 * The dialog EmailChooser shows its grid of mail apps in when several can take the message.
 */
class EmailChooserDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
