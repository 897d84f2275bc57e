/*
 * Keyframe animation whose keyframe and output types are both T; the import makes it extend the
 * library's BaseKeyframeAnimation.
 */
package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

abstract class TypedKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
   TypedKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
      super(keyframes);
   }
}
