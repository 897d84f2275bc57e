/*
 * Maps a view type and an item to an index into a set of registered delegates.
 */
package app.discover.adapter;

public interface ViewTypeLinker<T> {
  int getDelegateIndex(int viewType, T item);
}
