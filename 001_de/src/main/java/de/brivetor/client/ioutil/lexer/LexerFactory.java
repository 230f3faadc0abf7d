/*
 * Builds a lexer for a given reader, choosing the implementation from the type fixed at
 * construction. The reader is checked before the type is looked at, and any type other than the
 * two known constants gets a SimpleLexer.
 */
package de.brivetor.client.ioutil.lexer;

import java.io.Reader;

/**
 * Creates lexers of different types
 */
public class LexerFactory {
    /**
     * Expected to hold one of the LexerType constants; it is not checked here, and unknown values
     * are not rejected.
     */
    private final int lexerType;

    public LexerFactory(int lexerType) {
        this.lexerType = lexerType;
    }

    public Lexer createLexer(Reader reader) {
        if (reader == null) {
            throw new IllegalArgumentException("The reader is null");
        }
        switch (lexerType) {
            case LexerType.SIMPLE: {
                return new SimpleLexer(reader);
            }
            case LexerType.SMART: {
            	return new SmartLexer(reader);
            }
            // Falls back to the simple implementation, so an unknown type never fails.
            default: {
                return new SimpleLexer(reader);
            }
        }
    }
}
