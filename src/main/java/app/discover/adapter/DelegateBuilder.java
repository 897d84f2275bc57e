/*
 * Takes the delegates for one item type and returns a binder for choosing among them.
 */
package app.discover.adapter;

public interface DelegateBuilder<T> {
    MultiTypeBinder<T> withDelegates(BaseViewDelegate<T, ?>... delegates);
}
