/*
 * PointF-valued animatable built only from a keyframe list; createAnimation wraps those keyframes
 * in a PointKeyframeAnimation.
 */
package app.discover.adapter;

import android.graphics.PointF;

import java.util.List;
import com.airbnb.lottie.model.animatable.BaseAnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

public class PointAnimatable extends BaseAnimatableValue<PointF, PointF> {
    public PointAnimatable(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Passes on the keyframe list that the base class stored from the constructor.
        return new PointKeyframeAnimation(this.keyframes);
    }
}
