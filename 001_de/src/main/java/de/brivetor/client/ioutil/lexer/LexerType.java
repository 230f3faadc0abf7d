package de.brivetor.client.ioutil.lexer;

/***
 * Types of lexers
 */
public interface LexerType {
    /**
     * SimpleLexer
     */
    int SIMPLE = 0;
    /**
     * SmartLexer
     */
    int SMART = 1;
}
