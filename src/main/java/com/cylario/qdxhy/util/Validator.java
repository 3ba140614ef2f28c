/*
 * Password format check using one precompiled regular expression.
 */
package com.cylario.qdxhy.util;

import java.util.regex.Pattern;

public class Validator {

    /** Password rule (R.string.passrule): 8 to 16 characters without spaces, with at least one letter and one digit. */
    private static final Pattern STRICT_PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])\\S{8,16}$");

    public static boolean isStrictPassword(String password) {
        return password != null && STRICT_PASSWORD.matcher(password).matches();
    }
}
