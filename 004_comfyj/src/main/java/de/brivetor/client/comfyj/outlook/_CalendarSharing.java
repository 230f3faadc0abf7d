/*
 * Declares the COM dispatch interface for sharing a calendar: callers set the date range, level of
 * detail and inclusion flags through get/set pairs, then export with saveAsICal or forwardAsICal.
 * Only getFolder has no setter, so the source folder is fixed by whatever created the object.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public abstract interface _CalendarSharing extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000630E2-0000-0000-C000-000000000046}";

  /**
   * Writes the shared calendar to the file path given as a BStr.
   */
  public abstract void saveAsICal(BStr path) throws ComException;

  /**
   * Returns the outgoing message as a _MailItem, with the format chosen through an
   * OlCalendarMailFormat value.
   */
  public abstract _MailItem forwardAsICal(OlCalendarMailFormat format) throws ComException;

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract OlCalendarDetail getCalendarDetail() throws ComException;

  public abstract void setCalendarDetail(OlCalendarDetail value) throws ComException;

  /**
   * The end date pairs with getStartDate; the Java side does not check their order.
   */
  public abstract Date getEndDate() throws ComException;

  public abstract void setEndDate(Date value) throws ComException;

  /**
   * Read-only: the source folder cannot be changed through this interface.
   */
  public abstract MAPIFolder getFolder() throws ComException;

  public abstract VariantBool getIncludeAttachments() throws ComException;

  public abstract void setIncludeAttachments(VariantBool value) throws ComException;

  public abstract VariantBool getIncludePrivateDetails() throws ComException;

  public abstract void setIncludePrivateDetails(VariantBool value) throws ComException;

  public abstract VariantBool getRestrictToWorkingHours() throws ComException;

  public abstract void setRestrictToWorkingHours(VariantBool value) throws ComException;

  public abstract Date getStartDate() throws ComException;

  public abstract void setStartDate(Date value) throws ComException;

  /**
   * A flag separate from the start and end date pair.
   */
  public abstract VariantBool getIncludeWholeCalendar() throws ComException;

  public abstract void setIncludeWholeCalendar(VariantBool value) throws ComException;
}
