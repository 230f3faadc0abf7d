package de.brivetor.client.ioutil.barcode;

/**
 * Turns the reading direction flags of the T(n) mask into the engine's direction mask: 1 left to
 * right, 2 top to bottom, 4 right to left, 8 bottom to top. Without any direction flag all four
 * directions (15) are read.
 */
class ScanDirection {

    private final int code;

    ScanDirection(int code) {
        this.code = code;
    }

    int getScanDirection() {
        int direction = 0;
        if ((code & TPattern.READ_LEFT_TO_RIGHT) != 0) {
            direction |= 1;
        }
        if ((code & TPattern.READ_TOP_TO_BOTTOM) != 0) {
            direction |= 2;
        }
        if ((code & TPattern.READ_RIGHT_TO_LEFT) != 0) {
            direction |= 4;
        }
        if ((code & TPattern.READ_BOTTOM_TO_TOP) != 0) {
            direction |= 8;
        }
        return direction == 0 ? 15 : direction;
    }
}
