/*
 * Supplies a value for an animated property at each frame. The final seven-argument O000000o packs
 * the frame data into one reused LottieFrameInfo and passes it to the overridable
 * O000000o(LottieFrameInfo), which by default ignores it and returns the value given at
 * construction. Because the info object is reused, an override must not keep it between calls.
 */
package com.airbnb.lottie.O0000O0o;

public class O00000o0_2<T> {
   private com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> O00000Oo;
   private final com.airbnb.lottie.value.LottieFrameInfo<T> O000000o = new com.airbnb.lottie.value.LottieFrameInfo<>();
   protected T O00000o0 = null;

   public O00000o0_2(T value) {
      this.O00000o0 = value;
   }

   public T O000000o(com.airbnb.lottie.value.LottieFrameInfo<T> frameInfo) {
      return this.O00000o0;
   }

   public final T O000000o(float startFrame, float endFrame, T startValue, T endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
      com.airbnb.lottie.value.LottieFrameInfo<T> frameInfo = this.O000000o;
      frameInfo.set(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);
      return this.O000000o(frameInfo);
   }

   public final void O000000o(com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> animation) {
      this.O00000Oo = animation;
   }
}
