/*
 * Shows a mail's header lines as label and value rows under a toolbar, and optionally the
 * attachment panel beside them. Callers buffer lines with addEntry, lay them out with
 * finishEntries, and use clear between mails. setAttachmentsVisible rebuilds the centre area,
 * either with the header panel alone or in a horizontal split with the attachment panel. The
 * header panel object is kept for the lifetime of the panel and reused in both layouts.
 */
package de.brivetor.client.eloview.preview.mail;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.components.HighlighterToolbar;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.components.SplitPaneDivider;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Displays all headerlines of an e-mail and the attachments as well if provided.
 */
public class MailInfoPanel extends JPanel {
  private static final long serialVersionUID = 8668609680016743802L;
  private static Log        log              = LogFactory.getLog(MailInfoPanel.class);
  /**
   * One instance is reused across mails and layouts, so clear and setAttachmentsVisible must move
   * this object rather than create a new one.
   */
  private HeaderPanel       headerPanel      = new HeaderPanel();
  private AttachmentPanel   attachmentPanel;
  private EloSplitPane      splitPane;
  private HighlighterToolbar toolbar;

  public MailInfoPanel(HighlighterToolbar toolbar, AttachmentPanel attachmentPanel) {
    super();
    this.toolbar = toolbar;
    this.attachmentPanel = attachmentPanel;
    setLayout(new BorderLayout());
    setOpaque(true);
    add(toolbar, BorderLayout.NORTH);
    add(headerPanel, BorderLayout.CENTER);
    setBorder(Borders.BOTTOM_LINE_BORDER);
    log.debug("ok");
  }
  
  /**
   * Buffers the line only; nothing appears until finishEntries lays it out.
   */
  public void addEntry(String key, String value) {
    headerPanel.addEntry(key, value);
  }
  
  /**
   * revalidate makes Swing lay out the newly added rows.
   */
  public void finishEntries() {
    headerPanel.finishEntries();
    revalidate();
  }

  /**
   * The buffered keys and values in headerPanel are cleared here as well, so a later finishEntries
   * shows only the new ones.
   */
  public void clear() {
    // Removing the components alone would leave the old keys buffered, so the next finishEntries
    // would show them again.
    headerPanel.removeAll();
    headerPanel.keys.clear();
    headerPanel.values.clear();
    attachmentPanel.clear();
    revalidate();
  }
  
  public void setAttachmentsVisible(boolean visible){
    // Everything is removed and the toolbar re-added so the header panel ends up in exactly one
    // parent, directly or inside the split pane.
    removeAll();
    add(toolbar, BorderLayout.NORTH);
    if(visible){
      splitPane = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT, headerPanel, attachmentPanel);
      // A resize weight of 1.0 gives all extra width to the header side, so the attachment panel
      // keeps its size when the window grows.
      splitPane.setResizeWeight(1.0, true);
      splitPane.setContinuousLayout(true);
      ((SplitPaneDivider)((BasicSplitPaneUI)splitPane.getUI()).getDivider())
      .setLightWhite(true);
      add(splitPane, BorderLayout.CENTER);
    } else {
      add(headerPanel, BorderLayout.CENTER);
    }
    revalidate();
  }

  /**
   * Holds the buffered keys and values and turns them into a form layout with one row per entry.
   */
  class HeaderPanel extends EloPanel {
    private static final long serialVersionUID = -8123825678473224000L;
    private ArrayList<String> keys = new ArrayList<String>();
    private ArrayList<String> values = new ArrayList<String>();
    /**
     * Columns are gap, label, gap, value column that grows with the panel, gap; labels go in
     * column 2 and values in column 4.
     */
    private String colspan = "5dlu, fill:pref, 5dlu, fill:25dlu:grow, 5dlu";
    
    public HeaderPanel() {
      super("", "");
    }
    
    public void addEntry(String key, String value){
      keys.add(key);
      values.add(value);
    }
    
    /**
     * Builds one row spec per entry between 2dlu gaps; two entries give "2dlu, fill:pref, 2dlu,
     * fill:pref, 2dlu", and entry i goes in row (i+1)*2, so rows 2 and 4. Earlier components are
     * not removed here, so clear must run between mails.
     */
    public void finishEntries(){
      int entries = keys.size();
      StringBuffer rowSpan = new StringBuffer();
      rowSpan.append("2dlu");
      for (int i = 0; i < entries; i++) {
        rowSpan.append(", fill:pref, 2dlu");
      }
      setLayout(colspan, rowSpan.toString());
      CellConstraints cc = new CellConstraints();
      for (int i = 0; i < entries; i++) {
        JLabel keyLabel = new JLabel(keys.get(i));
        JTextField valueField = new GlassTextField(values.get(i));
        add(keyLabel, cc.xy(2,(i+1)*2));
        add(valueField, cc.xy(4,(i+1)*2));
      }
    }
  }
  
  /**
   * A read-only text field with no border and no background, so a header value looks like a label
   * but its text can still be selected and copied.
   */
  class GlassTextField extends JTextField {
    private static final long serialVersionUID = 5336214659254823609L;
    
    public GlassTextField(String text) {
      super(text);
      setOpaque(false);
      setBorder(null);
      setEditable(false);
    }
  }
}
