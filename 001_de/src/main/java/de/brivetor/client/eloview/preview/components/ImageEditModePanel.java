/*
 * Shows a bar of four buttons above a slot for a thumbnail scroller, and passes each button click
 * on to the owning image preview. setEditMode decides which buttons are enabled. While editing,
 * only save, abort and the menu button work. Otherwise only start edit works, and only when the
 * connection has the edit-document right and the shown entry's ACL allows editing. The constructor
 * builds the buttons before it calls setEditMode, because setEditMode uses the button fields.
 */
package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageEditModePanel extends EloPanel implements ActionListener
{

  private static final long serialVersionUID = 6491368851988484021L;

  private static final Log log = LogFactory.getLog(ImageEditModePanel.class);

  private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

  private EloPanel buttonPanel;

  private AbstractImagePreview imagePreview;

  private JButton startEdit;

  private JButton openMenu;

  private JButton abortEdit;

  private JButton saveEdit;

  private CellConstraints cc = new CellConstraints();

  public ImageEditModePanel(AbstractImagePreview parent)
  {
    // One growing column with two rows: row 1 holds the button bar at its preferred height, and
    // row 2 is a growing area for the scroller added later by setThumnailScroller.
    super("fill:20dlu:grow", "pref, fill:20dlu:grow");
    imagePreview = parent;
    initComponents();
    // This must run after initComponents, which creates the buttons it uses; the panel starts in
    // view mode.
    setEditMode(false);
  }

  public void setEditMode(boolean active)
  {
    log.debug("active=" + active);
    // Both checks must pass, and they are evaluated again on every call, so the rights reflect the
    // current connection and entry.
    final boolean canEdit = this.imagePreview.getWorkspace().getConnectionInfo()
        .hasEditDocumentRight()
        && AclUtil.canEdit(this.imagePreview.getViewData().getSord().getAccess());
    this.abortEdit.setEnabled(active);
    this.saveEdit.setEnabled(active);
    // Start edit is enabled only when not editing and editing is allowed; for example,
    // active=false without the edit right leaves all four buttons disabled.
    this.startEdit.setEnabled(!active && canEdit);
    this.openMenu.setEnabled(active);
  }

  public void setThumnailScroller(JComponent scroller)
  {
    log.debug("called");
    // The scroller goes into the growing second row, below the button bar.
    this.add(scroller, cc.xy(1, 2));
  }

  private void initComponents()
  {
    log.debug("called");

    // Columns alternate 2dlu gaps with pref cells, so the buttons sit in columns 2, 4, 6 and 8 of
    // row 2, below a 2dlu top gap.
    buttonPanel = new EloPanel("2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu", "2dlu, pref");

    startEdit = new JButton();
    startEdit.setIcon(ImageCache.getImageIcon("iconEdit", 16));
    startEdit.setToolTipText(imagePreviewText.getString("StartEditButton"));
    startEdit.addActionListener(this);
    ButtonHelper.formatButtonBorder(startEdit);

    openMenu = new JButton();
    openMenu.setIcon(ImageCache.getImageIcon("fctIconOpenMenu", 16));
    openMenu.setToolTipText(imagePreviewText.getString("OpenMenuButton"));
    openMenu.addActionListener(this);
    ButtonHelper.formatButtonBorder(openMenu);

    abortEdit = new JButton();
    abortEdit.setIcon(ImageCache.getImageIcon("fctIconDeleteDocumentChanges", 16));
    abortEdit.setToolTipText(imagePreviewText.getString("AbortEditButton"));
    abortEdit.addActionListener(this);
    ButtonHelper.formatButtonBorder(abortEdit);

    saveEdit = new JButton();
    saveEdit.setIcon(ImageCache.getImageIcon("fctIconSaveFileAs", 16));
    saveEdit.setToolTipText(imagePreviewText.getString("SaveEditButton"));
    saveEdit.addActionListener(this);
    ButtonHelper.formatButtonBorder(saveEdit);

    // The display order is start, menu, save, abort, which differs from the order in which they
    // are created.
    buttonPanel.add(startEdit, cc.xy(2, 2));
    buttonPanel.add(openMenu, cc.xy(4, 2));
    buttonPanel.add(saveEdit, cc.xy(6, 2));
    buttonPanel.add(abortEdit, cc.xy(8, 2));
    add(buttonPanel, cc.xy(1, 1, CellConstraints.CENTER, CellConstraints.CENTER));

  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");
    Object source = event.getSource();
    // Each button has this panel as its listener, so the sender is identified by comparing
    // references.
    if (source == startEdit)
    {
      imagePreview.startEdit();
    }
    else if (source == abortEdit)
    {
      imagePreview.abortEdit();
    }
    else if (source == saveEdit)
    {
      imagePreview.saveEdit();
    }
    else if (source == openMenu)
    {
      // The menu is anchored at the button's bottom-left corner (x 0, y equal to the button
      // height), so it opens just below it.
      imagePreview.openEditMenu(openMenu, new Point(0, openMenu.getHeight()));
    }
  }
}
