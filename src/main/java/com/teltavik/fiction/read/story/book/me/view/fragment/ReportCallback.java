/*
 * Handles the result of the report dialog opened for one review in NPInboxNotifyFragment. When the
 * canceled flag is true, it asks the fragment's presenter to update the list for that review with
 * the selected list and report content. Otherwise it shows a tips snackbar on the fragment's
 * comment root view.
 */
package com.teltavik.fiction.read.story.book.me.view.fragment;

import android.view.View;

import com.teltavik.fiction.read.story.book.R;

import java.util.List;

import app.discover.adapter.DensityUtils;
import app.discover.adapter.InboxListPresenter;
import app.discover.adapter.MessageToaster;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReportCallback extends Lambda implements Function5 {
    final NPInboxNotifyFragment this$0;
    final int $reviewId;

    @Override
    public Object invoke(Object list, Object dataReportTag, Object reportContent, Object canceled, Object banned) {
        // Untyped bridge: arguments are cast and unboxed, so a null or non-Boolean flag throws
        // before the typed invoke runs. It always returns Unit.
        invoke((List) list, (String) dataReportTag, (String) reportContent, ((Boolean) canceled).booleanValue(), ((Boolean) banned).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(List<String> list, String dataReportTag, String reportContent, boolean canceled, boolean banned) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(dataReportTag, "dataReportTag");
        Intrinsics.checkNotNullParameter(reportContent, "reportContent");
        // A true canceled flag sends -1, an empty string, the review id, the selected list and the
        // report content to updateList. A null presenter means no request is made.
        if (canceled) {
            InboxListPresenter presenter = NPInboxNotifyFragment.access$presenterOf(this$0);
            if (presenter != null) {
                presenter.updateList(Integer.valueOf(-1), "", Integer.valueOf($reviewId), list, reportContent);
            }
        } else {
            MessageToaster toaster = MessageToaster.instance;
            View root = this$0.getView();
            View commentRoot = root == null ? null : root.findViewById(R.id.root_comment);
            // Throws if the fragment has no view or no root_comment view.
            Intrinsics.checkNotNullExpressionValue(commentRoot, "root_comment");
            String message = this$0.getString(R.string.common_tips_toast);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.common_tips_toast)");
            toaster.showSnackbar(commentRoot, message, DensityUtils.INSTANCE.dp2px(NPInboxNotifyFragment.ensureContext(this$0), 60.0F), false, false, "", null);
        }
    }

    ReportCallback(NPInboxNotifyFragment fragment, int reviewId) {
        // Arity 5 matches the Function5 interface that the report dialog calls.
        super(5);
        this$0 = fragment;
        $reviewId = reviewId;
    }
}
