package de.brivetor.client.ioutil.barcode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates matchers of patterns over one barcode rules text.
 */
class MatcherFactory {

    private final String text;

    MatcherFactory(String text) {
        this.text = text != null ? text : "";
    }

    Matcher matcher(String regex) {
        return Pattern.compile(regex).matcher(text);
    }
}
