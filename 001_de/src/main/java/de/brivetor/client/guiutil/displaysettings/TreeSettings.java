package de.brivetor.client.guiutil.displaysettings;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.function.FctSelectVirtualTree;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.searchResult.SearchView;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel fuer die Referenzbaum Settings
 */

public class TreeSettings extends EloPanel
{
  private static final long serialVersionUID = -4822351055421198506L;
  
  /** Des Panels, auf welchem die Einstellungen vorgenommen werden sollen */
  private SettingsPanel settingsParent;

  /**
   * Erzeugt das Optionen-Panel fuer virtuelle Referenzsuchen
   */
  public TreeSettings(SettingsPanel parent) 
  {
    // The layout has one column and three rows; row 2 is the 2dlu gap between the tree selector
    // and the reset button.
    super("pref:grow", "pref,2dlu,pref");
    this.settingsParent = parent;
    
    // build() reads settingsParent, so the field must be assigned before this call.
    build();    
  }
  
  /**
   * Erzeugt das Grundlayout des Panels
   */
  private void build ()
  {        
    // referenzsuchespezifische Angaben -> SearchView
    if (settingsParent.getTarget() instanceof SearchView)
    {
      Workspace w = GlobalInfo.getCurrentWorkspace();
      RibbonFactory rf = w.getRibbon().getFactory();
      
      // selektierbarer Referenzbaum
      FctSelectVirtualTree selVirtTreeRCI = (FctSelectVirtualTree) w.getFunctionManager().getFunction(112);
      // The selector is added only when function 112 exists and the workspace decides to create
      // it; otherwise row 1 stays empty.
      if (selVirtTreeRCI != null && w.getCreationDecision().isFunctionToBeCreated(112))
      {
        JPanel virtTreeSelector = selVirtTreeRCI.getRibbonComponent();
        this.add(virtTreeSelector, CC.xy(1, 1));
      }
      
      // Reset ViewPreferencedCount -> Gruppen aller Referenzbaume
      AbstractButton resetViewPrefCountBtn = settingsParent.createButton(113, new JButton(), false);
      if (resetViewPrefCountBtn != null)
      {
        resetViewPrefCountBtn.setText(rf.getRibbonText(113));
        this.add(resetViewPrefCountBtn, CC.xy(1, 3));
      }
    }
    else
    {
      // Platz fuer die fehlende Funktion selektierbare Referenzsuche
      getLayout().setRowSpec(2, RowSpec.decode("0dlu"));
    }
  }
 
}
