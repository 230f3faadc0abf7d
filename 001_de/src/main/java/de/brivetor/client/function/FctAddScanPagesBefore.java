/*
 * Fills in setDestination for the base add-scan-pages function by writing true to the
 * AppendInArchive boolean option; FctAddScanPages writes false instead.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.AbstractAddScanPages;
import de.brivetor.client.maindialog.Workspace;

public class FctAddScanPagesBefore extends AbstractAddScanPages
{
    public FctAddScanPagesBefore(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    protected void setDestination()
    {
        workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.AppendInArchive", true);
    }
}
