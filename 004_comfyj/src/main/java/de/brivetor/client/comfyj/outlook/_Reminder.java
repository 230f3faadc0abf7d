/*
 * Declares the dispatch interface for one reminder. It can be dismissed or snoozed, and it exposes
 * a caption, a visibility flag, an item and two dates, all read-only, plus the shared application,
 * class, session and parent properties.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface _Reminder
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{000630B0-0000-0000-C000-000000000046}";

  public abstract void dismiss()
    throws ComException;


  /**
   * varSnoozeTime is a Variant argument; snooze() below is the overload without it.
   */
  public abstract void snooze(Variant varSnoozeTime)
    throws ComException;


  public abstract void snooze()
    throws ComException;


  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  public abstract IDispatch getParent()
    throws ComException;


  public abstract BStr getCaption()
    throws ComException;


  public abstract VariantBool getIsVisible()
    throws ComException;


  /**
   * The item comes back as an untyped IDispatch, so typed calls on it need a queryInterface first.
   */
  public abstract IDispatch getItem()
    throws ComException;


  public abstract Date getNextReminderDate()
    throws ComException;


  public abstract Date getOriginalReminderDate()
    throws ComException;

}
