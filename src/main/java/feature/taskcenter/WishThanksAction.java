/*
 * Callback handed to WishFeedbackDialog from the category list's empty state. When invoked, it
 * shows a thanks snackbar anchored to that empty-state view.
 */
package feature.taskcenter;

import android.content.Context;
import android.view.View;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.DensityUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.MessageToaster;
import kotlin.Unit;

final class WishThanksAction extends Lambda implements Function0 {
    /**
     * The activity whose empty-state view anchors the snackbar; it is set once in the constructor.
     */
    final NpCategoryListActivity activity;

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        MessageToaster messageToaster = MessageToaster.instance;
        View findViewById = this.activity.findViewById(R.id.view_category_empty_root);
        // Throws if the empty-state view cannot be found, instead of passing null to the snackbar.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view_category_empty_root");
        String string = this.activity.getString(R.string.mark_feedback_thanks);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mark_feedback_thanks)");
        // Uses the same 60 dp offset as the activity's own network snackbars.
        messageToaster.showSnackbar(findViewById, string, DensityUtils.instance.dp2px((Context) this.activity, 60.0f), false, false, "", null);
    }

    WishThanksAction(NpCategoryListActivity npCategoryListActivity) {
        super(0);
        this.activity = npCategoryListActivity;
    }
}
