/*
 * Date dialog for choosing the date from which deleted archive elements are restored. It opens
 * with the oldest delete date among the given Sord entries already filled in. A document listener
 * checks every edit of the date field. It marks text that is not a date, and dates that DateUtil
 * reports as newer than the newest deletion, with an unfinished background and a red status. Both
 * OK and Abort only hide the dialog. The chosen date stays readable through getIsoDate or the
 * inner RemoteControl.
 */
package de.brivetor.client.dialogs.RestoreElementDialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloDateDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This dialog is used to select a date to restore deleted archive elements.
 * 
 */
public class RestoreElementDialog extends EloDateDialog {

    private static final long serialVersionUID = -3048819581478048370L;

    private static final Log log = LogFactory.getLog(RestoreElementDialog.class);

    private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

    /**
     * Must hold at least one entry, because both date scans start with get(0) and throw on an
     * empty list.
     */
    private List<Sord> deletedFolders;
    /**
     * Stays null until first needed and is cached after that, so changes to deletedFolders made
     * later are not seen.
     */
    private String newestDeleteDate = null;

    public RestoreElementDialog(Workspace workspace, String dialogTitle, String dialogDescr, String dialogHint, ImageIcon imageIcon,
            List<Sord> deletedFolders) {
        super(workspace, dialogTitle, dialogDescr, dialogHint, imageIcon);
        this.workspace = workspace;
        this.deletedFolders = deletedFolders;

        setDocumentListener(createDocumentListener());
        setLowestDeleteDate();
    }

    private DocumentListener createDocumentListener() {
        log.debug("called");

        return new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                // Removal and insertion both run the same check as changedUpdate, so typing,
                // deleting and pasting are all validated alike.
                changedUpdate(e);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                String currIsoDateAndTime = getDateFieldText();
                // An empty field counts as neutral: normal background, no message and normal
                // status.
                if (currIsoDateAndTime.equals("")) {
                    setDateFieldBackground(ELOColors.normalBackground);
                    setStatusAndOk("", StatusInterface.Status.NORMAL);
                    return;
                }

                boolean validDate = isValidDate();
                if (validDate) {
                    // A date reported as newer than the newest deletion is rejected with a red
                    // status. Any other valid date resets the field and status to normal.
                    if (DateUtil.isNewerThan(DateUtil.dateFromIso(getIsoDate()), DateUtil.dateFromIso(getNewestDeleteDate()))) {
                        setDateFieldBackground(ELOColors.unfinishedBackground);
                        // The entered day is compared from its start, so the hint names the day
                        // after the newest deletion.
                        Calendar nextDay = Calendar.getInstance();
                        nextDay.setTime(DateUtil.dateFromIso(getNewestDeleteDate()));
                        nextDay.add(Calendar.DAY_OF_MONTH, 1);
                        String newestDelDatePlusOneDay = DateUtil.displayDateFromDate(nextDay.getTime(), DateUtil.NO_TIME);
                        // The SelectOlderDate text gets the day after the newest deletion
                        // inserted, written without a time part.
                        String dlgState = StringUtils.insertParameter(indexDialogText.getString("SelectOlderDate"), newestDelDatePlusOneDay);
                        setStatusAndOk(dlgState, StatusInterface.Status.RED);

                    } else {
                        setDateFieldBackground(ELOColors.normalBackground);
                        setStatusAndOk("", StatusInterface.Status.NORMAL);
                    }
                } else {
                    // Text that isValidDate rejects gets the OnlyDate message and a red status.
                    setDateFieldBackground(ELOColors.unfinishedBackground);
                    setStatusAndOk(indexDialogText.getString("OnlyDate"), StatusInterface.Status.RED);
                }
            }
        };
    }

    /**
     * Starts from the first entry's delete date and keeps any later one that is newer, so the
     * result is the newest date. It is computed once and then cached in newestDeleteDate.
     */
    private String getNewestDeleteDate() {
        log.debug("called");

        if (newestDeleteDate == null) {
            newestDeleteDate = deletedFolders.get(0).getDeleteDateIso();
            for (Sord sord : deletedFolders) {
                String currDeleteDate = sord.getDeleteDateIso();
                if (DateUtil.isNewerThan(DateUtil.dateFromIso(currDeleteDate), DateUtil.dateFromIso(newestDeleteDate))) {
                    newestDeleteDate = currDeleteDate;
                }
            }
        }
        return newestDeleteDate;
    }

    /**
     * Mirrors the newest-date scan. The candidate is replaced whenever it is newer than the
     * current entry, so the scan ends on the oldest date. For example, deletes on days 3, 1 and 2
     * give candidate 3, then 1, and 2 does not replace 1. The result is put into the date field.
     */
    private void setLowestDeleteDate() {
        log.debug("called");

        String lowestDeleteDate = deletedFolders.get(0).getDeleteDateIso();
        for (Sord sord : deletedFolders) {
            String currDeleteDate = sord.getDeleteDateIso();
            if (DateUtil.isNewerThan(DateUtil.dateFromIso(lowestDeleteDate), DateUtil.dateFromIso(currDeleteDate))) {
                lowestDeleteDate = currDeleteDate;
            }
        }

        setIsoDate(lowestDeleteDate);
    }

    @Override
    public String getHelpIDString() {
        return "RestoreElementDialog";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");

        super.actionPerformed(e);

        // The superclass handles the event first. Only the ABORT and OK buttons are expected here,
        // and any other source is logged as an error with the dialog left open.
        switch (checkButton(e.getSource())) {

        case ABORT:
            log.debug("ABORT");
            setVisible(false);
            break;

        case OK:
            log.debug("OK");
            setVisible(false);
            break;

        default:
            log.error("unexpected button : " + e);
        }
    }

    @Override
    public RemoteControl getRemoteControl() {
        return new RemoteControl();
    }

    public class RemoteControl extends ELODialog.RemoteControl {

        public RemoteControl() {
            super();
        }

        /**
         * Returns the date currently held by the dialog, whether it was typed, prefilled or set
         * remotely.
         */
        public String getRestoreFromDate() {
            return getIsoDate();
        }

        public void setRestoreFromDate(String isoDate) {
            // The qualified this calls the enclosing dialog's setIsoDate rather than a method of
            // the remote control.
            RestoreElementDialog.this.setIsoDate(isoDate);
        }
    }
}
