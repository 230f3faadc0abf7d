package de.brivetor.client.ioutil;

public interface DefaultPrinter {

  /**
   * Value name and key of the Windows registry entry that holds the default printer.
   */
  final String DEVICE = "Device";
  final String PATH_TO_DEFAULT_PRINTER = "Software\\Microsoft\\Windows NT\\CurrentVersion\\Windows";

  /**
   * @return the default printer
   */
  String getDefaultPrinter() throws Exception;

  /**
   * sets the default printer
   *
   * @param defaultPrinter the new printer, the expected parameter is of the format
   *          {@code PrinterName,sSpooler[WinSpool][microsoft port:],Port:},<br>
   *          the PrinterName value is extracted
   * @return true if no error, and false otherwise
   */
  boolean setDefaultPrinter(String defaultPrinter) throws Exception;

}
