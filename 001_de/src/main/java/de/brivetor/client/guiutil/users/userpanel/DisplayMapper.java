/*
 * Turns client objects that carry both a name and a display name into the one string to show,
 * preferring the display name and falling back to the plain name when the display name is null or
 * empty (StringUtils.isEmpty treats both alike). Every method is static and keeps no state, so
 * list renderers and sorters can call them in any order. Types with several people attached, such
 * as substitutions, reminders, activities and workflow nodes, get one method per role.
 */
package de.brivetor.client.guiutil.users.userpanel;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFCollectNode;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.subs.Substitution;

import org.apache.commons.lang3.StringUtils;

public class DisplayMapper {
    /**
     * Private so the class is only used through its static methods.
     */
    private DisplayMapper() {
    }

    /**
     * Example: display name "" and name "admin" gives "admin"; the fallback value is returned as
     * is, so it can itself be null or empty.
     */
    public static String map(AclItem item) {
        return StringUtils.isEmpty(item.getDisplayName()) ? item.getName() : item.getDisplayName();
    }

    public static String map(IdName item) {
        return StringUtils.isEmpty(item.getDisplayName()) ? item.getName() : item.getDisplayName();
    }

    public static String map(UserName item) {
        return StringUtils.isEmpty(item.getDisplayName()) ? item.getName() : item.getDisplayName();
    }

    public static String map(UserInfo item) {
        return StringUtils.isEmpty(item.getDisplayName()) ? item.getName() : item.getDisplayName();
    }

    /**
     * Each Substitution role (substitute, user, creator, lock) has its own name pair, and each
     * pair is resolved independently with the same rule.
     */
    public static String mapSubstitute(Substitution item) {
        return StringUtils.isEmpty(item.getSubstituteDisplayName()) ? item.getSubstituteName() :
            item.getSubstituteDisplayName();
    }

    public static String mapUser(Substitution item) {
        return StringUtils.isEmpty(item.getUserDisplayName()) ? item.getUserName() : item.getUserDisplayName();
    }

    public static String mapCreator(Substitution item) {
        return StringUtils.isEmpty(item.getCreatorDisplayName()) ? item.getCreatorName() :
            item.getCreatorDisplayName();
    }

    public static String mapLock(Substitution item) {
        return StringUtils.isEmpty(item.getLockDisplayName()) ? item.getLockName() : item.getLockDisplayName();
    }

    /**
     * Reminder and Activity get overloads with the same names, so the static type of the argument
     * picks the method.
     */
    public static String mapSender(Reminder item) {
        return StringUtils.isEmpty(item.getSenderDisplayName()) ? item.getSenderName() : item.getSenderDisplayName();
    }

    public static String mapReceiver(Reminder item) {
        return StringUtils.isEmpty(item.getReceiverDisplayName()) ? item.getReceiverName() :
            item.getReceiverDisplayName();
    }

    public static String mapSender(Activity item) {
        return StringUtils.isEmpty(item.getSenderDisplayName()) ? item.getSenderName() : item.getSenderDisplayName();
    }

    public static String mapReceiver(Activity item) {
        return StringUtils.isEmpty(item.getReceiverDisplayName()) ? item.getReceiverName() :
            item.getReceiverDisplayName();
    }

    public static String mapUser(WFNode item) {
        return StringUtils.isEmpty(item.getUserDisplayName()) ? item.getUserName() : item.getUserDisplayName();
    }

    public static String mapUser(WFCollectNode item) {
        return StringUtils.isEmpty(item.getUserDisplayName()) ? item.getUserName() : item.getUserDisplayName();
    }

    /**
     * Resolves the workflow owner pair, which is separate from the node user handled by mapUser.
     */
    public static String mapOwner(WFCollectNode item) {
        return StringUtils.isEmpty(item.getWorkflowOwnerDisplayName()) ? item.getWorkflowOwnerName() :
            item.getWorkflowOwnerDisplayName();
    }
}
