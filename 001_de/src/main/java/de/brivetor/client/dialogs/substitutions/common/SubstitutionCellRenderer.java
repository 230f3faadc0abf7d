/*
 * Renders a Substitution as a two-line user item whose person, icon and second line depend on the
 * renderer mode. For each cell it first works out whether the substitution is incomplete, active
 * or inactive and builds the second-line text. It stores the indicator color in a field that
 * getIndicatorColor returns. It then lets the superclass build the cell, and finally picks the
 * second-line text color to suit the resulting background. In ViewAsUser mode the substitute is
 * shown; in the other modes the substituted user is shown.
 */
package de.brivetor.client.dialogs.substitutions.common;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.UserItemCellRenderer;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.ix.client.subs.SubstitutionSettings;
import de.brivetor.ix.client.subs.SubstitutionStatus;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.utils.ISODate;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

public class SubstitutionCellRenderer extends UserItemCellRenderer<Substitution> {

	/** serial Version Uid */
	private static final long	serialVersionUID	= -5022574973746637114L;

	public enum RendererMode {
		ViewAsUser, ViewAsSubstitute, ViewReport
	}

	private final ResourceBundle	setSubstText		= ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");

	private JLabel				secondLineLabel;
	/**
	 * Per-row state: setStatusAndText overwrites it before each render, because one renderer
	 * instance paints every row.
	 */
	private Color				activeIndicator		= null;
	private RendererMode		mode;

	private final Color			INCOMPLETE			= new Color(235, 215, 100);
	/**
	 * INACTIVE is null, so inactive rows get no indicator color.
	 */
	private final Color			INACTIVE			= null;
	private final Color			ACTIVE				= new Color(56, 174, 103);

	public SubstitutionCellRenderer(RendererMode mode) {
		this.mode = mode;
	}

	public RendererMode getRendererMode() {
		return mode;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Substitution> subList, Substitution sub, int index, boolean isSelected,
			boolean cellHasFocus) {
		// For a substitute the remove button shows only on superior substitutions, and for a user
		// only when the substitution can be deleted; ViewReport mode leaves the setting as it was.
		if (mode == RendererMode.ViewAsSubstitute) {
			setShowRemoveButton(sub.getSettings() != null && sub.getSettings().isSuperiorSubstitution());
		} else if (mode == RendererMode.ViewAsUser) {
			setShowRemoveButton(SubstitutionHelper.canBeDeleted(sub));
		}
		// Status and text are set before the superclass call, so the indicator field and the label
		// already hold this row's values when the cell is built.
		determineSabstitutionStatusandText(sub);
		super.getListCellRendererComponent(subList, sub, index, isSelected, cellHasFocus);
		// This runs after the superclass call because the text color is chosen against the
		// background left by that call; the identity check works because ACTIVE is the only
		// instance ever assigned.
		if (activeIndicator == ACTIVE) {
			secondLineLabel.setForeground(ELOColors.isNeedInvert(getBackground()) == false ? ELOColors.textSecondaryActive : ELOColors.textSecondaryActiveInvert);
		} else {
			// restore default color
			secondLineLabel.setForeground(ELOColors.isNeedInvert(getBackground()) == false ? ELOColors.textSecondary : ELOColors.textSecondaryInvert);
		}

		return this;
	}

	@Override
	protected Color getIndicatorColor() {
		return activeIndicator;
	}

	@Override
	protected String getName(Substitution value) {
		return mode == RendererMode.ViewAsUser ? getSubstituteName(value) : DisplayMapper.mapUser(value);
	}

	private String getSubstituteName(Substitution value) {
		String name = DisplayMapper.mapSubstitute(value);

		if (StringUtils.isEmpty(name)) {
			// An empty name falls back to the id in parentheses, so id 42 shows as "(42)"; a
			// negative id leaves the name empty.
			if (value.getSubstituteId() >= 0) {
				name = "(" + value.getSubstituteId() + ")";
			}
		}

		return name;
	}

	@Override
	protected Icon getIcon(Substitution value, Component list) {

		// The person is chosen the same way as in getName: the substitute in ViewAsUser mode,
		// otherwise the user.
		int userId = mode == RendererMode.ViewAsUser ? value.getSubstituteId() : value.getUserId();
		ConnectionInfo con = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
		UserName user = con.getListCache().getUserName(userId);

		if (user != null) {

			return getIcon(user.getType(), userId, user.getName(), user.getFlags(), false, list);
		}

		return null;
	}

	@Override
	protected JComponent getSecondLine() {
		// The label is created once and reused for every cell; setSecondLineText needs it to
		// exist.
		if (secondLineLabel == null) {
			secondLineLabel = new JLabel();
			secondLineLabel.setFont(EloFonts.SMALL);
			secondLineLabel.setForeground(ELOColors.textSecondary);
		}
		return secondLineLabel;
	}

	public void setSecondLineText(String text) {
		secondLineLabel.setText(text);
	}

	/**
	 * Ermittelt den Status der Substitution und den anzuzeigenden Text.
	 * 
	 * @param sub
	 */
	private void determineSabstitutionStatusandText(Substitution sub) {
		List<SubstitutionPeriod> periods = sub.getSubstitutionPeriods();
		String startIsodate = null, endIsodate = null;
		// A manually activated substitution counts as active whatever its periods say.
		boolean active = SubstitutionStatus.ACTIVATED_MANUALLY.equals(sub.getStatus());

		/*
		 * wenn die Substitution mindestens eine Periode besitzt und
		 * automatisch über Perioden aktiviert wird: Prüfe ob der Zeitraum
		 * der richtige ist Sonderfall wenn es nur eine Periode gibt wird
		 * diese auch anzeigt, auch wenn die nicht gerade aktiv ist
		 */

		if (periods != null && sub.getSettings() != null && sub.getSettings().isActivatePeriodsAutomatically()) {
			// With exactly one period, its start and end are shown even when today lies outside
			// it.
			if (periods.size() == 1) {
				startIsodate = DateUtil.displayDateFromIso(periods.get(0).getStartIsodate());
				endIsodate = DateUtil.displayDateFromIso(periods.get(0).getEndIsodate());
				active = active || checkActiveSubstitution(periods.get(0));
			} else {

				// With several periods no start is shown. Among the periods covering today, the
				// one ending latest supplies the end text, so active periods ending in 3 and in 10
				// days show the 10-day end. A covering period with no end clears the end text and
				// stops the scan.
				Date endDate = null;

				for (SubstitutionPeriod period : periods) {
					Date periodEndDate = ISODate.toDate(period.getEndIsodate(), null);
					boolean check = checkActiveSubstitution(period);

					if (check) {
						active = true;

						// keine Endzeit angegeben also egal wie viele andere
						// Perioden aktiv sind/werden
						if (periodEndDate == null) {
							endIsodate = null;
							break;
						}

						// falls noch keine aktive Periode gefunden wurde oder
						// die aktive
						// Periode später endet setze diese als gefundene
						// Endzeit
						if (StringUtils.isEmpty(endIsodate) || (endDate != null && endDate.before(periodEndDate))) {
							endIsodate = DateUtil.displayDateFromIso(period.getEndIsodate());
							endDate = periodEndDate;
						}
					}
				}
			}
		}
		// Without settings that activate periods automatically, both dates stay null here and only
		// the manual status decides whether the substitution is active.
		setStatusAndText(sub, endIsodate, startIsodate, active);
	}

	/**
	 * Setze den Status und den anzuzeigenden Text dazu.
	 * 
	 * @param sub
	 * @param endIsodate
	 * @param startIsodate
	 * @param active
	 */
	private void setStatusAndText(Substitution sub, String endIsodate, String startIsodate, boolean active) {

		List<SubstitutionPeriod> periods = sub.getSubstitutionPeriods();
		SubstitutionSettings settings = sub.getSettings();
		String text = null;

		// An incomplete substitution, one missing an access rule or an activation rule, overrides
		// everything with the incomplete color and text.
		if (!SubstitutionHelper.isIncompleteSubstitution(sub)) {

			if (active) {
				activeIndicator = ACTIVE;

				if (StringUtils.isEmpty(endIsodate)) {
					text = setSubstText.getString("ActiveDate");
				} else {
					text = StringUtils.insertParameter(setSubstText.getString("ActiveDateTo"), endIsodate);
				}
				// Manual activation replaces the date text with the activated message.
				if (SubstitutionStatus.ACTIVATED_MANUALLY.equals(sub.getStatus())) {
					text = setSubstText.getString("WasActivated");
				}
			} else {
				activeIndicator = INACTIVE;

				// spezielle Formatierung, wenn nur eine Periode oder ein
				// einzelnes Datum gesetzt sind (OHNE den "inactiv:" Zusatz)
				// sonst Hinweis auf mehrere Aktivierungsperioden
				if (!StringUtils.isEmpty(startIsodate) && !StringUtils.isEmpty(endIsodate)) {
					// Only a single period fills startIsodate, so with several periods the text
					// falls through to the multiple-periods note.
					text = StringUtils.insertParameter(setSubstText.getString("DateFromTo"), startIsodate, endIsodate);
				} else if (!StringUtils.isEmpty(startIsodate)) {
					text = StringUtils.insertParameter(setSubstText.getString("DateFrom"), startIsodate);
				} else if (periods != null && periods.size() > 1) {
					text = setSubstText.getString("MultiplePeriods");
				}

				// The ability to be activated manually is appended after a comma, or becomes the
				// whole text if nothing else was set.
				if (settings != null && settings.isCanBeActivatedManually()) {

					if (text == null) {
						text = setSubstText.getString("CanBeActivatedManuallyShort");
					} else {
						text += ", " + setSubstText.getString("CanBeActivatedManuallyShort");
					}
				}
			}
		} else { // unvollständige Substitution
			activeIndicator = INCOMPLETE;
			text = setSubstText.getString("Incomplete");
		}

		setSecondLineText(text);

	}

	/**
	 * Prüft ob die Periode gerade aktiv ist.
	 * 
	 * @param period
	 * @return
	 */
	private boolean checkActiveSubstitution(SubstitutionPeriod period) {

		Date nowIsodate = DateUtil.getToday();
		Date periodStartDate = ISODate.toDate(period.getStartIsodate(), null);
		Date periodEndDate = ISODate.toDate(period.getEndIsodate(), null);

		// A period with no start is never active, a missing end leaves the period open, and both
		// bounds are inclusive.
		return ((periodStartDate != null && !nowIsodate.before(periodStartDate)) && (periodEndDate == null || !nowIsodate.after(periodEndDate)));
	}
}
