/*
 * Builds the form for forwarding one substitution: a picker for one user or group, a choice
 * between delegating and forwarding additionally, and a start/end period editor that is switched
 * on only in the additional mode. The period fields are preset from the substitution's period that
 * is active today, or else from its first period. Selection changes in the picker and the mode
 * buttons call validateEntries, which reports status to the dialog. isSubPeriod requires the
 * entered dates to lie inside one stored period. The dialog reads the result through getSettings.
 */
package de.brivetor.client.dialogs.substitutions.forward;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.substitutions.common.PeriodPairPanel;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.subs.ForwardSubstitutionInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.plaf.ELOColors;
import de.brivetor.utils.ISODate;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class ForwardSubstitutionPanel extends EloPanel {

	private static final long serialVersionUID = 1096196769192769469L;

	private final ResourceBundle substText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");

	private JLabel actionLabel;
	private JRadioButton delegateButton;
	private JRadioButton forwardButton;
	private PeriodPairPanel periodPanel;
	private ELODialog parentDialog;
	private Substitution currentSubstitution;
	private UserSelectionPanel userPanel;
	private List<SubstitutionPeriod> periods;
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");

	public ForwardSubstitutionPanel(ELODialog parentDialog, Substitution currentSubstitution) {
		// The layout has one content column. Rows 2, 4, 6, 8 and 10 hold the label, the 60dlu user
		// picker, the delegate row, the forward button and the period panel.
		super("5dlu, pref:grow, 5dlu", "5dlu, pref, 5dlu, 60dlu, 5dlu, pref, 1dlu, pref, 1dlu, pref, 5dlu");
		this.parentDialog = parentDialog;
		this.currentSubstitution = currentSubstitution;
		initComponents();
		// OK stays disabled until validateEntries reports a valid state.
		parentDialog.enableOkButton(false);
	}

	private void initComponents() {
		CellConstraints cc = new CellConstraints();
		actionLabel = new JLabel(substText.getString("ForwardLabel"));
		add(actionLabel, cc.xy(2, 2));

		UserSelectionParameters params = new UserSelectionParameters();
		// Exactly one entry, a user or a group, can be picked, which lets getSettings read index
		// 0. Group members and the current user are not offered.
		params.addUsers().addGroups().setMinSelectionCount(1).setMaxSelectionCount(1).setSingleSelection()
				.hideGroupMembers().hideCurrentUser();

		userPanel = new UserSelectionPanel(parentDialog, params);
		userPanel.setCurrentId(currentSubstitution.getUserId());
		userPanel.addActiveSelectionListener(e -> validateEntries());
		add(userPanel, cc.xy(2, 4));

		ButtonGroup modeGroup = new ButtonGroup();
		EloPanel p = new EloPanel("default, 3dlu, default", "default");
		delegateButton = new JRadioButton(substText.getString("ForwardDelegate"));
		delegateButton.addKeyListener(parentDialog);
		modeGroup.add(delegateButton);
		p.add(delegateButton, cc.xy(1, 1));
		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(substText.getString("ForwardDelegateTooltipTitle"),
				substText.getString("ForwardDelegateTooltipText"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		p.add(keywordQuickInfoLabel, cc.xy(3, 1));
		add(p, cc.xy(2, 6));

		forwardButton = new JRadioButton(substText.getString("ForwardAdditional"));
		forwardButton.addKeyListener(parentDialog);
		// Both radio buttons share a ButtonGroup, so picking delegate deselects this button and
		// still fires this listener. The listener uses periodPanel, so periodPanel must exist
		// before any selection change.
		forwardButton.addItemListener(e -> {
				periodPanel.setComponentsEnabled(forwardButton.isSelected(), false);
				validateEntries();
		});
		modeGroup.add(forwardButton);
		add(forwardButton, cc.xy(2, 8));

		periodPanel = new PeriodPairPanel(parentDialog.getWorkspace(), parentDialog, null, false);
		periods = currentSubstitution.getSubstitutionPeriods();
		if (periods != null && !periods.isEmpty()) {
			SubstitutionPeriod sp = getPresetPeriod();
			if (sp != null) {
				Date start = DateUtil.dateFromIso(sp.getStartIsodate());
				Date today = DateUtil.getToday();
				// A preset period that has already started gets today, without time, as its start.
				// For example, a period from the 1st, seen on the 5th, starts on the 5th.
				if (start != null && start.before(today)) {
					periodPanel.getStartDateTextField().setDate(DateUtil.getDateWithoutTime(today));
				} else {
					periodPanel.getStartDateTextField().setIsoDate(sp.getStartIsodate());
				}
				periodPanel.getEndDateTextField().setIsoDate(sp.getEndIsodate());

			}
		}

		// Delegate is the default, so forward is unselected and the period panel is disabled
		// below.
		delegateButton.setSelected(true);

		add(periodPanel, cc.xy(2, 10));
		periodPanel.setComponentsEnabled(forwardButton.isSelected(), false);
	}

	public ForwardSubstitutionInfo getSettings() {
		ForwardSubstitutionInfo info = new ForwardSubstitutionInfo();
		info.setNewSubstituteId(userPanel.getSelectedItems().get(0).getId());
		info.setSubstitutionGuid(currentSubstitution.getGuid());
		// This is true for delegate mode and false for the additional forward mode.
		info.setTransferSubstitution(delegateButton.isSelected());

		SubstitutionPeriod period = periodPanel.getPeriod();
		// When the end date is empty, no period list is sent.
		if (!StringUtils.isEmpty(period.getEndIsodate())) {
			info.setSubstitutionPeriods(Collections.singletonList(period));
		}

		return info;
	}

	/**
	 * Manually activatable substitutions pass without any date check. Otherwise the entered dates
	 * must fit one stored period: the start is not before its start, and unless that period is
	 * open-ended, the start is before its end and the end is after its start but not after its
	 * end. On failure both fields are marked and NoSubPeriod is shown.
	 */
	public boolean isSubPeriod() {
		if (currentSubstitution.getSettings().isCanBeActivatedManually()) {
			return true;
		}

		Date startDate = periodPanel.getStartDateTextField().getDate();
		Date endDate = periodPanel.getEndDateTextField().getDate();
		// A date-only end reads as midnight. Adding 86,399,000 ms (23 h 59 min 59 s) moves it to
		// the day's last second, so a single day is not rejected because its end equals its start.
		if (endDate != null && endDate.toString().contains("00:00:00")) {
			endDate.setTime(endDate.getTime() + 86399000);
		}
		if (endDate != null && !endDate.after(startDate)) {
			return false;
		}

		// Example: for a stored period from the 1st to the 10th, an entry of the 3rd to the 5th
		// passes, while the 3rd to the 12th fails because it ends after the 10th at 23:59:59.
		for (int i = 0; i < periods.size(); i++) {
			SubstitutionPeriod sp = periods.get(i);
			Date sPeriodStartDate = ISODate.toDate(sp.getStartIsodate(), null);
			Date sPeriodEndDate = ISODate.toDate(sp.getEndIsodate(), null);
			// The period's end, stored as a date only, reads as midnight: it too runs to 23:59:59.
			if (sPeriodEndDate != null && sPeriodEndDate.toString().contains("00:00:00")) {
				sPeriodEndDate.setTime(sPeriodEndDate.getTime() + 86399000);
			}

			if (startDate != null && !startDate.before(sPeriodStartDate) && (sPeriodEndDate == null || (startDate.before(sPeriodEndDate)  && endDate != null && !endDate.after(sPeriodEndDate) && endDate.after(sPeriodStartDate)))) {
				return true;
			}
		}
		periodPanel.getEndDateTextField().setBackground(ELOColors.unfinishedBackground);
		periodPanel.getStartDateTextField().setBackground(ELOColors.unfinishedBackground);
		parentDialog.setStatusAndOk(resources.getString("NoSubPeriod"), StatusInterface.Status.RED);
		return false;
	}

	public boolean isValideSubPeriodAndUserSelection() {
		// The user check runs only after the period check passes, and a failing period has already
		// set its own status.
		if (isSubPeriod()) {
			return userPanel.verifyUserSelection();
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the first period active today, else the first stored period, else null.
	 */
	private SubstitutionPeriod getPresetPeriod() {
		List<SubstitutionPeriod> sps = currentSubstitution.getSubstitutionPeriods();
		for (SubstitutionPeriod sp : sps) {
			if (isPeriodActive(sp)) {
				return sp;
			}
		}
		if (sps.size() > 0) {
			return sps.get(0);
		} else {
			return null;
		}
	}

	/**
	 * A period without a start is never active. With an open end it is active once its start is
	 * before today; otherwise today must lie between start and end, with both ends included.
	 */
	private boolean isPeriodActive(SubstitutionPeriod sp) {
		Date start = DateUtil.dateFromIso(sp.getStartIsodate());
		Date end = DateUtil.dateFromIso(sp.getEndIsodate());
		Date today = DateUtil.getToday();
		if (start == null) {
			return false;
		}
		if (end == null) {
			return start.before(today);
		}
		return checkBetween(today, start, end);
	}

	private boolean checkBetween(Date dateToCheck, Date startDate, Date endDate) {
		return (dateToCheck.compareTo(startDate) >= 0) && dateToCheck.compareTo(endDate) <= 0;
	}

	/**
	 * Checks run in order: a picked entry first, then, in forward mode only, the period's validity
	 * and then the sub-period and user check. If that last check fails, no status is set here.
	 */
	public void validateEntries() {
		if (userPanel.getSelectedItems().size() < 1) {
			parentDialog.setStatusAndOk(substText.getString("ForwardChooseUsersOrGroups"), StatusInterface.Status.RED);
		} else if (forwardButton.isSelected()) {
			if (!periodPanel.isValidPeriod()) {
				if (periodPanel.isStartDateBeforEndDate()) {
					parentDialog.setStatusAndOk(substText.getString("WrongEndDate"), StatusInterface.Status.RED);
				} else {
					parentDialog.setStatusAndOk(substText.getString("OnlyDate"), StatusInterface.Status.RED);
				}
			} else if (isValideSubPeriodAndUserSelection()) {
				parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
			}
		} else {
			parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		}
	}
}
