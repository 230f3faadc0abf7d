/*
 * Binds one mask line, picked by index, to a MaskLineProperty so that a single typed field of that
 * line can be read or written with Int32 result codes. Validate checks the index before each
 * write. The line is fetched from the mask of globals.oleEditInfo on every access, so it always
 * comes from whichever edit info is current at that moment.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocMaskLine;

class MaskLineIndex<T> implements SpecialProperty<T> {

    private static final Int32 OK = new Int32(1);
    private static final Int32 NO_WRITE_ACCESS = new Int32(-2);
    private static final Int32 INVALID_INDEX = new Int32(-1);

    private final int index;
    private final Globals globals;
    private final Validate validate;
    private final MaskLineProperty<T> maskLineProperty;

    public MaskLineIndex(Int32 index, Globals globals, MaskLineProperty<T> maskLineProperty) {
        this.index = index.toLong().intValue();
        this.globals = globals;
        this.validate = new Validate(index, globals);
        this.maskLineProperty = maskLineProperty;
    }

    public Int32 set(T value) {

        // The index check runs before the write-access check, so a bad index reports -1 even when
        // writing is also denied.
        if (! validate.isValidIndexDML()) { return INVALID_INDEX; }
        if (! validate.canWriteDML()) { return NO_WRITE_ACCESS; }

        return writeDocMaskLine(value, maskLineProperty);
    }

    public T get() {
        if (validate.canRead()) {
            DocMaskLine maskLine = indexedLine();
            return maskLineProperty.get(maskLine);
        } else {
            return maskLineProperty.getError();
        }
    }

    private Int32 writeDocMaskLine(T value, MaskLineProperty<T> property) {
        DocMaskLine line = indexedLine();
        property.set(value, line);
        return OK;
    }

    private DocMaskLine indexedLine() {
        DocMaskLine[] lines = globals.oleEditInfo.getMask().getLines();
        return lines[index];
    }
}
