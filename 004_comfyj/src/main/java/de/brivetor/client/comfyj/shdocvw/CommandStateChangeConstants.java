package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Wraps an integer enumeration value. The constants are plain ints, and CSC_UPDATECOMMANDS is
 * negative, so the value is signed.
 */
public class CommandStateChangeConstants extends ComEnumeration {

  /**
   * Command states of the dispId specified could have changed.
   */
  public final static int CSC_UPDATECOMMANDS = -1;
  /**
   * Changed the CanGoFoward state of the object.
   */
  public final static int CSC_NAVIGATEFORWARD = 1;
  /**
   * Changed the CanGoBack state of the object.
   */
  public final static int CSC_NAVIGATEBACK = 2;

  public CommandStateChangeConstants() {
  }

  /**
   * Takes a raw value such as CSC_NAVIGATEBACK, which is 2.
   */
  public CommandStateChangeConstants(long value) {
    super(value);
  }

  public CommandStateChangeConstants(IntegerParameter base) {
    super(base);
  }

  /**
   * Creates the copy of current object.
   *
   * @return the copy of current object
   */
  public Object clone() {
    // Relies on the IntegerParameter constructor to copy the current value.
    return new CommandStateChangeConstants(this);
  }

}
