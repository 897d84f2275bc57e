/*
 * Immutable Lottie content model for a stroke. It stores a name, a GradientType, a gradient color
 * value kept as width, an integer value, dash start and end points, a dash offset, the line cap
 * and join, a float miter limit, a list of dash values, a gap value and a hidden flag, all set
 * once in the constructor. The getters return the stored references. createContent hands the model
 * itself to a new StrokeContent for the given layer and drawable.
 */
package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.StrokeContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.GradientType;

public class ShapeStroke implements ContentModel {
    private final boolean hidden;
    private final List<AnimatableFloatValue> dashPattern;
    private final AnimatableFloatValue gap;
    private final GradientType color;
    private final AnimatableGradientColorValue width;
    private final AnimatableIntegerValue opacity;
    /**
     * Written fully qualified because the simple name ShapeStroke here means this class, which
     * shadows Lottie's class of the same name; these are that Lottie class's nested types.
     */
    private final com.airbnb.lottie.model.content.ShapeStroke.LineCapType lineCap;
    private final com.airbnb.lottie.model.content.ShapeStroke.LineJoinType lineJoin;
    private final float miterLimit;
    private final AnimatablePointValue dashStart;
    private final AnimatablePointValue dashEnd;
    private final AnimatableFloatValue dashOffset;
    private final String name;

    /**
     * Arguments are stored by position: the GradientType comes second, the gradient color value
     * third and ends up in width, and miterLimit is a plain float rather than an animatable value.
     */
    public ShapeStroke(String name, GradientType color, AnimatableGradientColorValue width, AnimatableIntegerValue opacity, AnimatablePointValue dashStart, AnimatablePointValue dashEnd, AnimatableFloatValue dashOffset, com.airbnb.lottie.model.content.ShapeStroke.LineCapType lineCap, com.airbnb.lottie.model.content.ShapeStroke.LineJoinType lineJoin, float miterLimit, List<AnimatableFloatValue> dashPattern, AnimatableFloatValue gap, boolean hidden) {
        this.name = name;
        this.color = color;
        this.width = width;
        this.opacity = opacity;
        this.dashStart = dashStart;
        this.dashEnd = dashEnd;
        this.dashOffset = dashOffset;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.miterLimit = miterLimit;
        this.dashPattern = dashPattern;
        this.gap = gap;
        this.hidden = hidden;
    }

    public String getName() {
        return this.name;
    }

    public GradientType getColor() {
        return this.color;
    }

    public AnimatableGradientColorValue getWidth() {
        return this.width;
    }

    public AnimatableIntegerValue getOpacity() {
        return this.opacity;
    }

    public AnimatablePointValue getDashStart() {
        return this.dashStart;
    }

    public AnimatablePointValue getDashEnd() {
        return this.dashEnd;
    }

    public AnimatableFloatValue getDashOffset() {
        return this.dashOffset;
    }

    public com.airbnb.lottie.model.content.ShapeStroke.LineCapType getLineCap() {
        return this.lineCap;
    }

    public com.airbnb.lottie.model.content.ShapeStroke.LineJoinType getLineJoin() {
        return this.lineJoin;
    }

    /**
     * Returns the same list object the constructor received, so later changes made by the list's
     * owner show through here.
     */
    public List<AnimatableFloatValue> getDashPattern() {
        return this.dashPattern;
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }

    public AnimatableFloatValue getGap() {
        return this.gap;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Each call makes a new StrokeContent, so every layer that uses this model gets its own
     * content object.
     */
    @Override
    public Content createContent(BaseLayer layer, LottieDrawable context) {
        return new StrokeContent(layer, context, this);
    }
}
