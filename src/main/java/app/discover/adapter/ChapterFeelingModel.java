/*
 * Sends chapter feeling requests through the shared book API and reports each result back to the
 * owning ChapterFeelingPresenter. Each method subscribes through the scheduler transformer,
 * registers the subscription with the presenter, and removes it again from whichever callback
 * runs. Failures are reported as a null result rather than as an exception.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingResponse;

import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class ChapterFeelingModel {
    private final ChapterFeelingPresenter presenter;

    public ChapterFeelingModel(ChapterFeelingPresenter presenter) {
        this.presenter = presenter;
    }

    public final ChapterFeelingPresenter getPresenter() {
        return this.presenter;
    }

    public final void fetchFeelingInfo(String chapterId) {
        // The holder lets both callbacks reach the Disposable that subscribe returns, which is
        // assigned only after the lambdas are created.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // 134184958 is the default-argument mask for the fields left unset
        disposable.element = BookApiRepository.INSTANCE.loadChapterFeeling(new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, String.valueOf(chapterId), null, null, null, null, null, null, null, null, null, null, null, 134184958, null)).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            this.presenter.showFeelingInfo(response.getData());
            this.presenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            // An error reaches the view as null, so the view cannot tell it apart from an empty
            // answer.
            this.presenter.showFeelingInfo(null);
            this.presenter.removeDisposable((Disposable) disposable.element);
        });
        this.presenter.addDisposable((Disposable) disposable.element);
    }

    public final void submitFeeling(Integer num, String str, String chapterId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // A null feeling text is sent as the word "null", because String.valueOf turns a null
        // reference into that string.
        disposable.element = BookApiRepository.INSTANCE.submitChapterFeeling(new NPChapterFeelingRequest(chapterId, num, String.valueOf(str))).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            this.presenter.showSubmitFeelingResult(response.getData());
            this.presenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            this.presenter.showSubmitFeelingResult(null);
            this.presenter.removeDisposable((Disposable) disposable.element);
        });
        this.presenter.addDisposable((Disposable) disposable.element);
    }
}
