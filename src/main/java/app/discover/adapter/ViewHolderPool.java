/*
 * Indexed store of ViewTypeHolder entries that can be looked up by position or by item class.
 */
package app.discover.adapter;

public interface ViewHolderPool {
    <T> ViewTypeHolder<T> get(int index);

    int size();
    
    <T> void put(ViewTypeHolder<T> holder);

    int indexOfClass(Class<?> clazz);

    boolean containsClass(Class<?> clazz);
}
