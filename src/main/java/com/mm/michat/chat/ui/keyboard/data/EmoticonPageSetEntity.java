/*
 * The builder gathers grid size, emoticons, delete button mode, page factory, icon and indicator
 * flag. build() then cuts the emoticon list into consecutive slices of equal capacity and wraps
 * each slice in a new EmoticonPageEntity carrying the same grid settings and factory.
 */
package com.mm.michat.chat.ui.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmoticonPageViewFactory;

/**
 * An emoticon set cut into pages of line x row cells (one cell less when the page shows a delete
 * button).
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity<T>> {

    public static class Builder<T> {
        private int line;
        private int row;
        /**
         * Starts as an empty list, but setEmoticonList(null) is allowed; build() treats null as no
         * emoticons.
         */
        private List<T> emoticonList = new ArrayList<>();
        private EmoticonPageViewFactory pageViewFactory;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private String iconUri;
        private boolean showIndicator = true;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setPageViewFactory(EmoticonPageViewFactory pageViewFactory) {
            this.pageViewFactory = pageViewFactory;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder<T> setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            EmoticonPageSetEntity<T> set = new EmoticonPageSetEntity<>();
            // iconUri and showIndicator go straight into PageSetEntity's protected fields, which
            // this same-package builder can reach.
            set.iconUri = iconUri;
            set.showIndicator = showIndicator;
            int perPage = line * row;
            if (delBtnStatus != EmoticonPageEntity.DelBtnStatus.GONE) {
                perPage--;
            }
            int total = emoticonList == null ? 0 : emoticonList.size();
            // A zero capacity, such as line or row left unset, returns a set with no pages;
            // otherwise start += 0 would loop forever.
            if (perPage <= 0) {
                return set;
            }
            for (int start = 0; start < total; start += perPage) {
                EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
                page.setLine(line);
                page.setRow(row);
                page.setDelBtnStatus(delBtnStatus);
                page.setPageViewFactory(pageViewFactory);
                // subList is only a view, so copying it keeps each page's list independent of
                // later changes to the source list.
                page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, Math.min(start + perPage, total))));
                set.pageEntityList.add(page);
            }
            return set;
        }
    }
}
