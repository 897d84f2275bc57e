package app.discover.adapter;

import android.graphics.PointF;

public class ShapeTrimPath implements ShapeContentFactory {
    private final PositionAnimatable position;
    private final AnimatableValue<PointF, PointF> startPoint;
    private final ScaleAnimatable endPoint;
    private final IntegerAnimatable length;
    private final AnimatableDimension offset;
    private final AnimatableDimension startOffset;
    private final AnimatableDimension endOffset;
    private final AnimatableDimension rotation;
    private final AnimatableDimension opacity;

    public ShapeTrimPath() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public ShapeTrimPath(PositionAnimatable type, AnimatableValue<PointF, PointF> startValue, ScaleAnimatable endValue, AnimatableDimension offset, IntegerAnimatable rotation, AnimatableDimension scaleX, AnimatableDimension scaleY, AnimatableDimension scaleZ, AnimatableDimension anchor) {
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

    public AnimatableDimension getOffset() {
        return this.offset;
    }

    public IntegerAnimatable getLength() {
        return this.length;
    }

    public AnimatableDimension getStartOffset() {
        return this.startOffset;
    }

    public AnimatableDimension getEndOffset() {
        return this.endOffset;
    }

    public AnimatableDimension getRotation() {
        return this.rotation;
    }

    public AnimatableDimension getOpacity() {
        return this.opacity;
    }

    public TransformAnimation createAnimation() {
        return new TransformAnimation(this);
    }

    @Override
    public DrawableContent createContent(ContentLayer layer, ContentContext context) {
        return null;
    }
}
