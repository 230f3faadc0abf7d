/*
 * Wraps a HashMap whose keys are lower-cased on both put and get, so lookups ignore case. A null
 * key throws NullPointerException, and an unknown key yields null.
 */
package de.brivetor.client.compatibility.clickonactions;

import java.util.HashMap;
import java.util.Map;

class ClickOnActionMap {
    private final Map<String, ClickOnAction> actionMap = new HashMap<>();

    public void put(final String key, final ClickOnAction action) {
        actionMap.put(key.toLowerCase(), action);
    }

    public ClickOnAction get(final String key) {
        return actionMap.get(key.toLowerCase());
    }
}
