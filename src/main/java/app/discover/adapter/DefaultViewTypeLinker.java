package app.discover.adapter;

public final class DefaultViewTypeLinker<T> implements ViewTypeLinker<T> {
  @Override
  public int getDelegateIndex(int viewType, T item) {
    // Return 0 as the default view type index
    return 0;
  }
}
