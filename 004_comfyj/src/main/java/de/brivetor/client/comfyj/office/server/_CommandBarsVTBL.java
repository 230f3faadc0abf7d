/*
 * Describes the virtual method table that native callers see when a Java object serves the
 * command-bar collection interface through the JNIWrapper COM server layer. The constructor first
 * lets _IMsoDispObjVTBL register its IDispatch entries and getApplication and getCreator, then
 * adds one VirtualMethodCallback for each further method. Each callback names the Java method to
 * reach, declares an HResult result, and lists the native parameter types in call order, with out
 * values wrapped in Pointer. COM callers reach methods by slot position, so reordering or
 * inserting entries in the array shifts every later slot.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.office.MsoMenuAnimation;
import de.brivetor.client.comfyj.office.impl.CommandBarControlImpl;
import de.brivetor.client.comfyj.office.impl.CommandBarControlsImpl;
import de.brivetor.client.comfyj.office.impl.CommandBarImpl;
import de.brivetor.client.comfyj.stdole.IPictureDisp;

/**
 * Extends _IMsoDispObjVTBL rather than IDispatchVTBL directly, so the command-bar slots start
 * after getApplication and getCreator.
 */
public class _CommandBarsVTBL extends _IMsoDispObjVTBL{
	
	/**
	 * Takes the CoClassMetaInfo of the served class and passes it up unchanged; all registration
	 * happens here, so the table is complete once the constructor returns.
	 */
	public _CommandBarsVTBL(CoClassMetaInfo classMetaInfo) {
		// Must run before addMembers because the base constructors register the IDispatch entries
		// and the _IMsoDispObj entries, and the command-bar entries have to follow them.
		super(classMetaInfo);
		
        // Where an entry ends with a number, it equals the index of its last parameter, the out
        // pointer that receives the result: 0 for single-pointer getters such as getCount, 4 for
        // add, findControl and findControls after four Variants, 5 for addEx, and 3 for
        // getImageMso. getIdsString and getTmcGetName have two out pointers and mark index 2.
        // Setters, releaseFocus, executeMso and commitRenderingTransaction give no index and
        // return only the HResult. getImageMso's Pointer to Pointer lets the callee hand back an
        // interface pointer.
        addMembers(new Parameter[]{new CoInterfaceVTBL.VirtualMethodCallback(this, "getActionControl", new HResult(), new Parameter[]{new Pointer(new CommandBarControlImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getActiveMenuBar", new HResult(), new Parameter[]{new Pointer(new CommandBarImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(), new Parameter[]{new Variant(), new Variant(), new Variant(), new Variant(), new Pointer(new CommandBarImpl())}, 4),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{new Pointer(new Int())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayTooltips", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setDisplayTooltips", new HResult(), new Parameter[]{new VariantBool()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayKeysInTooltips", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setDisplayKeysInTooltips", new HResult(), new Parameter[]{new VariantBool()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "findControl", new HResult(), new Parameter[]{new Variant(), new Variant(), new Variant(), new Variant(), new Pointer(new CommandBarControlImpl())}, 4),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[]{new Variant(), new Pointer(new CommandBarImpl())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getLargeButtons", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setLargeButtons", new HResult(), new Parameter[]{new VariantBool()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getMenuAnimationStyle", new HResult(), new Parameter[]{new Pointer(new MsoMenuAnimation())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setMenuAnimationStyle", new HResult(), new Parameter[]{new MsoMenuAnimation()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "get_NewEnum", new HResult(), new Parameter[]{new Pointer(new IUnknownImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "releaseFocus", new HResult(), new Parameter[0]),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getIdsString", new HResult(), new Parameter[]{new Int(), new Pointer(new BStr()), new Pointer(new Int())}, 2),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getTmcGetName", new HResult(), new Parameter[]{new Int(), new Pointer(new BStr()), new Pointer(new Int())}, 2),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getAdaptiveMenus", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setAdaptiveMenus", new HResult(), new Parameter[]{new VariantBool()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "findControls", new HResult(), new Parameter[]{new Variant(), new Variant(), new Variant(), new Variant(), new Pointer(new CommandBarControlsImpl())}, 4),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "addEx", new HResult(), new Parameter[]{new Variant(), new Variant(), new Variant(), new Variant(), new Variant(), new Pointer(new CommandBarImpl())}, 5),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayFonts", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setDisplayFonts", new HResult(), new Parameter[]{new VariantBool()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisableCustomize", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setDisableCustomize", new HResult(), new Parameter[]{new VariantBool()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisableAskAQuestionDropdown", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setDisableAskAQuestionDropdown", new HResult(), new Parameter[]{new VariantBool()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "executeMso", new HResult(), new Parameter[]{new BStr()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabledMso", new HResult(), new Parameter[]{new BStr(), new Pointer(new VariantBool())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getVisibleMso", new HResult(), new Parameter[]{new BStr(), new Pointer(new VariantBool())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getPressedMso", new HResult(), new Parameter[]{new BStr(), new Pointer(new VariantBool())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getLabelMso", new HResult(), new Parameter[]{new BStr(), new Pointer(new BStr())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getScreentipMso", new HResult(), new Parameter[]{new BStr(), new Pointer(new BStr())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getSupertipMso", new HResult(), new Parameter[]{new BStr(), new Pointer(new BStr())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getImageMso", new HResult(), new Parameter[]{new BStr(), new Int(), new Int(), new Pointer(new Pointer(new IPictureDisp()))}, 3),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "commitRenderingTransaction", new HResult(), new Parameter[]{new Int32()}) });
	}
}
