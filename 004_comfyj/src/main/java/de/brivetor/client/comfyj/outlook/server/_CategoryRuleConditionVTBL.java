/*
 * Builds the callback table that exposes a Java object as Outlook's _CategoryRuleCondition. The
 * constructor passes the coclass metadata to IDispatchVTBL and then registers the four common
 * members (Application, Class, Session, Parent), an Enabled flag that can be read and written, a
 * read-only ConditionType, and a Categories property that can be read and written and is carried
 * as a VARIANT.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * MS Outlook Object Library: _CategoryRuleCondition
 */
public class _CategoryRuleConditionVTBL extends IDispatchVTBL {

    /**
     * The implementing object must supply each Java method named below, with exactly these names,
     * including getClassProperty for get_Class and getCategories and setCategories for the
     * Categories property.
     */
    public _CategoryRuleConditionVTBL(CoClassMetaInfo coClass) {
        // The superclass constructor must run first, handing the coclass metadata to IDispatchVTBL
        // before this table adds its members.
        super(coClass);

        // get_ and put_ pairs sit next to each other, getter first. Getters take a Pointer to the
        // value type with trailing index 0 for that out slot. Setters take the bare template:
        // VariantBool for Enabled and Variant for Categories. ConditionType has only a getter, so
        // no setter name is registered for it.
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

                // HRESULT get_Enabled(VARIANT_BOOL* Enabled)
                new VirtualMethodCallback(
                        this,
                        "getEnabled",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT put_Enabled(VARIANT_BOOL Enabled)
                new VirtualMethodCallback(
                        this,
                        "setEnabled",
                        new HResult(),
                        new Parameter[]{
                                new VariantBool()}
                        ),

                // HRESULT get_ConditionType(OlRuleConditionType* ConditionType)
                new VirtualMethodCallback(
                        this,
                        "getConditionType",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new OlRuleConditionType())}
                        , 0),

                // HRESULT get_Categories(VARIANT* Categories)
                new VirtualMethodCallback(
                        this,
                        "getCategories",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Variant())}
                        , 0),

                // HRESULT put_Categories(VARIANT Categories)
                new VirtualMethodCallback(
                        this,
                        "setCategories",
                        new HResult(),
                        new Parameter[]{
                                new Variant()}
                        )

        );
}
}
