/*
 * Builds a backlink query of type T for a given topic URL.
 */
package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.util.UnicodeURL;

public interface BacklinkQueryBuilder<T extends BacklinkQuery> {
    T createBacklinkQuery(UnicodeURL topic);
}
