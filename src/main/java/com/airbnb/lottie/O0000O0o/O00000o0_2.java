package com.airbnb.lottie.O0000O0o;

public class O00000o0_2<T> {
   private com.airbnb.lottie.O000000o.O00000Oo.O00000Oo_2<?, ?> O00000Oo;
   private final O00000Oo_2<T> O000000o = new O00000Oo_2<>();
   protected T O00000o0 = null;

   public O00000o0_2(T value) {
      this.O00000o0 = value;
   }

   public T O000000o(O00000Oo_2<T> frameInfo) {
      return this.O00000o0;
   }

   public final T O000000o(float startFrame, float endFrame, T startValue, T endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
      O00000Oo_2<T> frameInfo = this.O000000o;
      frameInfo.O000000o(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);
      return this.O000000o(frameInfo);
   }

   public final void O000000o(com.airbnb.lottie.O000000o.O00000Oo.O00000Oo_2<?, ?> animation) {
      this.O00000Oo = animation;
   }
}
