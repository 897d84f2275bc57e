/*
 * A final BookCollectionPresenter typed to LoadListener views, adding no members of its own.
 */
package app.discover.adapter;

public final class BookListDetailPresenter extends BookCollectionPresenter<LoadListener> {
}
