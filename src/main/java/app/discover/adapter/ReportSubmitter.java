/*
 * Shared report and vote requests for review loaders, bound to one controller given at
 * construction. Each method posts its request and then signals the outcome through the controller.
 * Reports signal through setLoading and votes through setRefreshing, with true on success and
 * false on error. Subscriptions are added to the controller and removed by the callback that ends
 * them.
 */
package app.discover.adapter;

import java.util.List;

import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;
import kotlin.collections.CollectionsKt;

public class ReportSubmitter<T extends BaseReviewController<LoadListener>> {
    private final T reportPresenter;

    public ReportSubmitter(T reportPresenter) {
        this.reportPresenter = reportPresenter;
    }

    public final void submitReport(Integer num, String str, Integer num2, List<String> list, String str2) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The list is copied with toList before the request is built, so later changes to the
        // caller's list do not reach the request, and a null list stays null.
        disposable.element = BookApiRepository.INSTANCE.reportChapterReview(new ReportRequest(num, String.valueOf(str), num2, list == null ? null : CollectionsKt.toList(list), str2)).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            this.reportPresenter.setLoading(true);
            this.reportPresenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            this.reportPresenter.setLoading(false);
            this.reportPresenter.removeDisposable((Disposable) disposable.element);
        });
        this.reportPresenter.addDisposable((Disposable) disposable.element);
    }

    public final void submitReviewVote(Integer num, String str, Integer num2, Integer num3) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // NPLikeRequest takes the arguments in a different order: num2 first, then num, the text
        // and num3.
        disposable.element = BookApiRepository.INSTANCE.likeChapterReview(new NPLikeRequest(num2, num, String.valueOf(str), num3)).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            this.reportPresenter.setRefreshing(true);
            this.reportPresenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            this.reportPresenter.setRefreshing(false);
            this.reportPresenter.removeDisposable((Disposable) disposable.element);
        });
        this.reportPresenter.addDisposable((Disposable) disposable.element);
    }
}
