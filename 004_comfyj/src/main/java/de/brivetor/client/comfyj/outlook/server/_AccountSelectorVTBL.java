/*
 * Describes the virtual method table of an account selector. After the base dispatch slots it
 * appends the shared application, class, session and parent getters and a getter for the selected
 * account. Every entry returns an HResult and has one Pointer parameter with return index 0, so
 * each value is written back through that slot.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._AccountImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _AccountSelectorVTBL
    extends IDispatchVTBL
{
    /**
     * The selected account can only be read, since no setter entry exists. It is returned typed as
     * _AccountImpl, the same type the account rule condition table uses for its account.
     */
    public _AccountSelectorVTBL(CoClassMetaInfo metaInfo)
    {
        // Entry order after the base slots is slot order, so reordering the entries would send
        // native calls to the wrong method.
        super(metaInfo);
        // the trailing index marks the parameter that carries the return value
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication",
                      new HResult(), (new Parameter[] {
                new Pointer(new _ApplicationImpl())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty",
                      new HResult(), (new Parameter[] {
                new Pointer(new OlObjectClass())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession",
                      new HResult(), (new Parameter[] {
                new Pointer(new _NameSpaceImpl())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent",
                      new HResult(), (new Parameter[] {
                new Pointer(new IDispatchImpl())
            }), 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelectedAccount",
                      new HResult(), (new Parameter[] {
                new Pointer(new _AccountImpl())
            }), 0)
        });
    }
}
