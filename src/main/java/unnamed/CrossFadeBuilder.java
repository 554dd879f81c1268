/*
 * Declares cross-fade options for a Glide request. Each returns a GenericRequestBuilder so calls
 * can chain, and the Animation overload is marked deprecated.
 */
package unnamed;

import android.view.animation.Animation;

import com.bumptech.glide.GenericRequestBuilder;

public abstract interface CrossFadeBuilder
{
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade();
  
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade(int duration);
  
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade(int animationId, int duration);
  
  @Deprecated
  public abstract GenericRequestBuilder<?, ?, ?, ?> crossFade(Animation animation, int duration);
}
