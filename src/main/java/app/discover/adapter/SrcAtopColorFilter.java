/*
 * A color filter that paints one given color in Porter-Duff SRC_ATOP mode.
 */
package app.discover.adapter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class SrcAtopColorFilter extends PorterDuffColorFilter {

	public SrcAtopColorFilter(int color) {
		super(color, PorterDuff.Mode.SRC_ATOP);
	}

}
