package de.brivetor.client.scripting.internal;

import de.brivetor.client.scripting.RegistryRemoteControl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Klasse für Rückgaben von Script-Interfaces.
 */
public class ScriptResult {

  /**
   * The log category is RegistryRemoteControl, not this class.
   */
  private static final Log log = LogFactory.getLog(RegistryRemoteControl.class);

  /**
   * Ergebnistyp des Scriptings.
   */
  public enum ScriptResultType {

    /**
     * Values below zero mark non-OK results; scripts can cause SKIP by returning a negative
     * number.
     */
    OK(0), SKIP(-1), SCRIPT_FUNCTION_NOT_FOUND(-101), SCRIPT_ERROR(-102), OTHER_ERROR(-103);

    private int value;

    private ScriptResultType(int value) {
      this.value = value;
    }

    /**
     * Getter für den Ergebniswert.
     * 
     * @return Ergebniswert
     */
    public int getValue() {
      return this.value;
    }
  }

  /**
   * Ergebniswert des Scriptings.
   */
  private String returnValue = null;

  /**
   * Ergebnistyp des Scriptings.
   */
  private ScriptResultType scriptResultType;

  /**
   * Returnobject
   */
  private Object returnObject;

  public ScriptResult(ScriptResultType type) {
    this.scriptResultType = type;
  }

  /**
   * Setzt returnValue und überprüft den Wert auf einen numerischen Wert kleiner Null, der eine
   * Aktion "verhindert" (Ergebnistyp SKIP).
   * 
   * @param returnValue s.o.
   */
  public void setReturnValue(String returnValue) {
    // A negative integer return value turns the result into SKIP; "-1" does, but "0", "abc" and
    // null do not change the type. A type once set to SKIP is never reset to another type.
    log.debug("returnValue=[" + returnValue + "]");
    this.returnValue = returnValue;
    try {
      int retValue = Integer.parseInt(returnValue);
      if (retValue < 0) {
        this.scriptResultType = ScriptResultType.SKIP;
      }
    } catch (NumberFormatException e) {
      // seems to be not a number
      log.debug("returnValue not parseable");
    }
  }

  public String getReturnValue() {
    return returnValue;
  }

  public ScriptResultType getType() {
    return scriptResultType;
  }
  
  public int getValue() {
    return scriptResultType.getValue();
  }

  public boolean isSkip() {
    return scriptResultType == ScriptResultType.SKIP;
  }

  public void setReturnObject(Object result) {
    returnObject = result;
  }

  public Object getReturnObject() {
    return returnObject;
  }
}
