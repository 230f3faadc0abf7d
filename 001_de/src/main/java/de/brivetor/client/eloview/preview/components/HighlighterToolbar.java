/*
 * Lays out a reader toolbar on a single-row column grid. Buttons are added left to right before a
 * growing gap, and a highlight panel goes into the pref column before the right margin.
 */
package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.ColumnSpec;

import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.Dimension;

/** Reader Toolbar containing panel for highlighter colors */
public class HighlighterToolbar extends EloPanel {


  private static final long serialVersionUID = -841716103404673498L;


  public HighlighterToolbar(Workspace workspace) {

    super("8dlu, 8dlu:grow, pref, 8dlu", "1dlu:grow, fill:pref, 1dlu:grow");
    setOpaque(true);
    setBackground(ELOColors.DIALOG_SUBPANEL);
    setBorder(Borders.BOTTOM_LINE_BORDER);
    setPreferredSize(new Dimension(40, 40));
    
  }
  
  /**
   * Inserts a pref column just before the growing gap: with the initial four columns x is 2, and
   * the next call gives 3, so buttons line up left to right.
   */
  public void addButton(Component comp) {
    int x = getLayout().getColumnCount() - 2;
    getLayout().insertColumn(x, ColumnSpec.decode("pref"));
    add(comp, CC.xy(x, 2));
    
  }
  
  public void addHighlightPanel(HighlightPanel panel) {
    if (panel != null) {
      add(panel, CC.xy(getLayout().getColumnCount() - 1, 2));
    }
    this.revalidate();
  }
  
}
