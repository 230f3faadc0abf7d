/*
 * Shows a question about a set of elements. The constructors first load the dialog's texts by a
 * text id, then hand those texts, with the element names or object ids, to an ElementPanel that
 * becomes the scrolling content. The OK and abort buttons are labelled Yes and No, and either
 * button hides the dialog. Subclasses relabel the buttons. Callers may add a switch check box and
 * read its state through the dialog.
 */
package de.brivetor.client.dialogs.elementselectiondialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractElementDialog extends ELODialog {  
  
  
  private final static Log log = LogFactory.getLog(AbstractElementDialog.class);
  
  private static final long serialVersionUID = 1L;
  /**
   * Holds only the button labels; the dialog texts come from the ElementSelectionDialog bundle
   * read by ElementSelectionTextStandard.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private ElementSelectionText elementSelectionText;
  private String dialogName;
  private ElementPanel elemSelPanel;
  

  /**
   * initializeDialog must run before createPanel. The panel reads the heading, the text and the
   * selected line from elementSelectionText while it builds itself, and would find null otherwise.
   */
  public AbstractElementDialog(Workspace workspace, String dialogTextID, String dialogName, String[] selElemNames) {
    super(workspace);
    initializeDialog(dialogTextID, dialogName);
    createPanel(selElemNames);
  }
  

  /**
   * textLabel is added as an extra paragraph in the panel's text row.
   */
  public AbstractElementDialog(Workspace workspace, String dialogTextID, String dialogName, String[] selElemNames, String textLabel) {
    super(workspace);
    initializeDialog(dialogTextID, dialogName);
    createPanel(selElemNames, textLabel);
  }
  
  
  /**
   * Takes object ids instead of names; the panel fetches the entry names itself.
   */
  public AbstractElementDialog(Workspace workspace, String dialogTextID, String dialogName, int[] selElemObjIds) {
    super(workspace);
    initializeDialog(dialogTextID, dialogName);
    createPanel(selElemObjIds);
  }
  
  
  /**
   * The text id picks the resource keys: id X reads X-Title, X-Heading, X-Text and X-Selected. A
   * missing key makes ResourceBundle throw MissingResourceException.
   */
  private void initializeDialog(String dialogTextID, String dlgName) {   
    log.debug("called");
    dialogName = dlgName;
    elementSelectionText = new ElementSelectionTextStandard(dialogTextID);
    setTitle(elementSelectionText.getTitle());
    buttonOk.setText(commonText.getString("YesButtonLabel")); 
    buttonAbort.setText(commonText.getString("NoButtonLabel"));
  }
  
  
  private void createPanel(String[] selElemNames) {
    log.debug("called");
    elemSelPanel = new ElementPanel(workspace, this, elementSelectionText, selElemNames);
    setScrollingPanel(elemSelPanel);
  }
  
  
  private void createPanel(String[] selElemNames, String textLabel) {
    log.debug("called");
    elemSelPanel = new ElementPanel(workspace, this, elementSelectionText, selElemNames, textLabel);
    setScrollingPanel(elemSelPanel);
  }
  
  
  private void createPanel(int[] selElemObjIds) {
    log.debug("called");
    elemSelPanel = new ElementPanel(workspace, this, elementSelectionText, selElemObjIds);
    setScrollingPanel(elemSelPanel);
  }
  
  
  public ElementSelectionText getElementSelectionText() {
    return elementSelectionText;
  }
  
  
  /**
   * Places the check box below the list; until this is called, isSwitchCheckBoxSelected returns
   * false.
   */
  public void addSwitchCheckBox() {
    log.debug("called");
    elemSelPanel.addSwitchCheckBox();
  }

  
  public boolean isSwitchCheckBoxSelected() {
    return elemSelPanel.isSwitchCheckBoxSelected();
  }
  

  @Override
  public final String getDialogName() {
    log.debug(dialogName);
    return dialogName;
  }
  

  @Override
  public String getHelpIDString() {
    return "ElementSelectionDialog";
  }
  

  /**
   * super handles the event first. After that, OK and abort only hide the dialog, help leaves it
   * open, and any other source is logged as an error.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    super.actionPerformed(e);
    
    switch (checkButton(e.getSource())) {
      case OK:
        setVisible(false);
        break;
      case ABORT:
        setVisible(false);
        break;
      case HELP:
        break;
      default:
        log.error("unexpected button : " + e);
        break;
    }
  }
  


  
  abstract static class ElementSelectionText {

    protected String title;
    protected String heading;
    protected String text;
    protected String selected;
    
    
    public ElementSelectionText() {}
        
    
    public String getTitle() {
      return title;
    }
    
    
    public String getHeading() {
      return heading;
    }
    
    
    public String getText() {
      return text;
    }
    
    
    /**
     * For more than one element, the count is inserted as the parameter, so 5 elements insert 5.
     * For one or none, the text is returned unchanged.
     */
    public String getSelected(int selElemCount) {
      if (selElemCount > 1) {
        return StringUtils.insertParameter(selected, Integer.valueOf(selElemCount));
      }
      return selected;
    }
    
  }

  
  static class ElementSelectionTextStandard extends ElementSelectionText {

    private static final String SELECTED = "-Selected";
    private final ResourceBundle elementSelectionDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.ElementSelectionDialog");
    
    
    public ElementSelectionTextStandard(String dialogText) {
      title     = elementSelectionDialogText.getString(dialogText + "-Title");
      heading   = elementSelectionDialogText.getString(dialogText + "-Heading");
      text      = elementSelectionDialogText.getString(dialogText + "-Text");
      selected  = elementSelectionDialogText.getString(dialogText + SELECTED);
    }


    public void setText(String newText) {
      text = newText;
    }
    
  }

  
}
