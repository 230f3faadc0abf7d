/*
 * Extends the IShellUIHelper5 table with fourteen callbacks, appended in the listed order once the
 * superclass constructor has registered all inherited slots. Every entry returns an HResult, and
 * most pass their arguments by value as Variant, BStr or VariantBool. Only msPinnedSiteState
 * writes back through a Pointer(Variant), which its trailing index 0 marks as its first and only
 * argument.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class IShellUIHelper6VTBL extends IShellUIHelper5VTBL
{
    /**
     * Receives the same class metadata that each constructor up the chain receives. It only
     * forwards that metadata to the superclass and never stores it here.
     */
    public IShellUIHelper6VTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // Runs first so that the fourteen entries added below follow every slot from
        // IShellUIHelper5 and the tables it extends.
        super(coClassMetaInfo);
        // msStartPeriodicTileUpdate and msStartPeriodicTileUpdateBatch share one signature of
        // three by-value Variants, so the two differ only by name. The three size-specific
        // EnableTileNotificationQueue entries copy the single-VariantBool signature of the general
        // one. msScheduledTileNotification takes three BStr followed by two Variant.
        // msStartPeriodicBadgeUpdate takes one BStr and two Variant. The remaining stop, clear and
        // launch entries take no arguments.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]
        {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msStopPeriodicTileUpdate", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msStartPeriodicTileUpdate", new HResult(), new Parameter[]
                {
                    new Variant(), new Variant(), new Variant()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msStartPeriodicTileUpdateBatch", new HResult(), new Parameter[]
                {
                    new Variant(), new Variant(), new Variant()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msClearTile", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msEnableTileNotificationQueue", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msPinnedSiteState", new HResult(), new Parameter[]
                {
                    new Pointer(new Variant())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msEnableTileNotificationQueueForSquare150x150", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msEnableTileNotificationQueueForWide310x150", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msEnableTileNotificationQueueForSquare310x310", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msScheduledTileNotification", new HResult(), new Parameter[]
                {
                    new BStr(), new BStr(), new BStr(), new Variant(), new Variant()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msRemoveScheduledTileNotification", new HResult(), new Parameter[]
                {
                    new BStr()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msStartPeriodicBadgeUpdate", new HResult(), new Parameter[]
                {
                    new BStr(), new Variant(), new Variant()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msStopPeriodicBadgeUpdate", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msLaunchInternetOptions", new HResult(), new Parameter[0])
        });
    }
}
