/*
 * Single-method callback with no arguments or result, used to signal a change.
 */
package app.discover.adapter;

public interface ChangeListener {
  void onChanged();
}
