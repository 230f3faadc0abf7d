/*
 * Returns -1 without a valid user. Otherwise a query ViewId only reports the active view's number
 * without switching, and any other ViewId selects the requested view and returns the number
 * selectView gives back.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Returns view ID after executing it.
 */
class SelectView
{
    private static final Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);

    private final ViewId viewId;
    private final Globals globals;

    SelectView(Int32 viewId, Globals globals)
    {
        this.globals = globals;
        this.viewId = new ViewId(viewId, globals);
    }

    Int32 execute()
    {
        if ( ! globals.activeUserId.isValidUser()) {
            return NO_WORKSPACE_ACTIVE;
        }

        if (viewId.isQuery()) {
            return new Int32(viewId.activeView());
        }

        return new Int32(viewId.selectView());
    }

}
