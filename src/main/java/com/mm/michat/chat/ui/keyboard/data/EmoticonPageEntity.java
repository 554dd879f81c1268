/*
 * Holds one page's emoticons and grid settings, as set by EmoticonPageSetEntity.Builder. It builds
 * the page view lazily through the factory and caches it in rootView, so later calls return the
 * same view whatever container or position they pass.
 */
package com.mm.michat.chat.ui.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.EmoticonPageViewFactory;

/**
 * One page of an emoticon set: its emoticons, the grid size (line x row) and where the delete
 * button goes. The page view is made once, by the set's page view factory.
 */
public class EmoticonPageEntity<T> {

    /**
     * GONE means no delete cell; for FOLLOW or LAST the builder takes one cell per page away from
     * the emoticons.
     */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST
    }

    private List<T> emoticonList;
    private int line;
    private int row;
    /**
     * Defaults to GONE, so a page built outside the builder reserves no delete cell.
     */
    private DelBtnStatus delBtnStatus = DelBtnStatus.GONE;
    private View rootView;
    private EmoticonPageViewFactory pageViewFactory;

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(List<T> emoticonList) {
        this.emoticonList = emoticonList;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        this.delBtnStatus = delBtnStatus;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setPageViewFactory(EmoticonPageViewFactory pageViewFactory) {
        this.pageViewFactory = pageViewFactory;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position) {
        // With no factory and no view set this returns null; setRootView(null) makes the next call
        // build a fresh view.
        if (rootView == null && pageViewFactory != null) {
            rootView = pageViewFactory.createPageView(container, position, this);
        }
        return rootView;
    }
}
