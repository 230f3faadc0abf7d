/*
 * Gives Java code read and write access to the character formatting of one native style object:
 * weight, slant, underline, strikeout, small caps, horizontal scale, spacing, size, font name and
 * type, baseline offset and color. Every accessor is native, and the only Java-side state is the
 * 64-bit handle and the isDetached flag. The lifecycle methods below work purely from those two
 * fields. QueryInterface yields a wrapper; close, Release and finalize all lead into one guarded
 * native release; and detach turns that release off for good. Once released, the handle is zero,
 * which also changes what hashCode and equal see.
 */
package com.mitavik.FREngine;

/**
 * Represents fonts style properties interface.
 */
public final class IFontStyle implements AutoCloseable {
    /**
     * close only delegates to Release, which lets the wrapper sit in try-with-resources; calling
     * it on a wrapper that is already released or detached does nothing further.
     */
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Gets reference to the PACKAGE.ENGINE.ENGINE application object.
     * Application
     * @return The reference to the PACKAGE.ENGINE.ENGINE application object.
     */
    public native IEngine getApplication();

    /**
     * Tells if the base font parameters are used.
     * Boolean(Read Only)
     * @return If true, then the base font parameters are used.
     */
    public native boolean getIsBaseFont();

    /**
     * Gets a code showing if a character style\paragraph style overrides font\paragraph
     * parameters of the base style.
     * Integer(Read Only)
     * @return A code showing if a character style\paragraph style overrides font\paragraph
     * parameters of the base style.
     */
    public native int getOverriddenStyleParams();

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the bold
     * character attribute.
     * Boolean(Read Write)
     * @return If true, then the character style sets the bold character attribute.
     */
    public native boolean getIsBold();

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the bold
     * character attribute.
     * Boolean(Read Write)
     * @param value If true, then the character style sets the bold character attribute.
     */
    public native void setIsBold(boolean value);

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the italic
     * character attribute.
     * Boolean(Read Write)
     * @return If true, then the character style sets the italic character attribute.
     */
    public native boolean getIsItalic();

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the italic
     * character attribute.
     * Boolean(Read Write)
     * @param value If true, then the character style sets the italic character attribute.
     */
    public native void setIsItalic(boolean value);

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the underlined
     * character attribute.
     * Boolean(Read Write)
     * @return If true, then the character style sets the underlined character attribute.
     */
    public native boolean getIsUnderlined();

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the underlined
     * character attribute.
     * Boolean(Read Write)
     * @param value If true, then the character style sets the underlined character attribute.
     */
    public native void setIsUnderlined(boolean value);

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the
     * strikeout character attribute.
     * Boolean(Read Write)
     * @return If true, then the character style sets the strikeout character attribute.
     */
    public native boolean getIsStrikeout();

    /**
     * Gets or sets a value indicating whether a character style\paragraph style sets the
     * strikeout character attribute.
     * Boolean(Read Write)
     * @param value If true, then the character style sets the strikeout character attribute.
     */
    public native void setIsStrikeout(boolean value);

    /**
     * This small-caps flag pair has no doc comment of its own; it follows the same native get/set
     * shape as the bold, italic, underline and strikeout pairs above it.
     */
    public native boolean getIsSmallCaps();

    /**
     * Returns nothing, so a caller that needs to confirm the stored flag reads it back with
     * getIsSmallCaps.
     */
    public native void setIsSmallCaps(boolean value);

    /**
     * Gets or sets the character style horizontal scale (measured in 0.01 of a character style font
     * initial width; percents).
     * Integer(Read Write)
     * @return The character style horizontal scale.
     */
    public native int getHorizontalScale();

    /**
     * Gets or sets the character style horizontal scale (measured in 0.01 of a character style font
     * initial width; percents).
     * Integer(Read Write)
     * @param value The character style horizontal scale.
     */
    public native void setHorizontalScale(int value);

    /**
     * Gets or sets the character style additional spacing (measured in 0.01 of a character style
     * base spacing; percents).
     * Integer(Read Write)
     * @return The character style additional spacing.
     */
    public native int getSpacing();

    /**
     * Gets or sets the character style additional spacing.
     * Integer(Read Write)
     * @param value The character style additional spacing.
     */
    public native void setSpacing(int value);

    /**
     * Gets the character style font size.
     * Integer(Read Write)
     * @return The character style font size.
     */
    public native int getFontSize();

    /**
     * Gets or sets the character style font size.
     * Integer(Read Write)
     * @param value The character style font size.
     */
    public native void setFontSize(int value);

    /**
     * Gets the character style font name.
     * String(Read Write)
     * @return The character style font name.
     */
    public native String getFontName();

    /**
     * Gets the character style font type.
     * FontTypeEnum(Read Write)
     * @return The character style font type.
     */
    public native FontTypeEnum getFontType();

    /**
     * Sets character style font family and type.
     * @param fontName Font name.
     * @param fontType Type of character font.
     */
    public native void SetFont(String fontName, FontTypeEnum fontType);

    /**
     * Gets or sets the character display vertical offset.
     * Nullable of Integer(Read Write)
     * @return The character display vertical offset.
     */
    public native int getBaseLine();

    /**
     * Gets or sets the character display vertical offset.
     * Nullable of Integer(Read Write)
     * @param value The character display vertical offset.
     */
    public native void setBaseLine(int value);

    /**
     * Gets or sets a style string foreground color.
     * Color(Read Write)
     * @return The style string foreground color.
     */
    public native int getColor();

    /**
     * Gets or sets a style string foreground color.
     * Color(Read Write)
     * @param value The style string foreground color.
     */
    public native void setColor(int value);

    /**
     * Takes any Java object plus an interface identifier string; it is private, so callers always
     * go through QueryInterface, which supplies the identifier for this type.
     */
    private static native IFontStyle queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IFontStyle QueryInterface(Object source) {
        // The identifier literal is tied to IFontStyle; editing it would make the native lookup
        // ask for a different interface.
        return queryInterface(source, "{1200103e-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // A zero handle means the reference was already given back, so a second Release, a later
        // close or the finalizer skips the call; a detached wrapper never reaches the native
        // release at all.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // Zeroing right after the native call is what makes Release run the native release at
            // most once, for example close in try-with-resources followed later by finalize.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // Only the flag changes and the handle keeps its value, so hashCode and equal behave as
        // before, while Release, close and finalize stop freeing the native reference. Nothing in
        // this class sets the flag back to false.
        this.isDetached = true;
    }

    /**
     * Calculates IFontStyle Hash Code, using current COM Pointer.
     * @return IFontStyle hash code.
     */
    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of the handle, so a handle of 0x100000010 hashes to 16
        // and distinct handles can collide; after Release the hash becomes 0.
        return (int)(this.handle);
    }

    /**
     * Determines whether the specified interface is equal to the underlying one.
     * @param obj The specified interface.
     * @return true if the specified interface is equal to the underlying one; otherwise, false.
     */
    public boolean equal(Object obj) {
        if(obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class match; because IFontStyle is final, only other IFontStyle wrappers get past
        // this check.
        if (getClass() != obj.getClass()) {
            return false;
        }

        IFontStyle otherInterface = (IFontStyle)obj;

        // Equality is by handle value, so two wrappers around the same native pointer match, and
        // two released wrappers, both holding 0, match as well.
        return this.handle == otherInterface.handle;
    }

    /**
     * Native pointer stored as a long; zero is the released state that Release tests.
     */
    private long handle;
    private boolean isDetached;
    /**
     * Private, so other Java code cannot create a wrapper with new; the handle is stored without
     * any check, and a new wrapper always starts attached.
     */
    private IFontStyle(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IFontStyle"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            // Release does nothing for wrappers that are already released or detached, so
            // finalizing after close triggers no second native release.
            this.Release();
        } finally {
            // Placed in finally so Object.finalize still runs if Release throws.
            super.finalize();
        }
    }
}
