package app.discover.adapter;

/**
 * MVP View层接口
 */
public interface BaseMvpView extends BaseView {
}
