// Stand-in for au.com.southsky.jfreesane.SaneDevice: a scanner device reached through SANE (none here).
package au.com.southsky.jfreesane;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public class SaneDevice implements Closeable {
    private final String name;
    private final String vendor;
    private final String model;
    private boolean open;

    SaneDevice(String name, String vendor, String model) {
        this.name = name;
        this.vendor = vendor;
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() throws IOException, SaneException {
        throw new IOException("Scanner device " + name + " is not available");
    }

    public List<SaneOption> listOptions() throws IOException {
        throw new IOException("Scanner device " + name + " is not open");
    }

    public BufferedImage acquireImage() throws IOException, SaneException {
        throw new SaneException(SaneStatus.STATUS_IO_ERROR);
    }

    @Override
    public void close() throws IOException {
        open = false;
    }
}
