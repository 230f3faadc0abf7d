/*
 * Turns a bit mask into the parameters of a user selection dialog. The constructor keeps the raw
 * int, dialog builds the parameters and hands them with the workspace to a new dialog, and isSet
 * tests one bit at a time. Multiple selection is the default and is switched off only when bit 0
 * is clear.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.userselection.UserSelectionDialog;

/**
 * Decodes the flags for the user selection dialog.
 */
class SelectFlags
{
    private static final int MULTISELECT = 0x0001;

    private static final int USERS = 0x0010;
    private static final int GROUPS = 0x0020;

    private static final int SUPPRESS_OWN_NAME = 0x0100;

    /**
     * Raw mask read from the Int32; e.g. 0x0131 adds users and groups, allows multiple selection
     * and hides the own user.
     */
    private final int flags;

    SelectFlags(Int32 flags)
    {
        this.flags = (int)flags.getValue();
    }

    UserSelectionDialog dialog(Globals globals)
    {
        return new UserSelectionDialog(globals.workspace, parameters(globals));
    }

    private UserSelectionParameters parameters(Globals globals)
    {
        UserSelectionParameters parameters = new UserSelectionParameters();

        // Users and groups are added independently, so a mask with neither bit 4 nor bit 5 adds
        // neither.
        if (isSet(USERS)) {
            parameters.addUsers();
        }

        if (isSet(GROUPS)) {
            parameters.addGroups();
        }

        if ( ! isSet(MULTISELECT)) {
            parameters.setSingleSelection();
        }

        if (isSet(SUPPRESS_OWN_NAME)) {
            parameters.hideOwnUser();
        }

        return parameters;
    }

    private boolean isSet(int flag)
    {
        return (flags & flag) != 0;
    }
}
