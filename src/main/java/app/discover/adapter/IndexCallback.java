/*
 * One-method callback that reports a selected position as an int index.
 */
package app.discover.adapter;

public abstract interface IndexCallback {
    
    public abstract void onIndexSelected(int position);
}
