/*
 * Closes the fulltext content dialog from the keyboard: Escape or Enter pressed on a control that
 * has this listener triggers the dialog's OK button. Typed and released key events are ignored.
 */
package de.brivetor.client.dialogs.fulltextcontentdialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FulltextContentDialogKeyListener implements KeyListener {

    private static final Log log = LogFactory.getLog(FulltextContentDialogKeyListener.class);
    private ShowFulltextContentDialog showFulltextContentDialog;

    public FulltextContentDialogKeyListener(ShowFulltextContentDialog showFulltextContentDialog) {
        this.showFulltextContentDialog = showFulltextContentDialog;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        if (keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_ENTER) {
            // Der Dialog zum Anzeigen des Fulltext-Inhalts wird mit ESC oder ENTER geschlossen.
            log.debug("close dialog for the fulltext content");
            // doClick runs the OK button's action listeners as if it had been clicked. The
            // dialog's OK branch then hides the dialog, so keyboard and mouse closing share one
            // path.
            showFulltextContentDialog.getButtonOk().doClick();
        }
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }
}
