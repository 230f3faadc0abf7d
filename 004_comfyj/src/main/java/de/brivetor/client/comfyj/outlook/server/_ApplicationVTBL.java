/*
 * Builds the vtable for the top-level application interface, the largest of these tables with
 * thirty-five callbacks. After the four shared object getters come getters for helper objects and
 * settings, factory methods such as createItem and createObject, search entry points, and a few
 * calls with no result such as quit. The constructor hands the meta info to the IDispatch base and
 * registers every entry in one addMembers call, so this array alone fixes the slot layout.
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

/**
 * Result prototypes come from two packages, outlook.impl and office.impl. Both are given as fresh
 * Impl instances wrapped in a Pointer, so the marshalling side sees no difference between them.
 */
public class _ApplicationVTBL extends IDispatchVTBL {

  /**
   * Takes the meta info of the served COM class. The body runs the base setup first and then the
   * one addMembers call, and does nothing else.
   */
  @SuppressWarnings("unchecked")
  public _ApplicationVTBL(CoClassMetaInfo coClassMetaInfo) {

    // Among the entries added below, getFeatureInstall and setFeatureInstall form the only getter
    // and setter pair, in adjacent slots. The getter takes a Pointer to MsoFeatureInstall and the
    // setter takes the value itself.
    super(coClassMetaInfo);

    // Trailing indices count parameters from zero and point at the Pointer that ends each list.
    // createItem and getNamespace use 1, and createItemFromTemplate, copyFile and
    // getObjectReference use 2. advancedSearch uses 4, because its BStr argument is followed by
    // three Variants before the SearchImpl pointer. quit, setFeatureInstall and
    // refreshFormRegionDefinition have no Pointer and no index. getNewNickNames also has no index
    // and wraps its Variant in Pointer.Const. Arguments not wrapped in a Pointer, such as
    // createItem's OlItemType and getObjectReference's first IDispatchImpl, are passed by value.
    // Imported BStr and Variant are the same classes as the fully qualified names on some lines.
    addMembers(
        new CoInterfaceVTBL.VirtualMethodCallback[] { 
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAssistant", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.office.impl.AssistantImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getVersion", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "activeExplorer", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ExplorerImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "activeInspector", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._InspectorImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "createItem", new HResult(), new Parameter[] { new de.brivetor.client.comfyj.outlook.OlItemType(), new Pointer(new IDispatchImpl()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "createItemFromTemplate", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(), new Variant(), new Pointer(new IDispatchImpl()) }, 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "createObject", new HResult(), new Parameter[] { new BStr(), new Pointer(new IDispatchImpl()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getNamespace", new HResult(), new Parameter[] { new BStr(), new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "quit", new HResult(), new Parameter[] {}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCOMAddIns", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.office.impl.COMAddInsImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getExplorers", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ExplorersImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getInspectors", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._InspectorsImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLanguageSettings", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.office.impl.LanguageSettingsImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getProductCode", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAnswerWizard", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.office.impl.AnswerWizardImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFeatureInstall", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.office.MsoFeatureInstall()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFeatureInstall", new HResult(), new Parameter[] { new de.brivetor.client.comfyj.office.MsoFeatureInstall() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "activeWindow", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "copyFile", new HResult(), new Parameter[] { new BStr(), new BStr(), new Pointer(new IDispatchImpl()) }, 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "advancedSearch", new HResult(), new Parameter[] { new BStr(), new Variant(), new Variant(), new Variant(), new Pointer(new de.brivetor.client.comfyj.outlook.impl.SearchImpl()) }, 4),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "isSearchSynchronous", new HResult(), new Parameter[] { new BStr(), new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getNewNickNames", new HResult(), new Parameter[] { new Pointer.Const(new Variant()) }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminders", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._RemindersImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getDefaultProfileName", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsTrusted", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getObjectReference", new HResult(), new Parameter[] { new IDispatchImpl(), new de.brivetor.client.comfyj.outlook.OlReferenceType(), new Pointer(new IDispatchImpl()) }, 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAssistance", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.office.impl.IAssistanceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getTimeZones", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._TimeZonesImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getPickerDialog", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.office.impl.PickerDialogImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "refreshFormRegionDefinition", new HResult(), new Parameter[] { new BStr() }),

        });

  }
}
