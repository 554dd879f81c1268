package unnamed;

import android.view.animation.Animation;

import com.bumptech.glide.GenericRequestBuilder;

public abstract interface CrossFadeBuilder
{
  /**
   * Each overload returns the Glide request builder so calls can be chained.
   */
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade();
  
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade(int paramInt);
  
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade(int paramInt1, int paramInt2);
  
  /**
   * Deprecated; the int-based overloads take its place.
   */
  @Deprecated
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade(Animation paramAnimation, int paramInt);
}
