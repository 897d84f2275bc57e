/*
 * Marker interface: a BookCollectionContract.BaseListView with no added methods.
 */
package app.discover.adapter;

public interface ContentCallback extends BookCollectionContract.BaseListView {
}
