/*
 * COM interface for one property entry: read its name, type and user-property flag; get or set its
 * value, formula, validation formula and validation text; and delete it.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface ItemProperty extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{000630A7-0000-0000-C000-000000000046}";
  
  public void delete() throws ComException;

  public _Application getApplication() throws ComException;

  public OlObjectClass getClassProperty() throws ComException;

  public _NameSpace getSession() throws ComException;

  public IDispatch getParent() throws ComException;

  public BStr getFormula() throws ComException;
  
  public void setFormula(BStr formula) throws ComException;

  /**
   * Name and type have getters only, so neither can be changed through this interface.
   */
  public BStr getName() throws ComException;

  public OlUserPropertyType getType() throws ComException;

  public BStr getValidationFormula() throws ComException;
  
  public void setValidationFormula(BStr validationFormula) throws ComException;

  public BStr getValidationText() throws ComException;
  
  public void setValidationText(BStr validationText) throws ComException;

  /**
   * The value is a Variant, so callers must inspect its variant type before converting it.
   */
  public Variant getValue() throws ComException;
  
  public void setValue(Variant value) throws ComException;

  public VariantBool getIsUserProperty() throws ComException;
}
