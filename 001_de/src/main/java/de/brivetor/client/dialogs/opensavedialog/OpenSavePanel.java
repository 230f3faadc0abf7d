/*
 * Builds the information panel for the open-or-save dialog. It shows a question icon and a prompt,
 * followed by the file's name, extension and path, each on its own labelled line.
 */
package de.brivetor.client.dialogs.opensavedialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenSavePanel extends EloPanel {

    private static final long serialVersionUID = -5016626165876150890L;

    private CellConstraints cc = new CellConstraints();

    private static final Log log = LogFactory.getLog(OpenSavePanel.class);

    private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    public OpenSavePanel(Workspace workspace, File file) {
        // Column 2 holds the icon and column 4 the texts. Rows 1, 3, 5 and 7 carry content,
        // separated by 3dlu gap rows.
        super("5dlu, pref, 5dlu, pref", "default, 3dlu, default, 3dlu, default,3dlu, default");

        String fileName = file.getName();
        String name = fileName;
        // The displayed name prefers the first selected entry in the workspace and falls back to
        // the file's name when there is none or the lookup throws. The extension and path always
        // come from the file.
        try {
            if (workspace.getFirstSelectedSord() != null) {
                name = workspace.getFirstSelectedSord().getName();
            }
        } catch (Exception e) {
            log.debug(e);
        }

        String colon = ": ";

        add(new JLabel(commonText.getString("SaveOrOpenFile")), cc.xy(4, 1));
        add(new JLabel(DialogIcons.ICON_QUESTION), cc.xy(2, 1));
        add(new JLabel(commonText.getString("HeaderFilename") + colon + name), cc.xy(4, 3));
        add(new JLabel(commonText.getString("HeaderExt") + colon + FileUtil.getExt(fileName)), cc.xy(4, 5));
        add(new JLabel(commonText.getString("HeaderFilePath") + colon + file.getPath()), cc.xy(4, 7));
    }

}
