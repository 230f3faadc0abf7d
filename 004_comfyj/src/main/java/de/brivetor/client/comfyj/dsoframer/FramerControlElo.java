package de.brivetor.client.comfyj.dsoframer;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.dsoframer.impl._FramerControlEloImpl;

/**
 * @jniwrapper.generated
 */ 
public class FramerControlElo extends CoClass {

    public static final CLSID CLASS_ID = CLSID.create("{D5F196AA-BB13-4366-83F8-08867DFD2347}");

    public FramerControlElo() {
    }

    public FramerControlElo(FramerControlElo another) {
        super(another);
    }

    public static _FramerControlElo create(ClsCtx clsContext) throws ComException {
        final _FramerControlElo _framerControlElo = new _FramerControlEloImpl(CLASS_ID, clsContext);
        OleFunctions.oleRun((_FramerControlEloImpl) _framerControlElo);
        return _framerControlElo;
    }

    public static _FramerControlElo queryInterface(IUnknown sourceObject) throws ComException {
        final _FramerControlElo _framerControlElo = new _FramerControlEloImpl();
        sourceObject.queryInterface(_framerControlElo.getIID(), _framerControlElo);
        return _framerControlElo;
    }

    public Object clone() {
        return new FramerControlElo(this);
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }
}
