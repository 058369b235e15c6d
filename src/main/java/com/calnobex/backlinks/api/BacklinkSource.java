package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.data.BacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.utils.IOLogger;

import java.util.List;
import java.util.function.Predicate;

/**
 * Interface for all sources of backlinks.
 */
public interface BacklinkSource<Q extends BacklinkQuery, T extends BacklinkResult> {

    /**
     * Executes the search for the given query and passes the found results to the predicate.
     */
    void search(Predicate<List<T>> predicate, PageReader pageReader,
                Q query, IOLogger ioLogger) throws Exception;
}
