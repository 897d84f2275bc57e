package app.discover.adapter;

import android.content.Context;

/**
 * Opens the third database of feature.taskcenter.AccountProvider: the table behind its fourth
 * path. It is built as SecondaryDbHelper's one-table database; its file name and table definition
 * are hidden strings too.
 */
public final class TertiaryDbHelper extends SecondaryDbHelper {

    public TertiaryDbHelper(Context context) {
        super(context);
    }
}
