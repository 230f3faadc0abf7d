package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.components.EloTextComponent;
import de.brivetor.client.eloview.preview.components.TextSearchPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action is used to search within the fulltext.
 */
public class SearchInFulltextAction extends AbstractAction {

  private static final long serialVersionUID = -7224369239785067001L;
  private static Log log = LogFactory.getLog(SearchInFulltextAction.class);
  /**
   * The searchText is used for internationalization.
   */
  private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");
  /**
   * The text field for displaying the fulltext of a document.
   */
  private EloTextComponent eloTextComponent;

  /**
   * The searchPanel is used for displaying the leisteners for searching in
   * fulltext.
   */
  private TextSearchPanel searchPanel;

  /**
   * Constructor initiated the {@link EloTextComponent} where the fulltext of the selected document is displayed and
   * creates the action.
   *
   * @param eloTextComponent as text field
   * @param searchPanel
   */
  public SearchInFulltextAction(EloTextComponent eloTextComponent, TextSearchPanel searchPanel) {
    ImageIcon icon = ImageCache.getImageIcon("highlightSearch", 16);
    putValue(SMALL_ICON, icon);
    putValue(SHORT_DESCRIPTION, searchText.getString("SearchButtonNormal"));
    this.eloTextComponent = eloTextComponent;
    this.searchPanel = searchPanel;
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    log.debug("called");
    // When the search panel is minimized, the first click only restores it; the search runs on a
    // later click.
    if (searchPanel.isMinimized())
      searchPanel.setMinimized(false);
    else {
      startSearchInComponent();
    }
  }

  /**
   * Replaces the strings.
   *
   * @param text
   * @param searchTerm
   * @param replaceText
   * @return the text with replaced searchterm
   */
  private String replace(String text, String searchTerm, String replaceText) {
    log.debug("called");
    return text.replaceAll("(?i)" + searchTerm, Matcher.quoteReplacement(replaceText));
  }

  /**
   * Starts the search within the text panel and displays the result.
   */
  public void startSearchInComponent() {
    log.debug("called");
    String searchTerm = eloTextComponent.getSearchText();
    String origText = eloTextComponent.getOriginalText();
    if (origText == null || origText.length() == 0) {
      log.debug("No fulltext content available, execution will be aborted");
      return;
    }
    if (searchTerm.length() > 0) {
      // Placeholder written into every match so each hit can be numbered afterwards; it must not
      // occur in the fulltext itself.
      String anchorMarker = "rthghfghtzh456456dfgf";
      String newBody;
      // The term is HTML-encoded first so it matches the encoded form in the body and is inserted
      // as text, not markup.
      searchTerm = StringUtils.encodeHTML(searchTerm);
      HtmlBody html = new HtmlBody(origText);
      // Pattern.quote makes regex characters in the term literal, the lookahead skips hits inside a
      // tag, and replace adds (?i), so matching ignores case. Every hit is replaced by the term as
      // typed, not as found.
      newBody =
          replace(html.getBody(), Pattern.quote(searchTerm) + "(?![^<>]*>)", "<a name=\"anchor" + anchorMarker + "\"><b>" + searchTerm + "</b></a>");
      html.setBody(newBody);
      origText = html.toString();

      // Each pass replaces the first remaining marker with the next number, so three hits become
      // anchor1, anchor2 and anchor3 in document order; nextAnchor ends as the hit count.
      int nextAnchor = 0;
      int anchorPos;
      while ((anchorPos = origText.indexOf(anchorMarker)) >= 0) {
        String s = origText.substring(0, anchorPos);
        nextAnchor++;
        origText = s + nextAnchor + origText.substring(anchorPos + anchorMarker.length());
      }
      eloTextComponent.updateHtmlText(origText, "anchor", nextAnchor, false);
      // Scroll to the first hit, or to the top when nothing matched.
      if (nextAnchor > 0)
        eloTextComponent.scrollToAnchor(1);
      else
        eloTextComponent.setCaretPosition(0);
      eloTextComponent.setAnchorButtonsVisible(true);
      return;
    } else {
      // An empty term restores the original text with no anchors.
      eloTextComponent.setHtmlText(origText, "anchor", 0);
    }
  }

  /**
   * Splits HTML into header, body and footer so only the body is searched and the tags are left
   * unchanged.
   */
  class HtmlBody {
    private String header = "";
    private String body;
    private String footer = "";

    public HtmlBody(String htmlText) {
      int bodyStart = htmlText.indexOf("<body>");
      int bodyEnd = htmlText.lastIndexOf("</body>");
      // Without a usable <body> ... </body> pair, the whole text is treated as the body and header
      // and footer stay empty.
      if (bodyStart < 0 || bodyEnd <= 0 || bodyStart >= bodyEnd) {
        body = htmlText;
        return;
      }
      // The header keeps the "<body>" tag itself and the footer starts at "</body>", so toString
      // rebuilds the input exactly.
      header = htmlText.substring(0, bodyStart + 6 /*length("<body>")*/);
      body = htmlText.substring(bodyStart + 6 /*length("<body>")*/, bodyEnd);
      footer = htmlText.substring(bodyEnd);
    }

    public String getBody() {
      return body;
    }

    public void setBody(String body) {
      this.body = body;
    }

    @Override
    public String toString() {
      return (header + body + footer);
    }
  } // end class HtmlBody

} // end class
