/*
 * Runs once a like or unlike vote on a review has been answered. The boxed Function1 entry unboxes
 * the Boolean result and passes it to the typed invoke. On success only, that method sets the
 * activity's shared submitted flag and asks the activity's current adapter to toggle the like
 * state of the captured item, holder and position.
 */
package feature.taskcenter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookReviewsItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.ReviewsAdapter;
import kotlin.Unit;

final class LikeCallback extends Lambda implements Function1 {
    final ReviewsDetailsActivity activity;
    final NPBookReviewsItem item;
    final ReviewsAdapter.ReviewViewHolder holder;
    final int pos;

    @Override
    public Object invoke(Object isSuccess) {
        this.invoke(((Boolean) isSuccess).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean isSuccess) {
        // A failed vote changes nothing, so the row keeps its old like state.
        if (isSuccess) {
            ReviewsDetailsActivity.Companion.setReviewSubmitted(true);
            ReviewsAdapter adapter = ReviewsDetailsActivity.adapterOf(this.activity);
            if (adapter != null) {
                adapter.toggleLike(this.item, this.holder, this.pos);
            }
        }

    }

    LikeCallback(ReviewsDetailsActivity activity, NPBookReviewsItem item, ReviewsAdapter.ReviewViewHolder holder, int pos) {
        super(1);
        this.activity = activity;
        this.item = item;
        this.holder = holder;
        this.pos = pos;
    }
}
