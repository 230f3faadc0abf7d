/*
 * Wraps another function so that its execute runs on the Swing event thread while the caller waits
 * for it to finish; isEnabled is passed straight through.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.function.FunctionInterface;
import de.brivetor.client.guiutil.SelectionInfo;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Executes a function on the swing thread.
 */
class SwingFunction implements FunctionInterface
{
  private static final Log logger = LogFactory.getLog(SwingFunction.class);

  private final FunctionInterface function;

  SwingFunction(FunctionInterface function)
  {
    this.function = function;
  }

  @Override
  public void execute() throws Exception
  {
    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          function.execute();
        }
        catch (Exception e)
        {
          // This is caught inside the runnable, so the wrapped function's failures are only logged
          // and never reach execute's caller.
          logger.warn(e);
        }
      }
    };

    // This must not be called from the event thread itself, because invokeAndWait throws an Error
    // there.
    SwingUtilities.invokeAndWait(runnable);
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    return function.isEnabled(selection);
  }

}
