/*
 * Read-only positional source for a list: one item per index, plus a count.
 */
package app.discover.adapter;

public interface IndexedList<T> {

   T get(int index);

   int size();
}
