/*
 * Reads a stored integer option to decide whether to ask the user how to print a separator page or
 * to print one straight away. It then draws an A4-sized page image at 300 dpi with a black bar
 * across or down its middle and sends it to a printer. handlePrintSeparatorPageOption is the entry
 * point: option value 0 opens a command-link dialog, values 1 and 2 go directly to
 * printSeparatorPage, and any other value is only logged. The dialog path can write the chosen
 * layout back into the same option, so later calls print without asking. All members are static
 * and share no state except the workspace options.
 */
package de.brivetor.client.dialogs.separatorpagedialog;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.printer.SeparatorPagePrinter;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeparatorPageHelper 
{
  private static final Log log = LogFactory.getLog(SeparatorPageHelper.class);
  
  /**
   * Values of the option "EloJ.I.PrintSeparatePageConfig". Values 1 and 2 also serve as the
   * command indices of the dialog's two choices, so a pressed command can be stored and passed to
   * printSeparatorPage unchanged.
   */
  public static final int SHOW_ASK_DIALOG = 0;
  public static final int PRINT_HORIZONTAL_PAGE = 1;
  public static final int PRINT_VERTIKAL_PAGE = 2;
  
  public static void handlePrintSeparatorPageOption(Workspace workspace)
  {
    log.debug("called");
 
    int printSeparPageConfig = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.PrintSeparatePageConfig");
    switch (printSeparPageConfig)
    {
      case SHOW_ASK_DIALOG:
        showPrintSeparatorPageDlg(workspace);
      break;
      case PRINT_HORIZONTAL_PAGE:
      case PRINT_VERTIKAL_PAGE:
        printSeparatorPage(workspace, printSeparPageConfig);
      break;
      // Any other stored value only logs, and nothing is printed.
      default:
        log.debug("Wrong print separator page configuration");
        break;
    }
    
  }

  private static void showPrintSeparatorPageDlg(Workspace workspace)
  {
    log.debug("called");
    
    CommandLinkDialog printSeparPageDlg = createPrintSeparPageDialog(workspace);
    int pressedRadioButton = printSeparPageDlg.showAndGetCommand();
    
    // A negative command means no choice was made, so the option is left as it is and nothing
    // prints.
    if (pressedRadioButton > -1)
    {
      Options options = workspace.getConnectionInfo().getOptions();
      int newPrintSeparPageConfig = SHOW_ASK_DIALOG;

      // If the dialog was deactivated, the pressed layout is saved so later calls print directly.
      // Otherwise 0 is saved, which keeps the question for next time.
      if ( printSeparPageDlg.isDeactivated() )
      {
        newPrintSeparPageConfig = pressedRadioButton;
      }
      options.setInteger("EloJ.I.PrintSeparatePageConfig", newPrintSeparPageConfig);
      // When 0 was stored, the pressed command is still used for this print. Example: pressing 2
      // without deactivating stores 0 and prints 2, while pressing 2 with deactivation stores 2
      // and prints 2.
      if (newPrintSeparPageConfig == SHOW_ASK_DIALOG)
      {
        newPrintSeparPageConfig = pressedRadioButton; 
      }
      printSeparatorPage(workspace, newPrintSeparPageConfig);
    }
  }

  private static CommandLinkDialog createPrintSeparPageDialog(Workspace workspace)
  {
    log.debug("called");
    CommandLinkDialog printSeparPageDlg = CommandLinkDialog.createDialog(workspace, "PrintSeparatorPage",
                                                                         MessageDialog.ICON_QUESTION, PRINT_VERTIKAL_PAGE);
    printSeparPageDlg.setIconImage(PRINT_HORIZONTAL_PAGE, "PrintHorizSeparPage");
    printSeparPageDlg.setIconImage(PRINT_VERTIKAL_PAGE, "PrintVertikalSeparPage");
    // Enables the deactivation state that showPrintSeparatorPageDlg later reads through
    // isDeactivated.
    printSeparPageDlg.setDeactivatableSaveSelection(true);
    
    return printSeparPageDlg;
  }
  
  /**Druckt eine Seite mit entweder einem horizontalen oder einem vertikalen Balken in der Mitte.<br>
   * Der Paramter printSeparPageConfig bestimmt, ob der Ausdruck horizontal oder vertikal sein soll.<br>
   * - PRINT_HORIZONTAL_PAGE druckt eine Seite mit einem horizontalen Balken.<br>
   * - PRINT_VERTIKAL_PAGE druckt eine Seite mit einem vertikalen Balken.
   * 
   * @param workspace
   * @param printSeparPageConfig Bestimmt, ob der Ausdruck horizontal oder vertikal sein soll
   */
  public static void printSeparatorPage(Workspace workspace, int printSeparPageConfig)
  {
    log.debug("printSeparPageConfig="+ printSeparPageConfig);
    try
    {
    
      // A4 (8,27 x 11,69 Zoll) bei 300 dpi
      final int SEPARPAGE_WIDTH = (int)Math.round(
          8.27 * 300.0
      );
      
      // 8.27 * 300 gives 2481 pixels of width and 11.69 * 300 gives 3507 pixels of height.
      final int SEPARPAGE_HEIGHT = (int)Math.round(
          11.69 * 300.0
      );
      
      // Math.round on an int widens it to float and returns the same int, so these equal the sizes
      // above.
      int imageWidth = Math.round( SEPARPAGE_WIDTH );
      int imageHeight = Math.round( SEPARPAGE_HEIGHT );
      
      // 300 pixels, which is one inch at the 300 dpi used above.
      int barWidth = Math.round( 300.0f );
      // The integer division runs before Math.round, so the offset is truncated: (3507 - 300) / 2
      // = 1603 here and (2481 - 300) / 2 = 1090 for the vertical bar.
      int horizBarPosition = Math.round( (imageHeight - barWidth) / 2 );
      int vertBarPosition = Math.round( (imageWidth - barWidth) / 2 );
      
      
      // TYPE_INT_RGB has no alpha, so clearRect with the white background gives an opaque white
      // page.
      BufferedImage buffImage = new BufferedImage( imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB );
      Graphics2D g2 = (Graphics2D)buffImage.getGraphics();
      
      g2.setBackground(Color.WHITE);
      g2.clearRect(0, 0, imageWidth, imageHeight);
      g2.setPaint(Color.BLACK);
      // Only value 1 gives a horizontal bar; every other value, 0 included, draws the vertical
      // bar.
      if (printSeparPageConfig == PRINT_HORIZONTAL_PAGE)
      {
        g2.fillRect(0, horizBarPosition, imageWidth, barWidth);
      }
      else
      {
        g2.fillRect(vertBarPosition, 0, barWidth, imageHeight);
      }
      
      
      SeparatorPagePrinter separatorPagePrinter = new SeparatorPagePrinter(workspace, buffImage);
      PrinterJob printJob = PrinterJob.getPrinterJob();
      Paper paper = new Paper();
      // Size in points at 72 per inch: 8.27 * 72 = 595.44 and 11.69 * 72 = 841.68, the same A4
      // size as the image.
      paper.setSize(595.44,841.68);
      // The imageable area covers the whole sheet, leaving no margins in the page format.
      paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
      PageFormat pf = new PageFormat();
      pf.setPaper(paper);
      pf.setOrientation(PageFormat.PORTRAIT);
      
      printJob.setPrintable(separatorPagePrinter, pf);
      // printDialog returns false when the user cancels, and then no page is printed.
      if (printJob.printDialog()) 
      {
        printJob.print();
      }
      g2.dispose();
    }
    catch (Exception exc) 
    {
      // Every exception is logged and shown to the user here and is not rethrown, so callers
      // cannot tell that printing failed.
      log.warn("Exception while printing the separator page: ", exc);
      MessageDialog.showException(workspace, exc, "PrintSeparatorPageErrorTitle", "PrintSeparatorPageErrorText");
    }
        
  }
  
  
}
