/*
 * Checks that BacklinkSourceList gives exactly the Blex, Analytics and Search Console types in
 * that order, with getType names that differ pairwise.
 */
package com.calnobex.backlinks.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BacklinkSourceListTest {

    @Test
    public void listsTheThreeSourceTypesInOrderWithDistinctNames() {
        List<BacklinkSourceType> types = new ArrayList<>(BacklinkSourceList.getInstance().getBacklinkSourceTypes());

        assertEquals(Arrays.asList(BacklinkSourceList.BLEX_BACKLINK_SOURCE_TYPE, BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE,
                BacklinkSourceList.GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE), types);
        // A set of the three names has size 3 only if no two are equal.
        assertEquals(3, new HashSet<>(Arrays.asList(types.get(0).getType(), types.get(1).getType(), types.get(2).getType())).size());
    }
}
