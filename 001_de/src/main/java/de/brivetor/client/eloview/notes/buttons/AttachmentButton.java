/*
 * Shows an icon-only button in the notes area that runs function 51 through the workspace's
 * function manager when clicked, tagged as called from the viewer. Its visibility is set from
 * outside through update, which has to be called again whenever the viewed document changes.
 */
package de.brivetor.client.eloview.notes.buttons;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class AttachmentButton extends JButton implements ActionListener {

    private static final long serialVersionUID = 775350528850660832L;
    private Workspace         currWorkspace;


    public AttachmentButton(final Workspace workspace, final IconFactory iconFactory) {

        currWorkspace = workspace;

        setIcon(iconFactory.createNormalIcon("Attachment"));
        setBorderPainted(false);
        setOpaque(false);
        addActionListener(this);

        // The tooltip comes from the NotesMenu bundle, so a missing bundle or key makes the
        // constructor throw a MissingResourceException.
        final ResourceBundle notesText = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");
        this.setToolTipText(notesText.getString("attachButton"));
    }


    @Override
    public void actionPerformed(final ActionEvent e) {
        currWorkspace.getFunctionManager().performFct(51, UserTracking.FctCaller.Viewer);
    }


    public void update(final EViewData evd) {

        // Only archive documents qualify, and because of the short-circuit hasAttachment is not
        // consulted at all in any other view mode, which keeps the button hidden there.
        final boolean canHaveAttachment = evd.getViewMode() == EViewData.ViewMode.ARCHIVE_DOCUMENT;
        this.setVisible(canHaveAttachment && SordUtil.hasAttachment(evd.getEditInfo()));
    }
}
