package app.discover.adapter;

/**
 * 默认的Presenter，如果不需要Presenter，那么可以直接使用这个
 */
public final class DefaultPresenter extends BasePresenter<BaseView> {
}
