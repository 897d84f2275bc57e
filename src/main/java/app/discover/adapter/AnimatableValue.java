package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.value.Keyframe;

public interface AnimatableValue<K, A> {
    /**
     * Implementations may throw UnsupportedOperationException here, as SplitDimensionAnimatable
     * does.
     */
    List<Keyframe<K>> getKeyframes();

    BaseKeyframeAnimation<K, A> createAnimation();

    boolean isAnimated();

}
