/*
 * Shifts the priority by one, so a stored 0 to 2 reads as 1 to 3. set clamps its input: 5 stores
 * 2, and 0 stores 0.
 */
package de.brivetor.client.compatibility;

class WvPrio implements Property<Integer> {

    private final Globals globals;

    WvPrio(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleReminder.getPrio() + 1;
    }

    @Override
    public void set(Integer value) {
        globals.oleReminder.setPrio(Math.min(2, Math.max(0, value.intValue() - 1)));
    }
}
