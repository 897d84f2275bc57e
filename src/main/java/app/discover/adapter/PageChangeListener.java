/*
 * Receives the old and new page numbers of a page change, with isForward giving its direction.
 */
package app.discover.adapter;

public abstract interface PageChangeListener {
    
    public abstract void onPageChanged(int oldPageNum, int newPageNum, boolean isForward);
}
