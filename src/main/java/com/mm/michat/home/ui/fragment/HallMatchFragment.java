/*
 * Shows the matching hall in one of two modes, chosen by the sex value read from UserSession. When
 * that value is not "2", the fragment shows a swipeable card stack filled by
 * MatchService.getMatchUsers, and it fetches the next batch once every card has been swiped away.
 * When the value is "2", it shows voice and video checkboxes plus a match toggle that calls
 * openMatch or closeMatch on the same service. initData depends on the sex field that initView
 * sets, so initView has to run first. Price labels follow PriceChangeEvent through EventBus, which
 * is registered in onCreate and unregistered in onDestroy; views are bound in onCreateView and
 * unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.cardswipelayout.CardLayoutManager;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CardSwipeCallback;
import unnamed.OnSwipeListener;
import unnamed.WebViewHelper;
import unnamed.DataCallback;
import unnamed.CardPanelAdapter;
import unnamed.CardUser;
import unnamed.PriceChangeEvent;
import unnamed.MatchService;
import unnamed.UserSession;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CardItemAnimator;
import unnamed.CardTouchHelper;

public class HallMatchFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    public static final String KEY_TITLE = "title";
    public String TAG = getClass().getSimpleName();

    @BindView(R.id.ll_lady_layout)
    public LinearLayout llLadyLayout;
    @BindView(R.id.ll_man_layout)
    public LinearLayout llManLayout;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.wv_ad)
    public WebView webview;

    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.ll_empty)
    public RelativeLayout llEmpty;

    @BindView(R.id.rv_cardpanel)
    public RecyclerView rvCardpanel;

    @BindView(R.id.rb_video)
    public CheckBox rbVideo;
    @BindView(R.id.rb_sound)
    public CheckBox rbSound;
    @BindView(R.id.rb_match)
    public CheckBox rbMatch;
    @BindView(R.id.tv_matchhint)
    public TextView tvMatchhint;
    @BindView(R.id.ll_bottom_layout)
    public LinearLayout llBottomLayout;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundPrice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoPrice;

    private CardPanelAdapter cardAdapter;
    private String label = "缘分";

    /**
     * Stays empty until initView reads it. Only "2" selects the voice/video panel; empty, null or
     * any other value selects the card panel.
     */
    private String sex = "";
    /**
     * The adapter and the swipe callback both hold this one list instance. That is why
     * loadMatchData refills it in place rather than assigning a new list, which would leave both
     * of them showing stale data.
     */
    private List<CardUser> cards = new ArrayList<>();

    /**
     * initView overwrites this with the parcelable argument, which can be null; in that case no ad
     * sizing is done.
     */
    private SysParamBean.MenuBean menu = new SysParamBean.MenuBean();

    MatchService matchService = new MatchService();

    /**
     * These two flags mirror the checkboxes. They start true to match the state initLadyView sets,
     * and openMatch reads them when the match toggle turns on.
     */
    private boolean videoChecked = true;
    private boolean soundChecked = true;

    /**
     * Both flags are passed unchanged to getMatchUsers on every load.
     */
    private boolean isRefresh = true;
    private boolean isFirstPage = true;
    private boolean flagUnused = true;

    /**
     * initView reads the MenuBean back with getArguments(), so an instance created without this
     * factory has no arguments and initView fails.
     */
    public static HallMatchFragment newInstance(SysParamBean.MenuBean title) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_TITLE, title);
        HallMatchFragment fragment = new HallMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_hall_match;
    }

    @Override
    public void initView() {
        sex = UserSession.getSex();
        menu = getArguments().getParcelable(KEY_TITLE);

        if (menu != null) {
            /** 配置广告 */
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtil.dpToPx(getActivity(), Integer.valueOf(menu.adheight)));
            webview.setLayoutParams(params);
            new WebViewHelper(webview).configure();
        }

        if (StringUtils.isEmpty(sex) || !sex.equals("2")) {
            llManLayout.setVisibility(View.VISIBLE);
            llLadyLayout.setVisibility(View.GONE);

            initManCardPanel();
        } else {
            llManLayout.setVisibility(View.GONE);
            llLadyLayout.setVisibility(View.VISIBLE);

            initLadyView();
        }
    }

    /**
     * The initial checked states are set before the listener is attached, so these setup calls
     * never reach onCheckedChanged and never open or close matching.
     */
    private void initLadyView() {
        rbVideo.setChecked(true);
        rbSound.setChecked(true);
        rbMatch.setChecked(false);

        // Each label is built by concatenation as prefix + price + price description;
        // setSelectDatas later rebuilds the label the same way with the event's price.
        tvSoundPrice.setText("语音" + UserSession.getSoundPrice() + UserSession.getPriceDesc());
        tvVideoPrice.setText("视频" + UserSession.getVideoPrice() + UserSession.getPriceDesc());

        rbVideo.setOnCheckedChangeListener(this);
        rbSound.setOnCheckedChangeListener(this);
        rbMatch.setOnCheckedChangeListener(this);
    }

    /**
     * The adapter has to be set first because the swipe callback takes it from
     * rvCardpanel.getAdapter(). The one touch helper is shared by the layout manager and the
     * attach call, so drag input and card layout stay in step.
     */
    private void initManCardPanel() {
        rvCardpanel.setItemAnimator(new CardItemAnimator());
        cardAdapter = new CardPanelAdapter(getContext(), cards,getChildFragmentManager());
        rvCardpanel.setAdapter(cardAdapter);
        CardSwipeCallback swipeCallback = new CardSwipeCallback<>(rvCardpanel.getAdapter(), cards);
        swipeCallback.setOnSwipeListener(new OnSwipeListener<CardUser>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                CardPanelAdapter.CardPanelHolder holder = (CardPanelAdapter.CardPanelHolder) viewHolder;
                // Fades the dragged card by up to 20% in proportion to the swipe ratio. For
                // example, a ratio of ±0.5 gives alpha 1 - 0.1 = 0.9, and ±1 gives 0.8.
                viewHolder.itemView.setAlpha(1-Math.abs(ratio) * 0.2f);

                // The icon on the drag side fades in with the ratio. Any other direction clears
                // both icons.
                if (direction == CardTouchHelper.LEFT){
                    holder.dislikeIcon.setAlpha(Math.abs(ratio));
                } else if (direction == CardTouchHelper.RIGHT){
                    holder.likeIcon.setAlpha(Math.abs(ratio));
                } else {
                    holder.dislikeIcon.setAlpha(0f);
                    holder.likeIcon.setAlpha(0f);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, CardUser item, int direction) {
                CardPanelAdapter.CardPanelHolder holder = (CardPanelAdapter.CardPanelHolder) viewHolder;
                // RecyclerView reuses view holders, so the fade and icon alphas are put back to
                // their defaults here; otherwise a later card bound to this holder would appear
                // faded.
                viewHolder.itemView.setAlpha(1f);
                holder.dislikeIcon.setAlpha(0f);
                holder.likeIcon.setAlpha(0f);
            }

            @Override
            public void onSwipedAll() {
                // Once the stack is empty, the next batch is requested, and it replaces the list
                // contents in onSuccess.
                loadMatchData();
            }
        });

        CardTouchHelper touchHelper = new CardTouchHelper(swipeCallback);
        CardLayoutManager cardLayoutManager = new CardLayoutManager(rvCardpanel, touchHelper);
        rvCardpanel.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(rvCardpanel);
    }

    /**
     * Only the card panel needs data at start; the voice/video mode has no list to fill.
     */
    @Override
    public void initData() {
        if (StringUtils.isEmpty(sex) || !sex.equals("2")) {
            loadMatchData();
        }
    }

    /**
     * The request is asynchronous. Both callbacks return early when rvCardpanel is null, which
     * keeps them from touching views that are no longer bound.
     */
    private void loadMatchData() {
        matchService.getMatchUsers(isFirstPage, isRefresh, new DataCallback<List<CardUser>>() {
            @Override
            public void onSuccess(List<CardUser> result) {
                if (rvCardpanel == null) {
                    return;
                }
                // A null or empty result counts as "no one found" and shows the same empty view as
                // a failure. Any other result replaces the whole stack.
                if (result == null || result.size() == 0) {
                    showEmptyView();
                } else {
                    llEmpty.setVisibility(View.GONE);
                    rvCardpanel.setVisibility(View.VISIBLE);
                    cards.clear();
                    cards.addAll(result);
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errcode, String message) {
                if (rvCardpanel == null) {
                    return;
                }
                // A failure ignores errcode and message. The empty view it shows lets the user
                // retry by tapping the image.
                showEmptyView();
            }
        });
    }

    /**
     * Hides the list and the bottom bar and turns the empty image into a retry button. Each call
     * replaces the previous click listener, so only one retry handler is ever attached.
     */
    private void showEmptyView() {
        llEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("暂时没有您想找的人哦~请稍后点击再试下吧");
        ivEmpty.setImageResource(R.mipmap.recycleview_matchenpty);

        llBottomLayout.setVisibility(View.GONE);
        rvCardpanel.setVisibility(View.GONE);

        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMatchData();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Video and sound changes only record the new state. The match toggle is the only case
        // that talks to the service.
        switch (compoundButton.getId()) {
            case R.id.rb_video:
                if (isChecked) {
                    rbVideo.setChecked(true);
                    videoChecked = true;
                } else {
                    rbVideo.setChecked(false);
                    videoChecked = false;
                }
                break;

            case R.id.rb_sound:
                if (isChecked) {
                    rbSound.setChecked(true);
                    soundChecked = true;
                } else {
                    rbSound.setChecked(false);
                    soundChecked = false;
                }
                break;
            case R.id.rb_match:
                if (isChecked) {
                    // At least one of voice or video must be selected. With both off, the toggle
                    // is turned back off and a toast explains why.
                    if (!soundChecked && !videoChecked) {
                        rbMatch.setChecked(false);
                        ToastUtil.showToast(getActivity(), "至少选择语音或视频一项");
                    } else {
                        rbMatch.setChecked(true);

                        // The current media flags are sent with the request, and the server's
                        // reply or error message is shown as a toast.
                        matchService.openMatch(soundChecked, videoChecked, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showToast(getActivity(), result);
                            }

                            @Override
                            public void onFail(int errcode, String message) {
                                ToastUtil.showToast(getActivity(), message);
                            }
                        });

                        tvMatchhint.setText("请稍等，正在匹配");
                        // Both media checkboxes are locked while matching is on, so the choice
                        // sent to openMatch stays fixed until the toggle is turned off.
                        rbSound.setClickable(false);
                        rbVideo.setClickable(false);
                    }
                } else {
                    rbMatch.setChecked(false);

                    matchService.closeMatch(new DataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtil.showToast(getActivity(), result);
                        }

                        @Override
                        public void onFail(int errcode, String message) {
                            ToastUtil.showToast(getActivity(), message);
                        }
                    });

                    // Turning the toggle off restores the idle hint and unlocks the media
                    // checkboxes.
                    tvMatchhint.setText("开启有缘聊后，帅哥才容易找到你哦~");
                    rbSound.setClickable(true);
                    rbVideo.setClickable(true);
                }
                break;
        }
    }

    /**
     * This runs on the main thread. The subscription lasts from onCreate to onDestroy, which is
     * longer than the view's life, so the null check skips events that arrive while no views are
     * bound. A title of "voice" updates the voice price; any other title updates the video price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(PriceChangeEvent refreshMatchPriceEvent) {
        if (tvSoundPrice == null || tvVideoPrice == null) {
            return;
        }
        if (refreshMatchPriceEvent.getTitle().equals("voice")) {
            tvSoundPrice.setText("语音" + refreshMatchPriceEvent.getPrice() + UserSession.getPriceDesc());
        } else
            tvVideoPrice.setText("视频" + refreshMatchPriceEvent.getPrice() + UserSession.getPriceDesc());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, which keeps the subscriber
        // count balanced over the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view, because the bound fields are
        // looked up in that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the instance fields stay reachable until
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
