/*
 * Holds nine Lottie animatable values: a path position, a start point, a scale end point, an
 * integer length and five float values. They are set once by a constructor and returned by
 * getters. createAnimation wraps the model in a TransformKeyframeAnimation, while createContent
 * returns null, so this model yields no Content of its own.
 */
package app.discover.adapter;

import android.graphics.PointF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;

public class ShapeTrimPath implements ContentModel {
    private final AnimatablePathValue position;
    private final AnimatableValue<PointF, PointF> startPoint;
    private final AnimatableScaleValue endPoint;
    private final AnimatableIntegerValue length;
    private final AnimatableFloatValue offset;
    private final AnimatableFloatValue startOffset;
    private final AnimatableFloatValue endOffset;
    private final AnimatableFloatValue rotation;
    private final AnimatableFloatValue opacity;

    /**
     * Every field is null on this instance, and the fields are final, so each getter on it returns
     * null for its whole life.
     */
    public ShapeTrimPath() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter names differ from the fields they fill: type fills position, rotation fills
     * length, scaleX fills startOffset, scaleY fills endOffset, scaleZ fills rotation and anchor
     * fills opacity.
     */
    public ShapeTrimPath(AnimatablePathValue type, AnimatableValue<PointF, PointF> startValue, AnimatableScaleValue endValue, AnimatableFloatValue offset, AnimatableIntegerValue rotation, AnimatableFloatValue scaleX, AnimatableFloatValue scaleY, AnimatableFloatValue scaleZ, AnimatableFloatValue anchor) {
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

    public AnimatablePathValue getPosition() {
        return this.position;
    }

    public AnimatableValue<PointF, PointF> getStartPoint() {
        return this.startPoint;
    }

    public AnimatableScaleValue getEndPoint() {
        return this.endPoint;
    }

    public AnimatableFloatValue getOffset() {
        return this.offset;
    }

    public AnimatableIntegerValue getLength() {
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

    /**
     * Each call builds a new TransformKeyframeAnimation from this model.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    /**
     * Returns null for any layer, so callers get no Content here and must handle null.
     */
    @Override
    public Content createContent(BaseLayer layer, LottieDrawable context) {
        return null;
    }
}
