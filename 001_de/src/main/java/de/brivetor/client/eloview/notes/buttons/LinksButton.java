/*
 * Shows a button that runs function 46 on the viewed document and hides itself unless the current
 * object has links in either direction. A click records a start trackpoint, then stops with a
 * warning dialog if the workspace's creation decision has not enabled that function. Otherwise it
 * runs the function on the view's data and records an end trackpoint. update has to be called with
 * the current object to keep the visibility in step.
 */
package de.brivetor.client.eloview.notes.buttons;

import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordLink;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class LinksButton extends JButton implements ActionListener {

    private static final long serialVersionUID = 6351976202598696200L;
    private Workspace         currWorkspace;


    public LinksButton(final Workspace _worksspace, final IconFactory iconFactory) {

        currWorkspace = _worksspace;

        setIcon(iconFactory.createNormalIcon("EditLinks"));
        setBorderPainted(false);
        setOpaque(false);
        addActionListener(this);

        final ResourceBundle linkResources = ResourceBundle.getBundle("de.brivetor.client.translate.LinkDialog");
        this.setToolTipText(linkResources.getString("dialogTitle"));
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        final FunctionManager fctMgr = currWorkspace.getFunctionManager();

        // The start trackpoint is written before the enabled check, so a refused click leaves a
        // Viewer trackpoint but no End one.
        currWorkspace.getUserTracking().addFctTrackpoint(46, UserTracking.FctCaller.Viewer,
                fctMgr.getLastSelectionInfo());

        if (!currWorkspace.getCreationDecision().isFunctionToBeCreated(46)) {
            MessageDialog.showWarning(this.currWorkspace, "FctDeactivatedTitle", "FctDeactivatedText");
            return;
        }

        // perform directly
        fctMgr.performFct(46, currWorkspace.getView().getViewData(), UserTracking.FctCaller.Viewer, true);

        currWorkspace.getUserTracking().addFctTrackpoint(46, UserTracking.FctCaller.End,
                fctMgr.getLastSelectionInfo());
    }


    /**
     * The button is visible when the incoming or the outgoing link array is non-null and
     * non-empty; a null object hides it.
     */
    public void update(final Sord currSord) {
        if (currSord != null) {
            final SordLink[] links1 = currSord.getLinksComeIn();
            final SordLink[] links = currSord.getLinksGoOut();
            final boolean hasLinks = (links != null && links.length > 0)
                    || (links1 != null && links1.length > 0);
            this.setVisible(hasLinks);
        } else {
            this.setVisible(false);
        }
    }

}
