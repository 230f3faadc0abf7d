/*
 * Swing action for printing a separator page from the scanner dialog. It takes its label, tooltip
 * and icons from resources when built, and on each click hands the stored workspace to
 * SeparatorPageHelper.
 */
package de.brivetor.client.ioutil.newscanner.actions;

import de.brivetor.client.dialogs.separatorpagedialog.SeparatorPageHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PrintSeparatorPageAction extends AbstractAction
{
  private static final long serialVersionUID = 6295947481616898160L;
  private static final Log logger = LogFactory.getLog(PrintSeparatorPageAction.class);
  private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
  private Workspace workspace;

  public PrintSeparatorPageAction(Workspace workspace)
  {
    this.workspace = workspace;
    putValue(NAME, textLabels.getString("PrintSeparatorPage"));
    putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconPrint", 24));
    putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconPrint", 16));
    putValue(SHORT_DESCRIPTION, textLabels.getString("PrintSeparatorPageTooltip"));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    logger.debug("called");
    // All of the separator-page work is delegated to the helper; this action only passes on the
    // workspace it received at construction.
    SeparatorPageHelper.handlePrintSeparatorPageOption(workspace);
  }
}
