/*
 * Produces random strings of a fixed length drawn from a symbol set. With the no-argument
 * constructor each string is 21 characters from the 62 letters and digits, picked with
 * SecureRandom.
 */
package com.zaltavia.app.commonClasses;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

public class GenerateRandomNumber
{
    public static final String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Locale.ROOT keeps the lowercase letters plain ASCII whatever the device locale is.
     */
    public static final String lower = upper.toLowerCase(Locale.ROOT);
    public static final String digits = "0123456789";
    public static final String alphanum = upper + lower + digits;

    private final Random random;
    private final char[] symbols;
    private final char[] buf;

    public String nextString()
    {
        // buf is refilled on every call and copied into a new String, so each returned value is
        // independent of later calls.
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }

    public GenerateRandomNumber(int length, Random random, String symbols)
    {
        // The length must be at least 1 and the symbol set at least 2 characters, otherwise an
        // IllegalArgumentException is thrown.
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = random;
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    public GenerateRandomNumber(int length, Random random)
    {
        this(length, random, alphanum);
    }

    public GenerateRandomNumber(int length)
    {
        this(length, new SecureRandom());
    }

    public GenerateRandomNumber()
    {
        this(21);
    }

}
