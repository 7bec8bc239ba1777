/*
 * True only for a non-null string with at least one character.
 */
package com.alritra.jscall;

public class SDKValid {

    public static boolean IsValidString(String s) {
        return s != null && s.length() > 0;
    }
}
