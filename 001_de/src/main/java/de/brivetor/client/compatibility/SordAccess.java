package de.brivetor.client.compatibility;

import de.brivetor.ix.client.Sord;

class SordAccess
{
    private final Sord sord;

    SordAccess(Sord sord)
    {
        this.sord = sord;
    }

    boolean canWrite()
    {
        // bit 2 of the access flags grants write access
        return (sord.getAccess() & 2) != 0;
    }
}
