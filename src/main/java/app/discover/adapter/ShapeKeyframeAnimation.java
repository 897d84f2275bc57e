/*
 * Gradient-colour keyframe animation that blends each keyframe's start and end GradientColor into
 * one reused instance.
 */
package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.KeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;

public class ShapeKeyframeAnimation extends KeyframeAnimation<GradientColor> {
   private final GradientColor shapeData;

   @Override
   GradientColor getValueInternal(Keyframe<GradientColor> keyframe, float keyframeProgress) {
      return getShapeValue(keyframe, keyframeProgress);
   }

   public ShapeKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
      super(keyframes);
      // Reads the first keyframe, so the list must not be empty; a null start value gives a
      // zero-size buffer.
      GradientColor initialShape = (GradientColor)((Keyframe)keyframes.get(0)).startValue;
      int numCurves = initialShape != null ? initialShape.getSize() : 0;
      this.shapeData = new GradientColor(new float[numCurves], new int[numCurves]);
   }

   GradientColor getShapeValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
      // lerp writes into shapeData, and the same object is returned on every call, so an earlier
      // result changes when the next value is computed.
      this.shapeData.lerp((GradientColor)keyframe.startValue, (GradientColor)keyframe.endValue, keyframeProgress);
      return this.shapeData;
   }
}
