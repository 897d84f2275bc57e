/*
 * Holds a presenter's view between attachView and destroy, along with a detached flag and a
 * container of RxJava subscriptions. attachView stores the view and clears the flag. markDetached,
 * called from the activity's finish, sets the flag early. destroy also sets it, drops the view and
 * the cached proxy, and disposes the subscriptions. getProxy wraps the view once in a main-thread
 * forwarding proxy and reuses it until destroy.
 */
package app.discover.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类
 */
public abstract class BasePresenter<V extends BaseView> {

    private V view;
    /**
     * True after markDetached or destroy, and false again after attachView; a presenter that is
     * only marked detached still holds its view until destroy.
     */
    private boolean detached;
    private V proxyView;

    /**
     * 获取IView实例
     */
    protected final V getView() {
        return view;
    }

    /**
     * 返回View层是否被绑定
     */
    protected final boolean isViewAttached() {
        return view != null;
    }

    /**
     * view绑定示例
     */
    public void attachView(@NonNull V view, @NonNull Context context) {
        this.view = view;
        detached = false;
    }

    public void destroy(boolean isDestroy) {
        if (view != null) {
            view = null;
        }
        if (proxyView != null) {
            proxyView = null;
        }
        detached = true;
        // clear disposes every added subscription but keeps the container usable, so addDisposable
        // still accepts work after a later attachView.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        disposeSubscription();
    }

    /**
     * 添加disposable事件
     */
    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // Null is ignored, and the container is created on the first add.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 移除事件
     */
    public void removeDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null) {
            return;
        }
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // CompositeDisposable.remove also disposes the removed item, so this cancels the work
            // as well as untracking it.
            compositeDisposable.remove(disposable);
        }
    }

    private CompositeDisposable compositeDisposable;

    private Disposable disposable;

    public void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 用于标记View已经Detach，在停止分页加载等的逻辑使用
     */
    public final void markDetached() {
        detached = true;
    }

    /**
     * 返回是否已经Detach
     */
    public final boolean isDetached() {
        return detached;
    }

    /**
     * 通过Interface type返回proxy实例
     */
    public final V getProxy(@NonNull Class<?> metaClass) {
        // The proxy is built from the first call's metaClass and cached, so later calls get the
        // cached proxy whatever class they pass. With no view attached, the null view is returned.
        if (proxyView == null) {
            if (view != null) {
                proxyView = createProxy(view, metaClass);
            }
        }
        return proxyView == null ? view : proxyView;
    }

    private <T extends BaseView> T createProxy(T view, Class<?> metaClass) {
        return new MvpViewProxyHandler<T>(view, metaClass).createProxy();
    }
}
