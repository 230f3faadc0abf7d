/*
 * Polls a set of named string values for a command written by another program, runs it and writes
 * a status back. On Windows these values live in the current user's registry, elsewhere in Java
 * Preferences. The constructor starts the thread only on Windows, after clearing the values and
 * marking the return as waiting. run() calls listen() in a loop whose sleep grows while idle and
 * drops back after activity. listen() acts only on new input or a pending retry and dispatches
 * valid commands to handlers, which write ok or an error text into rrc_return; quit() ends the
 * loop.
 */
package de.brivetor.client.scripting;

import at.jta.Regor;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.guiutil.converter.helper.RegistryPath;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.plaf.EloLookAndFeel;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class RegistryRemoteControl extends Thread {
  private final static Log log = LogFactory.getLog(RegistryRemoteControl.class);
  /**
   * Separate logger for the debug line written on every poll, so it can be tuned apart from the
   * rest.
   */
  private static Log pollinglog = LogFactory.getLog("polling." + RegistryRemoteControl.class.getCanonicalName());
  private static final int MIN_WAIT_TIME = 100; // 100ms
  /**
   * While idle the wait grows by MIN_WAIT_TIME/10 = 10 ms per poll, so it takes 90 idle polls to
   * climb from 100 ms to 1000 ms.
   */
  private static final int MAX_WAIT_TIME = 1000; // 1000ms
  private Workspace workspace;
  /**
   * Used by read and write on Windows, and by writeReturn on every platform.
   */
  private final RegistryPath REGISTRY = new RegistryPath(Regor.HKEY_CURRENT_USER, "Software\\JavaSoft\\Prefs\\elo digital office\\eloenterprise");
  private final Preferences preferences = ClientConstants.ELO_PREFERENCES;
  private static final String RRC_COMMAND = "rrc_command";
  private final RrcParameters params = new RrcParameters();
  private static final String RRC_RETURN = "rrc_return";
  private static final String RRC_NAME = "rrc_name";
  private static final String RRC_VALUE = "rrc_value";
  /**
   * Set when the current input was incomplete or unknown; the next poll rechecks it even if
   * unchanged, and only then reports the error.
   */
  private boolean listenAgain = false;
  private boolean quit = false;
  private String lastCommand;
  private String lastName;
  private String scriptName;


  /**
   * Maps each external command name to how many leading parameters it needs; listen checks counts
   * of one and two against param1 and param2.
   */
  enum COMMAND {

    CMD_GotoSAPData("GotoSAPData", 2),

    CMD_CallScript("CallScript", 0),
    
    CMD_ReloadScripts("ReloadScripts", 0);


    private String name;
    private int paramCnt;

    COMMAND(String name, int paramCnt) {
      this.name = name;
      this.paramCnt = paramCnt;
    }

    public String getName() {
      return name;
    }

    public int getNeededParamCnt() {
      return paramCnt;
    }


  }

  
  /**
   * Status texts written to rrc_return; for entries flagged as errors writeReturn adds the prefix
   * "error ".
   */
  enum RETURN_VALUE {
    OK("ok", false),
    WAITING("waiting", false),
    RUNNING("running", false),
    EMPTY("", false),
    ERROR_MISSING_PARAM_1("jc.1012 : missing param_1", true),
    ERROR_MISSING_PARAM_2("jc.1013 : missins param_2", true), 
    ERROR_UNKNOWN_COMMAND("jc.1014 : unknown command", true),
    ERROR_REMOTE_EXCEPTION("jc.1015 : remote exception", true),
    ERROR_NOT_FOUND("jc.1016 : not found", true),
    ERROR_NOT_DISPLAYABLE("jc.1017 : not displayable", true),
    ERROR_SCRIPT_FUNCTION_NOT_FOUND("jc.1018 : script function not found", true),
    ERROR_SCRIPT_FUNCTION_NAME("jc.1019 : invalid script function name, must start with eloReg", true),
    ERROR_SCRIPT("jc.1020 : script error", true), 
    ERROR_SCRIPT_OTHER("jc.1021 : unspecified scripting error", true);
    
    private String message;
    private boolean error;

    private RETURN_VALUE(String text, boolean error) {
      message = text;
      this.error = error;
    }

    public String getMessage() {
      return message;
    }
    
    public boolean isError() {
      return error;
    }
  }

  
  
  
  public RegistryRemoteControl(Workspace workspace) {
    this.workspace = workspace;
    setName("Registry Remote Control");
    if( EloLookAndFeel.isWindows() ) {
      log.info("starting RegistryRemoteControl");
      clearRegistry(false);
      // Follows clearRegistry(false), which emptied the return value that this check reads.
      writeWaitingIfEmpty();
      start();
    } else {
      log.info("RegistryRemoteControl is only available for Windows");
    }
}


  // set return "waiting" only if return value is empty
  private void writeWaitingIfEmpty() {
    String value=read(RRC_RETURN);
    // A non-empty return, such as the result of the last command, is left alone, so it stays
    // readable until the other side clears it.
    if( value.length()<1 ) {
      writeReturn(RETURN_VALUE.WAITING);
    }
  }

  
  
  /**
   * With running true the return becomes "running", so the caller sees the command was accepted.
   * Forgetting the last command, name and parameters makes the next non-empty input count as
   * changed.
   */
  private void clearRegistry(boolean running) {
    log.debug("called");
    write(RRC_COMMAND, "");
    write(RRC_NAME, "");
    if( running ) {
      write(RRC_RETURN, RETURN_VALUE.RUNNING.getMessage());
    } else {
      write(RRC_RETURN, "");
    }
    write(RRC_VALUE, "");
    params.clearRegistry(this);
    lastCommand = null;
    lastName = null;
  }




  private boolean changed(String command, String name, RrcParameters params) {
    // listen has already called isEmpty on command, so it is not null here; name is compared
    // null-safely.
    if( !command.equals(lastCommand) ) {
      return true;
    }

    if( !StringUtils.equals(name,lastName) ) {
      return true;
    }

    return params.isChanged();
  }
  


  private void saveInputValues(String command, String scriptName, RrcParameters params) {
    lastCommand = command;
    lastName = scriptName;
    params.saveValues();
  }

  

  // returns false if waiting for a command append values in REGISTRY
  private boolean listen() {
    pollinglog.debug("RRC update");
    String command = read(RRC_COMMAND);
    String name = read(RRC_NAME);
    params.read(this);
    // No command means idle: false lets run() lengthen the sleep.
    if( command.isEmpty() ) {
      writeWaitingIfEmpty();
      return false;
    };
    boolean changed = changed(command,name,params);
    // reset listenAgain if user changed input
    if( !changed && !listenAgain ) {
      // Input already handled and no retry pending; returning true still keeps the wait at its
      // minimum.
      return true;
    }

    log.info("command=["+command+"] name=["+name+"] "+params.toString());
    saveInputValues(command, name, params);
    boolean validCommand=false;

    // The names differ, so at most one entry matches.
    COMMAND [] commands = COMMAND.values();
    for( COMMAND cmd :  commands ) {
      if( command.equals(cmd.getName()) ) {
        log.debug("command found");
        int neededParamCnt = cmd.getNeededParamCnt();
        // E.g. a two-parameter command with only param1 set: the first poll sets listenAgain and
        // returns. If param2 is still empty on the next poll, the unchanged input is rechecked and
        // the missing param_2 error is written. A param2 arriving meanwhile counts as a change,
        // and the command runs.
        if( neededParamCnt>0 && !params.isValidParam1() ) {
          if( listenAgain ) {
            listenAgain = false;
            writeError(RETURN_VALUE.ERROR_MISSING_PARAM_1);
            return true;
          } else {
            log.debug("param1 missing, listen again");
            listenAgain=true;
            return true;
          }
        }
        if( neededParamCnt>1 && !params.isValidParam2() ) {
          if( listenAgain ) {
            listenAgain = false;
            writeError(RETURN_VALUE.ERROR_MISSING_PARAM_2);
            return true;
          } else {
            log.debug("param2 missing, listen again");
            listenAgain=true;
            return true;
          }
        }
        listenAgain = false;
        validCommand=true;
        // Consumes the inputs before running, so the next poll sees an empty command; the handler
        // then replaces "running" with its own status.
        clearRegistry(true); //-> set return to "running"
        runCommand(cmd, name, params);
      } 
    }
    // no valid command found
    if( !validCommand ) {
      // Unknown names get the same one-poll grace as missing parameters before the error is
      // written.
      if( listenAgain ) {
        listenAgain = false;
        log.warn(RETURN_VALUE.ERROR_UNKNOWN_COMMAND.getMessage() + " [" + command + "]");
        writeReturn(RETURN_VALUE.ERROR_UNKNOWN_COMMAND);
      } else {
        log.debug("invalid command ["+command+"], listen again");
        listenAgain=true;
      }
    }
    return true;
  }



  private void writeError(RETURN_VALUE value) {
    log.warn(value.getMessage());
    writeReturn(value);
  }

  

  private void runCommand(COMMAND cmd, String scriptName, RrcParameters params) {
    switch( cmd ) {
      case CMD_GotoSAPData :
        cmdGotoSAPData(params);
        break;
      case CMD_CallScript :
        cmdCallScript(scriptName, params);
        break;
      case CMD_ReloadScripts:
        cmdReloadScripts();
        break;
    }
    
  }

  

  private void cmdCallScript(final String scriptName, final RrcParameters params ) {
    // The name must be non-empty and carry the required prefix before any script is looked up.
    if( scriptName==null || scriptName.isEmpty() || !scriptName.startsWith("eloReg") ) {
      writeError(RETURN_VALUE.ERROR_SCRIPT_FUNCTION_NAME);
      return;
    }
    
    try {
      // call script in the Swing event thread
      SwingUtilities.invokeAndWait(new Runnable(){
        @Override
        public void run() {
          ScriptResult result = params.callScriptFunction(scriptName,workspace.getScripting());
          write(RRC_VALUE,result.getReturnValue());
          writeReturn(getReturnType(result));
        }
      });      
    } catch (InvocationTargetException | InterruptedException e) {
      log.error("could not execute script "+scriptName);
    }
    
  }

  

  private void cmdReloadScripts() {
    workspace.getScripting().loadScripts(false, true);
    writeReturn(RETURN_VALUE.OK);
  }

  

  private static RETURN_VALUE getReturnType(ScriptResult result) {
    // SKIP counts as success; any type not listed maps to the unspecified scripting error.
    switch( result.getType() ) {
      case OK:
      case SKIP:
        return RETURN_VALUE.OK;
      case SCRIPT_ERROR:
        return RETURN_VALUE.ERROR_SCRIPT;
      case SCRIPT_FUNCTION_NOT_FOUND:
        return RETURN_VALUE.ERROR_SCRIPT_FUNCTION_NOT_FOUND;
      case OTHER_ERROR:
        return RETURN_VALUE.ERROR_SCRIPT_OTHER;
      default:
        return RETURN_VALUE.ERROR_SCRIPT_OTHER;
    }
  }



  private void writeReturn(RETURN_VALUE value) {
    // E.g. ERROR_NOT_FOUND is written as "error jc.1016 : not found"; the write goes straight
    // through REGISTRY rather than write().
    StringBuffer message = new StringBuffer();
    if( value.isError() ) {
      message.append("error ");
    }
    message.append(value.getMessage());
    REGISTRY.writeValue(RRC_RETURN, message.toString());
  }


  
  @Override
  public void run() {
    int waitTime = MIN_WAIT_TIME;
    // quit() sets the flag and interrupts a pending sleep; the loop then exits and writes an empty
    // return.
    while( !quit ) {
      if( listen() ) {
        waitTime = MIN_WAIT_TIME;
      } else if( waitTime < MAX_WAIT_TIME ) {
        waitTime += MIN_WAIT_TIME/10;
      }
      try {
        Thread.sleep(waitTime);
      } catch (InterruptedException e) { }
    }
    writeReturn(RETURN_VALUE.EMPTY);
  }

  
  
  private void cmdGotoSAPData(RrcParameters params) {
    // E.g. param1 "A" and param2 "B" give "A/B/data", looked up as the single value of one index
    // key.
    String sapPath = params.sapPath();
    log.debug("sapPath=["+sapPath+"]");
    ObjKey objKey = new ObjKey();
    objKey.setName("SAPPATH");
    objKey.setData(new String[] {sapPath});
    ObjKey[] objKeys = new ObjKey[1];
    objKeys[0] = objKey;
    FindByIndex fbi = new FindByIndex();
    fbi.setObjKeys(objKeys);
    FindInfo fi = new FindInfo();
    fi.setFindByIndex(fbi);
    FindResult findResult = null;
    try {
      int maxResult=1;
      SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
      // Asks for at most one hit with the minimal member set; the checks below only log that the
      // search was cut short or had more hits.
      findResult = workspace.getConnectionInfo().getIx().findFirstSords(fi, maxResult, sordC.getMbMin());
      if( findResult.isMoreResults() ) {
        log.warn("more than 1 result found for sapPath=["+sapPath+"]");
      }
      if( findResult.isBreakTimeout() ) {
        log.warn("timeout for sapPath=["+sapPath+"]");
      }
      if( findResult.isBreakTotalCount() ) {
        log.warn("break totalcount sapPath=["+sapPath+"]");
      }
      Sord[] sords = findResult.getSords();
      if( sords==null || sords.length<1 || sords[0]==null ) {
        log.warn(RETURN_VALUE.ERROR_NOT_FOUND.getMessage()+" sapPath=["+sapPath+"]");
        writeReturn(RETURN_VALUE.ERROR_NOT_FOUND);
        return;
      }
      Sord sord = sords[0];
      log.debug("found objId "+sord.getId()+" for sapPath=["+sapPath+"]");
      // setIdToView reports whether the object could be shown; only then is the main frame raised
      // and OK written.
      boolean displayed = workspace.setIdToView(sord.getId());
      if( displayed ) {
        workspace.getFrame().toFront();
        writeReturn(RETURN_VALUE.OK);
      } else {
        log.warn(RETURN_VALUE.ERROR_NOT_DISPLAYABLE.getMessage()+" objId="+sord.getId());
        writeReturn(RETURN_VALUE.ERROR_NOT_DISPLAYABLE);
      }
    } catch( RemoteException ex ) {
      log.warn(RETURN_VALUE.ERROR_REMOTE_EXCEPTION.getMessage()+" : ", ex);
      writeReturn(RETURN_VALUE.ERROR_REMOTE_EXCEPTION);
    } finally {
      // Runs on every path, including not found and remote errors, so the search is closed on the
      // server.
      closeFindResult(findResult);
    }
  }
  
  
  
  private void closeFindResult(FindResult findResult) {
    log.debug("called");
    // findResult is still null when findFirstSords threw; failures while closing are only logged,
    // so the status already written stands.
    if(findResult != null) {
      try {
        workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
      }
      catch(Exception exc) {
        log.warn("Exception while closing the search: ", exc);
      }
    }    
  }
  
  
  
  protected String read(String valueName) {
    // Protected so RrcParameters, in the same package, uses the same storage; off Windows a
    // missing value reads as "".
    if( EloLookAndFeel.isWindows() ) {
      return REGISTRY.readValue(valueName, false);
    } else {
      return preferences.get(valueName, "");
    }
  }
  
  
  
  protected void write(String valueName, String value) {
    if( EloLookAndFeel.isWindows() ) {
      REGISTRY.writeValue(valueName, value);
    } else {
      preferences.put(valueName, value);
      try {
        // Flushed so the value reaches the preferences store for other readers.
        preferences.flush();
      } catch (Exception ex) {
        log.warn("could not clear registry : ", ex);
      }
    }
  }
  
  
  
  public void quit() {
    if( EloLookAndFeel.isWindows() ) {
      log.debug("stop rrc");
      quit = true;
      // The interrupt wakes the sleep in run, so the loop sees quit without waiting out the
      // interval.
      this.interrupt();
    }
    // Cleared on every platform; off Windows the thread was never started.
    workspace = null;
  }

  
}
