/*
 * Creates the server for the remote interface, either from a transport factory or from a ready
 * transport, and attaches skeletons through addRemote.
 */
package de.brivetor.ix.ocr;

import byps.BServer;
import byps.BTransport;
import byps.BTransportFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BServer_EloixOcr extends BServer {

    public static BServer_EloixOcr createServer(BTransportFactory transportFactory) {
        return new BServer_EloixOcr(transportFactory);
    }

    public static BServer_EloixOcr createServerR(BTransport serverTransport) {
        return new BServer_EloixOcr(serverTransport);
    }

    public BServer_EloixOcr(BTransport serverTransport) {
        super(serverTransport, null);
    }
     
    public BServer_EloixOcr(BTransportFactory transportFactory) {
        // Unlike the other constructor, which passes null, this one wraps a client transport from
        // the factory into a reverse client for the base class.
        super(transportFactory.createServerTransport(), transportFactory.createClientR(BClient_EloixOcr.createClientR(transportFactory.createClientTransport())));
    }

    public BServer_EloixOcr addRemote(BSkeleton_EloFRSrvPortType skeleton) {
        // 1413056311 is the same number as the stub's serialVersionUID; returning this allows
        // chained calls.
        this.addRemote(1413056311, skeleton);
        return this;
    }

    
    public final static List<Class> allRemotes = Collections.unmodifiableList(Arrays.asList(new Class[] { EloFRSrvPortType.class, EloFRSrvPortTypeAsync.class }));
    
}
