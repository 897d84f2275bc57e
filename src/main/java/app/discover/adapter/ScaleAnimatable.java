package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.model.animatable.BaseAnimatableValue;
import com.airbnb.lottie.value.Keyframe;

public class ScaleAnimatable extends BaseAnimatableValue<ScaleValue, ScaleValue> {
    /**
     * A scale of 1 on both axes leaves the size unchanged.
     */
    ScaleAnimatable() {
        this(new ScaleValue(1f, 1f));
    }

    public ScaleAnimatable(ScaleValue initialValue) {
        super(initialValue);
    }

    public ScaleAnimatable(List<Keyframe<ScaleValue>> keyframes) {
        super(keyframes);
    }

    /**
     * Every call returns a new animation over the stored keyframes.
     */
    @Override
    public BaseKeyframeAnimation<ScaleValue, ScaleValue> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
