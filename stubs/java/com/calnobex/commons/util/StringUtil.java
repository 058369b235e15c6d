// Stand-in for the commons library's StringUtil: joins items as text.
package com.calnobex.commons.util;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

public class StringUtil {

    public static <T> String merge(Collection<T> items, Function<T, String> toText, String separator) {
        return items.stream().map(toText).collect(Collectors.joining(separator));
    }
}
