/*
 * Issues the genre detail screen's three network loads (filtered books by page, tags for one
 * genre, and genre configuration) and reports each result back through the presenter it was built
 * with. Each load follows one pattern: build or adjust a request, apply the shared scheduler
 * transformer, subscribe, register the subscription with the presenter, and unregister it when the
 * success or error callback runs. Results go to presenter methods, which forward them to the view.
 * Most failures reach the view as null results rather than as exceptions.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV2Tag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.TagsByGenresReq;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class GenresDetailModel {
    /**
     * Items per page. The page index held in the request's offset is multiplied by this, so pages
     * 0, 1 and 2 map to offsets 0, 20 and 40.
     */
    private final int pageSize = 20;
    private final GenresDetailPresenter presenter;

    public GenresDetailModel(GenresDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This changes the passed request before sending it: callers put the page index into offset,
     * which is turned into the item offset here, and limit is set. Page 0 goes to showFirstPage and any other page to
     * appendPage. A failure passes null to the same method.
     */
    public final void loadFilteredBooks(NPGenresFilterRequest mQueryRequest) {
        // Holder that lets the callbacks below reach the subscription, which is only assigned once
        // subscribe returns. The callbacks read it when they run, not when they are created.
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // A request without a campaign gets the current one from CampaignStore; a campaign that is
        // already set is kept.
        if (TextUtils.isEmpty(mQueryRequest.getCampaign())){
            mQueryRequest.setCampaign(CampaignStore.instance.getCampaignInfo());
        }
        // The request is changed in place, so its offset must still hold a page index on entry.
        // For example, page 3 is sent as offset 60 with limit 20.
        mQueryRequest.setOffset(mQueryRequest.getOffset()*pageSize);
        mQueryRequest.setLimit(pageSize);
        // An empty genre string is replaced by null, so an empty genre and a missing genre are
        // sent the same way.
        if (TextUtils.isEmpty(mQueryRequest.getGenre())){
            mQueryRequest.setGenre(null);
        }
        final GenresDetailModel model = this;
        disposable.element = BookApiRepository.INSTANCE.loadGenresBooksByFilters(mQueryRequest)
                .compose(RxSchedulers.instance.applySchedulers())
                .subscribe(result->{
                    if(result.getErrorCode()==0){
                        // After the multiplication the offset is 0 only for page 0, so this check
                        // still separates the first page from later ones.
                        if(mQueryRequest.getOffset()==0){
                            model.presenter.showFirstPage(result.getData());
                        }else {
                            model.presenter.appendPage(result.getData());
                        }
                    } else {
                        // A non-zero error code is handled like a failed request: null goes to
                        // whichever page method matches the offset.
                        if (mQueryRequest.getOffset()==0){
                            model.presenter.showFirstPage(null);
                        }else {
                            model.presenter.appendPage(null);
                        }
                    }
                    // Unregistered after the result is delivered, so the presenter stops tracking
                    // a finished call.
                    model.presenter.removeDisposable(disposable.element);
                }, e->{
                    if(mQueryRequest.getOffset()==0){
                        model.presenter.showFirstPage(null);
                    }else {
                        model.presenter.appendPage(null);
                    }
                    model.presenter.removeDisposable(disposable.element);
                });
        // Registered after subscribe returns; the presenter holds the subscription until one of
        // the callbacks removes it.
        presenter.addDisposable(disposable.element);
    }

    /**
     * Asks for the tags of one genre and gives the callback one NPV2Tag per returned name, in the
     * order received. An empty name array yields an empty list, while an error code, missing data,
     * a missing array or a thrown error each yield null.
     */
    public final void loadTags(String tag, Function1<? super List<NPV2Tag>, Unit>callBack) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        TagsByGenresReq req = new TagsByGenresReq(CampaignStore.instance.getCampaignInfo(), tag, null, 4, null);
        final GenresDetailModel model = this;
        disposable.element = BookApiRepository.INSTANCE.loadTagsByGenres(req)
                .compose(RxSchedulers.instance.applySchedulers())
                .subscribe(result->{
                    if(result.getErrorCode()==0){
                        GenresCategory data = result.getData();
                        if(data!=null){
                            String[]tags = data.getGenreTagsList();
                            if(tags!=null){
                                List<NPV2Tag> list = new ArrayList<>();
                                for (String tagName : tags) {
                                    list.add(new NPV2Tag(tagName));
                                }
                                callBack.invoke(list);
                            } else {
                                callBack.invoke(null);
                            }
                        } else {
                            callBack.invoke(null);
                        }
                    } else {
                        callBack.invoke(null);
                    }
                    model.presenter.removeDisposable(disposable.element);
                }, e->{
                    callBack.invoke(null);
                    model.presenter.removeDisposable(disposable.element);
                });
        presenter.addDisposable(disposable.element);
    }

    /**
     * Fetches the genre configuration and passes its data to showResponse, or passes null on an
     * error code. A thrown error is only logged, so in that case the view gets no showResponse
     * call.
     */
    public final void loadGenres() {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        BookCommonRequest request = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                134217726, null);
        final GenresDetailModel model = this;
        disposable.element = BookApiRepository.INSTANCE.loadGenresConf(request)
                .compose(RxSchedulers.instance.applySchedulers())
                .subscribe(result->{
                    if(result.getErrorCode()==0){
                        model.presenter.showResponse(result!=null?result.getData():null);
                    } else {
                        model.presenter.showResponse(null);
                    }
                    model.presenter.removeDisposable(disposable.element);
                }, e->{
                    AppLogger.e(e.getMessage());
                    model.presenter.removeDisposable(disposable.element);
                });
        presenter.addDisposable(disposable.element);
    }
}
