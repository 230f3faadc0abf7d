/*
 * Builds a panel holding a single header label on the subpanel background color; in contrast mode
 * the label switches to the bold font and the header text color.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import javax.swing.JLabel;

public class HeaderPanel extends EloPanel {

  private static final long serialVersionUID = -6750611034106175682L;

  public HeaderPanel(String headerText) {
    super(
      "5dlu, default, fill:default:grow",
      "2dlu, default, 2dlu" );
    
    setOpaque(true);
    setBackground(ELOColors.DIALOG_SUBPANEL);
    
    JLabel header = new JLabel(headerText);
    header.setFont(header.getFont().deriveFont(
        Float.valueOf(header.getFont().getSize() + 2).floatValue()));
    // Replaces the enlarged font derived just above.
    header.setFont(EloFonts.HEADER_PANEL);
    if (ELOColors.mode.isContrast()) {
      header.setForeground(ELOColors.textHeader);
      header.setFont(EloFonts.BOLD);
    }
    CellConstraints cc = new CellConstraints();
    add(header, cc.xy(2, 2));
  }

}
