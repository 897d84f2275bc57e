/*
 * Handles the choice made in a review's report popup menu. The generic Function5 entry casts its
 * five arguments and forwards them to the typed invoke, which logs either a cancel or a continue
 * event. When the report goes ahead it also shows a tip snackbar on the tapped view. When
 * isShowDialog is true it sends the selected reasons and the free text to the activity's presenter
 * for this book and review.
 */
package feature.taskcenter;

import android.content.Context;
import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookReviewsItem;

import java.util.List;

import app.discover.adapter.DensityUtils;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ReviewReporter;
import kotlin.Unit;

final class ReportMenuCallback extends Lambda implements Function5 {
   final ReviewsDetailsActivity activity;
   final View view;
   final NPBookReviewsItem item;

   @Override
   public Object invoke(Object list, Object dataReportTag, Object reportContent, Object isShowDialog, Object isCancelAction) {
      this.invoke((List) list, (String) dataReportTag, (String) reportContent, ((Boolean) isShowDialog).booleanValue(), ((Boolean) isCancelAction).booleanValue());
      return Unit.INSTANCE;
   }

   public final void invoke(List<String> list, String dataReportTag, String reportContent, boolean isShowDialog, boolean isCancelAction) {
      Intrinsics.checkNotNullParameter(list, "list");
      Intrinsics.checkNotNullParameter(dataReportTag, "dataReportTag");
      Intrinsics.checkNotNullParameter(reportContent, "reportContent");
      // Cancel and continue are exclusive, and only the continue event carries dataReportTag as
      // its report type.
      if (isCancelAction) {
         this.activity.trackEvent("click_cancel", "", false, -1, -1, "", "");
      } else {
         this.activity.trackEvent("click_continue", "", false, -1, -1, "", dataReportTag);
         if (isShowDialog) {
            String message = this.activity.getString(com.teltavik.fiction.read.story.book.R.string.common_tips_toast);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.common_tips_toast)");
            MessageToaster.instance.showSnackbar(this.view, message, DensityUtils.INSTANCE.dpToPx((Context) this.activity, 60.0F), false, false, "", null);
         }
      }

      // Reporting depends only on isShowDialog, so it also runs when isCancelAction is true; a
      // null review id is sent as -1.
      if (isShowDialog) {
         ReviewReporter presenter = ReviewsDetailsActivity.presenterOf(this.activity);
         if (presenter != null) {
            int bookId = ReviewsDetailsActivity.bookIdOf(this.activity);
            Integer reviewId = this.item.getReviewId();
            presenter.reportReview(bookId, reviewId == null ? -1 : reviewId.intValue(), list, reportContent);
         }
      }

   }

   /**
    * Captures the activity, the anchor view used for the snackbar and the reported item; 5 is the
    * arity passed to Lambda.
    */
   ReportMenuCallback(ReviewsDetailsActivity activity, View view, NPBookReviewsItem item) {
      super(5);
      this.activity = activity;
      this.view = view;
      this.item = item;
   }
}
