/*
 * COM interface for one link: read its name, its type as an OlObjectClass and the linked item as
 * an IDispatch, plus the usual navigation to application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface Link extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{00063089-0000-0000-C000-000000000046}";
    
  public _Application getApplication() throws ComException;

  public OlObjectClass getClassProperty() throws ComException;

  public _NameSpace getSession() throws ComException;

  public IDispatch getParent() throws ComException;

  public BStr getName() throws ComException;

  public OlObjectClass getType() throws ComException;

  public IDispatch getItem() throws ComException;
}
