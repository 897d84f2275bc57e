/*
 * Contract for a keyframed value: it exposes keyframes of type K, builds an animation producing
 * type A, and reports whether the value changes over time.
 */
package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;

public interface AnimatableValue<K, A> {
    /**
     * Implementations may throw UnsupportedOperationException here, as AnimatableSplitDimensionPathValue
     * does.
     */
    List<Keyframe<K>> getKeyframes();

    BaseKeyframeAnimation<K, A> createAnimation();

    boolean isAnimated();

}
