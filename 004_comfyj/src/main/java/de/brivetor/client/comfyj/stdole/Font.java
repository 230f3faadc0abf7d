/*
 * Declares the Automation dispatch contract for a font object, exposing each font property as a
 * getter/setter pair over the library's COM wrapper types: BStr text, CY currency-typed size,
 * VariantBool flags and Int16 numbers.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.Int16;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.types.CY;

public interface Font extends IDispatch {

    String INTERFACE_IDENTIFIER = "{BEF6E003-A874-101A-8BBA-00AA00300CAB}";

    /**
     * Each getter shares its dispatch ID with its setter, because an IDispatch property read and
     * write use one ID and differ only by invoke flag; ID 1 is unused.
     */
    int DISPID_getName = 0;

    int DISPID_setName = 0;

    int DISPID_getSize = 2;

    int DISPID_setSize = 2;

    int DISPID_getBold = 3;

    int DISPID_setBold = 3;

    int DISPID_getItalic = 4;

    int DISPID_setItalic = 4;

    int DISPID_getUnderline = 5;

    int DISPID_setUnderline = 5;

    int DISPID_getStrikethrough = 6;

    int DISPID_setStrikethrough = 6;

    int DISPID_getWeight = 7;

    int DISPID_setWeight = 7;

    int DISPID_getCharset = 8;

    int DISPID_setCharset = 8;

    BStr getName();

    void setName(BStr bStr);

    CY getSize();

    void setSize(CY cY);

    VariantBool getBold();

    void setBold(VariantBool variantBool);

    VariantBool getItalic();

    void setItalic(VariantBool variantBool);

    VariantBool getUnderline();

    void setUnderline(VariantBool variantBool);

    VariantBool getStrikethrough();

    void setStrikethrough(VariantBool variantBool);

    Int16 getWeight();

    void setWeight(Int16 int16);

    Int16 getCharset();

    void setCharset(Int16 int16);
}
