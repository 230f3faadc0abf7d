/*
 * Declares a dispatch interface for reading and writing a form's descriptive properties and
 * publishing it to an OlFormRegistry. Text properties travel as BStr and flags as VariantBool,
 * mostly through get/set pairs, and every method declares ComException. getApplication, getSession
 * and getParent return the surrounding objects as _Application, _NameSpace and plain IDispatch.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface FormDescription extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063046-0000-0000-C000-000000000046}";

  /**
   * Two publishForm overloads exist; this one also passes a Variant named optional, while the next
   * passes only the registry.
   */
  public void publishForm(OlFormRegistry registry, Variant optional) throws ComException;

  public void publishForm(OlFormRegistry registry) throws ComException;

  public _Application getApplication() throws ComException;

  /**
   * A method named getClass could not be declared here, because Object.getClass is final.
   */
  public OlObjectClass getClassProperty() throws ComException;

  public _NameSpace getSession() throws ComException;

  public IDispatch getParent() throws ComException;

  public BStr getCategory() throws ComException;

  public void setCategory(BStr pbstr) throws ComException;

  public BStr getCategorySub() throws ComException;

  public void setCategorySub(BStr pbstr) throws ComException;

  public BStr getComment() throws ComException;

  public void setComment(BStr pbstr) throws ComException;

  public BStr getContactName() throws ComException;

  public void setContactName(BStr pbstr) throws ComException;

  public BStr getDisplayName() throws ComException;

  public void setDisplayName(BStr pbstr) throws ComException;

  /**
   * Hidden, Locked, OneOff and UseWordMail are the four VariantBool flags; each setter takes the
   * new value as p0.
   */
  public VariantBool getHidden() throws ComException;

  public void setHidden(VariantBool p0) throws ComException;

  public BStr getIcon() throws ComException;

  public void setIcon(BStr pbstr) throws ComException;

  public VariantBool getLocked() throws ComException;

  public void setLocked(VariantBool p0) throws ComException;

  /**
   * getMessageClass has no matching setter, so the message class is read-only through this
   * interface; getScriptText is likewise read-only.
   */
  public BStr getMessageClass() throws ComException;

  public BStr getMiniIcon() throws ComException;

  public void setMiniIcon(BStr pbstr) throws ComException;

  public BStr getName() throws ComException;

  public void setName(BStr pbstr) throws ComException;

  public BStr getNumber() throws ComException;

  public void setNumber(BStr pbstr) throws ComException;

  public VariantBool getOneOff() throws ComException;

  public void setOneOff(VariantBool p0) throws ComException;

  public BStr getPassword() throws ComException;

  public void setPassword(BStr pbstr) throws ComException;

  public BStr getScriptText() throws ComException;

  public BStr getTemplate() throws ComException;

  public void setTemplate(BStr pbstr) throws ComException;

  public VariantBool getUseWordMail() throws ComException;

  public void setUseWordMail(VariantBool p0) throws ComException;

  public BStr getVersion() throws ComException;

  public void setVersion(BStr pbstr) throws ComException;
}
