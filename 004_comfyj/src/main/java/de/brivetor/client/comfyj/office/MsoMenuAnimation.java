/*
 * Typed COM enumeration for menu animation styles: one of the four int constants, 0 to 3, goes to
 * the long constructor to build a value for COM calls.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoMenuAnimation extends ComEnumeration {

  public MsoMenuAnimation() {
  }

  public MsoMenuAnimation(long l) {
    super(l);
  }

  public MsoMenuAnimation(IntegerParameter integerparameter) {
    super(integerparameter);
  }

  /**
   * Builds the copy through the IntegerParameter constructor, so it stays a MsoMenuAnimation.
   */
  public Object clone() {
    return new MsoMenuAnimation(this);
  }
  public static final int msoMenuAnimationNone = 0;
  public static final int msoMenuAnimationRandom = 1;
  public static final int msoMenuAnimationUnfold = 2;
  public static final int msoMenuAnimationSlide = 3;
}
