/*
 * Button that opens a popup of date formats just below another button. The popup holds two
 * translated text items followed by a DateFormatPanel. A click on an entry there hides the popup
 * and inserts the placeholder into the shared EditStampPanel.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.components.toolbar.ToolSelectionButton;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateFormatSelectionButton extends JButton
    implements ActionListener
{
  private static final long serialVersionUID = 8787348546686511998L;

  private JPopupMenu popup;

  protected Log log = LogFactory.getLog(ToolSelectionButton.class);

  private final ResourceBundle indexDialogText = ResourceBundle.getBundle(
      "de.brivetor.client.translate.IndexDialog");

  private EditStampPanel editStampPanel;
  private JButton insertDateButton;

  public DateFormatSelectionButton(Workspace workspace,
      EditStampPanel editStampPanel, JButton insertDateButton)
  {
    final IconFactory iconFactory = new PreviewFactory(workspace)
        .getIconFactory();

    setIcon(iconFactory.createNormalIcon("SelectTool"));
    setToolTipText(indexDialogText.getString("DateFormatSelectTooltip"));
    setRolloverEnabled(true);
    setBorderPainted(false);

    this.editStampPanel = editStampPanel;
    this.insertDateButton = insertDateButton;

    // Built once and reused for every click. The DateFormatPanel inside receives this popup so it
    // can close it after a selection.
    popup = new JPopupMenu();
    popup.add(indexDialogText.getString("Date"));
    popup.add(indexDialogText.getString("DateFormatPopup"));
    popup.add(new DateFormatPanel(workspace, popup, editStampPanel));

    addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    log.debug("show the popup with the existing stamps");

    setBorderPainted(false);

    // getX and getY are relative to insertDateButton's parent but are used relative to
    // editStampPanel. The popup therefore lands directly under insertDateButton when
    // editStampPanel is that parent.
    popup.show(editStampPanel, insertDateButton.getX(),
        insertDateButton.getY() + insertDateButton.getHeight());
  }
}
