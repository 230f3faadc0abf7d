/*
 * Extends the settings interface and inherits all its methods. It adds a call that requests media
 * access rights named by a BStr and answers with a VariantBool, plus two properties that have
 * getters only.
 */
package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Windows Media Player settings (2) interface.
 * GUID = {FDA937A4-EECE-4DA5-A0B6-39BF89ADE2C2}.
 *
 */
public interface IWMPSettings2 extends IWMPSettings
{
  /**
   * Hides the inherited INTERFACE_IDENTIFIER, so IWMPSettings2.INTERFACE_IDENTIFIER yields this
   * interface's GUID.
   */
  public static final String INTERFACE_IDENTIFIER = "{FDA937A4-EECE-4DA5-A0B6-39BF89ADE2C2}";
  /**
   * Method requestMediaAccessRights
   */
  public VariantBool requestMediaAccessRights(BStr desiredAccess) throws ComException;
  /**
   * Property defaultAudioLanguage
   */
  public Int32 getDefaultAudioLanguage() throws ComException;
  /**
   * Property mediaAccessRights
   */
  public BStr getMediaAccessRights() throws ComException;
}
