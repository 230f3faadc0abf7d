package de.brivetor.client.checkout;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Background thread that calls manager.refresh() about every 300 ms until stopLoading() is called
 * or the thread is interrupted.
 */
public class CheckoutUpdater
  extends Thread
{
  private static final Log log = LogFactory.getLog(CheckoutUpdater.class);

  private CheckOutManager manager;
  volatile boolean stopLoading = false;

  public CheckoutUpdater(CheckOutManager manager)
  {
    super("CheckoutUpdater");
    this.manager = manager;
    this.setName("Checkout Updater");
  }

  public void stopLoading()
  {
    log.debug("called");
    stopLoading = true;
  }

  @Override
  public void run()
  {
    log.debug("start");
    boolean interrupted = false;
    while (!stopLoading && !interrupted)
    {
      try
      {
        Thread.sleep(300); // zeit zwischen den zyklen
        // The stop flag is checked again after the sleep so no refresh starts once stopping was
        // requested. The flag is volatile, so another thread's write is seen by this thread.
        if (stopLoading)
        {
          continue;
        }
        log.trace("update checkout started");
        manager.refresh();
        log.trace("update checkout finished");

      }
      catch (InterruptedException ex)
      {
        log.debug("interrupted");
        interrupted = true;
      }
    }
    log.debug("end");
  }
}
