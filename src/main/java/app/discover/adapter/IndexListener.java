/*
 * Callback that receives the new position whenever a selected index changes.
 */
package app.discover.adapter;

public interface IndexListener {

   void onIndexChanged(int index);
}
