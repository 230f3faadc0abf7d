/*
 * Localises Swing's file chooser by copying texts from the CommonText bundle into UIManager under
 * "FileChooser." plus the key. initFileChooser puts each listed key once. A key the bundle lacks
 * is logged and keeps the look-and-feel default. Choosers whose UI was installed before the call
 * keep their earlier texts.
 */
package de.brivetor.client.maindialog;

import java.util.ResourceBundle;

import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FileChooserUtil {

    private static final Log logger = LogFactory.getLog(FileChooserUtil.class);
    /**
     * Loaded with the default locale when the object is created, so later locale changes do not
     * affect this instance.
     */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    /**
     * Keys include dotted ones such as "other.newFolder", which become
     * "FileChooser.other.newFolder" in UIManager.
     */
    void initFileChooser() {
        setFileChooserText("acceptAllFileFilterText");
        setFileChooserText("cancelButtonText");
        setFileChooserText("cancelButtonToolTipText");
        setFileChooserText("detailsViewButtonToolTipText");
        setFileChooserText("directoryDescriptionText");
        setFileChooserText("directoryOpenButtonText");
        setFileChooserText("directoryOpenButtonToolTipText");
        setFileChooserText("fileAttrHeaderText");
        setFileChooserText("fileDateHeaderText");
        setFileChooserText("fileDescriptionText");
        setFileChooserText("fileNameHeaderText");
        setFileChooserText("fileNameLabelText");
        setFileChooserText("fileSizeHeaderText");
        setFileChooserText("fileTypeHeaderText");
        setFileChooserText("filesOfTypeLabelText");
        setFileChooserText("helpButtonText");
        setFileChooserText("helpButtonToolTipText");
        setFileChooserText("homeFolderAccessibleName");
        setFileChooserText("homeFolderToolTipText");
        setFileChooserText("listViewActionLabelText");
        setFileChooserText("listViewButtonAccessibleName");
        setFileChooserText("listViewButtonToolTipText");
        setFileChooserText("lookInLabelText");
        setFileChooserText("newFolderAccessibleName");
        setFileChooserText("newFolderActionLabelText");
        setFileChooserText("newFolderErrorSeparator");
        setFileChooserText("newFolderErrorText");
        setFileChooserText("newFolderToolTipText");
        setFileChooserText("openButtonText");
        setFileChooserText("openButtonToolTipText");
        setFileChooserText("openDialogTitleText");
        setFileChooserText("other.newFolder.subsequent");
        setFileChooserText("other.newFolder");
        setFileChooserText("refreshActionLabelText");
        setFileChooserText("saveButtonText");
        setFileChooserText("saveButtonToolTipText");
        setFileChooserText("saveDialogTitleText");
        setFileChooserText("saveInLabelText");
        setFileChooserText("upFolderAccessibleName");
        setFileChooserText("upFolderToolTipText");
        setFileChooserText("updateButtonText");
        setFileChooserText("updateButtonToolTipText");
        setFileChooserText("viewMenuLabelText");
        setFileChooserText("win32.newFolder.subsequent");
        setFileChooserText("win32.newFolder");
    }




    /**
     * The same string serves as bundle key and UIManager suffix, e.g. "cancelButtonText" is read
     * from CommonText and stored as "FileChooser.cancelButtonText".
     */
    private void setFileChooserText(String text){
        try{
            UIManager.put("FileChooser."+ text, commonText.getString(text));
        }catch (Exception ex){
            logger.warn("not translated : " + text);
        }
    }
}
