/*
 * Wraps a COM navigation-module object for late-bound access: addSolution registers a folder under
 * a given scope, and the property accessors read its name, type and related objects and read or
 * change its position and visibility. Methods go through Automation.invokeDispatch and properties
 * through getDispatchProperty or setDispatchProperty, each given the member name and a newly built
 * Parameter array. The wrapper keeps no copy of written values, so a setter followed by a getter
 * returns whatever the COM object reports, not what was passed in.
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
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlSolutionScope;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SolutionsModule;

public class _SolutionsModuleImpl extends IDispatchImpl implements _SolutionsModule {

    public static final String INTERFACE_IDENTIFIER = "{000630FF-0000-0000-C000-000000000046}";
    /**
     * Must stay in step with INTERFACE_IDENTIFIER, as getIID reports this parsed form.
     */
    private static final IID _iid = IID.create("{000630FF-0000-0000-C000-000000000046}");

    public _SolutionsModuleImpl() {
    }

    /**
     * clone() resolves to this overload because it passes an IDispatchImpl, which is an
     * IUnknownImpl.
     */
    protected _SolutionsModuleImpl(IUnknownImpl pUnknown) throws ComException {
        super(pUnknown);
    }

    public _SolutionsModuleImpl(IUnknown pUnknown) throws ComException {
        super(pUnknown);
    }

    public _SolutionsModuleImpl(CLSID clsid, ClsCtx dwClsCtx) throws ComException {
        super(clsid, dwClsCtx);
    }

    public _SolutionsModuleImpl(CLSID clsid,
        IUnknownImpl outerUnknown,
        ClsCtx dwClsCtx) throws ComException {
        super(clsid, outerUnknown, dwClsCtx);
    }

    //----------------------------------------------------------------------
    // _SolutionsModule methods
    //----------------------------------------------------------------------

    public void addSolution(MAPIFolder solution, OlSolutionScope scope)
        throws ComException {
        // The order solution then scope is the order in which the arguments reach AddSolution, so
        // it must not be swapped. A null folder is sent as PTR_NULL, while scope is put into the
        // array as given.
        Parameter[] parameters = new Parameter[] {
            (solution == null) ? PTR_NULL : solution,
            scope
        };

        // void.class tells Automation that no result is to be converted, so the call returns
        // nothing.
        Automation.invokeDispatch(
            this,
            "AddSolution",
            parameters,
            void.class);

    }

    //----------------------------------------------------------------------
    // _SolutionsModule properties
    //----------------------------------------------------------------------

    public _Application getApplication()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Object results are converted through their Impl class; the cast to the interface only
        // holds because _ApplicationImpl implements _Application.
        return (_Application)Automation.getDispatchProperty(
            this,
            "Application",
            parameters,
            _ApplicationImpl.class);

    }

    public OlObjectClass getClassProperty()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (OlObjectClass)Automation.getDispatchProperty(
            this,
            "Class",
            parameters,
            OlObjectClass.class);

    }

    public _NameSpace getSession()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (_NameSpace)Automation.getDispatchProperty(
            this,
            "Session",
            parameters,
            _NameSpaceImpl.class);

    }

    public IDispatch getParent()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The parent is typed only as IDispatch, so the caller gets no module-specific methods
        // from it.
        return (IDispatch)Automation.getDispatchProperty(
            this,
            "Parent",
            parameters,
            IDispatchImpl.class);

    }

    public OlNavigationModuleType getNavigationModuleType()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Enum-like results such as the module type are converted straight into
        // OlNavigationModuleType, unlike object results, which use an Impl wrapper.
        return (OlNavigationModuleType)Automation.getDispatchProperty(
            this,
            "NavigationModuleType",
            parameters,
            OlNavigationModuleType.class);

    }

    public BStr getName()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The name arrives as a COM BStr wrapper, not a java.lang.String.
        return (BStr)Automation.getDispatchProperty(
            this,
            "Name",
            parameters,
            BStr.class);

    }

    public Int32 getPosition()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (Int32)Automation.getDispatchProperty(
            this,
            "Position",
            parameters,
            Int32.class);

    }

    public void setPosition(Int32 pPos)
        throws ComException {
        // The Int32 is sent as the only argument of the Position write; no range is checked here,
        // so which positions are accepted is up to the COM object.
        Parameter[] parameters = new Parameter[] {
            pPos
        };

         Automation.setDispatchProperty(
            this,
            "Position",
            parameters);

    }

    public VariantBool getVisible()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (VariantBool)Automation.getDispatchProperty(
            this,
            "Visible",
            parameters,
            VariantBool.class);

    }

    public void setVisible(VariantBool flt)
        throws ComException {
        // The VariantBool becomes the new Visible value through a property write; the wrapper
        // itself records nothing.
        Parameter[] parameters = new Parameter[] {
            flt
        };

         Automation.setDispatchProperty(
            this,
            "Visible",
            parameters);

    }

    public IID getIID() {
        // Returns the identifier parsed once at class load.
        return _iid;
    }

    public Object clone() {
        // Copies this wrapper by handing it to the protected IUnknownImpl constructor.
        return new _SolutionsModuleImpl(this);
    }
}
