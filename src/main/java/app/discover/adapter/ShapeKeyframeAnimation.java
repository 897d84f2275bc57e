package app.discover.adapter;

import java.util.List;
import com.airbnb.lottie.value.Keyframe;

public class ShapeKeyframeAnimation extends TypedKeyframeAnimation<GradientData> {
   private final GradientData shapeData;

   @Override
   GradientData getValueInternal(Keyframe<GradientData> keyframe, float keyframeProgress) {
      return getShapeValue(keyframe, keyframeProgress);
   }

   public ShapeKeyframeAnimation(List<Keyframe<GradientData>> keyframes) {
      super(keyframes);
      GradientData initialShape = (GradientData)((Keyframe)keyframes.get(0)).startValue;
      int numCurves = initialShape != null ? initialShape.getSize() : 0;
      this.shapeData = new GradientData(new float[numCurves], new int[numCurves]);
   }

   GradientData getShapeValue(Keyframe<GradientData> keyframe, float keyframeProgress) {
      this.shapeData.lerp((GradientData)keyframe.startValue, (GradientData)keyframe.endValue, keyframeProgress);
      return this.shapeData;
   }
}
