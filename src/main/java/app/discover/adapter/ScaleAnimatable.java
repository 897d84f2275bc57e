/*
 * ScaleXY-valued animatable built from a fixed scale or a keyframe list, which createAnimation
 * turns into a ScaleKeyframeAnimation.
 */
package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.model.animatable.BaseAnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.ScaleXY;

public class ScaleAnimatable extends BaseAnimatableValue<ScaleXY, ScaleXY> {
    ScaleAnimatable() {
        // The package-private default is an identity scale of 1 on both axes, so content keeps its
        // size.
        this(new ScaleXY(1f, 1f));
    }

    public ScaleAnimatable(ScaleXY initialValue) {
        super(initialValue);
    }

    public ScaleAnimatable(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
