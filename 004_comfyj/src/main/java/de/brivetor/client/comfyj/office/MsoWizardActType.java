/*
 * Typed COM enumeration with four consecutive int constants, 0 to 3, each wrapped by passing it to
 * the long constructor.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoWizardActType extends ComEnumeration {

  public MsoWizardActType() {
  }

  public MsoWizardActType(long l) {
    super(l);
  }

  public MsoWizardActType(IntegerParameter integerparameter) {
    super(integerparameter);
  }

  /**
   * Returns a new MsoWizardActType, not a plain ComEnumeration, built through the IntegerParameter
   * constructor.
   */
  public Object clone() {
    return new MsoWizardActType(this);
  }

	public static final int msoWizardActInactive = 0;

	public static final int msoWizardActActive = 1;

	public static final int msoWizardActSuspend = 2;

	public static final int msoWizardActResume = 3;

}
