package de.brivetor.client.ioutil.lexer;

import java.io.IOException;

/**
 * Every lexer should implement this interface.
 */
public interface Lexer {

	/**
	 * Returns next token
	 * @return
	 * @throws IOException
	 */
	Yytoken yylex() throws IOException;

    /**
     * Closes underlying stream
     * @throws IOException
     */
    void yyclose() throws IOException;
}
