/*
 * Extends CheckboxTextFieldPanel for an integer text field. A document listener colours the field
 * by whether its text parses as an int, and a key listener stores the text under identifier only
 * when it does. getCheckBoxIdentifier pairs EloJ.S.HAIServerPort with the option
 * EloJ.B.HAIServerPort.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.plaf.ELOColors;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HAIPortPanel extends CheckboxTextFieldPanel {

    private static final long serialVersionUID = 2994932832833753303L;
    private final static Log log = LogFactory.getLog(HAIPortPanel.class);

    public HAIPortPanel(Workspace workspace, Options localOptions, NewOptionsDialog optDialog, String identifier,
                        ResourceBundle resources) {

        super(workspace, localOptions, optDialog, identifier, resources);
        this.textField.getDocument().addDocumentListener(new DocumentListener() {
            // Insertions and removals both run the same check as changedUpdate.
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            public void changedUpdate(DocumentEvent e) {
                // Empty text is skipped, so clearing the field keeps whatever background it had;
                // text such as 80a fails parseInt and gets the unfinished colour.
                if (HAIPortPanel.this.textField.getText().length() > 0) {
                    try {
                        Integer.parseInt(HAIPortPanel.this.textField.getText());
                        HAIPortPanel.this.textField.setBackground(ELOColors.normalBackground);
                    } catch (NumberFormatException ex) {
                        HAIPortPanel.this.textField.setBackground(ELOColors.unfinishedBackground);
                    }
                }
            }
        });
    }

    protected KeyListener createKeyListenerForTextField() {
        log.debug("called");
        return new KeyListener() {
            public void keyPressed(KeyEvent keyEvent) {
            }

            // Writes on key release, after the document holds the new text. Text that is not an
            // int, including empty text, is not stored, so the option keeps its last valid value.
            public void keyReleased(KeyEvent keyEvent) {
                try {
                    Integer.parseInt(HAIPortPanel.this.textField.getText());
                    HAIPortPanel.this.localOptions.setString(HAIPortPanel.this.identifier,
                            HAIPortPanel.this.textField.getText());
                } catch (NumberFormatException e) {
                }
            }

            public void keyTyped(KeyEvent keyEvent) {
            }
        };
    }

    @Override
    public String getCheckBoxIdentifier() {
        // Only EloJ.S.HAIServerPort has a checkbox key; any other identifier yields null.
        if (this.identifier.equals("EloJ.S.HAIServerPort"))
            return "EloJ.B.HAIServerPort";
        return null;
    }

}
