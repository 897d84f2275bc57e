/*
 * Point keyframe that also keeps a Path curve from its start point to its end point, bent by the
 * control points of the keyframe it wraps.
 */
package app.discover.adapter;

import android.graphics.Path;
import android.graphics.PointF;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.utils.Utils;

public class PathKeyframe extends Keyframe<PointF> {
   private final Keyframe<PointF> keyframe;
   private Path path;

   public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
      super(composition, (PointF)keyframe.startValue, (PointF)keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
      this.keyframe = keyframe;
      this.updatePath();
   }

   public void updatePath() {
      boolean pointsEqual = this.startValue != null && this.endValue != null && ((PointF)this.startValue).equals(((PointF)this.endValue).x, ((PointF)this.endValue).y);
      // No curve is built when there is no end point or the two points are equal; path is then
      // left as it was, null after construction.
      if (this.endValue == null || pointsEqual) {
         return;
      }

      this.path = Utils.createPath((PointF)this.startValue, (PointF)this.endValue, this.keyframe.pathCp1, this.keyframe.pathCp2);
   }

   Path getPath() {
      return this.path;
   }
}
