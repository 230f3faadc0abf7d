/*
 * Wraps an Outlook card view COM object so Java code can drive it through late-bound automation.
 * Each method forwards to the server by member name. Actions go through Automation.invokeDispatch,
 * property reads through getDispatchProperty, and property writes through setDispatchProperty. The
 * class literal given as the last argument names the Java type the result is wrapped in. Apart
 * from the static identifier the wrapper keeps no fields of its own, so every getter asks the
 * server again and every setter sends its value in that same call. Any ComException raised on the
 * way passes straight to the caller.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AutoFormatRules;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OrderFields;
import de.brivetor.client.comfyj.outlook._ViewFields;
import de.brivetor.client.comfyj.outlook._ViewFont;

public class _CardViewImpl
	extends IDispatchImpl
	implements de.brivetor.client.comfyj.outlook._CardView
{

    /**
     * Interface identifier string. It is parsed once into _iid below, which is the value getIID
     * returns for every instance.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063098-0000-0000-C000-000000000046}"; //$NON-NLS-1$

    /**
     * Created once when the class loads and shared by all instances, so getIID never parses the
     * string again.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Passes nothing to the base class, unlike the other constructors, which hand it an existing
     * object or a class id.
     */
    public _CardViewImpl() {
    }

    /**
     * Protected, and used by clone to build a new wrapper from an existing IUnknownImpl.
     */
    protected _CardViewImpl(IUnknownImpl unknown) throws ComException {
        super(unknown);
    }

    /**
     * Wraps an existing IUnknown through the base constructor, which can throw ComException.
     */
    public _CardViewImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates a new COM object from the class id in the given context instead of wrapping an
     * existing one.
     */
    public _CardViewImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * Same as the two-argument form, but also hands an outer IUnknownImpl to the base constructor.
     */
    public _CardViewImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx ctx) throws ComException {
        super(clsid, unknown, ctx);
    }

    /**
     * Sends Apply with an empty argument list and void.class as the result type, so nothing is
     * read back.
     */
    public void apply() throws ComException {
        Automation.invokeDispatch(this, "Apply", new Parameter[] {
        }, void.class);
    }

    /**
     * Arguments go in the order name, saveOption. A null name is replaced with PTR_NULL so the
     * array holds no Java null, while saveOption is placed in the array as given. The result is
     * wrapped as ViewImpl.
     */
    public View copy(BStr name, de.brivetor.client.comfyj.outlook.OlViewSaveOption saveOption)
        throws ComException
    {
        return (View) Automation.invokeDispatch(this, "Copy", new Parameter[] {
            name == null ? PTR_NULL : (Parameter) name, saveOption
        }, de.brivetor.client.comfyj.outlook.impl.ViewImpl.class);
    }

    /**
     * Passes an unspecified parameter for the save option, so the server picks its own default instead of one
     * chosen here.
     */
    public View copy(BStr name)
        throws ComException
    {
        return (View) Automation.invokeDispatch(this, "Copy", new Parameter[] {
            name == null ? PTR_NULL : (Parameter) name, com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()
        }, de.brivetor.client.comfyj.outlook.impl.ViewImpl.class);
    }

    /**
     * Like Apply, this sends no arguments and reads no result.
     */
    public void delete() throws ComException {
        Automation.invokeDispatch(this, "Delete", new Parameter[] {
        }, void.class);
    }

    public void reset() throws ComException {
        Automation.invokeDispatch(this, "Reset", new Parameter[] {
        }, void.class);
    }

    public void save() throws ComException {
        Automation.invokeDispatch(this, "Save", new Parameter[] {
        }, void.class);
    }

    /**
     * The Date is the only argument and has no null substitution, unlike the BStr arguments in
     * this class.
     */
    public void goToDate(Date dateValue) throws ComException {
        Automation.invokeDispatch(this, "GoToDate", new Parameter[] {
            dateValue
        }, void.class);
    }

    /**
     * Application, Class and Session are read with no arguments. Only the property name and the
     * result class differ between them.
     */
    public de.brivetor.client.comfyj.outlook._Application getApplication()
        throws ComException
    {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty()
        throws ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    }

    public de.brivetor.client.comfyj.outlook._NameSpace getSession()
        throws ComException
    {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /**
     * Parent is typed only as IDispatch and wrapped as a plain IDispatchImpl, so this method gives
     * no more specific type.
     */
    public IDispatch getParent()
        throws ComException
    {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] {
        }, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    public BStr getLanguage()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Language", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * A null rhs becomes PTR_NULL. The Name, XML and Filter setters follow the same rule.
     */
    public void setLanguage(BStr rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Language", new Parameter[] {
            rhs == null ? PTR_NULL : (Parameter) rhs
        });
    }

    public VariantBool getLockUserChanges()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "LockUserChanges", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * The VariantBool setters here (LockUserChanges, AllowInCellEditing, ShowEmptyFields) place
     * rhs in the array unchanged, with no null substitution.
     */
    public void setLockUserChanges(VariantBool rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "LockUserChanges", new Parameter[] {
            rhs
        });
    }

    public BStr getName()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.BStr.class);
    }

    public void setName(BStr rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Name", new Parameter[] {
            rhs == null ? PTR_NULL : (Parameter) rhs
        });
    }

    /**
     * SaveOption has a getter but no setter in this class. It is returned as an OlViewSaveOption.
     */
    public de.brivetor.client.comfyj.outlook.OlViewSaveOption getSaveOption()
        throws ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlViewSaveOption) Automation.getDispatchProperty(this, "SaveOption", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.OlViewSaveOption.class);
    }

    /**
     * Standard is likewise read-only here.
     */
    public VariantBool getStandard()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "Standard", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public de.brivetor.client.comfyj.outlook.OlViewType getViewType()
        throws ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlViewType) Automation.getDispatchProperty(this, "ViewType", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.OlViewType.class);
    }

    public BStr getXML()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "XML", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.BStr.class);
    }

    public void setXML(BStr rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "XML", new Parameter[] {
            rhs == null ? PTR_NULL : (Parameter) rhs
        });
    }

    public BStr getFilter()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Filter", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.BStr.class);
    }

    public void setFilter(BStr rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Filter", new Parameter[] {
            rhs == null ? PTR_NULL : (Parameter) rhs
        });
    }

    /**
     * The sort field collection is wrapped as _OrderFieldsImpl.
     */
    public de.brivetor.client.comfyj.outlook._OrderFields getSortFields()
        throws ComException
    {
        return (_OrderFields) Automation.getDispatchProperty(this, "SortFields", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl.class);
    }

    public VariantBool getAllowInCellEditing()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "AllowInCellEditing", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setAllowInCellEditing(VariantBool rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "AllowInCellEditing", new Parameter[] {
            rhs
        });
    }

    public VariantBool getShowEmptyFields()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "ShowEmptyFields", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowEmptyFields(VariantBool rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "ShowEmptyFields", new Parameter[] {
            rhs
        });
    }

    public Int32 getWidth()
        throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "Width", new Parameter[] {
        }, com.jniwrapper.Int32.class);
    }

    /**
     * No range check is made on the Java side, so whatever value rhs holds is sent to the server.
     */
    public void setWidth(Int32 rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Width", new Parameter[] {
            rhs
        });
    }

    public Int32 getMultiLineFieldHeight()
        throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "MultiLineFieldHeight", new Parameter[] {
        }, com.jniwrapper.Int32.class);
    }

    /**
     * As with Width, the Int32 is sent unchecked.
     */
    public void setMultiLineFieldHeight(Int32 rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "MultiLineFieldHeight", new Parameter[] {
            rhs
        });
    }

    public de.brivetor.client.comfyj.outlook._ViewFields getViewFields()
        throws ComException
    {
        return (_ViewFields) Automation.getDispatchProperty(this, "ViewFields", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._ViewFieldsImpl.class);
    }

    /**
     * HeadingsFont and BodyFont both wrap their result as _ViewFontImpl and differ only in the
     * property name sent.
     */
    public de.brivetor.client.comfyj.outlook._ViewFont getHeadingsFont()
        throws ComException
    {
        return (_ViewFont) Automation.getDispatchProperty(this, "HeadingsFont", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._ViewFontImpl.class);
    }

    public de.brivetor.client.comfyj.outlook._ViewFont getBodyFont()
        throws ComException
    {
        return (_ViewFont) Automation.getDispatchProperty(this, "BodyFont", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._ViewFontImpl.class);
    }

    public de.brivetor.client.comfyj.outlook._AutoFormatRules getAutoFormatRules()
        throws ComException
    {
        return (_AutoFormatRules) Automation.getDispatchProperty(this, "AutoFormatRules", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._AutoFormatRulesImpl.class);
    }

    /**
     * Returns the shared static IID, the same object for every instance.
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Builds a new wrapper by passing this instance to the protected IUnknownImpl constructor.
     */
    public Object clone() {
        return new _CardViewImpl(this);
    }

}
