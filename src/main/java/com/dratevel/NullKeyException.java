/*
 * Checked exception signalling a lookup of a key with no entry.
 */
package com.dratevel;

class NullKeyException extends Exception {
    NullKeyException(String s) {
        super(s);
    }
}
