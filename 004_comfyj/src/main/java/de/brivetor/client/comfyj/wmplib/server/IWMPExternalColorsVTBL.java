/*
 * Extends the external-interface table with five colour getters. Each returns a BStr through a
 * Pointer, and the trailing 0 marks that Pointer's position.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPExternalColorsVTBL extends IWMPExternalVTBL {
  public IWMPExternalColorsVTBL(CoClassMetaInfo coType) {
    // The parent constructor first registers the dispatch entries, then getVersion,
    // getAppColorLight and setOnColorChange. These five getters therefore take the slots after
    // setOnColorChange.
    super(coType);
    this.addMembers(new VirtualMethodCallback[] {
      new VirtualMethodCallback(this, "getAppColorMedium", new HResult(), new Parameter[] {
        new Pointer(new BStr())
      }, 0),
      new VirtualMethodCallback(this, "getAppColorDark", new HResult(), new Parameter[] {
        new Pointer(new BStr())
      }, 0),
      new VirtualMethodCallback(this, "getAppColorButtonHighlight", new HResult(), new Parameter[] {
        new Pointer(new BStr())
      }, 0),
      new VirtualMethodCallback(this, "getAppColorButtonShadow", new HResult(), new Parameter[] {
        new Pointer(new BStr())
      }, 0),
      new VirtualMethodCallback(this, "getAppColorButtonHoverFace", new HResult(), new Parameter[] {
        new Pointer(new BStr())
      }, 0)
    });
  }
}
