/*
 * Contract for supplying a grid span size from a GridLayoutManager and two integer arguments.
 */
package app.discover.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public interface GridSpanSizeProvider {
    int getSpanSize(GridLayoutManager gridLayoutManager, int i, int i2);
}
