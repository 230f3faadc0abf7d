package de.brivetor.client.searchResult;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.ix.client.FindByFulltextResultItem;
import de.brivetor.ix.client.Sord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ArchiveThumbnail for the SearchView
 */
public class SearchThumbnail extends ArchiveThumbnail {

  private static final long serialVersionUID = 2368236984397459647L;
  private static Log log = LogFactory.getLog(SearchThumbnail.class);

  /**
   * Kept for initLayout2, which reads the fulltext summary from it.
   */
  FindByFulltextResultItem item;

  public SearchThumbnail(Workspace workspace, FindByFulltextResultItem item,
      DisplaySetting displaySetting) {
    // The parent id is taken from the item's own Sord.
    super(workspace, item.getSord(), item.getSord().getParentId(), displaySetting);
    this.item = item;
    // Must run after item is assigned, because it reads item's summary.
    initLayout2();
  }

  private void initLayout2() {
    JLabel textArea = new JLabel();
    textArea.setBorder(null);
    textArea.setOpaque(false);
    String summary = item.getSummaryFulltext();
    log.debug("summary: " + summary);
    textArea.setText(getColorizedSummary(summary, true));

    CellConstraints cc = new CellConstraints();
    // The summary goes into column 1, row 5 of the keywording panel.
    keywordingPanel.add(textArea, cc.xy(1, 5));

    revalidate();
    repaint();
  }

  /**
   * Transforms a summary string (used to mark the text hits with bold tags)
   * into an html string, which contains the corresponding html bold tags.
   * The token "<b>" is replaced with "<b bgcolor=d1e6ff>" in html.
   *
   * @param summary
   *          The "raw" summary
   * @param allowMultiline
   *          if true the summary is wrapped (if needed), otherwise the whole
   *          summary is in one line (white-space: nowrap)
   * @return the html string, or the summary itself if it is null or empty
   */
  public static String getColorizedSummary(String summary, boolean allowMultiline) {
    if (summary == null || summary.length() < 1) {
      return summary;
    }

    StringBuffer sb = new StringBuffer();
    sb.append("<html><body style=\"line-height: 200%;");
    if (!allowMultiline) {
      sb.append("white-space: nowrap;");
    }
    sb.append("\">");
    // Scan rules for each "<": "<b>" becomes the highlighted tag; "</b>" is kept by leaving
    // lastPos on it, so it is copied with the next chunk; "<br" in single-line mode ends the scan;
    // any other "<" becomes "&lt;".
    int pos = -1;
    int lastPos = 0;
    do { // keep <b> and </b> tags, escape any other "<"
      pos = summary.indexOf("<", pos + 1);
      if (pos > -1) { // copy all previous chars of the String
        sb.append(summary.substring(lastPos, pos));
        if ((pos < summary.length() - 2) && summary.charAt(pos + 1) == 'b'
            && summary.charAt(pos + 2) == '>') {

          sb.append("<b bgcolor=d1e6ff>");
          // For "x<b>", pos is 1 and lastPos becomes 4.
          lastPos = pos + 3; // pos of the first char after "<b>"
        } else if ((pos < summary.length() - 3) && summary.charAt(pos + 1) == '/'
            && summary.charAt(pos + 2) == 'b' && summary.charAt(pos + 3) == '>') {

          lastPos = pos;
        } else if (!allowMultiline && pos < summary.length() - 2
            && summary.charAt(pos + 1) == 'b' && summary.charAt(pos + 2) == 'r') {

          // Resetting pos to -1 stops the do-while loop, so the rest from lastPos goes to the tail
          // copy unchanged.
          lastPos = pos;
          pos = -1;
        } else {
          sb.append("&lt;");
          lastPos = pos + 1;
        }
      }
    } while (pos > -1);

    if (summary.length() > lastPos) {
      sb.append(summary.substring(lastPos));
    }
    sb.append("</body></html>");
    return sb.toString();
  }

  /**
   * Adds a listener to the preview component that handles mouse clicks on it.
   * On a double click with the left mouse button it jumps to the Sord via
   * {@link FctGoto}.
   */
  @Override
  protected void addGotoMouseListener() {
    // Captures the Sord present when the listener is registered.
    final Sord currSord = sord;
    MouseAdapter mouseAdapter = new MouseAdapter() {

      @Override
      public void mouseClicked(MouseEvent me) {
        // Only a left-button double click navigates; all other clicks are ignored.
        if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 2) {
          FctGoto fctGoto = new FctGoto(workspace);
          fctGoto.gotoId(currSord.getId(), true);
          return;
        }
      }

    };
    addMouseListener(mouseAdapter);
  }

}
