// Stand-in for au.com.southsky.jfreesane.SaneOption: one option of a SANE device, kept in memory.
package au.com.southsky.jfreesane;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SaneOption {
    public enum OptionUnits {
        UNIT_NONE, UNIT_PIXEL, UNIT_BIT, UNIT_MM, UNIT_DPI, UNIT_PERCENT, UNIT_MICROSECOND
    }

    private final String name;
    private final OptionValueType type;
    private final OptionUnits units;
    private final boolean active;
    private final boolean writeable;
    private final List<String> stringConstraints;
    private Object value;

    SaneOption(String name, OptionValueType type, OptionUnits units, boolean active, boolean writeable,
            List<String> stringConstraints) {
        this.name = name;
        this.type = type;
        this.units = units;
        this.active = active;
        this.writeable = writeable;
        this.stringConstraints = stringConstraints != null ? stringConstraints : new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public OptionValueType getType() {
        return type;
    }

    public OptionUnits getUnits() {
        return units;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWriteable() {
        return writeable;
    }

    public List<String> getStringConstraints() {
        return stringConstraints;
    }

    private void checkWriteable() throws IOException {
        if (!writeable) {
            throw new IOException("Option " + name + " is read-only");
        }
    }

    public String setStringValue(String newValue) throws IOException, SaneException {
        checkWriteable();
        value = newValue;
        return newValue;
    }

    public double setFixedValue(double newValue) throws IOException, SaneException {
        checkWriteable();
        value = newValue;
        return newValue;
    }

    public int setIntegerValue(int newValue) throws IOException, SaneException {
        checkWriteable();
        value = newValue;
        return newValue;
    }
}
