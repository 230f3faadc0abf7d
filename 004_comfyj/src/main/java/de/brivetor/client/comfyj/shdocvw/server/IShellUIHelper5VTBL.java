/*
 * Extends the IShellUIHelper4 table with seven more callbacks, all appended after the inherited
 * ones and all returning an HResult. Only msProvisionNetworks has a writable argument, a
 * Pointer(Variant) that its trailing index 1 selects as its second argument.
 * msChangeDefaultBrowser takes one VariantBool by value, and the other five take no arguments.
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

public class IShellUIHelper5VTBL extends IShellUIHelper4VTBL
{
    public IShellUIHelper5VTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // Must run before addMembers so that the seven entries below come after every slot that
        // the IShellUIHelper4 chain defines.
        super(coClassMetaInfo);
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]
        {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msProvisionNetworks", new HResult(), new Parameter[]
                {
                    new BStr(), new Pointer(new Variant())
                }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msReportSafeUrl", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeRefreshBadge", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeClearBadge", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msDiagnoseConnectionUILess", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msLaunchNetworkClientHelp", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msChangeDefaultBrowser", new HResult(), new Parameter[]
                {
                    new VariantBool()
                })
        });
    }
}
