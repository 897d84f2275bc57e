/*
 * Abstract presenter base that ties a BaseView type to BasePresenter and the
 * ReviewContract.Presenter contract.
 */
package app.discover.adapter;

public abstract class BaseReviewController<T extends BaseView> extends BasePresenter<T> implements ReviewContract.Presenter {
}
