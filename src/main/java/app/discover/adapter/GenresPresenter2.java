/*
 * A presenter bound to BaseView that adds nothing to what BasePresenter provides.
 */
package app.discover.adapter;

public final class GenresPresenter2 extends BasePresenter<BaseView> {
}
