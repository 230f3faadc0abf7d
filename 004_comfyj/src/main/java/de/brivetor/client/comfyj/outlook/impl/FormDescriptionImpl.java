/*
 * Exposes a COM Automation form description object to Java through late-bound IDispatch calls.
 * Each method packs its arguments into a Parameter array and hands it, with a member name, to the
 * Automation helper: invokeDispatch for the one method, getDispatchProperty for reads and
 * setDispatchProperty for writes. Reads name the Java class the library should build the result
 * as, and the caller gets it cast to the declared type. The class holds no state of its own beyond
 * the shared interface identifier, so each call is forwarded to the COM object and may end in a
 * ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.FormDescription;
import de.brivetor.client.comfyj.outlook.OlFormRegistry;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Wraps COM automation object
 */
public class FormDescriptionImpl extends IDispatchImpl implements FormDescription
{

    /**
     * Identifies interface
     */
    public final static String INTERFACE_IDENTIFIER = "{00063046-0000-0000-C000-000000000046}";
    /**
     * The identifier string is parsed into an IID once, when the class loads, and every instance
     * shares it through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * The no-argument constructor leaves the wrapper without a COM object attached; the other
     * constructors hand an existing interface, or a class id with an activation context, straight
     * to IDispatchImpl.
     */
    public FormDescriptionImpl() {}

    protected FormDescriptionImpl(IUnknownImpl iUnknownImpl) throws ComException {super(iUnknownImpl);}

    public FormDescriptionImpl(IUnknown iUnknown) throws ComException {super(iUnknown);}

    public FormDescriptionImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {super(clsid, clsCtx);}

    public FormDescriptionImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException {super(clsid, iUnknownImpl, clsCtx);}

    /**
     * Wraps method <code>returnValue publishForm(OlFormRegistry registry, Variant* select)</code>
     */
    public void publishForm(OlFormRegistry registry, Variant select) throws ComException {

        // Arguments are sent positionally and matched by the member name at call time, so
        // "PublishForm" must equal the COM member name exactly; void.class tells the helper that
        // no result is read back.
        Automation.invokeDispatch(this, "PublishForm", new Parameter[] {registry, select}, void.class);
    }
    /**
     * Overload for callers with no second argument: Variant.createUnspecifiedParameter() fills the
     * optional select slot with the Automation marker for an omitted argument, so the COM side
     * uses its default instead of receiving an empty value.
     */
    public void publishForm(OlFormRegistry registry) throws ComException {

        Automation.invokeDispatch(this, "PublishForm", new Parameter[] {registry, Variant.createUnspecifiedParameter()}, void.class);
    }

    /**
     * Wraps property <code>_Application* Application</code>
     */
    public _Application getApplication() throws ComException {

        // The last argument names the wrapper class the helper instantiates around the returned
        // interface pointer, and the result is then cast to the interface type.
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] {}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /**
     * Wraps property <code>OlObjectClass Class</code>
     */
    public OlObjectClass getClassProperty() throws ComException {

        // The method is named getClassProperty because Object.getClass() is final and cannot be
        // overridden; the COM property read is still "Class", returned as an OlObjectClass value.
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] {}, OlObjectClass.class);
    }

    /**
     * Wraps property <code>_NameSpace* Session</code>
     */
    public _NameSpace getSession() throws ComException {

        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] {}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /**
     * Wraps property <code>IDispatch* Parent</code>
     */
    public IDispatch getParent() throws ComException {

        // Parent is declared only as IDispatch, so it comes back in the generic IDispatchImpl
        // wrapper; a caller that needs a more specific type has to obtain it separately.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] {}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /**
     * Wraps property <code>BStr category</code>
     */
    public BStr getCategory() throws ComException {

        // Getters send an empty argument array because these properties take no index; the BStr
        // returned is the library's Automation string type, not a java.lang.String.
        return (BStr) Automation.getDispatchProperty(this, "Category", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setCategory(BStr category) throws ComException {

        // A null category is replaced by PTR_NULL, so a null pointer is sent rather than a null
        // array element; every BStr setter in this class follows the same rule.
        Automation.setDispatchProperty(this, "Category", new Parameter[] {category == null? PTR_NULL : category});
    }

    /**
     * Wraps property <code>BStr categorySub</code>
     */
    public BStr getCategorySub() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "CategorySub", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setCategorySub(BStr categorySub) throws ComException {

        Automation.setDispatchProperty(this, "CategorySub", new Parameter[] {categorySub == null? PTR_NULL : categorySub});
    }

    /**
     * Wraps property <code>BStr comment</code>
     */
    public BStr getComment() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "Comment", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setComment(BStr comment) throws ComException {

        Automation.setDispatchProperty(this, "Comment", new Parameter[] {comment == null? PTR_NULL : comment});
    }

    /**
     * Wraps property <code>BStr contactName</code>
     */
    public BStr getContactName() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "ContactName", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setContactName(BStr contactName) throws ComException {

        Automation.setDispatchProperty(this, "ContactName", new Parameter[] {contactName == null? PTR_NULL : contactName});
    }

    /**
     * Wraps property <code>BStr displayName</code>
     */
    public BStr getDisplayName() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "DisplayName", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setDisplayName(BStr displayName) throws ComException {

        Automation.setDispatchProperty(this, "DisplayName", new Parameter[] {displayName == null? PTR_NULL : displayName});
    }

    /**
     * Wraps property <code>protected VariantBool hidden</code>
     */
    public VariantBool getHidden() throws ComException {

        return (VariantBool) Automation.getDispatchProperty(this, "Hidden", new Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }
    public void setHidden(VariantBool hidden) throws ComException {

        // Boolean properties are passed as given, with no PTR_NULL substitution, so a VariantBool
        // value is expected here; Locked, OneOff and UseWordMail are set the same way.
        Automation.setDispatchProperty(this, "Hidden", new Parameter[] {hidden});
    }

    /**
     * Wraps property <code>BStr icon</code>
     */
    public BStr getIcon() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "Icon", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setIcon(BStr icon) throws ComException {

        Automation.setDispatchProperty(this, "Icon", new Parameter[] {icon == null? PTR_NULL : icon});
    }

    /**
     * Wraps property <code>protected VariantBool locked</code>
     */
    public VariantBool getLocked() throws ComException {

        return (VariantBool) Automation.getDispatchProperty(this, "Locked", new Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }
    public void setLocked(VariantBool locked) throws ComException {

        Automation.setDispatchProperty(this, "Locked", new Parameter[] {locked});
    }

    /**
     * Wraps property <code>protected BStr messageClass</code>
     */
    public BStr getMessageClass() throws ComException {

        // MessageClass has only a getter here, so it cannot be changed through this wrapper.
        return (BStr) Automation.getDispatchProperty(this, "MessageClass", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Wraps property <code>BStr miniIcon</code>
     */
    public BStr getMiniIcon() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "MiniIcon", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setMiniIcon(BStr miniIcon) throws ComException {

        Automation.setDispatchProperty(this, "MiniIcon", new Parameter[] {miniIcon == null? PTR_NULL : miniIcon});
    }

    /**
     * Wraps property <code>BStr name</code>
     */
    public BStr getName() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setName(BStr name) throws ComException {

        Automation.setDispatchProperty(this, "Name", new Parameter[] {name == null? PTR_NULL : name});
    }

    /**
     * Wraps property <code>BStr number</code>
     */
    public BStr getNumber() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "Number", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setNumber(BStr number) throws ComException {

        Automation.setDispatchProperty(this, "Number", new Parameter[] {number == null? PTR_NULL : number});
    }

    /**
     * Wraps property <code>protected VariantBool oneOff</code>
     */
    public VariantBool getOneOff() throws ComException {

        return (VariantBool) Automation.getDispatchProperty(this, "OneOff", new Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }
    public void setOneOff(VariantBool oneOff) throws ComException {

        Automation.setDispatchProperty(this, "OneOff", new Parameter[] {oneOff});
    }

    /**
     * Wraps property <code>BStr password</code>
     */
    public BStr getPassword() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "Password", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setPassword(BStr password) throws ComException {

        Automation.setDispatchProperty(this, "Password", new Parameter[] {password == null? PTR_NULL : password});
    }

    /**
     * Wraps property <code>protected BStr scriptText</code>
     */
    public BStr getScriptText() throws ComException {

        // ScriptText is likewise read-only in this class.
        return (BStr) Automation.getDispatchProperty(this, "ScriptText", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Wraps property <code>BStr template</code>
     */
    public BStr getTemplate() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "Template", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setTemplate(BStr template) throws ComException {

        Automation.setDispatchProperty(this, "Template", new Parameter[] {template == null? PTR_NULL : template});
    }

    /**
     * Wraps property <code>protected VariantBool useWordMail</code>
     */
    public VariantBool getUseWordMail() throws ComException {

        return (VariantBool) Automation.getDispatchProperty(this, "UseWordMail", new Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }
    public void setUseWordMail(VariantBool useWordMail) throws ComException {

        Automation.setDispatchProperty(this, "UseWordMail", new Parameter[] {useWordMail});
    }

    /**
     * Wraps property <code>BStr version</code>
     */
    public BStr getVersion() throws ComException {

        return (BStr) Automation.getDispatchProperty(this, "Version", new Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
    }
    public void setVersion(BStr version) throws ComException {

        Automation.setDispatchProperty(this, "Version", new Parameter[] {version == null? PTR_NULL : version});
    }

    /**
     * For internal use only
     */
    public IID getIID() {

        // Returns the class-wide IID, the same object for every instance.
        return _iid;
    }

    /**
     * For internal use only
     */
    public Object clone() {

        // Builds the copy by passing this wrapper to a constructor rather than through
        // Object.clone field copying, so the result is a fresh wrapper created from this one.
        return new FormDescriptionImpl(this);
    }

}
