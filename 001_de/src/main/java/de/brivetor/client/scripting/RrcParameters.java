/*
 * Holds the nine command parameters read from rrc_param1 to rrc_param9 through the owner's read
 * and write, together with the values seen when the last command was accepted.
 * RegistryRemoteControl.listen calls read, then isChanged, then saveValues once it accepts the
 * input. clearRegistry empties the stored values and forgets the saved copy. The current values
 * also build the search path and the script call arguments.
 */
package de.brivetor.client.scripting;

import de.brivetor.client.scripting.internal.ScriptResult;

class RrcParameters {
  private static final String RRC_PARAM_1 = "rrc_param1";
  private static final String RRC_PARAM_2 = "rrc_param2";
  private static final String RRC_PARAM_3 = "rrc_param3";
  private static final String RRC_PARAM_4 = "rrc_param4";
  private static final String RRC_PARAM_5 = "rrc_param5";
  private static final String RRC_PARAM_6 = "rrc_param6";
  private static final String RRC_PARAM_7 = "rrc_param7";
  private static final String RRC_PARAM_8 = "rrc_param8";
  private static final String RRC_PARAM_9 = "rrc_param9";
  private String param1;
  private String param2;
  private String param3;
  private String param4;
  private String param5;
  private String param6;
  private String param7;
  private String param8;
  private String param9;
  /**
   * Snapshot taken by saveValues; null after clearRegistry.
   */
  private String lastParam1;
  private String lastParam2;
  private String lastParam3;
  private String lastParam4;
  private String lastParam5;
  private String lastParam6;
  private String lastParam7;
  private String lastParam8;
  private String lastParam9;

  
  void clearRegistry(RegistryRemoteControl rrc) {
    rrc.write(RRC_PARAM_1, "");
    rrc.write(RRC_PARAM_2, "");
    rrc.write(RRC_PARAM_3, "");
    rrc.write(RRC_PARAM_4, "");
    rrc.write(RRC_PARAM_5, "");
    rrc.write(RRC_PARAM_6, "");
    rrc.write(RRC_PARAM_7, "");
    rrc.write(RRC_PARAM_8, "");
    rrc.write(RRC_PARAM_9, "");
    // Null snapshots make any later read, even of empty strings, count as changed in isChanged,
    // since equals(null) is false.
    lastParam1 = null;
    lastParam2 = null;
    lastParam3 = null;
    lastParam4 = null;
    lastParam5 = null;
    lastParam6 = null;
    lastParam7 = null;
    lastParam8 = null;
    lastParam9 = null;
  }

  
  boolean isChanged() {
    // Compares in order and stops at the first difference; read must have run first so the current
    // values are set.
    if( !param1.equals(lastParam1) ) {
      return true;
    }
    
    if( !param2.equals(lastParam2) ) {
      return true;
    }
    
    if( !param3.equals(lastParam3) ) {
      return true;
    }
    
    if( !param4.equals(lastParam4) ) {
      return true;
    }
    
    if( !param5.equals(lastParam5) ) {
      return true;
    }
    
    if( !param6.equals(lastParam6) ) {
      return true;
    }
    
    if( !param7.equals(lastParam7) ) {
      return true;
    }
    
    if( !param8.equals(lastParam8) ) {
      return true;
    }
    
    if( !param9.equals(lastParam9) ) {
      return true;
    }
    
    return false;
  }

  
  void read(RegistryRemoteControl rrc) {
    param1 = rrc.read(RRC_PARAM_1);
    param2 = rrc.read(RRC_PARAM_2);
    param3 = rrc.read(RRC_PARAM_3);
    param4 = rrc.read(RRC_PARAM_4);
    param5 = rrc.read(RRC_PARAM_5);
    param6 = rrc.read(RRC_PARAM_6);
    param7 = rrc.read(RRC_PARAM_7);
    param8 = rrc.read(RRC_PARAM_8);
    param9 = rrc.read(RRC_PARAM_9);
  }

  
  void saveValues() {
    lastParam1 = param1;
    lastParam2 = param2;
    lastParam3 = param3;
    lastParam4 = param4;
    lastParam5 = param5;
    lastParam6 = param6;
    lastParam7 = param7;
    lastParam8 = param8;
    lastParam9 = param9;
  }
  
  
  String sapPath() {
    // Joins the first two parameters with a fixed last segment; listen only runs the command using
    // this after both are non-empty.
    return param1 + "/" + param2 + "/" + "data";
  }

  
  boolean isValidParam1() {
    // A missing value and an empty string both count as absent.
    return param1 != null && !param1.isEmpty();
  }

  
  boolean isValidParam2() {
    return param2 != null && !param2.isEmpty();
  }

  
  ScriptResult callScriptFunction(String scriptName, EloScript eloScript) {
    return eloScript.callScriptFunction(scriptName, parameters());
  }

  private Object[] parameters() {
    // All nine are passed in order, empty ones included, so script arguments keep fixed positions.
    return new Object[]{param1,param2,param3,param4,param5,param6,param7,param8,param9};
  }

  @Override
  public String toString() {
    return "param1=["+param1+"] param2=["+param2+"] param3=["+param3+"]"+
      " param4=["+param4+"] param5=["+param5+"] param6=["+param6+"]"+
      " param7=["+param7+"] param8=["+param8+"] param9=["+param9+"]";
  }
  
  
}
