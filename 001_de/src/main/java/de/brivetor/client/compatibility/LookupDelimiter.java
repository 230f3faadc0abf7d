/*
 * Exposes the shared field globals.lookupDelimiterVal as a read-write Property, with no checks on
 * either get or set.
 */
package de.brivetor.client.compatibility;

class LookupDelimiter implements Property<String> {

    private final Globals globals;

    LookupDelimiter(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.lookupDelimiterVal;
    }

    @Override
    public void set(String value) {
        globals.lookupDelimiterVal = value;
    }
}
