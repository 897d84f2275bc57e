package app.discover.adapter;

import android.graphics.PointF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeTrimPath implements ShapeContentFactory {
    private final PositionAnimatable position;
    private final AnimatableValue<PointF, PointF> startPoint;
    private final ScaleAnimatable endPoint;
    private final IntegerAnimatable length;
    private final AnimatableFloatValue offset;
    private final AnimatableFloatValue startOffset;
    private final AnimatableFloatValue endOffset;
    private final AnimatableFloatValue rotation;
    private final AnimatableFloatValue opacity;

    public ShapeTrimPath() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public ShapeTrimPath(PositionAnimatable type, AnimatableValue<PointF, PointF> startValue, ScaleAnimatable endValue, AnimatableFloatValue offset, IntegerAnimatable rotation, AnimatableFloatValue scaleX, AnimatableFloatValue scaleY, AnimatableFloatValue scaleZ, AnimatableFloatValue anchor) {
        this.position = type;
        this.startPoint = startValue;
        this.endPoint = endValue;
        this.offset = offset;
        this.length = rotation;
        this.startOffset = scaleX;
        this.endOffset = scaleY;
        this.rotation = scaleZ;
        this.opacity = anchor;
    }

    public PositionAnimatable getPosition() {
        return this.position;
    }

    public AnimatableValue<PointF, PointF> getStartPoint() {
        return this.startPoint;
    }

    public ScaleAnimatable getEndPoint() {
        return this.endPoint;
    }

    public AnimatableFloatValue getOffset() {
        return this.offset;
    }

    public IntegerAnimatable getLength() {
        return this.length;
    }

    public AnimatableFloatValue getStartOffset() {
        return this.startOffset;
    }

    public AnimatableFloatValue getEndOffset() {
        return this.endOffset;
    }

    public AnimatableFloatValue getRotation() {
        return this.rotation;
    }

    public AnimatableFloatValue getOpacity() {
        return this.opacity;
    }

    public TransformAnimation createAnimation() {
        return new TransformAnimation(this);
    }

    @Override
    public Content createContent(BaseLayer layer, LottieDrawable context) {
        return null;
    }
}
