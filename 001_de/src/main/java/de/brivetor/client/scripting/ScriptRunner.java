package de.brivetor.client.scripting;

import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ScriptResult;

import java.util.ConcurrentModificationException;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.wst.jsdt.debug.rhino.debugger.RhinoDebugger;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Klasse für die Ausführung der Skript-Methoden.
 *
 * In dieser Klasse werden für die verschiedenen Callbacks, Funktionen und Standardabläufe die jeweiligen Skript-Funktionen gesucht
 * und aus Sicherheitsgründen ein sog. Try-Catch-Block drum herum gebaut.
 *
 * Jedes Script läuft dabei in seinem eigenen Kontext
 *
 */
public class ScriptRunner {

  private static Log log = LogFactory.getLog(ScriptRunner.class);
  private static Log timelog = LogFactory.getLog("time." + ScriptRunner.class.getCanonicalName());

  protected Workspace workspace;

  private ScriptStorage storage;

  private boolean skipUntilNextStart = false;

  /**
   * Holds the callback context of the script method or callback running on the current thread; it
   * is null outside a script call, and each caller restores the previous value when done so nested
   * calls unwind correctly.
   */
  public static final ThreadLocal<CallbackContext> currentContext = new ThreadLocal<CallbackContext>() {
    @Override
    protected CallbackContext initialValue() {
      return null;
    }
  };

  public ScriptRunner(Workspace workspace, ScriptStorage storage) {
    this.workspace = workspace;
    this.storage = storage;
  }

  /**
   * True, wenn es sich um eine Zahl kleiner 0 handelt.
   *
   * @param returnValue Wert einer Skript-Methode.
   * @return True, wenn Threaded-Ausführung abgebrochen werden soll.
   */
  public static boolean isSkip(String returnValue) {
    // For example "-1" activates skipping, "0" and "5" do not, and a non-numeric value such as
    // "abc" never skips.
    log.debug("returnValue=" + returnValue);
    try {
      int value = Integer.parseInt(returnValue);
      if (value >= 0) {
        return false;
      } else {
        log.debug("   skipping activated");
        return true;
      }
    } catch (NumberFormatException ex) {
      // No number result
      log.debug("    no number result");
      return false;
    }
  }

  /**
   * Ausführung einer Skript-Methode im aktuellen Kontext.
   *
   * @param scriptMethode Methode, die ausgeführt werden soll.
   * @param script Skript, in dem gesucht werden soll.
   * @param useSkip Wenn true, kann threaded ausführung über Rückgabewert abgebrochen werden.
   * @return Rückgabewert der Methode oder Leerstring
   */
  protected String runMethode(String scriptMethode, ScriptData script, boolean useSkip) {
    // A null result value is mapped to the empty string, so callers never receive null.
    ScriptResult result = runMethode(scriptMethode, script, null);
    if (useSkip && result.isSkip()) {
      setSkipUntilNextStart(true);
    }

    String value = result.getReturnValue();
    if (value == null) {
      return "";
    } else {
      return value;
    }
  }

  /**
   * Same as the plain call, but when useSkip is set a skip result also sets the runner-wide skip
   * flag.
   */
  protected ScriptResult runMethode(String scriptMethode, ScriptData script, boolean useSkip, Object[] args) {
    ScriptResult result = runMethode(scriptMethode, script, args);
    if (useSkip && result.isSkip()) {
      setSkipUntilNextStart(true);
    }
    return result;
  }

  /**
   * Ausführung einer Skript-Methode im aktuellen Kontext und mit angegebenen Argumenten.
   *
   * @param scriptMethode Methode, die ausgeführt werden soll.
   * @param script Skript, in dem gesucht werden soll.
   * @param args Die an die Funktion zu übergebenen Argumente.
   * @return Rückgabewert der Methode
   */
  protected ScriptResult runMethode(String scriptMethode, ScriptData script, Object[] args) {
    if (log.isDebugEnabled() && script != null) {
      log.debug("scriptMethode=" + scriptMethode + ", folder=" + script.getFolder() + ", name=" + script.getName());
    }
    ScriptResult scriptResult = null;
    Object result = null;
    CallbackContext callerScope = currentContext.get();
    try {
      if (script == null) {
        log.warn("Null script found, scriptMethod failed: " + scriptMethode);
        return new ScriptResult(ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND);
      }
      Scriptable scope = script.getScope();
      Context cx = script.getContext();

      // A script without its own Rhino context means a fresh context must be entered on this
      // thread before the call, the same as when a remote debugger is attached.
      boolean isLocalDebugger = cx == null;

      String scriptName = script.getName();
      String scriptFolder = script.getFolder();
      Object fObj = scope.get(scriptMethode, scope);
      if (fObj instanceof Function) {
        long start = System.currentTimeMillis();
        CallbackContext oldScope = currentContext.get();
        RhinoDebugger remoteDebugger = null;
        boolean entered = false;
        try {
          log.info("  methode [" + scriptMethode + "] is defined in script [" + scriptFolder + "::" + scriptName + "], running...");
          log.debug("    EventDispatchThread: " + SwingUtilities.isEventDispatchThread());
          log.debug("    thread: " + Thread.currentThread().getName());
          workspace.getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.ScriptStart, UserTracking.FctCaller.Script);

          Object[] functionArgs = new Object[args == null ? 0 : args.length];

          remoteDebugger = workspace.getScripting().getScriptLoader().getRemoteDebugger();

          if (isLocalDebugger || remoteDebugger != null) {
            // Context.enter binds a Rhino context to the current thread; the matching Context.exit
            // below must run on this same thread.
            cx = Context.enter();
            entered = true;
            cx.setApplicationClassLoader(workspace.getScripting().getScriptLoader().getClassLoader());
            // Selects JavaScript language version 1.7 for the entered context.
            cx.setLanguageVersion(170);
          }
          if (remoteDebugger != null) {
            remoteDebugger.contextCreated(cx);
          }
          // Scripts that register callbacks during this call read the folder, name and scope of
          // the running script from this thread-local.
          currentContext.set(CallbackContext.setupContext(scope, scriptFolder, scriptName));
          for (int i = 0; i < functionArgs.length; ++i) {
            Object arg = args[i];
            // Strings are passed as is, everything else is wrapped as a JavaScript object
            if (arg != null && !(arg instanceof String)) {
              Object jsObj = Context.toObject(arg, scope);
              functionArgs[i] = jsObj;
            } else {
              functionArgs[i] = arg;
            }
          }
          result = ScriptableObject.callMethod(cx, scope, scriptMethode, functionArgs);
          scriptResult = new ScriptResult(ScriptResult.ScriptResultType.OK);
          if (result != null) {
            String resultString = Context.toString(result);
            log.debug("   result = " + resultString);
            scriptResult.setReturnValue(resultString);
            scriptResult.setReturnObject(result);
          }
        } catch (RhinoException | LinkageError ex) {
          handleRhinoException(ex, scriptName, scriptMethode);
          scriptResult = new ScriptResult(ScriptResult.ScriptResultType.SCRIPT_ERROR);
        } finally {
          // Context.exit runs only when a context was entered above, also on failure.
          if (entered) {
            if (remoteDebugger != null) {
              remoteDebugger.contextReleased(cx);
            }
            Context.exit();
          }
          // Restores the caller's context so a nested runMethode or runCallback does not leave its
          // own context behind.
          currentContext.set(oldScope);
          workspace.getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.ScriptEnd, UserTracking.FctCaller.Script);
        }
        long end = System.currentTimeMillis();
        timelog.debug((end - start) + " ms running script methode [" + scriptMethode + "] in script [" + scriptFolder + "::"
            + scriptName + "]");
      } else {
        scriptResult = new ScriptResult(ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND);
      }
    } catch (Exception ex) {
      log.error("  Exception : ", ex);
      scriptResult = new ScriptResult(ScriptResult.ScriptResultType.OTHER_ERROR);
      // On an unexpected error the caller's context is restored.
      currentContext.set(callerScope);
    }
    return scriptResult;
  }

  private void handleRhinoException(Throwable ex, String scriptName, String scriptMethode) {
    handleRhinoException(workspace, ex, scriptName, scriptMethode);
  }

  private static void handleRhinoException(Workspace workspace, Throwable ex, String scriptName, String scriptMethode) {
    log.warn("error while executing methode [" + scriptMethode + "] in script [" + scriptName + "] : ", ex);
    // The dialog must be shown on the Swing event dispatch thread, so from other threads it is
    // queued with invokeLater.
    Runnable r = () -> ExceptionDialog.showExceptionDialog(workspace, "ScriptExceptionTitle", "ScriptExceptionText", ex, scriptName);
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      SwingUtilities.invokeLater(r);
    }
  }

  protected boolean callMethode(String scriptMethode, boolean withEloPrefix, boolean useSkip) {
    log.debug("scriptMethode=" + scriptMethode + ", withEloPrefix=" + withEloPrefix + ", useSkip=" + useSkip);
    if (withEloPrefix) {
      // For example withEloPrefix turns "Start" into "eloStart".
      scriptMethode = "elo" + scriptMethode;
    }
    boolean isSkip = false;
    log.debug("trying to run scriptMethode [" + scriptMethode + "]");
    try {
      // Every loaded script is asked in list order; the result is true if any of them requested a
      // skip.
      for (ScriptData script : storage.getScripts()) {
        ScriptResult result = runMethode(scriptMethode, script, useSkip, null);
        if (result.isSkip()) {
          isSkip = true;
        }
      }
    } catch (ConcurrentModificationException ex) {
      // Scripte sind neu geladen worden, Änderungen werden dann mit naechstem Methodenaufruf beachtet.
      log.info("Scripts reloaded, abort current loop");
    }
    return isSkip;
  }

  /**
   * Setzt Flag zum Abbruch weiterer Aktionen.
   *
   * @param skip True, wenn weitere Aktionen nicht ausgeführt werden sollen.
   */
  public void setSkipUntilNextStart(boolean skip) {
    this.skipUntilNextStart = skip;
  }

  /**
   * Liefert Flag für Abbruch von weiteren Aktionen.
   *
   * @return True, wenn weitere Aktionen nicht ausgeführt werden sollen.
   */
  public boolean isSkipUntilNextStart() {
    return skipUntilNextStart;
  }

  public static class CallbackContext {
    public final Scriptable scriptScope;
    public final String scriptFolder;
    public final String scriptName;
    public final BaseFunction callbackFunction;
    private final Scriptable callbackScope;
    public final String caller;

    private CallbackContext(Scriptable scriptScope, String scriptFolder, String scriptName) {
      this(scriptScope, scriptFolder, scriptName, null, null, null);
    }

    public CallbackContext(Scriptable scriptScope, String scriptFolder, String scriptName, BaseFunction function, Scriptable thisScope,
        String caller) {
      this.scriptScope = scriptScope;
      this.scriptFolder = scriptFolder;
      this.scriptName = scriptName;
      this.callbackFunction = function;
      this.callbackScope = thisScope;
      this.caller = caller;
    }

    public static CallbackContext setupContext(Scriptable scriptScope, String scriptFolder, String scriptName) {
      return new CallbackContext(scriptScope, scriptFolder, scriptName);
    }

    public CallbackContext createCallback(BaseFunction function, Scriptable thisScope, String caller) {
      return new CallbackContext(this.scriptScope, this.scriptFolder, this.scriptName, function, thisScope, caller);
    }
  }

  /**
   * Runs a callback function registered by a script and returns its result, or SCRIPT_ERROR if
   * Rhino fails.
   */
  public static Object runCallback(CallbackContext callbackContext, Object[] args) {
    log.debug(
        "callback [" + callbackContext.caller + "] [" + callbackContext.callbackFunction.getFunctionName() + "] is defined in script ["
            + callbackContext.scriptFolder + "::" + callbackContext.scriptName + "], running...");
    long callbackStart = System.currentTimeMillis();
    CallbackContext oldScope = currentContext.get();
    try {
      currentContext.set(callbackContext);
      Context.enter();
      Object[] functionArgs = new Object[0];
      if (args != null) {
        functionArgs = args;
      }
      // Wraps non-String arguments in place, so the caller's args array is modified.
      for (int i = 0; i < functionArgs.length; ++i) {
        Object arg = functionArgs[i];
        // Strings are passed as is, everything else is wrapped as a JavaScript object
        if (arg != null && !(arg instanceof String)) {
          functionArgs[i] = Context.toObject(arg, callbackContext.scriptScope);
        }
      }
      // Passes functionArgs, which is the wrapped args array or an empty array when args is null.
      return Context.call(null, callbackContext.callbackFunction, callbackContext.scriptScope, callbackContext.callbackScope, functionArgs);

    } catch (RhinoException | LinkageError ex) {
      handleRhinoException(GlobalInfo.getCurrentWorkspace(), ex, callbackContext.scriptName,
          callbackContext.callbackFunction.getFunctionName());
      log.error("  Exception : ", ex);
      return ScriptResult.ScriptResultType.SCRIPT_ERROR;
    } finally {
      // Context.exit runs even on failure, pairing the Context.enter above.
      Context.exit();
      currentContext.set(oldScope);
      if (log.isDebugEnabled()) {
        long callbackEnd = System.currentTimeMillis();
        log.debug("  callback [" + callbackContext.callbackFunction.getFunctionName() + "] from script [" + callbackContext.scriptFolder
            + "::" + callbackContext.scriptName + "] took " + (callbackEnd - callbackStart) + "ms");
      }
    }
  }

  public void close() {
    workspace = null;
    storage = null;
  }

}
