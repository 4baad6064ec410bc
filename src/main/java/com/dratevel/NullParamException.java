/*
 * Checked exception signalling a placeholder with no matching parameter.
 */
package com.dratevel;

class NullParamException extends Exception {
    NullParamException(String s) {
        super(s);
    }
}
