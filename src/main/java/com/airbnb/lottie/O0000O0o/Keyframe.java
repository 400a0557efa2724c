/*
 * Holds one animation segment between two values of type T and maps its frame range onto the
 * composition's 0-to-1 progress scale. getStartProgress and getEndProgress compute and cache that
 * range on first call, with getEndProgress building on getStartProgress, and containsProgress
 * tests a progress value against it. The typed getters unbox and cache the start and end values as
 * float or int, so they only work when T is Float or Integer. A keyframe built from a single value
 * has no composition or interpolator, so it spans all progress and counts as a hold.
 */
package com.airbnb.lottie.O0000O0o;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
   private final LottieComposition composition;
   public T endValue;
   /**
    * 1.4E-45F is Float.MIN_VALUE, the sentinel getEndProgress tests to tell that the value is not
    * computed yet.
    */
   private float endProgress = 1.4E-45F;
   // 784923401 and -3.9876458E6F mark a cached value that has not been computed yet
   private int startValueInt = 784923401;
   private float endValueFloat = -3.9876458E6F;
   private float startProgress = Float.MIN_VALUE;
   private float startValueFloat = -3.9876458E6F;
   public PointF pathCp1 = null;
   public Float endFrame;
   public final float startFrame;
   public final Interpolator interpolator;
   private int endValueInt = 784923401;
   public PointF pathCp2 = null;
   public final T startValue;

   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * With no composition the progress getters short-circuit to 0 and 1, so containsProgress holds
    * for any progress in [0, 1).
    */
   public Keyframe(T value) {
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.interpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   public float getEndProgress() {
      if (this.composition == null) {
         return 1.0F;
      } else {
         if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
               this.endProgress = 1.0F;
            } else {
               // End progress is start progress plus the segment's length as a fraction of the
               // composition: with composition start 0, duration 100, startFrame 25 and endFrame
               // 50 this gives 0.25 + 25/100 = 0.5.
               this.endProgress = this.getStartProgress() + (this.endFrame - this.startFrame) / this.composition.getDurationFrames();
            }
         }

         return this.endProgress;
      }
   }

   public float getEndValueFloat() {
      if (this.endValueFloat == -3.9876458E6F) {
         // Unboxing cast: it throws ClassCastException when T is not Float and
         // NullPointerException when endValue is null; the int getters behave the same way for
         // Integer.
         this.endValueFloat = (Float)this.endValue;
      }

      return this.endValueFloat;
   }

   public float getStartProgress() {
      if (this.composition == null) {
         return 0.0F;
      } else {
         if (this.startProgress == Float.MIN_VALUE) {
            this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
         }

         return this.startProgress;
      }
   }

   public int getEndValueInt() {
      if (this.endValueInt == 784923401) {
         this.endValueInt = (Integer)this.endValue;
      }

      return this.endValueInt;
   }

   public float getStartValueFloat() {
      if (this.startValueFloat == -3.9876458E6F) {
         this.startValueFloat = (Float)this.startValue;
      }

      return this.startValueFloat;
   }

   public int getStartValueInt() {
      if (this.startValueInt == 784923401) {
         this.startValueInt = (Integer)this.startValue;
      }

      return this.startValueInt;
   }

   public boolean isHold() {
      return this.interpolator == null;
   }

   public String toString() {
      return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
   }

   public boolean containsProgress(float progress) {
      boolean contains;
      // The range is half-open, so two keyframes that share a boundary do not both match progress
      // equal to it.
      if (progress >= this.getStartProgress() && progress < this.getEndProgress()) {
         contains = true;
      } else {
         contains = false;
      }

      return contains;
   }
}
