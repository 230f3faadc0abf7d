/*
 * A small panel that shows one selected term's name and icon beside a close button. Clicking the
 * button hides the panel at once and then asks the PopupValue it was given to remove that term.
 * The panel holds no list of terms itself, so the removal depends entirely on the callback.
 */
package de.brivetor.client.searchResult.filters;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectedTermPanel extends EloPanel {
  private static final long serialVersionUID = 4909235111456410712L;
  private static Log log = LogFactory.getLog(SelectedTermPanel.class);
  private final ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");
  private ContextTermDisplay term;
  private JLabel text;
  private CloseButton closeButton;
  
  public SelectedTermPanel(final ContextTermDisplay term, final PopupValue value) {
    // Three columns (a 4dlu gap, the label, then the button) between zero-width edges, and one
    // growing row between zero-height edges. The button cell spans all three rows, so it fills the
    // full panel height.
    super("4dlu, pref, 0dlu, pref, 0dlu", "0dlu, fill:pref:grow, 0dlu");
    this.term = term;
    setBackground(ELOColors.DIALOG_SUBPANEL);
    
    text = new JLabel(term.getDisplayName());
    text.setVerticalAlignment(SwingConstants.CENTER);
    text.setIcon(term.getIcon());
    
    closeButton = new CloseButton();
    // The key is looked up while the panel is built, so a bundle without it throws
    // MissingResourceException here rather than on hover.
    closeButton.setToolTipText(commonText.getString("RemoveButtonTooltip"));
    closeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        log.debug("closeButton action");
        // The panel is hidden before the model call, so the term vanishes from view even if the
        // removal is slow.
        setVisible(false);
        value.removeSelectedTerm(term);
      }
    });
    closeButton.setFocusable(true);
    
    CellConstraints cc = new CellConstraints();
    add(text, cc.xy(2, 2));
    add(closeButton, cc.xywh(4, 1, 1, 3));
  }
}
