/*
 * Lists, in a four-column grid, the gifts a user has received from the platform source, loading
 * them page by page through GiftApi. initView reads the user id from the arguments and sets up the
 * adapter, its load-more and error footers, and the empty view, whose text and button depend on
 * whether the list is the signed-in user's own. initData, also run by lazyLoad, requests page 0,
 * and onLoadMore asks for each further page. A tap on a gift in another user's list opens a dialog
 * to send that gift to them. The inner view holder draws each gift and builds its tag badge from
 * the URL prefix that initView stores in a static field.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoGifts;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ActivityNavigator;
import unnamed.DataCallback;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.PreferenceStore;
import unnamed.GridSpacingItemDecoration;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 平台礼物
 */

public class PlatformGiftFragment extends MichatBaseFragment implements BaseRecyclerAdapter.LoadMoreListener, BaseRecyclerAdapter.AdapterLoadListener {

    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    /**
     * Set from the arguments in initView; it must not be null there, since equals is called on it.
     */
    private String userid = "";
    /**
     * Only decides the empty view's text and button; the item tap checks the session user again on
     * its own.
     */
    private boolean isSelf = false;

    private BaseRecyclerAdapter<OtherUserInfoGifts> adapter;

    /**
     * Page numbers start at 0 and grow in onLoadMore, stepping back when a page fails; initData resets the page to 0 before
     * the first request.
     */
    private int pagenum = 0;//分页页码 封装的recycleview load more 从0开始
    /**
     * Sent with every request but always "0" here, since paging goes by page number.
     */
    private String lastId = "0";

    /**
     * One API object serves the first page and every later page.
     */
    GiftApi presenter = new GiftApi();

    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton emptyButton;

    /**
     * Mirrors the pages received: the first page replaces its contents and each later page is
     * appended.
     */
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();

    /**
     * Static, so every instance and every view holder share one prefix; each initView overwrites
     * it from the system settings file.
     */
    static String giftTagUrl = "";

    /**
     * 初始化Fragmennt
     */
    public static PlatformGiftFragment newInstance(String userid) {
        // The user id travels in the arguments, so initView can read it back, also after the
        // fragment is recreated.
        Bundle bundle = new Bundle();
        PlatformGiftFragment fragment = new PlatformGiftFragment();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    public void initView() {
        // Read before any row is bound, since bindGift builds the tag image URL from this prefix.
        PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
        giftTagUrl = preferenceStore.getString("gifttag_url");

        userid = getArguments().getString("userid");

        if (userid.equals(UserSession.getUserid()))
            isSelf = true;

        // Every row is an OtherGiftsViewHolder, whatever the view type.
        adapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers this fragment as the LoadMoreListener, whose onLoadMore fetches the next page.
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.LoadMoreListener) this); //加载更多的布局
        // Both showing and tapping the error footer call resumeMore, so load-more can start again
        // after a failed page.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The empty view's image, text and button are filled once here, according to whose list
        // this is.
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyButton = (RoundButton) emptyView.findViewById(R.id.rbempty);
        if (isSelf) {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人给你送礼物哦~");
            emptyButton.setVisibility(View.GONE);
        } else {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人送礼物给TA,\n送个礼物让TA高兴一下吧~");
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the gift shop aimed at the user whose list this is, with the last
                    // three arguments empty.
                    ActivityNavigator.startGiftShopActivity(getContext(), GiftConstants.GIFT_SHOP_TYPE, GiftConstants.GIFT_SOURCE, userid, "", "", "");
                }
            });
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps do nothing on the signed-in user's own list.
                if (!userid.equals(UserSession.getUserid())) {
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();

                    // position indexes the adapter's data, so the tapped gift is read from there,
                    // not from giftsList.
                    OtherUserInfoGifts gift = adapter.getAllData().get(position);
                    // A price of "0" means no dialog opens and a toast is shown instead; price
                    // must not be null here.
                    if (!gift.price.equals("0")) {
                        // Only id, name, url and price are copied into the bean the dialog
                        // receives.
                        giftBean.id = gift.id;
                        giftBean.name = gift.name;
                        giftBean.url = gift.url;
                        giftBean.price = gift.price;

                        //打开礼物赠送dialog
                        ChooseGiftCountDialog giftCountDialog = new ChooseGiftCountDialog(getContext(), giftBean, userid, GiftConstants.GIFT_SOURCE);
                        giftCountDialog.show(getChildFragmentManager());
                    } else {
                        ToastUtil.showToast("该礼物已下架");
                    }
                }
            }
        });
        easyrectclerviewGift.setAdapter(adapter);
        // Four columns; the spacing decoration is given the same count, so the two must change
        // together.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }

    @Override
    public void initData() {
        // Both paging values return to their start, so each call asks for the first page again.
        pagenum = 0;
        lastId = "0";
        easyrectclerviewGift.showProgress();
        presenter.loadUserGifts(userid, pagenum, lastId, "receive", giftSource(), new DataCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                // A null or empty first page shows the empty view instead of an empty grid.
                if (data != null && data.size() != 0) {

                    // giftsList is cleared before refilling, so repeated loads don't stack copies
                    // in it.
                    giftsList.clear();
                    giftsList.addAll(data);

                    adapter.addAll(data);
                } else {
                    easyrectclerviewGift.showEmpty();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Only a failed first page shows the full error view; later pages fail into the
                // footer.
                easyrectclerviewGift.showError();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Each lazy load fetches page 0 again through initData.
        initData();
    }

    /**
     * Which gifts the page lists: the platform's ("system"); ExclusiveGiftFragment lists the exclusive ones.
     */
    protected String giftSource() {
        return "system";
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page moves forward before the request and is moved back on failure.
        pagenum++;
        lastId = "0";//分页不通过id来传
        presenter.loadUserGifts(userid, pagenum, lastId, "receive", giftSource(), new DataCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                // A null or empty page ends paging with stopMore, and pagenum keeps its advanced
                // value.
                if (data != null && data.size() != 0) {
                    giftsList.addAll(data);
                    adapter.addAll(data);
                } else {
                    adapter.stopMore();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Stepping back keeps the number at the last page received: after pages 0 and 1, a
                // failed page 2 sets it to 1, so the next try asks for page 2 again.
                pagenum--;
                adapter.stopMore();
                // Shows the error footer, whose listener resumes load-more and asks for the failed
                // page once more.
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    /**
     * Footer callbacks that need no action here.
     */
    @Override
    public void onMoreClick() {
    }

    @Override
    public void onMoreShow() {
    }

    /**
     * Each field is looked up with findView when the holder is built, and is also marked for
     * Butter Knife binding.
     */
    public class OtherGiftsViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        public TextView rbGiftnum = (TextView) findView(R.id.rb_giftnum);

        public OtherGiftsViewHolder(ViewGroup itemView) {
            // Field initializers run after this super call, so their findView lookups see the
            // inflated item layout.
            super(itemView, R.layout.item_otheruserplatformgiftlist);
        }

        @Override
        public void setData(Object data) {
            // The adapter hands over items as Object; anything other than OtherUserInfoGifts
            // throws ClassCastException here.
            OtherUserInfoGifts gift = (OtherUserInfoGifts) data;
            bindGift(gift);
        }

        public void bindGift(OtherUserInfoGifts gift) {
            if (!StringUtils.isEmpty(gift.url)) {
                // With a URL, the image loads without animation, skips the memory cache and caches
                // the transformed result on disk.
                Glide.with(getContext()).load(gift.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(roundimageview);
            } else {
                // An empty URL is still passed to Glide, just without the cache options.
                Glide.with(getContext()).load(gift.url).into(roundimageview);
            }

            // A badge shows only for a mark that is neither empty nor "0", and only when the
            // prefix is known.
            if (!StringUtils.isEmpty(gift.mark) && !gift.mark.equals("0")) {
                String giftUrl = "";
                if (!StringUtils.isEmpty(giftTagUrl)) {
                    // The URL is prefix + mark + ".png": with prefix T and mark 5 it becomes
                    // T5.png.
                    giftUrl = giftTagUrl + gift.mark + ".png";
                }
                if (!StringUtils.isEmpty(giftUrl)) {
                    // The badge skips the memory cache, caches everything on disk and loads at
                    // high priority.
                    Glide.with(ivNewgift.getContext()).load(giftUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            // Empty name or count values leave their text views untouched.
            if (!StringUtils.isEmpty(gift.name)) {
                tvGiftname.setText(gift.name);
            }

            if (!StringUtils.isEmpty(gift.num)) {
                // The count follows " X ": a num of "3" shows " X 3".
                rbGiftnum.setText(" X " + gift.num);
            }
        }
    }
}
