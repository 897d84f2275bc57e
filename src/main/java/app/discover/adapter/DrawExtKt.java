/*
 * Static drawing helpers that build or reset a filled, anti-aliased Paint from a colour int or a
 * colour string, convert dp to pixels, test bit flags and clear a canvas. The $default variants
 * take a bitmask: bit 1 nulls the colour string and bit 2 nulls the colour int before delegating,
 * which lets a caller leave either argument unset.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

public final class DrawExtKt {
    public static Paint createPaint$default(View view,String colorStr,Integer colori, int i,Object ob ) {
        if ((i & 1) != 0) {
            colorStr = null;
        }
        if ((i & 2) != 0) {
            colori = null;
        }
        return createPaint(view, colorStr, colori);
    }

    public final static <T extends View> Paint createPaint(T view, String colorStr , Integer colori ){
        Paint p = new Paint();
        resetPaint(p,colorStr,colori);
        return p;
    }

    public static void resetPaint$default(Paint paint, String colorStr,Integer colori, int i,Object ob ) {
        if ((i & 1) != 0) {
            colorStr = null;
        }
        if ((i & 2) != 0) {
            colori = null;
        }
        resetPaint(paint, colorStr, colori);
    }

    public final static void resetPaint(Paint paint, String color , Integer colori){
        paint.reset();

        // A colour int wins over the string, and with neither the string defaults to white; for
        // example, a red string with the int 0xFF00FF00 paints green. An unparsable string makes
        // Color.parseColor throw.
        if (colori == null){
            if (color == null){
                color = "#FFFFFF";
            }
            colori = Color.parseColor(color);
        }

        paint.setColor(colori);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    public final static float dpToPx(Context context,float dp){
        if (dp == 0){
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds when the caller truncates to int: 3dp at density 1.5 gives 5.0. Zero
        // returns exactly 0 rather than 0.5.
        return dp * scale + 0.5f;
    }

    public final static boolean containsFlags(int value,int flags){
        // True when every bit of flags is already set in value. Value 6 (110) with flags 2 (010)
        // gives 6 == 6, so true; with flags 8 (1000) it gives 14, so false. Flags 0 is always
        // true.
        return (value | flags)== value;
    }

    public final static void fillCanvas(Canvas canvas,boolean isTransparent){
        if (isTransparent){
            // CLEAR mode wipes the pixels to transparent; when isTransparent is false the canvas
            // is left untouched.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }
}
