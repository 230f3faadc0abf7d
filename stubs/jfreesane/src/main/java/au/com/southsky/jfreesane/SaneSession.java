// Stand-in for au.com.southsky.jfreesane.SaneSession: a session with a SANE scanner daemon; this one has no devices.
package au.com.southsky.jfreesane;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class SaneSession implements Closeable {
    private final InetAddress address;

    private SaneSession(InetAddress address) {
        this.address = address;
    }

    public static SaneSession withRemoteSane(InetAddress saneAddress) throws IOException {
        return new SaneSession(saneAddress);
    }

    /** No scanner device is reachable from this stand-in. */
    public List<SaneDevice> listDevices() throws IOException, SaneException {
        return new ArrayList<>();
    }

    @Override
    public void close() throws IOException {
    }
}
