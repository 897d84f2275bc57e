package app.discover.adapter;

/**
 * Adds nothing to LoadListener; it only gives book store views a type of their own.
 */
public interface BookStoreView extends LoadListener {
}
