/*
 * Static helpers for the function-list options: they list which function numbers can take a
 * shortcut, which functions are offered for activation, and build a matching '0'/'1' string per
 * function; one more helper closes a PDF document and its stream. FctShortcutObserverModel uses
 * getFctsVector for its defaults. getFctActivationVector and getFctDeactivationVector filter on
 * the same conditions, so the two stay in step.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import com.lowagie.text.Document;

import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptButtonManager;

import java.io.FileOutputStream;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FunctionListConfigurationHelper
{
  private final static Log log = LogFactory.getLog(FunctionListConfigurationHelper.class);

  public static void logFunctions(int[] fcts)
  {
    log.debug("functions loaded: " + fcts.length);
    for (int f : fcts)
    {
      log.debug("f=" + f);
    }
  }

  /**
   * The order is activated ordinary functions valid for shortcuts, then listed script buttons
   * 9000–9998, then valid numbers 8001–8008.
   */
  public static Vector<Integer> getFctsVector(Workspace workspace)
  {
    Vector<Integer> data = new Vector<Integer>();

    log.debug("adding fct 0 to " + Fct.NextFunctionNo);
    // Ordinary functions run from 0 to NextFunctionNo - 1; deactivated ones get no shortcut row.
    for (int i = 0; i < Fct.NextFunctionNo; i++)
    {
      if (!FunctionManager.isFctActivated(i, workspace.getConnectionInfo().getOptions()))
      {
        log.debug(i + " is deactivated");
        continue;
      }

      if (Fct.isValidShortcutFctNo(i))
      {
        data.add(i);
      }
      else
      {
        log.debug(i + " is not available");
      }
    }

    ScriptButtonManager scm = workspace.getScripting().getScriptButtonManager();
    for (int i = 9000; i < 9999; i++)
    {
      if (scm.isButtonListed(i))
      {
        data.add(i);
        log.debug(i + " added");
      }
    }

    for (int i = 8001; i < 8009; i++)
    {
      if (Fct.isValidShortcutFctNo(i))
      {
        data.add(i);
        log.debug(i + " added");
      }
    }

    log.debug(data.size() + " functions available");
    return data;
  }

  /**
   * Function 161 is added before any check, so it appears even if invalid, and twice if it also
   * passes the checks; function 1 and functions with an empty position are left out.
   */
  public static Vector<Integer> getFctActivationVector(Workspace workspace)
  {
    Vector<Integer> data = new Vector<Integer>();

    for (int i = 0; i < Fct.NextFunctionNo; i++)
    {
      // function 161 is always included
      if (i == 161)
        data.add(i);

      if (!Fct.isValidFctNo(i))
        continue;

      if (i == 1 || workspace.getFunctionManager().getFunctionPosition(i).equals(""))
        continue;

      data.add(i);
    }

    return data;
  }

  public static String getDefaultFctActivationVector()
  {
    // Default string has one '1' for each of the NextFunctionNo function numbers.
    return StringUtils.repeat('1', Fct.NextFunctionNo);
  }

  /**
   * Builds one character per function 0..NextFunctionNo - 1: '0' for functions offered in getFctActivationVector,
   * '1' for the rest.
   */
  public static String getFctDeactivationVector(Workspace workspace)
  {
    StringBuilder builder = new StringBuilder(Fct.NextFunctionNo);
    for (int i = 0; i < Fct.NextFunctionNo; i++)
    {
      // function 161 is always marked with '0'
      if (i == 161)
      {
        builder.append('0');
        continue;
      }

      // Uses the same tests as getFctActivationVector, so '0' appears exactly where that method
      // adds the number.
      if (!Fct.isValidFctNo(i))
      {
        builder.append('1');
        continue;
      }

      if (i == 1 || workspace.getFunctionManager().getFunctionPosition(i).equals(""))
      {
        builder.append('1');
        continue;
      }

      builder.append('0');
    }

    return builder.toString();
  }

  /**
   * Either argument may be null; the document is closed first, and a failure closing the stream is
   * logged, not thrown.
   */
  public static void closeObjects(Document document, FileOutputStream fos)
  {
    log.debug("called");
    if (document != null)
      document.close();

    if (fos != null)
    {
      try
      {
        fos.close();
      }
      catch (Exception exc)
      {
        log.warn("Exception while closing the file output stream: ", exc);
      }
    }
  }
}
