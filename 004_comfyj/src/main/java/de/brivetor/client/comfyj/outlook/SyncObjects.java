/*
 * Declares a dispatch interface for a collection. Its members are read as _SyncObject through
 * item, getCount reports how many there are, and every accessor can throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface SyncObjects extends IDispatch {
  
  public final static String INTERFACE_IDENTIFIER = "{00063086-0000-0000-C000-000000000046}";
  
  /**
   * The index is passed as a Variant, so the caller chooses the type of value used to pick the
   * member.
   */
  _SyncObject item(Variant index) throws ComException;
  
  _Application getApplication() throws ComException;
  
  OlObjectClass getClassProperty() throws ComException;
  
  _NameSpace getSession() throws ComException;
  
  IDispatch getParent() throws ComException;
  
  Int32 getCount() throws ComException;
  
  _SyncObject getAppFolders() throws ComException;
}
