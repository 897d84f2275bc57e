/*
 * Fetches the game task detail and hands it to TaskDetailPresenter. The request carries
 * CampaignStore's campaign info, runs on RxSchedulers' schedulers, and its Disposable is
 * registered with the presenter while the request is in flight. Both the success and error
 * handlers remove that Disposable again. On success the game task info is first stored in
 * ReadGameTaskState and then passed on; on error the presenter receives null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskDetail;

import kotlin.jvm.internal.Ref;

import io.reactivex.disposables.Disposable;

public final class TaskDetailLoader {

    private final TaskDetailPresenter mPresenter;

    public TaskDetailLoader(TaskDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public final void loadTaskDetail() {
        // A mutable holder lets the handlers reach the Disposable, which exists only once
        // subscribe returns and the holder is assigned.
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = BookApiRepository.INSTANCE.loadGameTaskDetail(new TaskCenterInfoReq(
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, 30, null
        ))
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(response -> {
                    onTaskLoaded(this,
                            disposable,
                            response);
                }, (e) -> {
                    TaskDetailLoader.onTaskError(
                            this,
                            disposable,
                            e);
                });
        mPresenter.addDisposable((Disposable) disposable.element);
    }

    private static final void onTaskLoaded(TaskDetailLoader this$0,
                                           Ref.ObjectRef disposable,
                                           ApiResponse<NPHBTaskDetail> response){
        ReadGameTaskState.Companion.getInstance().setTaskInfo(response.getData() == null ? null :
                response.getData().getGameTaskInfo());
        this$0.mPresenter.onTaskDetail(response != null ? response.getData() : null);
        this$0.mPresenter.removeDisposable((Disposable) disposable.element);
    }

    private static final void onTaskError(TaskDetailLoader this$0,
                                          Ref.ObjectRef disposable,
                                          Throwable e){
        this$0.mPresenter.onTaskDetail((NPHBTaskDetail)null);
        this$0.mPresenter.removeDisposable((Disposable) disposable.element);
    }


}
