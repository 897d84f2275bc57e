/*
 * Integer-valued animatable that holds either a constant start value or a keyframe list, and turns
 * the stored keyframes into an IntegerKeyframeAnimation.
 */
package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.model.animatable.BaseAnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;

public class IntegerAnimatable extends BaseAnimatableValue<Integer, Integer> {
    public IntegerAnimatable() {
        // With no arguments it holds the constant 100, passed to the base class as its single
        // initial value.
        super(100);
    }

    public IntegerAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(this.keyframes);
    }
}
