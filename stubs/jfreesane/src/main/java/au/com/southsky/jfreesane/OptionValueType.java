// Stand-in for au.com.southsky.jfreesane.OptionValueType: the value types of SANE options.
package au.com.southsky.jfreesane;

public enum OptionValueType {
    BOOLEAN, INT, FIXED, STRING, BUTTON, GROUP
}
