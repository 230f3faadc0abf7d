package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Automation interface ITaskCntrCtrl, implemented by ITaskCntrCtrlImpl.
 * GUID = {891EADB1-1C45-48B0-B704-49A888DA98C4}.
 */
public interface ITaskCntrCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{891EADB1-1C45-48B0-B704-49A888DA98C4}";
  /**
   * Method activate
   */
  public void activate() throws ComException;
  /**
   * Property currentContainer
   */
  public IUnknown getCurrentContainer() throws ComException;
  /**
   * Property currentContainer
   */
  public void setCurrentContainer(IUnknown container) throws ComException;
}
