/*
 * Builds the COM vtable description for a Java-implemented journal navigation module, so native
 * callers reach Java methods by slot. It forwards the metadata to IDispatchVTBL and then registers
 * eleven callbacks in interface order. Each callback is a read returning through a Pointer, or a
 * write taking the bare value.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationGroupsImpl;

/**
 * Apart from the class name, the entry list here matches _MailModuleVTBL line for line, so an
 * interface change has to be made in both.
 */
public class _JournalModuleVTBL extends IDispatchVTBL {
    /**
     * The metadata is passed straight through and not read here.
     */
    public _JournalModuleVTBL(CoClassMetaInfo _meta) {
        // The base table must exist before entries are added to it.
        super(_meta);
        // Order fixes slot positions. Each trailing 0 is the index of the Pointer out-parameter,
        // while setPosition and setVisible take their value directly and carry no index.
        addMembers((Parameter[]) new VirtualMethodCallback[] {
				new VirtualMethodCallback(
        			this,
					"getApplication",
					new HResult(),
					new Parameter[] { new Pointer(new _ApplicationImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getClassProperty",
					new HResult(),
					new Parameter[] { new Pointer(new OlObjectClass())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getSession",
					new HResult(),
					new Parameter[] { new Pointer(new _NameSpaceImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getParent",
					new HResult(),
					new Parameter[] { new Pointer(new IDispatchImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getNavigationModuleType",
					new HResult(),
					new Parameter[] { new Pointer(new OlNavigationModuleType())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getName",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getPosition",
					new HResult(),
					new Parameter[] { new Pointer(new Int32())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setPosition",
					new HResult(),
					new Parameter[] { new Int32() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getVisible",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setVisible",
					new HResult(),
					new Parameter[] { new VariantBool() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getNavigationGroups",
					new HResult(),
					new Parameter[] { new Pointer(new _NavigationGroupsImpl())},
					0
				)
			
        });
    }
}
