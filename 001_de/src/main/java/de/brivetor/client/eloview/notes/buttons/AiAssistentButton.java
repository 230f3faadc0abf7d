/*
 * A button that starts function 207 from the viewer, shown only when AiAssistentConnection reports
 * a positive status. The constructor reads that status once and either sets icon, tooltip and
 * click handling, or hides the button. update(Sord) then decides visibility and enabled state per
 * entry. A click records a start trackpoint, performs the function and records an end trackpoint,
 * in that order.
 */
package de.brivetor.client.eloview.notes.buttons;

import de.brivetor.client.eloview.aiassistent.AiAssistentConnection;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AiAssistentButton extends JButton implements ActionListener {

    private static final long serialVersionUID = 8409515874416662804L;

    private static Log log = LogFactory.getLog(AiAssistentButton.class);

    private Workspace workspace;

    private boolean aiStatus;

    public AiAssistentButton(Workspace workspace, IconFactory iconFactory) {
        this.workspace = workspace;
        try {
        // The status is queried only here; update() never re-reads it, so a button built with a
        // false status stays hidden.
        aiStatus = AiAssistentConnection.getStatusAiAssistent(workspace);
        } catch (IOException e) {
            // A failed status query is treated like an unavailable assistant, so the button is
            // hidden rather than the constructor failing.
            aiStatus = false;
            log.debug("Ai-Assistent status not determinable.",e);
        }
        if (aiStatus) {
            setIcon(iconFactory.createNormalIcon("AiAssistant"));
            setBorderPainted(false);
            setOpaque(false);
            addActionListener(this);
            RibbonFactory ribbonFactory = workspace.getRibbon().getFactory();
            setToolTipText(ribbonFactory.createTooltip(207));
       } else {
          // aiStatus is false here, so this hides the button; no action listener is attached in
          // this branch.
          setVisible(aiStatus);
       }
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // start Fct Ai-Assistent
        FunctionManager fctManager = workspace.getFunctionManager();
        workspace.getUserTracking().addFctTrackpoint(207,
                UserTracking.FctCaller.Viewer, fctManager.getLastSelectionInfo());
        fctManager.performFct(207, null, UserTracking.FctCaller.Viewer, true);
        workspace.getUserTracking().addFctTrackpoint(207,
              UserTracking.FctCaller.End, fctManager.getLastSelectionInfo());
    }

    private boolean checkIsAiAssistentAvalible(Sord sord, Boolean checkFulltext) {
        log.debug("called");
          // && binds tighter than ||, so this reads (document and fulltext rule) or (structure and
          // child rule), all behind aiStatus, non-null sord and positive id. Example: a document
          // without fulltext content passes with checkFulltext false and fails with true. A
          // structure with zero children behaves the same way.
          return(aiStatus
             && sord != null
             && sord.getId() > 0
                && (SordUtil.isDocument(sord)
                && ((!checkFulltext)
                     || (sord.getDocVersion() != null && sord.getDocVersion().getFulltextContent() != null))
                  || SordUtil.isStructure(sord)
                     && ((!checkFulltext) || sord.getChildCount() > 0)
                    )
            );
    }

    public void update(Sord sord) {
        // The same entry is checked twice, so an entry can be visible but disabled when it lacks
        // fulltext or children.
        setVisible(checkIsAiAssistentAvalible(sord, false));
        setEnabled(checkIsAiAssistentAvalible(sord, true));
    }

}
