/*
 * Builds the callback table that exposes a Java object as Outlook's _Categories collection. After
 * the coclass metadata goes to IDispatchVTBL, it registers the four common members (Application,
 * Class, Session, Parent) plus Count, Item, Add and Remove, each bound by name to a Java method
 * with its native prototype.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._CategoryImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * MS Outlook Object Library: _Categories
 */
public class _CategoriesVTBL extends IDispatchVTBL {

    /**
     * The implementing object must define getApplication, getClassProperty, getSession, getParent,
     * getCount, item, add and remove, spelled exactly as the strings below.
     */
    public _CategoriesVTBL(CoClassMetaInfo coClass) {
        // Java requires the superclass constructor to run first; the coclass metadata goes to
        // IDispatchVTBL, and the entries below extend it.
        super(coClass);

        // Arguments marked VARIANT use the Variant template, so Item and Remove take one value
        // that, per the parameter name, can be either a unique category ID or an index. The
        // trailing number is the position of the out Pointer: 1 for Item's two templates, and 3
        // for Add, whose BStr name and two Variants come before the Pointer to _CategoryImpl.
        // Remove has no out slot, so it gets no index.
        addMembers(
                // HRESULT get_Application(Application** Application)
                new VirtualMethodCallback(
                        this,
                        "getApplication",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _ApplicationImpl())}
                        , 0),

                // HRESULT get_Class(OlObjectClass* ObjectClass)
                new VirtualMethodCallback(
                        this,
                        "getClassProperty",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new OlObjectClass())}
                        , 0),

                // HRESULT get_Session(_NameSpace** Session)
                new VirtualMethodCallback(
                        this,
                        "getSession",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _NameSpaceImpl())}
                        , 0),

                // HRESULT get_Parent(IDispatch** _Parent)
                new VirtualMethodCallback(
                        this,
                        "getParent",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new IDispatchImpl())}
                        , 0),

                // HRESULT get_Count(long* nCount)
                new VirtualMethodCallback(
                        this,
                        "getCount",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Int32())}
                        , 0),

                // HRESULT Item(VARIANT UniqueCategoryIDorIndex, Category** Item)
                new VirtualMethodCallback(
                        this,
                        "item",
                        new HResult(),
                        new Parameter[]{
                                new Variant(),
                                new Pointer(new _CategoryImpl())}
                        , 1),

                // HRESULT Add(BSTR Name, VARIANT Color, VARIANT ShortcutKey, Category** Item)
                new VirtualMethodCallback(
                        this,
                        "add",
                        new HResult(),
                        new Parameter[]{
						        new BStr(),
                                new Variant(),
                                new Variant(),
                                new Pointer(new _CategoryImpl())}
                        , 3),

                // HRESULT Remove(VARIANT UniqueCategoryIDorIndex)
                new VirtualMethodCallback(
                        this,
                        "remove",
                        new HResult(),
                        new Parameter[]{
                                new Variant()}
                        )

        );
}
}
