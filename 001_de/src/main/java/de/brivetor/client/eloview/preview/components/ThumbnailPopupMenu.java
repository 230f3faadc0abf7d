package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.eloview.preview.actions.DeletePageAction;
import de.brivetor.client.eloview.preview.actions.MovePageAction;
import de.brivetor.client.eloview.preview.actions.RescanPageAction;
import de.brivetor.client.eloview.preview.actions.SplitPageAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.util.ResourceBundle;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Eine Instanz dieser Klasse stellt das Popup-Menü für Seitenmanipulationen
 * (Verschieben, Löschen, Dokumententrennung, Seite erfassen) bereit.
 */
public class ThumbnailPopupMenu extends EloPopupMenu {
  private static final long serialVersionUID = 4859179484434092235L;

  private static final Log log = LogFactory.getLog(ThumbnailPopupMenu.class);

  /** Bundle für Textkonstanten. */
  private ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

  /** Workspace für Kontext und Synchronisation. */
  private Workspace workspace;

  /** Panel mit den Miniaturen der Seiten des Dokuments. */
  private ThumbnailPanel thumbnailPanel;

  /** Hilfskonstanten für Menü-Items. */
  private final int MOVE_PAGE_ITEM_POS = 0;
  /**
   * These indices must match the order items are added in createMenuItems; reordering the adds
   * breaks updateMenuItems.
   */
  private final int DELETE_PAGE_ITEM_POS = 1;
  private final int NEW_DOCUMENT_ITEM_POS = 2;
  private final int RESCAN_PAGE_ITEM_POS = 3;

  /**
   * Konstruktor.
   * @param workspace Workspace für UI-Kontext
   * @param thumbnailPanel Panel mit den Miniaturen der Seiten des Dokuments
   */
  public ThumbnailPopupMenu(Workspace workspace,
                            ThumbnailPanel thumbnailPanel)
  {
    this.workspace = workspace;
    this.thumbnailPanel = thumbnailPanel;
    createMenuItems();
  }

  /**
   * Erzeugen der Popupmenuitems mit Angabe der zugehörenden Actions.
   */
  private void createMenuItems() {
    log.debug("called");
    // Menueintrag Verschieben
    JMenuItem moveItem = new JMenuItem();
    moveItem.setAction(new MovePageAction(this.imagePreviewText.getString("ThumbMenu_MovePage"),
                                          this.workspace,
                                          this.thumbnailPanel));
    add(moveItem);

    // Menueintrag Loeschen
    JMenuItem deleteItem = new JMenuItem();
    deleteItem.setAction(new DeletePageAction(this.imagePreviewText.getString("ThumbMenu_DeletePage"),
                                              this.workspace,
                                              this.thumbnailPanel));
    add(deleteItem);

    // Menueintrag Neues Dokument
    JMenuItem newDocItem = new JMenuItem();
    newDocItem.setAction(new SplitPageAction(this.imagePreviewText.getString("ThumbMenu_SplitPage"),
                                             this.workspace,
                                             this.thumbnailPanel));
    add(newDocItem);

    // Menüeintrag Seite erfassen
    JMenuItem rescanPageItem = new JMenuItem();
    rescanPageItem.setAction(new RescanPageAction(this.imagePreviewText.getString("ThumbMenu_ScanPage"),
                                                 this.workspace,
                                                 this.thumbnailPanel));
    add(rescanPageItem);
  }

  /**
   * Aktualisiere die Enablet-Status der Menü-Items neu. Hierzu wird aus dem
   * ThumbnailPanel Informationen über die aktuelle Selektion abgerufen.
   */
  public void updateMenuItems() {
    log.debug("called");
    MultiSelect multiSelect = this.thumbnailPanel.getMultiSelect();

    // Splitting off a new document makes no sense when page 1 alone is selected, because there is
    // nothing before it to keep.
    if (multiSelect.isSingleselect() && multiSelect.contains(1))
      // Neues-Dokument-Menüpunkt wird deaktiviert, wenn nur die Seite 1
      // selektiert ist
      getSubElements()[NEW_DOCUMENT_ITEM_POS].getComponent().setEnabled(false);
    else
      getSubElements()[NEW_DOCUMENT_ITEM_POS].getComponent().setEnabled(true);

    // Menüpunkt Rescan wird nur bei einer selektierten Seite enabled
    getSubElements()[RESCAN_PAGE_ITEM_POS].getComponent()
      .setEnabled(multiSelect.isSingleselect());
  }
}
