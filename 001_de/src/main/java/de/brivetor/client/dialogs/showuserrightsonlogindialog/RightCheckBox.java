/*
 * Disabled check box that shows one permission: it is ticked when the bit mask flags shares any
 * bit with flag.
 */
package de.brivetor.client.dialogs.showuserrightsonlogindialog;

import javax.swing.JCheckBox;

public class RightCheckBox extends JCheckBox
{
  private static final long serialVersionUID = -3912624718892192952L;
  private int flag;
  private int flags;
  
  public RightCheckBox(String text, int flag, int flags)
  {
    this.flag = flag;
    this.flags = flags;
    
    setText(text);
    
    setEnabled(false);
    setSelected( (this.flags & this.flag) != 0);
  }
}
