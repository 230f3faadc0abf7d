package de.brivetor.client.function;

import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.function.undo.UndoAction;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonManager;

import java.util.ResourceBundle;
import java.util.Stack;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the undo function. For each user operation an action has to be saved
 * in order to undo it later on. Implement the UndoAction interface for that.
 */
public class FctUndo extends AbstractFunction {

    private static Log log = LogFactory.getLog(FctUndo.class);
    /**
     * ResourceBundle that returns the texts in different languages by searching with a key
     */
    private final ResourceBundle fctText =
            ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    /**
     * The stack and current action are static, so the undo history is shared by all instances and
     * workspaces.
     */
    private static Stack<UndoAction> userActionStack = new Stack<UndoAction>();
    private static UndoAction currentUserAction;

    /**
     * Creates a new instance.
     * 
     * @param workspace The Elo workspace of Elo Desk.
     */
    public FctUndo(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        // Relies on isEnabled: with an empty stack currentUserAction is null and this call fails.
        ElementSelectionDialog undoDlg = new ElementSelectionDialog(workspace, "Undo",
            "Undo", currentUserAction.getText(), currentUserAction.getTitle());
        undoDlg.setVisible(true);
        boolean undoResult;
        if (undoDlg.wasClosedByOK()) {
            undoResult = currentUserAction.execute();
            log.debug("undo result=" + undoResult);
            // The action is popped even when its undo returned false; only success shows feedback.
            removeLastAction(workspace, fctText);

            if (undoResult) {
                workspace.glassPane.setFeedbackMessage("UndoDone");
            }
        }
    }

    /**
     * Saves the Object into the undo stack
     * 
     * @param workspace The mainwindow of the ELO client
     * @param object the Object to be saved on the stack
     * @param fctText The function texts (currently Undo only)
     */
    public static void save(Workspace workspace, UndoAction object, ResourceBundle fctText) {
        log.debug("called");
        if (object == null) {
            log.error("Object is null");
            throw new IllegalArgumentException("Object is null");
        }

        // Saving the same action that is already on top is a no-op, so repeated saves do not stack
        // duplicates.
        if (isAlreadySavedOnTop(object)) {
            log.debug("The undo action is allready on the undo stack, execution will be aborted");
            return;
        }

        currentUserAction = object;
        userActionStack.push(object);
        updateTooltipText(workspace, fctText);

    }

    private static void updateTooltipText(Workspace currWorkspace, ResourceBundle currFctText) {
        log.debug("called");
        RibbonManager manager = currWorkspace.getRibbon().getManager();
        String fctUndoText = currFctText.getString("Undo");
        if (currentUserAction == null) {
            manager.updateToolTipText(114, fctUndoText, currFctText.getString("Undo_Tooltip"));
        } else {
            // 114 is the ribbon id whose tooltip is updated; it shows the newest action or the
            // default text when the stack is empty.
            manager.updateToolTipText(114, fctUndoText, currentUserAction.toString());
        }

    }

    private static void removeLastAction(Workspace workspace, ResourceBundle fctText) {
        log.debug("called");
        userActionStack.pop();
        if (!isEmpty()) {
            currentUserAction = userActionStack.peek();
        } else {
            currentUserAction = null;
        }
        updateTooltipText(workspace, fctText);
    }

    /**
     * Removes an UndoAction from the saved actions
     * 
     * @param undoAction The action to remove
     */
    public static void removeAction(UndoAction undoAction) {
        log.debug("called");
        // Unlike removeLastAction, this does not refresh the tooltip.
        userActionStack.remove(undoAction);
        currentUserAction = isEmpty() ? null : userActionStack.peek();
    }

    private static boolean isAlreadySavedOnTop(UndoAction object) {
        log.debug("called");
        return (currentUserAction != null && currentUserAction.equals(object));
    }

    /**
     *
     * @return Current action in the undo stack in form of an UndoAction
     */
    public static UndoAction getLastOperation() {
        return currentUserAction;
    }

    private static boolean isEmpty() {
        boolean isEmpty = userActionStack.isEmpty();
        return isEmpty;
    }
    
    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return !isEmpty();
    }
}
