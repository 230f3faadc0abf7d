/*
 * Fills in setDestination for the base add-scan-pages function by writing false to the
 * AppendInArchive boolean option; FctAddScanPagesBefore writes true instead.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.AbstractAddScanPages;
import de.brivetor.client.maindialog.Workspace;

public class FctAddScanPages extends AbstractAddScanPages
{
    public FctAddScanPages(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    protected void setDestination()
    {
        workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.AppendInArchive", false);
    }
}
