package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.userselection.UserSelectionDialog;

import java.util.List;

/**
 * Users can select a user in a modal dialog. If no user is selected, -1 is
 * returned.
 *
 * Given:
 * <ul>
 *   <li>suppressOwn determines if the own user is hidden in the dialog.
 * </ul>
 *
 * Returns: ID of the selected user
 */
class SelectUser
{
    private static final Int32 NO_USER_SELECTED = new Int32(-1);

    private final Globals globals;
    private SuppressOwn suppressOwn;

    SelectUser(Int32 suppressOwn, Globals globals)
    {
        this.suppressOwn = new SuppressOwn(suppressOwn);
        this.globals = globals;
    }

    Int32 execute()
    {
        // The own user is hidden or shown according to the suppressOwn argument.
        UserSelectionDialog dialog = suppressOwn.dialog(globals);
        List<de.brivetor.ix.client.UserName> users = dialog.doShow();
        // Cancelling or closing without a choice gives an empty list and so -1.
        if (users.isEmpty()) {
            return NO_USER_SELECTED;
        }
        // Only the first selected user is returned even if the dialog allowed more.
        int userId = users.get(0).getId();
        return new Int32(userId);
    }
}
