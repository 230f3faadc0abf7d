/*
 * Builds the method table for a help interface, appending four callbacks after the inherited
 * IDispatch entries. Every callback takes only BStr arguments and passes no result index, so each
 * call reports back only its HResult.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IAssistanceVTBL extends IDispatchVTBL
{
  public IAssistanceVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // The comma after the last element is legal in a Java array initializer and adds no entry.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "showHelp", new HResult(), new Parameter[] { new BStr(), new BStr() }),
                                              new VirtualMethodCallback(this, "searchHelp", new HResult(), new Parameter[] { new BStr(), new BStr() }),
                                              new VirtualMethodCallback(this, "setDefaultContext", new HResult(), new Parameter[] { new BStr() }),
                                              new VirtualMethodCallback(this, "clearDefaultContext", new HResult(), new Parameter[] { new BStr() }),
    } );
  }
}
