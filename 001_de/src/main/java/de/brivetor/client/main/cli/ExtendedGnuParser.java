package de.brivetor.client.main.cli;

import java.util.ListIterator;

import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.ParseException;

/**
 * Command line parser that can skip options it does not know, so that a start with extra
 * arguments (for example from a launcher) still reads the options the client knows.
 */
@SuppressWarnings("deprecation")
public class ExtendedGnuParser extends GnuParser {

	private final boolean ignoreUnrecognizedOption;

	public ExtendedGnuParser(boolean ignoreUnrecognizedOption) {
		this.ignoreUnrecognizedOption = ignoreUnrecognizedOption;
	}

	@Override
	protected void processOption(String arg, ListIterator<String> iter) throws ParseException {
		if (ignoreUnrecognizedOption && !getOptions().hasOption(arg)) {
			return;
		}
		super.processOption(arg, iter);
	}
}
