package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.StrokeContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeStroke implements ShapeContentFactory {
    private final boolean hidden;
    private final List<AnimatableFloatValue> dashPattern;
    private final AnimatableFloatValue gap;
    private final GradientType color;
    private final GradientValue width;
    private final IntegerAnimatable opacity;
    private final StrokeStyle.LineCap lineCap;
    private final StrokeStyle.LineJoin lineJoin;
    private final float miterLimit;
    private final PointAnimatable dashStart;
    private final PointAnimatable dashEnd;
    private final AnimatableFloatValue dashOffset;
    private final String name;

    public ShapeStroke(String name, GradientType color, GradientValue width, IntegerAnimatable opacity, PointAnimatable dashStart, PointAnimatable dashEnd, AnimatableFloatValue dashOffset, StrokeStyle.LineCap lineCap, StrokeStyle.LineJoin lineJoin, float miterLimit, List<AnimatableFloatValue> dashPattern, AnimatableFloatValue gap, boolean hidden) {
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

    public GradientValue getWidth() {
        return this.width;
    }

    public IntegerAnimatable getOpacity() {
        return this.opacity;
    }

    public PointAnimatable getDashStart() {
        return this.dashStart;
    }

    public PointAnimatable getDashEnd() {
        return this.dashEnd;
    }

    public AnimatableFloatValue getDashOffset() {
        return this.dashOffset;
    }

    public StrokeStyle.LineCap getLineCap() {
        return this.lineCap;
    }

    public StrokeStyle.LineJoin getLineJoin() {
        return this.lineJoin;
    }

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

    @Override
    public Content createContent(BaseLayer layer, LottieDrawable context) {
        return new StrokeContent(layer, context, this);
    }
}
