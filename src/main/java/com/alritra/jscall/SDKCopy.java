/*
 * Reads or writes a whole file at once as UTF-8 text; failures are printed and reported as null or
 * false, not thrown.
 */
package com.alritra.jscall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whole-file reads and writes of small UTF-8 text files.
 */
public class SDKCopy {

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            byte[] data = new byte[(int) new File(path).length()];
            // A single read fills a buffer the size of the file; an empty file reads -1, which
            // Math.max turns into an empty string.
            int n = in.read(data);
            in.close();
            return new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeFile(String path, String data) {
        try {
            // Replaces any earlier contents; a missing parent directory makes this fail and return
            // false.
            FileOutputStream out = new FileOutputStream(path);
            out.write(data.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
