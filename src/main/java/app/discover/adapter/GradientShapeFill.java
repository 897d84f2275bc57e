/*
 * Immutable Lottie content model for a gradient fill. It stores a name, a GradientType, a path
 * fill type, an AnimatableGradientColorValue, an integer value, start and end points, two float
 * values and a hidden flag, all set once in the constructor, and its getters return the stored
 * references as they are. createContent passes the model itself to a new FillContent bound to the
 * given layer and drawable.
 */
package app.discover.adapter;

import android.graphics.Path;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.GradientType;

public class GradientShapeFill implements ContentModel {
    private final boolean hidden;
    private final GradientType color;
    private final Path.FillType fillType;
    private final AnimatableGradientColorValue opacity;
    private final AnimatableIntegerValue alpha;
    private final AnimatablePointValue offsetStart;
    private final AnimatablePointValue offsetEnd;
    private final AnimatableFloatValue width;
    private final AnimatableFloatValue height;
    private final String name;

    /**
     * Arguments are stored by position, not by the field names: the GradientType lands in color
     * and the AnimatableGradientColorValue in opacity, so callers must keep exactly this order.
     */
    public GradientShapeFill(String name, GradientType color, Path.FillType fillType, AnimatableGradientColorValue opacity, AnimatableIntegerValue alpha, AnimatablePointValue offsetStart, AnimatablePointValue offsetEnd, AnimatableFloatValue width, AnimatableFloatValue height, boolean hidden) {
        this.color = color;
        this.fillType = fillType;
        this.opacity = opacity;
        this.alpha = alpha;
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
        this.name = name;
        this.width = width;
        this.height = height;
        this.hidden = hidden;
    }

    public String getName() {
        return this.name;
    }

    public GradientType getColor() {
        return this.color;
    }

    public Path.FillType getFillType() {
        return this.fillType;
    }

    public AnimatableGradientColorValue getOpacity() {
        return this.opacity;
    }

    public AnimatableIntegerValue getAlpha() {
        return this.alpha;
    }

    public AnimatablePointValue getOffsetStart() {
        return this.offsetStart;
    }

    public AnimatablePointValue getOffsetEnd() {
        return this.offsetEnd;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Each call builds a new FillContent, so every layer that uses this model gets its own content
     * object.
     */
    @Override
    public Content createContent(BaseLayer layer, LottieDrawable context) {
        return new FillContent(layer, context, this);
    }
}
