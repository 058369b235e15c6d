/*
 * Names one kind of backlink source and creates that source through a BacklinkSourceList.
 * BacklinkSourceList.createBackLinkSource only delegates to createBacklinkSource, and each
 * constant there overrides it to call its own factory method.
 */
package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.data.BacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

public abstract class BacklinkSourceType {
    private String type;
    private final boolean useAnchorForBacklinkUnique;

    public BacklinkSourceType(String type, boolean useAnchorForBacklinkUnique) {
        this.type = type;
        this.useAnchorForBacklinkUnique = useAnchorForBacklinkUnique;
    }

    public String getType() {
        return type;
    }

    public boolean useAnchorForBacklinkUnique() {
        return useAnchorForBacklinkUnique;
    }

    protected abstract  <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createBacklinkSource(BacklinkSourceList backlinkSourceList, SearchEngineManager searchEngineManager, IBacklinkSourceSettings settings);

    /**
     * Equality needs the same type string and the exact same runtime class, so two anonymous
     * subclasses with equal strings are still unequal. hashCode uses only the string, which stays
     * consistent with this rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BacklinkSourceType that = (BacklinkSourceType) o;

        return type.equals(that.type);

    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
