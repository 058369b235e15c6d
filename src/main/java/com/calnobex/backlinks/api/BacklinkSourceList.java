package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.data.BacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.backlinks.impl.BacklinkSourceListImpl;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

import java.util.Collection;

/**
 * Factory of backlink sources.
 */
public abstract class BacklinkSourceList {
    private static volatile BacklinkSourceList instance;

    private static final String[] STRINGS = decodeStrings();

    public static final BacklinkSourceType BLEX_BACKLINK_SOURCE_TYPE = new BacklinkSourceType(STRINGS[2], true) {
        protected <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createBacklinkSource(BacklinkSourceList backlinkSourceList, SearchEngineManager searchEngineManager, IBacklinkSourceSettings settings) {
            return backlinkSourceList.createBlexBacklinkSource(settings);
        }
    };

    public static final BacklinkSourceType ANALYTICS_BACKLINK_SOURCE_TYPE = new BacklinkSourceType(STRINGS[0], true) {
        @Override
        protected <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createBacklinkSource(BacklinkSourceList backlinkSourceList, SearchEngineManager searchEngineManager, IBacklinkSourceSettings settings) {
            return backlinkSourceList.createAnalyticsBacklinkSource(settings, (GoogleAnalyticsAccountRequester)searchEngineManager);
        }
    };

    public static final BacklinkSourceType GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE = new BacklinkSourceType(STRINGS[1], false) {
        @Override
        protected <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createBacklinkSource(BacklinkSourceList backlinkSourceList, SearchEngineManager searchEngineManager, IBacklinkSourceSettings settings) {
            return backlinkSourceList.createGoogleSearchConsoleBacklinkSource(searchEngineManager, settings);
        }
    };

    /**
     * XOR-decodes the packed string table.
     */
    private static String[] decodeStrings() {
        String[] strings = new String[3];
        int count = 0;
        String packed = "\u000e]:3Cb\u0006,@\u000e\u001cV:-Y~O\u000c\\5,Uz\n\u0004\r_>'";
        int length = packed.length();
        char partLength = '\t';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 79;
                        break;
                    case 1:
                        key = 51;
                        break;
                    case 2:
                        key = 91;
                        break;
                    case 3:
                        key = 95;
                        break;
                    case 4:
                        key = 58;
                        break;
                    case 5:
                        key = 22;
                        break;
                    default:
                        key = 111;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            } while (++i < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += partLength) < length) {
                partLength = packed.charAt(offset);
            } else {
                return strings;
            }
        }
    }

    public static BacklinkSourceList getInstance() {
        if(instance == null) {
            synchronized(BacklinkSourceList.class) {
                if(instance == null) {
                    instance = new BacklinkSourceListImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Return types of all supported Backlink Sources
     */
    public abstract Collection<BacklinkSourceType> getBacklinkSourceTypes();

    protected abstract <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createBlexBacklinkSource(IBacklinkSourceSettings settings);

    protected abstract <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createAnalyticsBacklinkSource(IBacklinkSourceSettings settings, GoogleAnalyticsAccountRequester googleAnalyticsAccountRequester);

    protected abstract <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createGoogleSearchConsoleBacklinkSource(SearchEngineManager searchEngineManager, IBacklinkSourceSettings settings);

    public <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createBackLinkSource(BacklinkSourceType type, SearchEngineManager searchEngineManager, IBacklinkSourceSettings settings) {
        return type.createBacklinkSource(this, searchEngineManager, settings);
    }
}
