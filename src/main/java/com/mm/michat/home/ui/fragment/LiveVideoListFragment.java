/*
 * Hosts the live video list under a title bar, a status-bar spacer and a one-tab indicator.
 * newInstance stores a SysParamBean and a status bar height in the arguments. initView sizes the
 * spacer from that height and, when the bean and its messagemenu are present, builds the
 * indicator, a pager holding one LiveListFragment, and the start-live button. The button opens the
 * live start screen for users whose certified flag is "2" and shows a real-name verification
 * prompt to everyone else. The fragment also reports page start and end to Umeng analytics and
 * registers itself with EventBus for its whole life.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TextConfirmDialog;
import unnamed.IndicatorViewPagerBinder;
import unnamed.LiveNavigator;
import unnamed.Logger;
import unnamed.PagerIndicator;
import unnamed.PagerTitle;
import unnamed.SafeFragmentPagerAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabNavigatorAdapter;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;

public class LiveVideoListFragment extends MichatBaseFragment {

    /**
     * The argument key under which newInstance stores the SysParamBean and initView reads it back.
     */
    public static final String TITLE = "title";
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.conver_magic_indicator)
    public MagicIndicator converMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder unbinder;

    /**
     * Read from the "STATUS_HIGH" argument and used as both the height and the top padding of the
     * status-bar spacer.
     */
    private int statusBarHeight = 0;
    /**
     * Updated by the pager listener whenever a page is selected.
     */
    private int currentPage = 0;
    private List<Fragment> fragments = new ArrayList<>();

    public static LiveVideoListFragment newInstance(SysParamBean sysParamBean, int statusBarHeight) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE, sysParamBean);
        bundle.putInt("STATUS_HIGH", statusBarHeight);
        LiveVideoListFragment fragment = new LiveVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
 /**
  * One title, so getCount in initIndicator returns 1 and the indicator shows a single tab.
  */
 private String[] titles = {"直播"};
    ImageView startLiveImage;
    SysParamBean sysParam = new SysParamBean();

    @Override
    public int getContentView() {
        return R.layout.fragment_livevideo;
    }

    @Override
    public void initView() {
        sysParam = getArguments().getParcelable(TITLE);
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        // The spacer fills the width and is exactly the status bar height tall, for example 72 px
        // when 72 is passed to newInstance.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        // Without the bean or its messagemenu, no indicator, pager or start button listener is set
        // up, and only the spacer is sized.
        if (sysParam != null && sysParam.messagemenu != null) {


            initIndicator();
            converMagicIndicator.setVisibility(View.VISIBLE);
            // fragments is a field, so it is cleared first; otherwise a second initView call on
            // the same instance would add another LiveListFragment.
            fragments.clear();
            fragments.add(LiveListFragment.newInstance());
            // The child fragment manager is used because the pages are fragments nested inside
            // this one.
            SafeFragmentPagerAdapter pagerAdapter = new SafeFragmentPagerAdapter<Fragment>(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            startLiveImage = (ImageView) findViewById(R.id.img_start_live);
            startLiveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the value "2" counts as certified; any other value leads to the
                    // verification prompt instead of the live start screen.
                    if (UserSession.getIsCertified().equals("2")) {

                        LiveNavigator.openLiveStart(getActivity());
                    } else {
                        showRealNameAuthDialog();
                    }

                }
            });
        }
    }
void showRealNameAuthDialog(){
    try {
        new TextConfirmDialog(getActivity(), R.style.CustomDialog, "根据国家相关法规，开启直播需要认证审核，是否去认证?", new TextConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    UrlSchemeHandler.handleUrl("in://real_name_auth", getActivity());
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setSubmitText("去认证").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21")
                .show();
    } catch (Exception e) {
        e.printStackTrace();
    }
}
    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The navigator is not in adjust mode, so tabs keep their own widths. The adapter gives no
     * indicator line, and tapping a title moves the pager to that index. Weights are 2 for index
     * 0, 1.2 for index 1 and 1.0 after that, so the single tab here gets 2.
     */
    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // 设置自定义导航适配器，完成自定义与ViewPager的交互
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public PagerTitle getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(18);
                titleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                titleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return index == 0 ? 2f : index == 1 ? 1.2f : 1.0f;
            }
        });
        converMagicIndicator.setNavigator(commonNavigator);
        // Binding the indicator to the pager keeps the tab selection in step with paging.
        IndicatorViewPagerBinder.bind(converMagicIndicator, viewPager);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same simple class name is passed to onPageStart here and to onPageEnd in onPause, so
        // each visit is counted as one page span.
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, across view recreation.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent refreshUnReadEvent) {

        if (Build.VERSION.SDK_INT >= 18 && !isDetached() && isHidden()) {
        }
    }

}
