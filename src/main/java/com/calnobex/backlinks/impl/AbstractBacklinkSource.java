/*
 * Drives paged backlink retrieval: search asks the subclass's readBacklinks for page indexes 0, 1,
 * 2 and so on, and hands each non-empty page to the predicate. The loop stops at the first empty
 * page or as soon as the predicate returns false, so the predicate decides whether more pages are
 * fetched.
 */
package com.calnobex.backlinks.impl;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.data.BacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

/**
 * Reads backlink results page by page until a page is empty or the predicate rejects it
 */
public abstract class AbstractBacklinkSource<Q extends BacklinkQuery, T extends BacklinkResult> implements BacklinkSource<Q, T> {

    @Override
    public void search(Predicate<List<T>> predicate, PageReader pageReader, Q query, IOLogger ioLogger) throws Exception {
        int i = 0;
        do {
            Util.checkInterrupted();

            // The log shows one-based page numbers while readBacklinks gets zero-based indexes:
            // the first pass logs 1 and reads page 0.
            ioLogger.log(IOUtilMessages.READING_KNOWN_PAGE.getString(i + 1));

            List<T> list = readBacklinks(pageReader, query, i++);

            ioLogger.log(IOUtilMessages.ANALYZING_PAGE.getString());

            // An empty page ends the search before the predicate runs, so the predicate never
            // receives an empty list.
            if (list.isEmpty()) {
                break;
            }

            if (!predicate.test(list)) {
                break;
            }

        } while (true);
    }

    /**
     * page is the zero-based index; an empty list ends the search.
     */
    protected abstract List<T> readBacklinks(PageReader pageReader, Q query, int page) throws IOException, InterruptedException;
}
