/*
 * Declares the native signature of every method of a form description interface so the COM server
 * layer can route vtable calls to Java methods of the same names. The list starts with the four
 * properties shared with the other VTBLs here (application, class, session, parent). Form
 * properties follow, mostly as getter and setter pairs, and publishForm comes last. Every entry
 * returns an HResult, and the order of the list is the vtable layout that callers index into.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlFormRegistry;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * COM server VTBL for the <code>FormDescription</code> interface.
 */
public class FormDescriptionVTBL extends IDispatchVTBL
{

	/**
	 * Creates the VTBL and registers its virtual methods in vtable order.
	 * 
	 * @param coclassMetaInfo
	 *            meta information of the server class.
	 */
	public FormDescriptionVTBL( CoClassMetaInfo coclassMetaInfo )
	{
		// The base constructor supplies the inherited dispatch slots, and the 39 entries added
		// next follow them. getMessageClass and getScriptText have no setter, so those two
		// properties are read-only through this table. Adding a setter for either would have to go
		// exactly where the interface declares it. Inserting anything before getCategory, the
		// fifth entry, shifts all 35 entries after it, so a caller asking for one property would
		// land in another's method.
		super( coclassMetaInfo );
        // Getters take one Pointer to the value and pass 0, the index of that Pointer, which
        // follows the COM convention of returning a property through an out pointer. Setters take
        // the value itself and pass no index, as a COM property put receives its new value by
        // value. Text properties use BStr, and the Hidden, Locked, OneOff and UseWordMail flags
        // use VariantBool. publishForm takes an OlFormRegistry and a Variant by value and passes
        // no result index. The parameter objects are built fresh for each entry only to describe
        // its signature.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
			
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer( new _ApplicationImpl() )}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(
				new OlObjectClass())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(
				new _NameSpaceImpl())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(
				new IDispatchImpl())}, 0),
			
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategory", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategory", new HResult(), new Parameter[] {
					new BStr() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategorySub", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategorySub", new HResult(), new Parameter[] {
					new BStr() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getComment", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setComment", new HResult(), new Parameter[] {
					new BStr() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getContactName", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setContactName", new HResult(), new Parameter[] {
					new BStr() }),			
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayName", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setDisplayName", new HResult(), new Parameter[] {
					new BStr() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getHidden", new HResult(), new Parameter[] { new Pointer(
					new VariantBool()) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setHidden", new HResult(), new Parameter[] {
					new VariantBool() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getIcon", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setIcon", new HResult(), new Parameter[] {
					new BStr() }),		
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getLocked", new HResult(), new Parameter[] { new Pointer(
					new VariantBool()) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setLocked", new HResult(), new Parameter[] {
					new VariantBool() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),					
			
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getMiniIcon", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setMiniIcon", new HResult(), new Parameter[] {
					new BStr() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setName", new HResult(), new Parameter[] {
					new BStr() }),
			
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getNumber", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setNumber", new HResult(), new Parameter[] {
					new BStr() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getOneOff", new HResult(), new Parameter[] { new Pointer(
					new VariantBool()) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setOneOff", new HResult(), new Parameter[] {
					new VariantBool() }),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getPassword", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setPassword", new HResult(), new Parameter[] {
					new BStr() }),
			
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getScriptText", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getTemplate", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setTemplate", new HResult(), new Parameter[] {
					new BStr() }),
			
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getUseWordMail", new HResult(), new Parameter[] { new Pointer(
					new VariantBool()) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setUseWordMail", new HResult(), new Parameter[] {
					new VariantBool() }),				
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getVersion", new HResult(), new Parameter[] { new Pointer(
					new BStr())}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "setVersion", new HResult(), new Parameter[] {
					new BStr() }),				
			new CoInterfaceVTBL.VirtualMethodCallback(this, "publishForm", new HResult(), new Parameter[] {
					new OlFormRegistry(), new Variant() })
		

		} );
	}

}
