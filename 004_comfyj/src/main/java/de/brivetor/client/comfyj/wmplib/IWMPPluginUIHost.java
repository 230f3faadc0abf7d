/*
 * Declares an IDispatch-based COM interface for a plug-in UI host: arbitrary properties are read
 * and written by BStr key as Variant values, while backgroundColor and objectID are BStr getter
 * and setter pairs.
 */
package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Windows Media Player plug-in UI host interface.
 * GUID = {5D0AD945-289E-45C5-A9C6-F301F0152108}.
 *
 */
public interface IWMPPluginUIHost extends IDispatch
{
  /**
   * The identifier string repeats the GUID from the type comment.
   */
  public static final String INTERFACE_IDENTIFIER = "{5D0AD945-289E-45C5-A9C6-F301F0152108}";
  /**
   * Method getProperty
   */
  public Variant getProperty(BStr key) throws ComException;
  /**
   * Method setProperty
   */
  public void setProperty(BStr key, Variant value) throws ComException;
  /**
   * Property backgroundColor
   */
  public BStr getBackgroundColor() throws ComException;
  public void setBackgroundColor(BStr backgroundColor) throws ComException;
  /**
   * Property objectID
   */
  public BStr getObjectID() throws ComException;
  public void setObjectID(BStr objectID) throws ComException;
}
