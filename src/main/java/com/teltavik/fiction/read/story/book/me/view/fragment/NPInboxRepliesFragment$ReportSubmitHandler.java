/*
 * Handles the five-argument callback that the report dialog returns for one reply. When the fourth
 * argument is true, it asks the fragment's presenter to submit a report. The report carries the
 * fragment's book and chapter ids, the stored review id, the chosen list and the report text. When
 * the fourth argument is false, it shows a snackbar tip over the fragment's comment root instead.
 * It reads all fragment state through the fragment's static accessors.
 */
package com.teltavik.fiction.read.story.book.me.view.fragment;

import android.view.View;

import com.teltavik.fiction.read.story.book.R;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.ReviewPresenter;

final class NPInboxRepliesFragment$ReportSubmitHandler extends Lambda implements Function5 {
    /**
     * Host fragment; it supplies the presenter, context, view and the book and chapter ids when
     * the callback runs.
     */
    final NPInboxRepliesFragment fragment;
    /**
     * Id of the reply item the dialog was opened for, which is not the fragment's own reviewId
     * field.
     */
    final int reviewId;

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        // Casts the untyped dialog arguments; a wrong type throws ClassCastException and a null
        // Boolean throws NullPointerException. It always returns Unit.
        invoke((List<String>) (List) p1, (String) p2, (String) p3, ((Boolean) p4).booleanValue(), ((Boolean) p5).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(List<String> list, String dataReportTag, String reportContent, boolean showReportSuccessTips, boolean isTopicHot) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(dataReportTag, "dataReportTag");
        Intrinsics.checkNotNullParameter(reportContent, "reportContent");
        // True means submit; the presenter's result comes back to the fragment through
        // showReportResult.
        if (showReportSuccessTips) {
            ReviewPresenter presenter = NPInboxRepliesFragment.access$getPresenter(this.fragment);
            // With no presenter attached, nothing is submitted and no message is shown.
            if (presenter != null) {
                presenter.submitReply(Integer.valueOf(NPInboxRepliesFragment.access$getBookId$p(this.fragment)),
                        NPInboxRepliesFragment.access$getChapterId$p(this.fragment), Integer.valueOf(this.reviewId), list, reportContent);
                return;
            }
            return;
        }
        MessageToaster messageToaster = MessageToaster.instance;
        View fragmentView = this.fragment.getView();
        View findViewById = fragmentView == null ? null : fragmentView.findViewById(R.id.root_comment);
        // Throws NullPointerException if the fragment has no view or the layout lacks
        // root_comment.
        Intrinsics.checkNotNullExpressionValue(findViewById, "root_comment");
        String string = this.fragment.getString(R.string.common_tips_toast);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.common_tips_toast)");
        // The 60 dp value is turned into pixels with the fragment's context before it is passed as
        // the snackbar offset.
        messageToaster.showSnackbar(findViewById, string,
                DensityUtils.DimensionUtilsInstance.dp2px(NPInboxRepliesFragment.access$getFragmentContext(this.fragment), 60.0f),
                false, false, "", null);
    }

    NPInboxRepliesFragment$ReportSubmitHandler(NPInboxRepliesFragment nPInboxRepliesFragment, int reviewId) {
        super(5);
        this.fragment = nPInboxRepliesFragment;
        this.reviewId = reviewId;
    }
}
