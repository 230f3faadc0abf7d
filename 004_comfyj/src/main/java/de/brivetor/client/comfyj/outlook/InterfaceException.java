/*
 * Read-only COM interface that exposes navigation to its application, session and parent, plus an
 * appointment, a deleted flag, an original date and item properties; each getter goes through
 * IDispatch and raises ComException on failure.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface InterfaceException extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{0006304D-0000-0000-C000-000000000046}";
    
  public _Application getApplication() throws ComException;

  public OlObjectClass getClassProperty() throws ComException;

  public _NameSpace getSession() throws ComException;

  public IDispatch getParent() throws ComException;

  public _AppointmentItem getAppointmentItem() throws ComException;

  public VariantBool getDeleted() throws ComException;

  public Date getOriginalDate() throws ComException;

  public ItemProperties getItemProperties() throws ComException;
}
