package app.discover.adapter;

/**
 * One registered view type of a BookListAdapter: the item class, the delegate that shows it and
 * the linker that picks among the delegates registered for that class.
 */
public final class ViewTypeHolder<T> {
    private final Class<? extends T> clazz;
    private final ItemDelegate<T, ?> delegate;
    private final ViewTypeLinker<T> linker;

    public ViewTypeHolder(Class<? extends T> clazz, ItemDelegate<T, ?> delegate, ViewTypeLinker<T> linker) {
        this.clazz = clazz;
        this.delegate = delegate;
        this.linker = linker;
    }

    public Class<? extends T> getClazz() {
        return clazz;
    }

    public ItemDelegate<T, ?> getDelegate() {
        return delegate;
    }

    public ViewTypeLinker<T> getLinker() {
        return linker;
    }
}
