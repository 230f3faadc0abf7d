/*
 * Reads and sets the Windows default printer through EloWinDll native calls, logging each value
 * passed in and out.
 */
package de.brivetor.client.ioutil;

import cfg.EloWinDll;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultPrinterImpl implements DefaultPrinter {

  final Log log = LogFactory.getLog(DefaultPrinterImpl.class);

  @Override
  public String getDefaultPrinter() throws Exception {
    log.debug("called");

    String defaultPrinter = EloWinDll.getDefaultPrinter();
    log.debug("default printer = [" + defaultPrinter + "]");

    return defaultPrinter;
  }

  @Override
  public boolean setDefaultPrinter(String defaultPrinter) throws Exception {

    log.debug("default printer = [" + defaultPrinter + "]");

    if (defaultPrinter == null) {
      log.debug("The new default printer is null, execution will be aborted");
      return false;
    }

    // Only the text before the first comma is the printer name, so "Office,winspool,Ne01:" passes
    // "Office". Text without a comma is passed whole.
    String[] parts = defaultPrinter.split(",");
    log.debug("using default printer name = [" + parts[0] + "]");
    int result = EloWinDll.setDefaultPrinter(parts[0]);

    log.debug("EloWinDll.setDefaultPrinter returned WINAPI Error Code = " + result);

    // The native call returns a WINAPI error code, where 0 means success.
    return (result == 0) ? true : false;
  }

}
