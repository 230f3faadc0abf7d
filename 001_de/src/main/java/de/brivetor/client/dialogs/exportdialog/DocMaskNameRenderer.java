package de.brivetor.client.dialogs.exportdialog;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.ix.client.MaskName;

import java.awt.Component;

import javax.swing.JList;

/**
 * This class is a list cell renderer that will show the name of the document mask names stored in the list.
 *
 */
public class DocMaskNameRenderer extends ComboBoxCellRenderer<MaskName>{
  private static final long serialVersionUID=  -925187623260528790L;

  public DocMaskNameRenderer(){
    super();
  }

  @Override
  public Component  getListCellRendererComponent( JList<? extends MaskName> list, MaskName maskName, int index, boolean isSelected, boolean cellHasFocus){
    // The base call sets colours and focus state first; only the text is replaced afterwards.
    super.getListCellRendererComponent( list, maskName, index, isSelected, cellHasFocus);
    // A null entry, such as no selection, shows no text instead of failing.
    setText( maskName != null? maskName.getName() : null);
    return this;
  }
}
