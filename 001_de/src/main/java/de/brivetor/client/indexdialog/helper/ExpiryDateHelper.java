/*
 * Picks the title and text for an informational dialog shown after a new deletion date is chosen.
 * The ISO date is parsed and compared with today's date stripped of its time. The result of that
 * comparison decides whether the normal "set" texts or the "in past" texts from the resource
 * bundle are used.
 */
package de.brivetor.client.indexdialog.helper;

import de.brivetor.client.guiutil.ExpiryDateMessageDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;

import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Zusammenfassung von Hilfsfunktionen für die Gültigkeitsdaten. Gehen mit den involvierten Fields und Objekten um.
 */
public class ExpiryDateHelper
{
    private static final Log log = LogFactory.getLog(ExpiryDateHelper.class);

    /**
     * Für ein neu gewähltes Löschdatum (newDelDateIso) wird ein Dialog erzeugt, der einige Hinweise zum Datum geben kann.
     */
    public static ExpiryDateMessageDialog getExpiryDateMessageDialog(Workspace workspace, String newDelDateIso, ResourceBundle indexDialogText)
    {
        // The raw ISO input is logged before parsing, so a value that DateUtil cannot read still
        // shows up in the debug log.
        log.debug("newDelDateIso=" + newDelDateIso);

        String expDateDlgTitle = indexDialogText.getString("ExpiryDateSetDialogTitle");
        String expDateDlgText = indexDialogText.getString("ExpiryDateSetDialogText");

        Date today = DateUtil.getToday();
        // Today is reduced to its date part, so the time of day does not affect the comparison
        // with the chosen date.
        Date todayWithoutTime = DateUtil.getDateWithoutTime(today);
        Date newDelDate = DateUtil.dateFromIso(newDelDateIso);
		// The flag is the result of DateUtil.isNewerThan with today first and the chosen date
		// second; it alone selects which pair of bundle keys follows.
		boolean newDelDateInPast = DateUtil.isNewerThan(todayWithoutTime, newDelDate);
        log.debug("newDelDateInPast=" + newDelDateInPast);

        // Both title and text are replaced together, so the dialog never mixes a "set" title with
        // an "in past" text.
        if ( newDelDateInPast )
        {
            expDateDlgTitle = indexDialogText.getString("ExpiryDateInPastDialogTitle");
            expDateDlgText = indexDialogText.getString("ExpiryDateInPastDialogText");
        }
        ExpiryDateMessageDialog switchExpDateDlg = new ExpiryDateMessageDialog(workspace, expDateDlgTitle, expDateDlgText, MessageDialog.ICON_INFO, 1);
        return switchExpDateDlg;
    }
}
