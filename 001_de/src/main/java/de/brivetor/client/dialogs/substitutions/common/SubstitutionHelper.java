package de.brivetor.client.dialogs.substitutions.common;

import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.ix.client.subs.SubstitutionStatus;
import de.brivetor.utils.ISODate;

import java.util.Date;
import java.util.List;

public class SubstitutionHelper {


	/**
	 * Überprüft ob es eine der vorgesehenen Aktivierungsregeln vorliegt. Das
	 * Anwendungsprofil der einzelne Regeln wird nicht überprüft.
	 * 
	 * @param sub
	 * @return
	 */
	public static boolean hasActivationRule(Substitution sub) {
		return sub.getSettings() != null && (sub.getSettings().isCanBeActivatedManually() || (sub.getSettings().isActivatePeriodsAutomatically() && hasValidatePeriod(sub)));
	}

	/**
	 * Überprüft ob es eine der vorgesehenen Zugriffsregeln vorliegt. Das
	 * Anwendungsprofil der einzelne Regeln wird nicht überprüft.
	 * 
	 * @param sub
	 * @return
	 */
	public static boolean hasAccessRule(Substitution sub) {
		// Any one of these counts as an access rule: inheriting the principal's rights, access to
		// the postbox, access to personal tasks, or at least one inherited group.
		return isInheritEffectivePrincipalRights(sub) || (sub.getSettings() != null && sub.getSettings().isCanAccessPostbox()) || (sub.getSettings() != null && sub.getSettings().isCanAccessPersonalTasks())
				|| (sub.getGroupsToInheritRights() != null && !sub.getGroupsToInheritRights().isEmpty());
	}

	/**
	 * überprüft ob es mindestens eine Periode gibt
	 * 
	 * @param sub
	 * @return
	 */
	public static boolean hasPeriod(Substitution sub) {
		List<SubstitutionPeriod> periods = sub.getSubstitutionPeriods();
		return periods != null && !periods.isEmpty();
	}

	/**
	 * prüft ob es mindestens eine Periode gibt und die erste Periode mit
	 * Startdatum eine sinnvolle Datumsspanne besitzt (Start nicht nach Ende
	 * oder kein Ende)
	 * 
	 * @param sub
	 * @return
	 */
	public static boolean hasValidatePeriod(Substitution sub) {
		List<SubstitutionPeriod> periods = sub.getSubstitutionPeriods();

		if (periods != null) {

			if (hasPeriod(sub)) {
				// Only the first period that has a start date decides the result. Periods with no
				// start are skipped; a start equal to the end (one day) passes, an end before the start fails.
				for (SubstitutionPeriod period : periods) {
					Date startDate = ISODate.toDate(period.getStartIsodate(), null);
					Date endDate = ISODate.toDate(period.getEndIsodate(), null);

					if (startDate != null && endDate == null) {
						return true;
					} else if (startDate != null) {
						return !startDate.after(endDate);
					}
				}
			}
		}

		return false;
	}

	/**
	 * prüft ob die Substitution unvollständig eingestellt ist
	 * 
	 * @param sub
	 * @return
	 */
	public static boolean isIncompleteSubstitution(Substitution sub) {
		// A substitution is complete only when it has both an access rule and an activation rule.
		return (!hasAccessRule(sub) || !hasActivationRule(sub));
	}

	/**
	 * prüft ob die Substitution abgelaufen ist
	 * 
	 * @param sub
	 * @return
	 */
	public static boolean isExpiredSubstitution(Substitution sub) {
		List<SubstitutionPeriod> periods = sub.getSubstitutionPeriods();

		// A substitution that can be activated manually never counts as expired.
		if (sub.getSettings() != null && sub.getSettings().isCanBeActivatedManually() == true)
			return false;

		Date today = DateUtil.getToday();
		if (periods != null) {
			for (SubstitutionPeriod p : periods) {
				Date endDate = DateUtil.dateFromIso(p.getEndIsodate());

				// An empty end string marks an open period, so it never expires; a period ending
				// today runs all of today. The substitution is expired only when every period has
				// already ended, or when there are no periods at all.
				if ("".equals(p.getEndIsodate()) || (endDate != null && !endDate.before(today))) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Prüft ob alle Regeln des Vorgesetzten übernommen werden.
	 * 
	 * @param sub
	 * @return
	 */
	public static boolean isInheritEffectivePrincipalRights(Substitution sub) {
		return sub.getSettings() != null ? sub.getSettings().isInheritEffectivePrincipalRights() : false;
	}

	/**
	 * Checks if the substitution is activated
	 * @return
	 */
	public static boolean isActive(Substitution sub) {
		return SubstitutionStatus.ACTIVATED_BY_PERIOD.equals(sub.getStatus()) ||
				SubstitutionStatus.ACTIVATED_MANUALLY.equals(sub.getStatus()) ;
	}

	/*
	 * Checks if the mapping belonging to the given substitution can be edited by the current user
	 */
	public static boolean canBeEdited(Substitution sub) {
		// A substitution without a GUID is always editable. Otherwise its ACL decides.
		return sub.getGuid() == null ? true : AclUtil.canWrite(sub.getAccess());
	}

	/*
	 * Checks if the mapping belonging to the given substitution can be deleted by the current user
	 */
	public static boolean canBeDeleted(Substitution sub) {
		// A substitution without a GUID can always be deleted. Otherwise its ACL decides.
		return sub.getGuid() == null ? true : AclUtil.canDelete(sub.getAccess());
	}
}
