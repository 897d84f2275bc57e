/*
 * Drives one animated property from a list of keyframes: setProgress clamps and stores a progress
 * value, a KeyframeProvider tracks the keyframe covering it, and getValue turns that keyframe plus
 * the eased local progress into a value through the subclass's getValueInternal. The provider is
 * chosen once at construction by list size, so zero- and one-keyframe animations skip searching.
 * Listeners are called only when the provider reports that the value can have changed. getValue
 * reuses its last result unless the keyframe or progress moved or a value callback is set.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.List;
import com.airbnb.lottie.L;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class BaseKeyframeAnimation<K, A> {
   /**
    * Called in registration order by notifyListeners; a listener added twice is called twice.
    */
   final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>(1);
   /**
    * Set by freeze and never cleared; while set, the linear keyframe progress reads as 0.
    */
   private boolean isFrozen = false;
   protected float progress = 0.0F;
   private final BaseKeyframeAnimation.KeyframeProvider<K> keyframes;
   protected LottieValueCallback<A> valueCallback;
   private A cachedValue = null;
   /**
    * -1 means the bound has not been read yet; getStartDelay and getEndDelay fill these on first
    * use and keep them, since the provider never changes.
    */
   private float cachedStartDelay = -1.0F;
   private float cachedEndDelay = -1.0F;

   BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
      this.keyframes = createKeyframeProvider(keyframes);
   }

   public void freeze() {
      this.isFrozen = true;
   }

   public void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
      this.listeners.add(listener);
   }

   /**
    * Clamps p into the provider's start-to-end range. For example, with keyframes spanning 0.1 to
    * 0.9, p = 0.95 becomes 0.9. An empty provider ignores every call, so progress stays 0.
    */
   public void setProgress(float p) {
      if (this.keyframes.isEmpty()) {
         return;
      } else {
         if (p < this.getStartDelay()) {
            p = this.getStartDelay();
         } else if (p > this.getEndDelay()) {
            p = this.getEndDelay();
         }

         // Repeating the stored progress returns before the provider or listeners are touched.
         if (p == this.progress) {
            return;
         } else {
            this.progress = p;
            // A static keyframe that still covers p reports no change, so listeners stay silent.
            if (this.keyframes.isValueChanged(p)) {
               this.notifyListeners();
            }

         }
      }
   }

   public void notifyListeners() {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((BaseKeyframeAnimation.AnimationListener)this.listeners.get(i)).onValueChanged();
      }

   }

   /**
    * Traced with L.beginSection and L.endSection; with an empty provider the call throws
    * IllegalStateException.
    */
   protected Keyframe<K> getCurrentKeyframe() {
      L.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
      Keyframe keyframe = this.keyframes.getCurrentKeyframe();
      L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
      return keyframe;
   }

   float getLinearCurrentKeyframeProgress() {
      if (this.isFrozen) {
         return 0.0F;
      } else {
         Keyframe keyframe = this.getCurrentKeyframe();
         // Maps global progress into the keyframe's own span. For example, start 0.2, end 0.6 and
         // progress 0.5 give 0.3 / 0.4 = 0.75. Static keyframes return 0 without dividing.
         return keyframe.isStatic() ? 0.0F : (this.progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
      }
   }

   protected float getInterpolatedCurrentKeyframeProgress() {
      Keyframe keyframe = this.getCurrentKeyframe();
      // The keyframe's interpolator eases the linear fraction; a frozen animation always feeds it
      // 0.
      return keyframe.isStatic() ? 0.0F : keyframe.interpolator.getInterpolation(this.getLinearCurrentKeyframeProgress());
   }

   private float getStartDelay() {
      if (this.cachedStartDelay == -1.0F) {
         this.cachedStartDelay = this.keyframes.getStartProgress();
      }

      return this.cachedStartDelay;
   }

   float getEndDelay() {
      if (this.cachedEndDelay == -1.0F) {
         this.cachedEndDelay = this.keyframes.getEndProgress();
      }

      return this.cachedEndDelay;
   }

   /**
    * isCachedValue both answers and records the current keyframe and progress, so asking it twice
    * with the same state returns true. With a value callback set, the && short-circuits: the cache
    * is neither checked nor updated, and getValueInternal runs on every call.
    */
   public A getValue() {
      float keyframeProgress = this.getInterpolatedCurrentKeyframeProgress();
      if (this.valueCallback == null && this.keyframes.isCachedValue(keyframeProgress)) {
         return this.cachedValue;
      } else {
         A value = this.getValueInternal(this.getCurrentKeyframe(), keyframeProgress);
         this.cachedValue = value;
         return this.cachedValue;
      }
   }

   /**
    * Subclasses build the value for the given keyframe at the eased progress returned by
    * getInterpolatedCurrentKeyframeProgress.
    */
   abstract A getValueInternal(Keyframe<K> keyframe, float keyframeProgress);

   public float getProgress() {
      return this.progress;
   }

   /**
    * The previous callback is pointed at null before the new one is attached, so this method
    * leaves a callback linked to one animation at most.
    */
   public void setValueCallback(LottieValueCallback<A> valueCallback) {
      if (this.valueCallback != null) {
         this.valueCallback.setAnimation((BaseKeyframeAnimation)null);
      }

      this.valueCallback = valueCallback;
      if (valueCallback != null) {
         valueCallback.setAnimation(this);
      }

   }

   /**
    * An empty list gets EmptyKeyframeProvider and one keyframe gets SingleKeyframeProvider. Any
    * longer list gets ListKeyframeProvider, which searches.
    */
   private static <T> BaseKeyframeAnimation.KeyframeProvider<T> createKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
      if (keyframes.isEmpty()) {
         return new BaseKeyframeAnimation.EmptyKeyframeProvider();
      } else {
         return (BaseKeyframeAnimation.KeyframeProvider)(keyframes.size() == 1 ? new BaseKeyframeAnimation.SingleKeyframeProvider(keyframes) : new BaseKeyframeAnimation.ListKeyframeProvider(keyframes));
      }
   }

   public interface AnimationListener {
      void onValueChanged();
   }

   /**
    * Remembers the keyframe covering the last progress so nearby lookups skip the search. Start
    * and end come from the first and last entries, so the list is read as ordered in time.
    */
   static final class ListKeyframeProvider<T> implements BaseKeyframeAnimation.KeyframeProvider<T> {
      private final List<? extends Keyframe<T>> keyframes;
      private Keyframe<T> previous = null;
      private float previousProgress = -1.0F;
      private Keyframe<T> currentKeyframe;

      ListKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
         this.keyframes = keyframes;
         // currentKeyframe is still null here, so findKeyframe's skip test excludes nothing.
         this.currentKeyframe = this.findKeyframe(0.0F);
      }

      @Override
      public boolean isValueChanged(float progress) {
         // While progress stays inside the current keyframe, a change is possible only if that
         // keyframe is not static; leaving it always counts as a change.
         if (this.currentKeyframe.containsProgress(progress)) {
            return !this.currentKeyframe.isStatic();
         } else {
            this.currentKeyframe = this.findKeyframe(progress);
            return true;
         }
      }

      @Override
      public Keyframe<T> getCurrentKeyframe() {
         return this.currentKeyframe;
      }

      @Override
      public boolean isEmpty() {
         return false;
      }

      @Override
      public float getStartProgress() {
         return ((Keyframe)this.keyframes.get(0)).getStartProgress();
      }

      @Override
      public float getEndProgress() {
         return ((Keyframe)this.keyframes.get(this.keyframes.size() - 1)).getEndProgress();
      }

      @Override
      public boolean isCachedValue(float progress) {
         // A hit needs both the same keyframe and the same progress as the previous call; a miss
         // stores them for the next call.
         if (this.previous == this.currentKeyframe && this.previousProgress == progress) {
            return true;
         } else {
            this.previous = this.currentKeyframe;
            this.previousProgress = progress;
            return false;
         }
      }

      /**
       * Checks the last keyframe first, then scans indices size-2 down to 1 while skipping the
       * current one, and falls back to index 0. With frames at 0–0.3, 0.3–0.7 and 0.7–1, progress
       * 0.5 fails the last frame (start 0.7) and matches index 1. Progress 0.1 matches nothing in
       * the loop and returns index 0.
       */
      private Keyframe<T> findKeyframe(float progress) {
         List frames = this.keyframes;
         Keyframe keyframe = (Keyframe)frames.get(frames.size() - 1);
         if (progress >= keyframe.getStartProgress()) {
            return keyframe;
         } else {
            for(int i = this.keyframes.size() - 2; i >= 1; --i) {
               keyframe = (Keyframe)this.keyframes.get(i);
               if (this.currentKeyframe != keyframe && keyframe.containsProgress(progress)) {
                  return keyframe;
               }
            }

            return (Keyframe)this.keyframes.get(0);
         }
      }
   }

   /**
    * There is nothing to search: progress never changes the keyframe, only whether its value can
    * move.
    */
   static final class SingleKeyframeProvider<T> implements BaseKeyframeAnimation.KeyframeProvider<T> {
      private final Keyframe<T> keyframe;
      private float cachedProgress = -1.0F;

      SingleKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
         this.keyframe = (Keyframe)keyframes.get(0);
      }

      @Override
      public boolean isValueChanged(float progress) {
         return !this.keyframe.isStatic();
      }

      @Override
      public Keyframe<T> getCurrentKeyframe() {
         return this.keyframe;
      }

      @Override
      public boolean isEmpty() {
         return false;
      }

      @Override
      public float getStartProgress() {
         return this.keyframe.getStartProgress();
      }

      @Override
      public float getEndProgress() {
         return this.keyframe.getEndProgress();
      }

      @Override
      public boolean isCachedValue(float progress) {
         // Equality with the last seen progress is the whole cache test, because the keyframe
         // cannot change.
         if (this.cachedProgress == progress) {
            return true;
         } else {
            this.cachedProgress = progress;
            return false;
         }
      }
   }

   /**
    * Used for an empty list: range 0 to 1, never reports a change, and throws on keyframe or cache
    * queries; setProgress returns early before reaching them.
    */
   static final class EmptyKeyframeProvider<T> implements BaseKeyframeAnimation.KeyframeProvider<T> {
      private EmptyKeyframeProvider() {
      }

      @Override
      public boolean isValueChanged(float progress) {
         return false;
      }

      @Override
      public Keyframe<T> getCurrentKeyframe() {
         throw new IllegalStateException("not implemented");
      }

      @Override
      public boolean isEmpty() {
         return true;
      }

      @Override
      public float getStartProgress() {
         return 0.0F;
      }

      @Override
      public float getEndProgress() {
         return 1.0F;
      }

      @Override
      public boolean isCachedValue(float progress) {
         throw new IllegalStateException("not implemented");
      }
   }

   interface KeyframeProvider<T> {
      boolean isValueChanged(float progress);

      Keyframe<T> getCurrentKeyframe();

      boolean isEmpty();

      float getStartProgress();

      float getEndProgress();

      boolean isCachedValue(float progress);
   }
}
