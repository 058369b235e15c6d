// Stand-in for the commons library's RegPatternUtil: the group of a pattern's first match.
package com.calnobex.commons.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegPatternUtil {

    public static String getMatch(String text, Pattern pattern, int group) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(group) : null;
    }
}
