/*
 * Builds the COM slot table for a server object standing for an inspector window, binding each
 * slot to a Java method by name with an HResult return and argument templates for marshalling. The
 * entries cover the shared parent properties, the current item and its editors, form page
 * handling, window geometry and state, form regions and attachment selection. Results travel back
 * through a Pointer parameter whose position is given by the callback's trailing number, while
 * commands and setters pass their values in directly.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * Only the constructor is defined and the class adds no state, so its whole behavior is the slot
 * list built there.
 */
public class _InspectorVTBL extends IDispatchVTBL {

    /**
     * The Int32 import serves the geometry entries: height, left, top and width are each read
     * through Pointer(Int32) and written as a plain Int32.
     */
    public _InspectorVTBL(CoClassMetaInfo info) {
        // Runs first so the inherited IDispatch part of the table is in place before addMembers
        // adds these entries.
        super(info);
        // Slot order is the binary contract with native callers, so moving an entry shifts every
        // entry after it. Most results sit alone at index 0, but openFormRegion takes a BStr first
        // and returns an IDispatch through the Pointer at index 1. setControlItemProperty and
        // saveFormRegion take an IDispatch and a BStr by value and return only the HResult. close
        // with its OlInspectorClose mode and display with a Variant argument also return only the
        // HResult. Results such as getCurrentItem, getHTMLEditor and getWordEditor are typed only
        // as generic IDispatch, so the table fixes no more specific type for them.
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
        new VirtualMethodCallback(this, "getCommandBars", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.office.impl._CommandBarsImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getCurrentItem", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getEditorType", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlEditorType())
        }, 0), 
        new VirtualMethodCallback(this, "getModifiedFormPages", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "close", new HResult(), 
        new Parameter[]{ 
        new de.brivetor.client.comfyj.outlook.OlInspectorClose()
        }), 
        new VirtualMethodCallback(this, "display", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.Variant()
        }), 
        new VirtualMethodCallback(this, "hideFormPage", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "isWordMail", new HResult(), 
        new Parameter[]{ 
        new Pointer(new VariantBool())
        }, 0), 
        new VirtualMethodCallback(this, "setCurrentFormPage", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "showFormPage", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "getHTMLEditor", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getWordEditor", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "getCaption", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.types.BStr())
        }, 0), 
        new VirtualMethodCallback(this, "getHeight", new HResult(), 
        new Parameter[]{ 
        new Pointer(new Int32())
        }, 0), 
        new VirtualMethodCallback(this, "setHeight", new HResult(), 
        new Parameter[]{ 
        new Int32()
        }), 
        new VirtualMethodCallback(this, "getLeft", new HResult(), 
        new Parameter[]{ 
        new Pointer(new Int32())
        }, 0), 
        new VirtualMethodCallback(this, "setLeft", new HResult(), 
        new Parameter[]{ 
        new Int32()
        }), 
        new VirtualMethodCallback(this, "getTop", new HResult(), 
        new Parameter[]{ 
        new Pointer(new Int32())
        }, 0), 
        new VirtualMethodCallback(this, "setTop", new HResult(), 
        new Parameter[]{ 
        new Int32()
        }), 
        new VirtualMethodCallback(this, "getWidth", new HResult(), 
        new Parameter[]{ 
        new Pointer(new Int32())
        }, 0), 
        new VirtualMethodCallback(this, "setWidth", new HResult(), 
        new Parameter[]{ 
        new Int32()
        }), 
        new VirtualMethodCallback(this, "getWindowState", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.OlWindowState())
        }, 0), 
        new VirtualMethodCallback(this, "setWindowState", new HResult(), 
        new Parameter[]{ 
        new de.brivetor.client.comfyj.outlook.OlWindowState()
        }), 
        new VirtualMethodCallback(this, "activate", new HResult(), 
        new Parameter[]{ 
        }), 
        new VirtualMethodCallback(this, "setControlItemProperty", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.impl.IDispatchImpl(), 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "newFormRegion", new HResult(), 
        new Parameter[]{ 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 0), 
        new VirtualMethodCallback(this, "openFormRegion", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.types.BStr(), 
        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
        }, 1), 
        new VirtualMethodCallback(this, "saveFormRegion", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.automation.impl.IDispatchImpl(), 
        new com.jniwrapper.win32.automation.types.BStr()
        }), 
        new VirtualMethodCallback(this, "getAttachmentSelection", new HResult(), 
        new Parameter[]{ 
        new Pointer(new de.brivetor.client.comfyj.outlook.impl._AttachmentSelectionImpl())
        }, 0), 
        new VirtualMethodCallback(this, "setSchedulingStartTime", new HResult(), 
        new Parameter[]{ 
        new com.jniwrapper.win32.com.types.Date()
        }), 
        }
        );
    }
}
