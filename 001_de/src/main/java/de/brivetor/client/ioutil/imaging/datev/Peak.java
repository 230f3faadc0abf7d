/*
 * One run of positive projection values with both bounds inclusive, so 11..12 has length 2.
 */
package de.brivetor.client.ioutil.imaging.datev;

public class Peak {
    public int startIdx;
    public int endIdx;

    public int getLength() {
        return endIdx - startIdx + 1;
    }
}
