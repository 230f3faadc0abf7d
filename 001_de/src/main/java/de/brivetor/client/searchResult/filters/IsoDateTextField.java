/*
 * A date input field that checks its text on every edit and on focus gain. It sets the background
 * to a normal or an unfinished color, and shows a warning balloon tip while the text is invalid.
 * Accepted text is a relative "-N" day count with N above zero, empty text, or anything the
 * inherited date check or the year check accepts. Edits only restart a two-second one-shot timer,
 * so the tip appears after typing pauses. Focus gain shows it at once. Losing focus or leaving the
 * displayable hierarchy hides the tip and stops the timer. The field also lazily holds a list and
 * a backing list model of context terms that share one model instance.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.functionshelper.BalloonTipHelper;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.java.balloontip.BalloonTip;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IsoDateTextField extends DateTextField {
    private static final long serialVersionUID = 2038651526129150421L;
    private static Log log = LogFactory.getLog(IsoDateTextField.class);
    /**
     * Supplies the balloon tip message under the key "BalloonTip.DateNotNull".
     */
    private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");

    private RolloverList<ContextTermDisplay> list;

    private AbstractListListModel<ContextTermDisplay> model;
    /**
     * Created on the first invalid check that shows it, then only toggled visible or hidden.
     */
    private BalloonTip tip = null;

    public IsoDateTextField(Workspace workspace) {
        super(workspace);

        // Each edit recolors the background at once, but the tip waits for the timer, so it does
        // not flash while the user types.
        getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                checkFieldValue(true);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                checkFieldValue(true);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                checkFieldValue(true);
            }
        });
        // Gaining focus shows the tip without delay if the text is invalid. Losing focus hides it.
        addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                checkFieldValue(false);
            }

            @Override
            public void focusLost(FocusEvent ex) {
                hideBalloonTip();
            }
        });
        final JTextField field = this;
        // Hides the tip when the field stops being displayable, so the tip does not stay on screen
        // for a removed field.
        addHierarchyListener(new HierarchyListener() {

            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                log.debug("displayable: " + field.isDisplayable());
                if (!field.isDisplayable()) {
                    hideBalloonTip();
                }
            }

        });
    }

    /**
     * One shared one-shot timer, created on first use and restarted afterwards.
     */
    private Timer timer = null;

    /**
     * Each call restarts the two-second countdown. With edits one second apart, the tip stays
     * hidden until two seconds after the last edit. When the timer fires it re-runs the check,
     * which hides the tip instead if the text has since become valid.
     */
    private void startCheckFieldTimer() {
        log.debug("called");
        if (timer == null) {
            timer = new Timer(2000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    checkFieldValue(false);
                }
            });
            timer.setRepeats(false);
            timer.start();
        } else {
            timer.restart();
        }
    }

    /**
     * The background color is set on every call. The flag only decides whether an invalid result
     * shows the tip now or after the timer.
     */
    private void checkFieldValue(boolean delayBalloonTip) {
        boolean valid = isFieldValid();
        log.debug("valid: " + valid);
        if (valid) {
            hideBalloonTip();
            setBackground(ELOColors.normalBackground);
        } else {
            setBackground(ELOColors.unfinishedBackground);
            if (delayBalloonTip) {
                startCheckFieldTimer();
            } else {
                showBalloonTip();
            }
        }
    }

    /**
     * "-N" day counts return before the inherited date parsing, so that parsing never sees them.
     */
    @Override
    protected void parseDate() {
        if (isValidLastXDays()){
            return;
        }
        super.parseDate();
    }

    /**
     * True only for "-" followed by an integer above zero. "-7" is true. "-0" and "--3" parse to 0
     * and -3 and are false. "-abc" throws, is logged and gives false. A lone "-" fails the length
     * check.
     */
    private boolean isValidLastXDays(){
        String text = getText();
        if (text.startsWith("-") && text.length()>1){
            String daysString= text.substring(1);
            try{
                int days = Integer.parseInt(daysString);
                if(days>0){
                   return true;
                }else{
                    return false;
                }
            }catch (Exception ex){
                log.debug("not an int : ["+daysString+"]");
            }
        }
        return false;
    }

    /**
     * Empty text counts as valid, so clearing the field removes the warning color and tip.
     */
    private boolean isFieldValid() {
        return isValidLastXDays() || isValidDate() || getText().length() == 0 || DateUtil.isYear(null, getText());
    }

    private void showBalloonTip() {
        log.debug("called");
        if (tip == null) {
            tip = BalloonTipHelper.createBallonTip(this, searchText.getString("BalloonTip.DateNotNull"));
        }
        tip.setVisible(true);
    }

    /**
     * The timer is stopped first, so a pending delayed check cannot re-show the tip after it was
     * hidden.
     */
    private void hideBalloonTip() {
        log.debug("called");
        if (timer != null) {
            timer.stop();
        }
        if (tip != null) {
            tip.setVisible(false);
        }
    }

    /**
     * Built on first call over the model from getListModel, so the list and the model returned by
     * getListModel are the same data.
     */
    public JList<ContextTermDisplay> getList() {
        if (list == null) {
            log.debug("create list");
            list = new RolloverList<>();
            list.setModel(getListModel());
        }
        return list;
    }

    /**
     * Starts empty; nothing in this class adds entries.
     */
    public AbstractListListModel<ContextTermDisplay> getListModel() {
        if (model == null) {
            log.debug("create model");
            model = new AbstractListListModel<>();
            ArrayList<ContextTermDisplay> data = new ArrayList<>();
            model.setData(data);
        }
        return model;
    }

}
