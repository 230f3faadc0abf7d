/*
 * Shows fulltext search results as tiles. initializeComponent empties the inherited thumbnails
 * list and fills it with one tile per result item, in result order. Each tile gets the same
 * popup-menu mouse listener and, when thumbnails are shown, is queued on the thumbnail daemon. The
 * filled list is then handed to clusteredList. Selection by name and id lookup by index both read
 * that same list.
 */
package de.brivetor.client.searchResult;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.eloview.preview.io.ThumbnailDaemon;
import de.brivetor.client.guiutil.clusteredlist.DataInterface;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.PopupMenuMouseListener;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.ix.client.FindByFulltextResultItem;

import java.awt.event.MouseListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchTilesDisplay extends TilesDisplay {

  private static final long serialVersionUID = -1489235704410106373L;

  private static Log log = LogFactory.getLog(SearchTilesDisplay.class);

  public SearchTilesDisplay(Workspace workspace, DisplaySetting displaySetting) {
    super(workspace, displaySetting, 2);
  }

  public void initializeComponent(FindByFulltextResultItem[] resultItems) {
    // Clearing first means that null or empty results still reach setData as an empty list.
    thumbnails.clear();

    if (resultItems != null && resultItems.length > 0) {
      log.debug("called, result items : " + resultItems.length);

      ThumbnailDaemon thumbsDaemon = null;

      boolean showThumbnails = displaySetting.isShowThumbnails();

      if (showThumbnails) {
        thumbsDaemon = getThumbnailDaemon();
        // Resets the daemon's cancel flag before new tiles are queued.
        thumbsDaemon.setDecryptionCanceled(false);

      }

      // A single listener instance is shared by all tiles of this result.
      MouseListener mouseListener = new PopupMenuMouseListener(workspace,
          popupType, false);
      for (int i = 0; i < resultItems.length; i++) {
        FindByFulltextResultItem item = resultItems[i];
        ArchiveThumbnail thumb = createComponent(item);
        insertTileComponent(thumb, mouseListener);
        if (showThumbnails) {
          thumbsDaemon.addThumb(thumb);
        }
      }
    }
    clusteredList.setData(thumbnails);
  }

  /**
   * Factory hook; a subclass can return another ArchiveThumbnail type for each item.
   */
  protected ArchiveThumbnail createComponent(FindByFulltextResultItem item) {
    return new SearchThumbnail(workspace, item, displaySetting);
  }

  /**
   * Selects every tile whose Sord name exactly equals selectItem; other tiles keep their current
   * selection.
   */
  public void selectSearchItems(String selectItem) {
    for (DataInterface thumb : thumbnails) {
      if (thumb.getSord().getName().equals(selectItem)) {
        thumb.setSelected(true);
      }
    }
  }

  /**
   * The index follows the thumbnails list order, which is the result order; an index out of range
   * throws from List.get.
   */
  public int getIdAtIndex(int ix) {
    return thumbnails.get(ix).getObjId();
  }

}
