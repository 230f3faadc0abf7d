/*
 * Declares the execute contract for click handlers: each takes the shared Globals and returns an
 * int status, with OK as 1 and the named failures as -1 through -5.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

interface ClickOnAction {
    static final int MAIN_DIALOG_INACTIVE = -1;
    static final int COMPONENT_NOT_FOUND = -2;
    static final int NO_ONCLICK_ROUTINE = -3;
    static final int COMPONENT_TYPE_NOT_SUPPORTED = -4;
    static final int FUNCTION_DISABLED= -5;

    static final int OK = 1;

    int execute(final Globals globals);
}
