/*
 * Declares an IDispatch-based COM interface that builds a query from conditions given as
 * attribute, operator and value strings, with beginNextGroup starting a further group.
 */
package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * GUID = {A00918F3-A6B0-4BFB-9189-FD834C7BC5A5}
 *
 */
public interface IWMPQuery extends IDispatch
{
  /**
   * Same GUID as given in the type comment.
   */
  public static final String INTERFACE_IDENTIFIER = "{A00918F3-A6B0-4BFB-9189-FD834C7BC5A5}";
  /**
   * Method addCondition
   */
  public void addCondition(BStr attribute, BStr operator, BStr value) throws ComException;
  /**
   * Method beginNextGroup
   */
  public void beginNextGroup() throws ComException;
}
