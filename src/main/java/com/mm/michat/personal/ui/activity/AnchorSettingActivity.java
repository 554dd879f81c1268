/*
 * Android screen for an anchor's workbench: it fetches the anchor's settings, shows them, and
 * sends switch changes back to the server. Each onResume calls initData unless a load is already
 * running; the result goes through bindAnchorInfo, which fills the header, the verification badge,
 * the chat, voice and video switch and price rows, the carousel banner and the menu list. The
 * three switches all report to onCheckedChanged, which calls setServiceSwitch; on failure it puts
 * the switch back with setCheckedImmediatelyNoEvent, so the undo does not trigger a second
 * request. The verified and certified flags, the last loaded anchorInfo and the dataLoading guard
 * are shared between the load path and the click handlers.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PersonalListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StatusBarHelper;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.CustomDialog;
import unnamed.StringTriple;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.DemandPhotoDialog;
import unnamed.BannerHolderFactory;
import unnamed.BannerHolder;
import unnamed.ServiceStatusEvent;
import unnamed.PageRouter;
import unnamed.MenuAdapter;
import unnamed.AnchorInfo;
import unnamed.UserInfoApi;
import unnamed.UrlUtils;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Implements OnCheckedChangeListener so that all three SwitchButtons report to the single
 * onCheckedChanged below.
 */
public class AnchorSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {

	@BindView(R.id.iv_certified)
	public ImageView ivCertified;
	@BindView(R.id.tv_certified)
	public TextView tvCertified;
	@BindView(R.id.ll_certified)
	public LinearLayout llCertified;
	@BindView(R.id.civ_userhead)
	public CircleImageView civUserhead;
	@BindView(R.id.tv_nickname)
	public TextView tvNickname;
	@BindView(R.id.btn_verify)
	public RoundButton btnVerify;
	@BindView(R.id.ll_verify)
	public LinearLayout llVerify;
	@BindView(R.id.sb_charswitch)
	public SwitchButton sbCharswitch;
	@BindView(R.id.ll_charswitchsetting)
	public RelativeLayout llCharswitchsetting;

	@BindView(R.id.sb_audioswitch)
	public SwitchButton sbAudioswitch;
	@BindView(R.id.ll_audioswitchsetting)
	public RelativeLayout llAudioswitchsetting;

	@BindView(R.id.btn_audioprice)
	public RoundButton btnAudioprice;
	@BindView(R.id.ll_audiopricesetting)
	public LinearLayout llAudiopricesetting;

	@BindView(R.id.ll_anchorsetting)
	public LinearLayout llAnchorsetting;

	@BindView(R.id.sb_videoswitch)
	public SwitchButton sbVideoswitch;
	@BindView(R.id.ll_videoswitchsetting)
	public RelativeLayout llVideoswitchsetting;

	@BindView(R.id.btn_videoprice)
	public RoundButton btnVideoprice;
	@BindView(R.id.ll_videopricesetting)
	public LinearLayout llVideopricesetting;

	@BindView(R.id.ivdivider_voice)
	public ImageView ivdividerVoice;
	@BindView(R.id.ivdivider_video)
	public ImageView ivdividerVideo;

	@BindView(R.id.rlv_menulist)
	public RecyclerView rlvMenulist;

	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.iv_verify)
	public ImageView ivVerify;
	@BindView(R.id.tv_verify)
	public TextView tvVerify;

	@BindView(R.id.osv_content)
	public ObservableScrollView osvContent;
	@BindView(R.id.rb_reloading)
	public RoundButton rbReloading;
	@BindView(R.id.rl_errorcontent)
	public RelativeLayout rlErrorcontent;

	@BindView(R.id.tv_chartitle)
	public TextView tvChartitle;

	@BindView(R.id.tv_audiotitle)
	public TextView tvAudiotitle;

	@BindView(R.id.tv_videotitle)
	public TextView tvVideotitle;


	@BindView(R.id.cv_adbanner)
	public CardView cvAdbanner;


	@BindView(R.id.charhinttext)
	public TextView charhinttext;

	@BindView(R.id.audiohinttext)
	public TextView audiohinttext;

	@BindView(R.id.videohinttext)
	public TextView videohinttext;

	/**
	 * Only bindAnchorInfo sets these two flags, from the "1" strings in the response; both must be
	 * true before menu entries will open.
	 */
	private boolean verified = false;
	private boolean certified = false;

	/**
	 * Starts as an empty instance, so the price-row click handlers have an object to read before
	 * the first load succeeds; a successful load replaces it.
	 */
	AnchorInfo anchorInfo = new AnchorInfo();
	MenuAdapter adapter;

	/**
	 * Shared by the adapter and the item click listener; bindAnchorInfo swaps in the server list
	 * and passes it to adapter.setData, so a clicked position indexes the list currently shown.
	 */
	List<AnchorInfo.MenuItem> menuItems = new ArrayList<>();

	@BindView(R.id.adbanner)
	public MZBannerView adbanner;

	@BindView(R.id.divider_char)
	public View dividerChar;
	@BindView(R.id.divider_voice)
	public View dividerVoice;
	/**
	 * bindAnchorInfo replaces this list before calling setPages, so a banner page position always
	 * indexes the list the banner was built from.
	 */
	private List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();
	UserInfoApi api = new UserInfoApi();

	/**
	 * bindAnchorInfo only ever sets this to true, so once any load shows the chat or call
	 * switches, the title stays visible for the life of the activity.
	 */
	private boolean hasServiceSwitch = false;

	/**
	 * True from the moment initData sends its request until either callback runs; onResume and the
	 * reload button skip loading while it is set.
	 */
	private boolean dataLoading = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_anchorsetting;
	}

	@Override
	protected void initTopTitleBar() {
	}

	@Override
	protected void initView() {
		// Light status-bar mode plus a white title bar; setTitleBarCall passes this activity as
		// the title bar's callback.
		StatusBarHelper.setStatusBarLightMode(this, true);
		titleBar.setStatusBarEnabled(this);
		titleBar.setStatusBarResource(this, R.drawable.tpv_white);
		titleBar.setBackgroundResource(R.drawable.tpv_white);
		titleBar.setLeftImage(R.drawable.ic_top_back);
		titleBar.setCenterText("主播工作台", R.color.TitleBarTextColorPrimary);
		titleBar.setTitleBarCall(this);
		// Vertical scrolling is turned off so the menu list lays out all its rows and the outer
		// osvContent scroll view does the scrolling.
		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		adapter = new MenuAdapter(menuItems, this);
		rlvMenulist.setAdapter(adapter);
		rlvMenulist.setLayoutManager(layoutManager);
		// Thin grey divider between menu rows; setDrawLastItem(false) leaves no line under the
		// final row.
		ColorDividerDecoration colorDivider = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12.0f), 0);
		colorDivider.setDrawLastItem(false);
		rlvMenulist.addItemDecoration(colorDivider);
		// Must run after the adapter is created above, because initListeners sets the item click
		// listener on it.
		initListeners();
	}

	private void initListeners() {
		adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
			@Override
			public void onPageClick(View view, int position) {
				// The position comes from the banner and indexes carouselContents; its carouselUrl
				// is passed to UrlSchemeHandler to open.
				UrlSchemeHandler.handleUrl(carouselContents.get(position).carouselUrl, AnchorSettingActivity.this);
			}
		});

		adapter.setOnItemClickListener(new MenuAdapter.MenuItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				// Negative positions are ignored.
				if (position >= 0) {
					// Menu entries open only for an anchor who is both verified and certified;
					// anyone else gets a toast asking them to verify first.
					if (verified == true && certified == true) {
						AnchorInfo.MenuItem menuItem = menuItems.get(position);
						String url = menuItem.url;
						String name = menuItem.name;
						String right_name = menuItem.right_name;
						String right_url = menuItem.right_url;
						// An item with an empty url does nothing; otherwise PageRouter gets the
						// url type parsed by UrlUtils together with the title and right-side
						// button data.
						if (!StringUtils.isEmpty(url)) {
							PageRouter.openPage(AnchorSettingActivity.this, UrlUtils.parseUrlType(url), url, name, right_name, right_url);
						}
					} else {
						ToastUtil.showToast("请先认证后再上传");
					}
				}
			}
		});

		sbCharswitch.setOnCheckedChangeListener(this);
		sbAudioswitch.setOnCheckedChangeListener(this);
		sbVideoswitch.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the screen after returning from the verification or
		// price pages; the guard stops a second parallel request.
		if (!dataLoading) {
			initData();
		}
	}
	@Override
	protected void initData() {
		// Set before the request goes out; both onSuccess and onFail clear it, so a reload becomes
		// possible again either way.
		dataLoading = true;
		api.getAnchorSetting(new DataCallback() {
			@Override
			public void onSuccess(Object o) {
				// The result is cast to AnchorInfo; a null result shows the error panel with the
				// reload button instead of the content.
				handleAnchorInfo((AnchorInfo) o);
			}

			public void handleAnchorInfo(AnchorInfo anchorInfo) {
				dataLoading = false;
				if (anchorInfo != null) {
					AnchorSettingActivity.this.anchorInfo = anchorInfo;
					bindAnchorInfo(AnchorSettingActivity.this.anchorInfo);
					osvContent.setVisibility(View.VISIBLE);
					rlErrorcontent.setVisibility(View.GONE);
				} else {
					osvContent.setVisibility(View.GONE);
					rlErrorcontent.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFail(int error, String message) {
				dataLoading = false;
				if (error == -1) {
					ToastUtil.showToast("上传失败，请检查网络后重试");
				} else {
					ToastUtil.showToast(message);
				}
				osvContent.setVisibility(View.GONE);
				rlErrorcontent.setVisibility(View.VISIBLE);
			}
		});
	}

	public void bindAnchorInfo(AnchorInfo info) {
		// Falls back to usernum when the nickname is empty.
		if (!StringUtils.isEmpty(info.nickname)) {
			tvNickname.setText(info.nickname);
		} else {
			tvNickname.setText(info.usernum);
		}

		loadHeadImage(info.headpho);

		if (!StringUtils.isEmpty(info.verifyButtonText)) {
			btnVerify.setText(info.verifyButtonText);
		} else {
			btnVerify.setText("");
		}

		// Only the exact string "1" counts as true; null or any other value clears the flag, so a
		// reload can also revoke it.
		if (info.is_certified != null && info.is_certified.equals("1")) {
			certified = true;
		} else {
			certified = false;
		}

		if (info.verify != null && info.verify.equals("1")) {
			verified = true;
		} else {
			verified = false;
		}

		// Both flags are needed for the green verified badge; otherwise the certified row is
		// hidden and the unverified badge is shown.
		if (verified == true && certified == true) {
			tvVerify.setText("已认证");
			tvVerify.setTextColor(Color.parseColor("#2CC135"));
			ivVerify.setImageResource(R.drawable.anchor_icon_ca_selected);
			llVerify.setBackgroundResource(R.drawable.bg_anchornoverify);
		} else {
			llCertified.setVisibility(View.GONE);
			tvVerify.setText("未认证");
			ivVerify.setImageResource(R.drawable.anchor_icon_ca_normal);
			llVerify.setBackgroundResource(R.drawable.bg_anchorverify);
		}

		// The chat-charge row and its divider appear only when show_char_set is "1", and this also
		// turns on the section title.
		if (!StringUtils.isEmpty(info.show_char_set) && info.show_char_set.equals("1")) {
			llCharswitchsetting.setVisibility(View.VISIBLE);
			dividerChar.setVisibility(View.VISIBLE);
			hasServiceSwitch = true;
		} else {
			llCharswitchsetting.setVisibility(View.GONE);
			dividerChar.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(info.charhinttext)) {
			charhinttext.setText(info.charhinttext);
			charhinttext.setVisibility(View.VISIBLE);
		} else {
			charhinttext.setVisibility(View.GONE);
		}

		// The NoEvent setter updates the switch without calling onCheckedChanged, so showing
		// server state never sends a change back to the server.
		if (!StringUtils.isEmpty(info.ischarcharge) && info.ischarcharge.equals("1")) {
			sbCharswitch.setCheckedImmediatelyNoEvent(true);
		} else {
			sbCharswitch.setCheckedImmediatelyNoEvent(false);
		}

		// All call rows are made visible first; the price and switch checks below then hide price
		// rows again. Example: soundprice "30" with canvoice "0" leaves the voice price row
		// hidden, because the canvoice check runs last and wins.
		if (!StringUtils.isEmpty(info.show_call_switch) && info.show_call_switch.equals("1")) {
			hasServiceSwitch = true;
			dividerVoice.setVisibility(View.VISIBLE);
			llAudioswitchsetting.setVisibility(View.VISIBLE);
			ivdividerVoice.setVisibility(View.VISIBLE);
			llAudiopricesetting.setVisibility(View.VISIBLE);

			llVideoswitchsetting.setVisibility(View.VISIBLE);
			ivdividerVideo.setVisibility(View.VISIBLE);
			llVideopricesetting.setVisibility(View.VISIBLE);

			if (!StringUtils.isEmpty(info.colorhinttext)) {
				Color.parseColor(info.colorhinttext);
			}

			/** 语音设置*/
			if (StringUtils.isEmpty(info.soundprice)) {
				llAudiopricesetting.setVisibility(View.GONE);
			} else {
				llAudiopricesetting.setVisibility(View.VISIBLE);
				// The button shows the price followed by the app's currency name, for example "30"
				// plus goldName.
				btnAudioprice.setText(info.soundprice + MiChatApplication.goldName);
			}

			if (!StringUtils.isEmpty(info.canvoice) && info.canvoice.equals("1")) {
				sbAudioswitch.setCheckedImmediatelyNoEvent(true);
				llAudiopricesetting.setVisibility(View.VISIBLE);
				ivdividerVoice.setVisibility(View.VISIBLE);
			} else {
				sbAudioswitch.setCheckedImmediatelyNoEvent(false);
				llAudiopricesetting.setVisibility(View.GONE);
				ivdividerVoice.setVisibility(View.GONE);
			}


			if (!StringUtils.isEmpty(info.voicehinttext)) {
				audiohinttext.setText(info.voicehinttext);
				audiohinttext.setVisibility(View.VISIBLE);
			} else {
				audiohinttext.setText("");
				audiohinttext.setVisibility(View.GONE);
			}

			/** 视频设置*/
			if (StringUtils.isEmpty(info.videoprice)) {
				llVideopricesetting.setVisibility(View.GONE);
			} else {
				llVideopricesetting.setVisibility(View.VISIBLE);
				btnVideoprice.setText(info.videoprice + MiChatApplication.goldName);
			}

			if (!StringUtils.isEmpty(info.canvideo) && info.canvideo.equals("1")) {
				sbVideoswitch.setCheckedImmediatelyNoEvent(true);
				llVideopricesetting.setVisibility(View.VISIBLE);
				ivdividerVideo.setVisibility(View.VISIBLE);
			} else {
				sbVideoswitch.setCheckedImmediatelyNoEvent(false);
				llVideopricesetting.setVisibility(View.GONE);
				ivdividerVideo.setVisibility(View.GONE);
			}


			if (!StringUtils.isEmpty(info.videohinttext)) {
				videohinttext.setText(info.videohinttext);
			} else {
				videohinttext.setText("");
			}

		} else {
			// With the call switch off on the server side, every voice and video row is hidden.
			dividerVoice.setVisibility(View.GONE);
			llAudioswitchsetting.setVisibility(View.GONE);
			llAudiopricesetting.setVisibility(View.GONE);
			llVideoswitchsetting.setVisibility(View.GONE);
			llVideopricesetting.setVisibility(View.GONE);
		}

		// The section title shows only if the chat row or the call rows were made visible.
		if (hasServiceSwitch) {
			tvTitle.setVisibility(View.VISIBLE);
		} else {
			tvTitle.setVisibility(View.GONE);
		}

		// The banner needs a non-empty list and a positive height. The height is in dp and
		// converted to pixels, so a height of 100 becomes 100dp tall at full width; zero or less
		// hides the banner.
		if (info.carouselInfo != null && info.carouselInfo.carouselContentList != null && info.carouselInfo.carouselContentList.size() > 0) {
			carouselContents = info.carouselInfo.carouselContentList;
			if (info.carouselInfo.height > 0) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), info.carouselInfo.height));
				adbanner.setLayoutParams(params);

				adbanner.setVisibility(View.VISIBLE);
				adbanner.setPages(carouselContents, new BannerHolderFactory() {
					@Override
					public BannerHolder createViewHolder() {
						return new CarouselViewHolder();
					}
				});

				// Auto-scroll is started only when there is more than one page, with a 3000 ms
				// delay between pages.
				if (carouselContents.size() > 1 && adbanner != null) {
					adbanner.setDelayedTime(3000);
					adbanner.start();
				}
			} else {
				adbanner.setVisibility(View.GONE);
			}
		} else {
			adbanner.setVisibility(View.GONE);
		}

		// With no menu from the server, the list is hidden but menuItems keeps its previous
		// contents.
		if (info.menuList != null && info.menuList.size() > 0) {
			rlvMenulist.setVisibility(View.VISIBLE);
			menuItems = info.menuList;
			adapter.setData(menuItems);
		} else {
			rlvMenulist.setVisibility(View.GONE);
		}

	}

	/**
	 * Subscribed on the main thread; thirdValue of the StringTriple carries the new head image
	 * URL, which is loaded into the avatar.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(StringTriple faceAuthOkEvent) {
		// isDestroyed is only called on JELLY_BEAN_MR2 and above; on older releases the image
		// loads without the finishing check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (isFinishing() || isDestroyed()) {
				return;
			}
		}
		loadHeadImage(faceAuthOkEvent.thirdValue);
	}

	public void loadHeadImage(String url) {
		// An empty URL shows the default head; the same drawable is Glide's error image when the
		// load fails.
		if (!StringUtils.isEmpty(url)) {
			Glide.with(this).load(url).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
		} else {
			civUserhead.setImageResource(R.drawable.head_default);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields and the @OnClick handler; the EventBus registration here is
		// undone in onDestroy.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	@OnClick({R.id.btn_verify, R.id.ll_audiopricesetting, R.id.ll_videopricesetting, R.id.rb_reloading})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_verify:
				/** 跳去认证页面*/
				PageRouter.openAnchorAuthInfo(this);
				break;
			case R.id.ll_audiopricesetting:
				// If can_set_price is not "1" or there is no set_price_link, the voice price
				// picker opens. Only when can_set_price is "1" and a link exists does the dialog
				// appear, pointing the anchor to verification.
				if (StringUtils.isEmpty(anchorInfo.can_set_price) || !anchorInfo.can_set_price.equals("1") || StringUtils.isEmpty(anchorInfo.set_price_link)) {
					/** 去选价格*/
					PageRouter.openPriceSetting(this, "sound");
				} else {
					final DemandPhotoDialog dialog = new DemandPhotoDialog(this);
					dialog.setConfirm("去认证", new DemandPhotoDialog.ConfirmCallback() {
						@Override
						public void onConfirm() {
							UrlSchemeHandler.handleUrl(anchorInfo.set_price_link, AnchorSettingActivity.this);
						}
					});

					dialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});

					// An empty hint and a null callback leave the checkbox hidden, so only confirm and
					// cancel.
					dialog.setCheckbox("", null);
					dialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
					// The dialog cannot be dismissed by back or an outside tap; only its buttons
					// close it.
					dialog.setCancelable(false);
					dialog.show();
				}
				break;
			case R.id.ll_videopricesetting:
				// Same rule as the voice row above, but it opens the price picker with "video".
				if (StringUtils.isEmpty(anchorInfo.can_set_price) || !anchorInfo.can_set_price.equals("1") || StringUtils.isEmpty(anchorInfo.set_price_link)) {
					/** 去选价格*/
					PageRouter.openPriceSetting(this, "video");
				} else {
					final DemandPhotoDialog dialog = new DemandPhotoDialog(this);
					dialog.setConfirm("去认证", new DemandPhotoDialog.ConfirmCallback() {
						@Override
						public void onConfirm() {
							UrlSchemeHandler.handleUrl(anchorInfo.set_price_link, AnchorSettingActivity.this);
						}
					});

					dialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});

					dialog.setCheckbox("", null);
					dialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
					dialog.setCancelable(false);
					dialog.show();
				}
				break;
			case R.id.rb_reloading:
				// The reload button on the error panel uses the same guard as onResume.
				if (!dataLoading) {
					initData();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Each switch maps to a type code passed to setServiceSwitch: "2" chat charge, "0" voice,
		// "1" video. The value is "1" for on and "0" for off.
		switch (compoundButton.getId()) {
			case R.id.sb_charswitch:
				if (isChecked) {
					/** 开启聊天收费*/
					setServiceSwitch("2", "1");
				} else {
					/** 关闭聊天收费*/
					setServiceSwitch("2", "0");
				}
				break;
			case R.id.sb_audioswitch:
				if (isChecked) {
					/** 开启语音上线*/
					setServiceSwitch("0", "1");
				} else {
					/** 语音下线*/
					setServiceSwitch("0", "0");
				}
				break;
			case R.id.sb_videoswitch:
				if (isChecked) {
					/** 开启视频上线*/
					setServiceSwitch("1", "1");
				} else {
					/** 视频下线*/
					setServiceSwitch("1", "0");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Picks the API call by type: "1" is video, "0" is voice, and any other type falls through to
	 * the chat-charge call. value is final because the callbacks read it.
	 */
	private void setServiceSwitch(String type, final String value) {
		if ("1".equals(type)) {
			api.setVideoCallSwitch(value, new DataCallback<String>() {
				@Override
				public void onSuccess(String data) {
					String toastText = "";
					// On success the price row follows the new state, and a ServiceStatusEvent
					// with the same type and value is posted for other subscribers.
					if ("1".equals(value)) {
						toastText = "视频上线成功";
						llVideopricesetting.setVisibility(View.VISIBLE);
						ivdividerVideo.setVisibility(View.VISIBLE);
						EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));
					} else {
						toastText = "视频下线成功";
						llVideopricesetting.setVisibility(View.GONE);
						ivdividerVideo.setVisibility(View.GONE);
						EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
					}
					Logger.d(data);
					ToastUtil.showToast(toastText);
				}

				@Override
				public void onFail(int error, String message) {
					Logger.d(message);
					if ("1".equals(value)) {
						// On failure the switch goes back to its previous state without firing an
						// event, and the price row follows it. For example, a failed "1" switches
						// it back off.
						sbVideoswitch.setCheckedImmediatelyNoEvent(false);
						llVideopricesetting.setVisibility(View.GONE);
						ivdividerVideo.setVisibility(View.GONE);
					} else {
						sbVideoswitch.setCheckedImmediatelyNoEvent(true);
						llVideopricesetting.setVisibility(View.VISIBLE);
						ivdividerVideo.setVisibility(View.VISIBLE);
					}
					if (error == -1) {
						showShortToast("设置失败，请检查网络");
					} else {
						showShortToast(message);
					}
				}
			});
		} else if ("0".equals(type)) {
			// Voice follows the same steps as video, with type "0" in the posted event.
			api.setVoiceCallSwitch(value, new DataCallback<String>() {
				@Override
				public void onSuccess(String data) {
					String toastText = "";
					if ("1".equals(value)) {
						toastText = "语音上线成功";
						llAudiopricesetting.setVisibility(View.VISIBLE);
						ivdividerVoice.setVisibility(View.VISIBLE);
						EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));
					} else {
						toastText = "语音下线成功";
						llAudiopricesetting.setVisibility(View.GONE);
						ivdividerVoice.setVisibility(View.GONE);
						EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
					}
					Logger.d(data);
					ToastUtil.showToast(toastText);
				}

				@Override
				public void onFail(int error, String message) {
					Logger.d(message);
					if ("1".equals(value)) {
						sbAudioswitch.setCheckedImmediatelyNoEvent(false);
						llAudiopricesetting.setVisibility(View.GONE);
						ivdividerVoice.setVisibility(View.GONE);
					} else {
						sbAudioswitch.setCheckedImmediatelyNoEvent(true);
						llAudiopricesetting.setVisibility(View.VISIBLE);
						ivdividerVoice.setVisibility(View.VISIBLE);
					}
					if (error == -1) {
						showShortToast("设置失败，请检查网络");
					} else {
						showShortToast(message);
					}
				}
			});
		} else {
			// Chat charging has no price row, so success only shows a toast.
			api.setChatChargeSwitch(value, new DataCallback<String>() {
				@Override
				public void onSuccess(String data) {
					ToastUtil.showToast("1".equals(value) ? "聊天收费开启" : "聊天收费关闭");
				}

				@Override
				public void onFail(int error, String message) {
					if ("1".equals(value)) {
						sbCharswitch.setCheckedImmediatelyNoEvent(false);
					} else {
						sbCharswitch.setCheckedImmediatelyNoEvent(true);
					}
					if (error == -1) {
						showShortToast("设置失败，请检查网络");
					} else if (error == -11) {
						try {
							String content = "", tips = "", link = "";
							JsonParser parser = new JsonParser();
							JsonElement element = parser.parse(message);
							if (element != null && element.isJsonObject()) {
								JsonObject asJsonObject = parser.parse(message).getAsJsonObject();
								if (asJsonObject.has("content")) {
									content = asJsonObject.get("content").getAsString();
								}
								if (asJsonObject.has("tips")) {
									tips = asJsonObject.get("tips").getAsString();
								}
								if (asJsonObject.has("link")) {
									link = asJsonObject.get("link").getAsString();
								}
							}
							showTipsDialog("提示", content, tips, link);
						} catch (Exception e) {
							showShortToast("设置失败，请稍后重试");
						}
					} else {
						showShortToast(message);
					}
				}
			});
		}
	}

	/**
	 * The confirm button, labelled with tips, closes the dialog and opens link; the cancel button
	 * only closes it.
	 */
	void showTipsDialog(String title, String content, String tips, final String link) {
		new CustomDialog(this, R.style.CustomDialog, content, new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					dialog.dismiss();
					UrlSchemeHandler.handleUrl(link, AnchorSettingActivity.this);
				} else {
					dialog.dismiss();
				}
			}
		}).hideCloseButton().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21").setPositiveName(tips).setNegativeName("取消").setDialogTitle(title).show();
	}

	/**
	 * The banner calls createView and then onBind on each holder; onBind uses the ImageView saved
	 * in createView, so that order is required. An empty carouselImg leaves the image as it was,
	 * and images are stretched to fit and skip the memory cache.
	 */
	public class CarouselViewHolder implements BannerHolder<PersonalListBean.CarouselContent> {
		private ImageView bannerImage;

		@Override
		public View createView(Context context) {
			bannerImage = new ImageView(context);
			return bannerImage;
		}

		@Override
		public void onBind(Context context, int position, PersonalListBean.CarouselContent content) {
			if (!StringUtils.isEmpty(content.carouselImg)) {
				bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(AnchorSettingActivity.this).load(content.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(bannerImage);
			}
		}
	}
}
