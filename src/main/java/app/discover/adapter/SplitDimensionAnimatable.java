/*
 * Point animatable whose x and y are animated separately by two float values. createAnimation
 * builds one float animation per axis and combines them in a SplitDimensionPathKeyframeAnimation
 * that yields a PointF. It implements the library's AnimatableValue interface and has no keyframe
 * list of its own, so getKeyframes always throws.
 */
package app.discover.adapter;

import android.graphics.PointF;

import java.util.List;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;

public class SplitDimensionAnimatable implements AnimatableValue<PointF, PointF> {
    private final AnimatableFloatValue xValue;
    private final AnimatableFloatValue yValue;

    public SplitDimensionAnimatable(AnimatableFloatValue xValue, AnimatableFloatValue yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isAnimated() {
        // True only when both axes are animated; if either one is static, the whole value reports
        // itself as not animated.
        return this.xValue.isAnimated() && this.yValue.isAnimated();
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitDimensionPathKeyframeAnimation(this.xValue.createAnimation(), this.yValue.createAnimation());
    }
}
