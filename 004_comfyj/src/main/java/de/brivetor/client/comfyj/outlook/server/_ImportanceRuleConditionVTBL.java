/*
 * Builds the COM slot table for a rule condition object that tests importance, mapping each slot
 * to a Java method name with an HResult return and marshalling templates for its arguments.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class _ImportanceRuleConditionVTBL extends IDispatchVTBL {

    public _ImportanceRuleConditionVTBL(CoClassMetaInfo info) {
        super(info);
        // The entries begin with the shared getApplication, getClassProperty, getSession and
        // getParent, followed by enabled, condition type and importance; callers index by slot, so
        // this order must stay as it is. Each get entry takes one Pointer at index 0, hence its
        // trailing 0, while setEnabled and setImportance take the plain value and carry no index.
        // getConditionType has no setter in this table.
        addMembers(
        new VirtualMethodCallback[]{ 
        new VirtualMethodCallback(this, "getApplication", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getClassProperty", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass())
        }, 0), 
        new VirtualMethodCallback(this, "getSession", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getParent", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getEnabled", new HResult(), 
        new Parameter[]{ 
        new Pointer(new VariantBool())
        }, 0), 
        new VirtualMethodCallback(this, "setEnabled", new HResult(), 
        new Parameter[]{ 
        new VariantBool()
        }), 
        new VirtualMethodCallback(this, "getConditionType", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlRuleConditionType())
        }, 0), 
        new VirtualMethodCallback(this, "getImportance", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlImportance())
        }, 0), 
        new VirtualMethodCallback(this, "setImportance", new HResult(), 
        new Parameter[]{ 
        new de.brivetor.client.comfyj.outlook.OlImportance()
        }), 
        }
        );
    }
}
