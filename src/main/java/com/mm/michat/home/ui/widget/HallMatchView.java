/*
 * A layout holding a RecyclerView card stack whose cards show circular avatars and can be swiped.
 * The adapter and the swipe callback share one matchList, filled by setMatchData. During a swipe
 * the card fades and a like or dislike mark appears by direction, and once every card has been
 * swiped the registered reload listener is asked for more data.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mm.framework.cardswipelayout.CardLayoutManager;
import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleTransformation;
import unnamed.CardItemAnimator;
import unnamed.CardSwipeCallback;
import unnamed.CardTouchHelper;
import unnamed.CardUser;
import unnamed.OnSwipeListener;

public class HallMatchView extends LinearLayout {
	RecyclerView cardPanel;

	LinearLayout llManLayout;
	LinearLayout llLadyLayout;
	private CardAdapter adapter;
	/**
	 * One list instance is shared by the adapter and the swipe callback, so it is refilled in
	 * place rather than replaced.
	 */
	private List<CardUser> matchList = new ArrayList<>();
	private OnReloadDataListener reloadListener;

	public HallMatchView(Context context) {
		super(context);
		// Every constructor inflates the layout and wires up the card panel.
		init();
	}

	public HallMatchView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();


	}

	public HallMatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.fragment_hall_match, this);
		cardPanel = (RecyclerView) findViewById(R.id.rv_cardpanel);
		llManLayout = (LinearLayout) findViewById(R.id.ll_man_layout);
		llLadyLayout = (LinearLayout) findViewById(R.id.ll_lady_layout);
		setupCardPanel();

	}

	public void setMatchData(List<CardUser> list){
		// A null list is ignored and keeps the current cards; otherwise the contents are replaced
		// and the adapter notified.
		if(list != null){
			matchList.clear();
			matchList.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnReLoadDataListener(OnReloadDataListener onReLoadDataListener){
		this.reloadListener = onReLoadDataListener;
	}

	public interface OnReloadDataListener{
		public void onReload();
	}

	/**
	 * 创建滑动View
	 */
	private void setupCardPanel() {
		// 设置Item增加、移除动画
		cardPanel.setItemAnimator(new CardItemAnimator());
		adapter = new CardAdapter();
		cardPanel.setAdapter(adapter);
		// 创建Callback
		CardSwipeCallback<CardUser> callback = new CardSwipeCallback<CardUser>(cardPanel.getAdapter(), matchList);
		callback.setOnSwipeListener(new OnSwipeListener<CardUser>() {
			@Override
			public void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, int swipeDir) {
				final CardAdapter.CardViewHolder holder = (CardAdapter.CardViewHolder) viewHolder;

				// The card fades as dX grows, e.g. dX 0.5 gives alpha 0.9; the mark for the swipe
				// direction takes the size of dX as its alpha, and any other direction hides both
				// marks.
				viewHolder.itemView.setAlpha(1 - Math.abs(dX) * 0.2f);
				// 设置喜欢和不喜欢的显示
				if (swipeDir == CardTouchHelper.LEFT) {
					holder.dislikeView.setAlpha(Math.abs(dX));
				} else if (swipeDir == CardTouchHelper.RIGHT) {
					holder.likeView.setAlpha(Math.abs(dX));
				}else {
					holder.dislikeView.setAlpha(0);
					holder.likeView.setAlpha(0);
				}
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, CardUser data, int direction) {
				final CardAdapter.CardViewHolder holder = (CardAdapter.CardViewHolder) viewHolder;
				// Restores full alpha and hides both marks, since this holder's views are reused
				// for later cards.
				viewHolder.itemView.setAlpha(1);
				holder.dislikeView.setAlpha(0);
				holder.likeView.setAlpha(0);
			}

			@Override
			public void onSwipedAll() {
				// Without a registered listener, swiping the last card triggers nothing.
				if(reloadListener != null) {
					reloadListener.onReload();
				}
			}
		});
		// The layout manager takes the touch helper, and the helper is attached only after the
		// manager is set on the panel.
		CardTouchHelper mItemTouchHelper = new CardTouchHelper(callback);
		CardLayoutManager cardLayoutManager = new CardLayoutManager(cardPanel, mItemTouchHelper);
		cardPanel.setLayoutManager(cardLayoutManager);
		mItemTouchHelper.attachToRecyclerView(cardPanel);
	}

	class CardAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
															  int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_panel_item, parent, false);
			return new CardViewHolder(view);
		}


		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ImageView imageView = ((CardViewHolder) holder).avatarView;
			// Loads the avatar from headpho, showing a placeholder until it arrives and cropping
			// it to a circle.
			CardUser cno = matchList.get(position);
			//设置用户头像

			Glide.with(getContext())
					.load(cno.headpho)
					.placeholder(R.drawable.default_img)
					.bitmapTransform(new CircleTransformation(HallMatchView.this.getContext()))
					.into(imageView);
		}

		@Override
		public int getItemCount() {
			return matchList.size();
		}

		class CardViewHolder extends RecyclerView.ViewHolder {
			ImageView avatarView;
			ImageView likeView;
			ImageView dislikeView;

			/**
			 * Looks up the avatar and the like and dislike marks once for each inflated card.
			 */
			CardViewHolder(View itemView) {
				super(itemView);
				avatarView= (ImageView) itemView.findViewById(R.id.iv_avatar);
				likeView = (ImageView) itemView.findViewById(R.id.iv_like);
				dislikeView = (ImageView) itemView.findViewById(R.id.iv_dislike);

			}
		}

	}

}
