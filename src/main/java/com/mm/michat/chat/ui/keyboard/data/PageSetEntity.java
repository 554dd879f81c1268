/*
 * Base holder filled by subclasses, which add pages to pageEntityList. The uuid, fixed at
 * construction, lets views match a set, as EmoticonsToolBarView does with its button tags.
 */
package com.mm.michat.chat.ui.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A set of emoticon pages with its toolbar icon; each set gets its own uuid.
 */
public class PageSetEntity<T> {
    protected final String uuid = UUID.randomUUID().toString();
    protected String iconUri;
    protected boolean showIndicator = true;
    protected List<T> pageEntityList = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }

    public String getIconUri() {
        return iconUri;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public int getPageCount() {
        return pageEntityList == null ? 0 : pageEntityList.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getPageEntityList() {
        return pageEntityList;
    }
}
