/*
 * A RecyclerView for chat messages. It reads its style from XML attributes into a ChatEvent at
 * construction. The typed setAdapter then sets up a reversed, bottom-stacked linear layout, an
 * item animator without change animations and an endless-scroll listener before attaching the
 * adapter.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import unnamed.ChatAdapter;
import unnamed.ChatEvent;
import unnamed.EndlessScrollListener;
import unnamed.ChatMessageBean;

public class MessageListView extends RecyclerView {

    private Context mContext;
    private ChatEvent config;

    /**
     * Built this way, initHelper is not run, so config and mContext stay null when setAdapter
     * passes them to applyStyle.
     */
    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper(context, attrs);
    }

    private void initHelper(Context context, AttributeSet attrs) {
        mContext = context;
        config = ChatEvent.parse(context,attrs);
    }

    public <MESSAGE extends ChatMessageBean> void setAdapter(ChatAdapter<MESSAGE> adapter) {
        SimpleItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations stops DefaultItemAnimator from cross-fading an item that
        // is updated in place.
        animator.setSupportsChangeAnimations(false);
        setItemAnimator(animator);

        // reverseLayout is true, so adapter position 0 is laid out at the bottom and later
        // positions go upward; setStackFromEnd keeps the items anchored to the bottom edge.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManagerWrapper.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);

        // The adapter and the scroll listener are given the same layout manager before
        // super.setAdapter attaches the adapter.
        adapter.setLayoutManager(layoutManager);
        adapter.applyStyle(mContext,config);
        addOnScrollListener(new EndlessScrollListener(layoutManager, adapter));
        super.setAdapter(adapter);

    }
}
