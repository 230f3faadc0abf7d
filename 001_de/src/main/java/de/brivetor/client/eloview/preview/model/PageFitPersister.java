/*
 * Saves and restores the page fit mode and the static Scale.savedScale under two option keys of
 * the same Options.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIO;

import org.apache.commons.lang3.StringUtils;

public class PageFitPersister {
    private final OptionsIO optionsIO;
    private final OptionsIO optionsIOScale;

    public PageFitPersister(Options options) {
        optionsIO = new OptionsIO("EloJ.S.PageFit",options);
        optionsIOScale = new OptionsIO("EloJ.S.PageFitScale", options);
    }

    public void store(PageFit pageFit) {
        optionsIO.write(pageFit.getPageFit().toString());
        // Writes the shared static scale, not a value taken from the pageFit argument.
        optionsIOScale.write(Float.toString(Scale.savedScale));
    }

    public PageFit load() {
        try {
        	// A blank entry leaves savedScale as it is, and text that does not parse is ignored.
        	if (!StringUtils.isBlank(optionsIOScale.read()))
        		Scale.savedScale = Float.parseFloat(optionsIOScale.read());        		
        }catch (NumberFormatException e) { }
        try {
            // A blank entry, an unknown name or any other RuntimeException makes load return a new
            // default PageFit.
            if (StringUtils.isBlank(optionsIO.read())) {
                throw new RuntimeException("No pagefit data available in the options");
            }
	        // A freshly created PageFit has no listeners yet, so the event sent by setPageFit
	        // reaches no one.
	        PageFit pageFit = new PageFit();
	        PageFit.PageFitEnum pageFitEnum = PageFit.PageFitEnum.valueOf(optionsIO.read());
	        pageFit.setPageFit(pageFitEnum);
            return pageFit;
        }catch (RuntimeException e) {
            return new PageFit();
        }
    }
}
