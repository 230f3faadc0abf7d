/*
 * Selects a line of the search list when a valid user is active, returning NO_WORKSPACE_ACTIVE
 * without one, OK after selecting, or INVALID_LINE_NUMBER when the line is not valid. Unlike the
 * post-box variant, select is called directly on the current thread.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Selects document <code>lineNo</code> within the search list.
 */
class SelectSearchListLine implements LineNumberReturnCodes
{
    private final SearchListLineNo searchListLineNo;
    private final Globals globals;

    SelectSearchListLine(Int32 lineNo, Globals globals)
    {
        this.searchListLineNo = new SearchListLineNo(lineNo, globals);
        this.globals = globals;
    }

    @Override
    public Int32 execute()
    {
        if ( ! globals.activeUserId.isValidUser()) {
            return NO_WORKSPACE_ACTIVE;
        }

        if (searchListLineNo.isValid()) {
            searchListLineNo.select();
            return LineNumberReturnCodes.OK;
        }

        return LineNumberReturnCodes.INVALID_LINE_NUMBER;
    }
}
