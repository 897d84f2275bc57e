package app.discover.adapter;

import java.util.List;

abstract class TypedKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
   TypedKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
      super(keyframes);
   }
}
