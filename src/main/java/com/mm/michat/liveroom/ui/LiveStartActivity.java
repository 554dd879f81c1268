/*
 * A pre-broadcast setup screen where the user picks a cover image, edits a title and accepts the
 * protocol before a live room is opened. initViews first shows a locally held cover and title,
 * either the cached file at FileUtil.liveCoverPath or, for certified users, their head photo. It
 * then asks the server for the current cover; parseLiveCoverResponse writes that into the shared
 * LiveConstants.liveCover and preferences, and the server image replaces the local one only when
 * its version is newer. The image picker result sets file and hasNewCover. startLive reads these
 * fields to decide what to upload and whether the live room may open.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ImagePicker;
import unnamed.LiveImageLoader;
import unnamed.KeyboardUtil;
import unnamed.LiveNavigator;
import unnamed.LiveRoomApi;
import unnamed.PictureResultParser;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;

public class LiveStartActivity extends CallBaseActivity implements View.OnClickListener {

    String TAG = getClass().getSimpleName();

    RelativeLayout rootLayout;
    RelativeLayout modifyCoverLayout;
    RelativeLayout addCoverLayout;
    ImageView backImage;
    ImageView coverImage;
    ImageView addCoverImage;
    TextView protocolText;
    CheckBox protocolCheckBox;
    EditText coverTitleEdit;
    RoundButton startButton;

    String defaultTitle = "";

    /**
     * Holds either the cached local cover found at startup or the image returned by the picker;
     * startLive treats any non-null value as having a cover.
     */
    File file = null;
    /**
     * Set only after the picker returns a usable file, so it separates a cover chosen on this
     * screen from the cached one loaded at startup.
     */
    boolean hasNewCover = false;
    /**
     * Only ever set to true, and only in startLive's unverified branch when the edited title
     * differs from the saved one.
     */
    boolean titleChanged = false;


    String protocolUrl = "";

    // true 有视频认证封面
    boolean coverVerified = false;
    /**
     * Starts true to match the checkbox, which is checked in initViews; the checkbox listener
     * keeps the two in step.
     */
    boolean protocolAgreed = true;

    boolean liveStarting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added to the window, so this
        // runs ahead of the base class setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_start;
    }

    @Override
    protected void initView() {
        super.initView();
        // Any exception while binding views is printed and swallowed, which leaves the screen only
        // partly wired rather than crashing it.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(this);
        protocolText = (TextView) findViewById(R.id.txt_live_protocol);
        backImage = (ImageView) findViewById(R.id.iv_back);
        protocolText.setText("<<用户平台协议>>");
        startButton = (RoundButton) findViewById(R.id.btn_start);

        backImage.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        addCoverImage = (ImageView) findViewById(R.id.img_add_cover);
        addCoverImage.setOnClickListener(this);

        protocolCheckBox = (CheckBox) findViewById(R.id.cb_live_protocol);
        protocolCheckBox.setChecked(true);
        protocolCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolCheckBox.isChecked()) {
                    protocolAgreed = true;
                } else {
                    protocolAgreed = false;
                }
            }
        });

        coverTitleEdit = (EditText) findViewById(R.id.edit_cover_title);
        coverImage = (ImageView) findViewById(R.id.img_cover);
        modifyCoverLayout = (RelativeLayout) findViewById(R.id.layout_modify_cover);
        modifyCoverLayout.setOnClickListener(this);
        addCoverLayout = (RelativeLayout) findViewById(R.id.layout_add_cover);


        // The local cover and title are shown at once; the asynchronous server request that
        // follows may replace them once it returns.
        showLocalCoverAndTitle();
        requestLiveCover();

        protocolUrl = LiveImageLoader.getLiveProtocolUrl();
        UmengEventReporter.getInstance().reportEntryLiveCoverUserid();

    }


    /**
     * Applies the server values held in LiveConstants.liveCover: a non-empty title always
     * overwrites the edit box, but the cover image is reloaded only when shouldUpdateCover reports
     * a newer version.
     */
    void showCoverAndTitle() {
        if (!StringUtils.isEmpty(LiveConstants.liveCover.title)) {
            coverTitleEdit.setText(LiveConstants.liveCover.title);
        }
        if (!StringUtils.isEmpty(LiveConstants.liveCover.cover_img)) {
            if (shouldUpdateCover(LiveConstants.liveCover.version)) {
                LiveImageLoader.loadImage(LiveConstants.liveCover.cover_img, coverImage);
                addCoverLayout.setBackgroundResource(0);
            }
        }
    }

    /**
     * Local cover precedence is the cached file first, then the user's head photo when the
     * certification value equals "2"; with neither, the add-cover button stays visible. The saved
     * title is shown whenever it is non-empty.
     */
    void showLocalCoverAndTitle() {
        if (FileUtil.fileExists(FileUtil.liveCoverPath)) {
            file = new File(FileUtil.liveCoverPath);
            Log.i(TAG, "showLocalCoverPhotoAndTitle file " + file);
            LiveImageLoader.loadImageFile(file, coverImage);
            modifyCoverLayout.setVisibility(View.VISIBLE);
            addCoverLayout.setBackgroundResource(0);
            addCoverImage.setVisibility(View.GONE);
        } else {
            if (UserSession.getIsCertified().equals("2")) {
                Log.i(TAG, "showLocalCoverPhotoAndTitle has vertitied");
                LiveImageLoader.loadImage(UserSession.getHeadpho(), coverImage);
                modifyCoverLayout.setVisibility(View.VISIBLE);
                addCoverLayout.setBackgroundResource(0);
                addCoverImage.setVisibility(View.GONE);
                // Marking the cover as verified sends startLive down the branch that opens the
                // room without requiring a file or a server cover.
                coverVerified = true;
            }
        }

        String localTitle = LiveImageLoader.getPrefString(this, LiveImageLoader.titleKey);
        if (!StringUtils.isEmpty(localTitle)) {
            coverTitleEdit.setText(localTitle);
        }
    }

    /**
     * On failure the server message is shown as a toast, and whatever local cover and title are
     * already displayed stay as they are.
     */
    void requestLiveCover() {
        LiveRoomApi.getInstance().getLiveType(new ApiCallback<String>() {
            @Override
            public void onSuccess(String results) {
                Log.i(TAG, "getLiveCoverPhoto onSuccess" + results);
                parseLiveCoverResponse(results);
            }

            @Override
            public void onFail(int error, String errmsg) {
                Log.i(TAG, "getLiveCoverPhoto onFail error = " + error + " message = " + errmsg);
                ToastUtil.showToast(errmsg);
            }
        });
    }

    /**
     * Returns false only when a stored version exists, parses and is at least newVersion. For
     * example, stored "3" against 3 gives false and against 4 gives true. An empty stored value
     * gives true, and so does a non-numeric one such as "abc", because the parse exception is
     * caught.
     */
    boolean shouldUpdateCover(int newVersion) {
        boolean shouldUpdate = true;
        try {
            String oldVersion = LiveImageLoader.getPrefString(this, LiveImageLoader.coverVersionKey);
            if (!StringUtils.isEmpty(oldVersion)) {
                if (Integer.parseInt(oldVersion) >= newVersion) {
                    shouldUpdate = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldUpdate;
    }

    /**
     * Expects a top-level "data" entry whose text is itself parsed as a JSON object. A non-empty
     * cover_ver replaces the shared version before cover_img is checked, so the version test
     * applies to the incoming cover. Any parse error is printed and leaves the UI unchanged.
     */
    private void parseLiveCoverResponse(String results) {

        try {
            JSONObject mainJsonObj = new JSONObject(results);
            if (mainJsonObj.has("data")) {
                String data = mainJsonObj.getString("data");
                if (data != null) {
                    JSONObject dataJsonObject = new JSONObject(data);
                    if (dataJsonObject.has("cover_ver") && !StringUtils.isEmpty(dataJsonObject.getString("cover_ver"))) {
                        LiveConstants.liveCover.version = dataJsonObject.getInt("cover_ver");
                    }
                    if (dataJsonObject.has("cover_img")) {
                        if (!StringUtils.isEmpty(dataJsonObject.getString("cover_img"))) {
                            LiveConstants.liveCover.cover_img = dataJsonObject.getString("cover_img");
                            LiveConstants.liveCover.timestamp = System.currentTimeMillis();
                            modifyCoverLayout.setVisibility(View.VISIBLE);
                            addCoverImage.setVisibility(View.GONE);
                            if (shouldUpdateCover(LiveConstants.liveCover.version)) {
                                LiveImageLoader.loadImage(LiveConstants.liveCover.cover_img, coverImage);
                                addCoverLayout.setBackgroundResource(0);
                                // The URL and version are saved only when the server version is
                                // newer, so later calls can compare against it.
                                LiveImageLoader.saveLiveCover(this, LiveConstants.liveCover.cover_img, "" + LiveConstants.liveCover.version);

                            }
                        } else {
                            // An empty server cover still counts as a cover for verified users,
                            // since their head photo is already shown.
                            if (coverVerified == false) {
                                modifyCoverLayout.setVisibility(View.GONE);
                                addCoverImage.setVisibility(View.VISIBLE);
                            } else {
                                modifyCoverLayout.setVisibility(View.VISIBLE);
                                addCoverImage.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (dataJsonObject.has("title") && !StringUtils.isEmpty(dataJsonObject.getString("title"))) {
                        LiveConstants.liveCover.title = dataJsonObject.getString("title");
                        LiveImageLoader.savePrefString(this, LiveConstants.liveCover.title, LiveImageLoader.titleKey);

                    }
                }
                // Runs whenever "data" is present, even if no cover or title was found in it.
                showCoverAndTitle();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A null file means a title-only update; both callers pass null when only the title changed.
     * On success, the raw server response is shown as a toast.
     */
    void uploadCoverPhoto(File file, String title) {
        try {

            LiveRoomApi.getInstance().uploadAttachment(file, title, new ApiCallback<String>() {
                @Override
                public void onSuccess(String results) {
                    ToastUtil.showToast(results);
                    Log.i(TAG, " uploadLiveCoverPhoto onSuccess" + results);
                }

                @Override
                public void onFail(int error, String errmsg) {
                    Log.i(TAG, "uploadLiveCoverPhoto onFail error = " + error + " message = " + errmsg);
                    ToastUtil.showToast(errmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The protocol check runs first and blocks everything else. Verified users always get the room
     * opened, after uploading any change. Unverified users have their changes uploaded first, and
     * the room opens only when a file or a server cover URL is held; otherwise the upload may
     * already have gone out while the screen stays open with a prompt.
     */
    void startLive() {
        if (!protocolAgreed) {
            ToastUtil.showToast("您未同意《用户平台协议》，无法开始直播");
            return;
        }

        if (coverVerified) {
            if (hasNewCover || !LiveImageLoader.getPrefString(this, LiveImageLoader.titleKey).equals(coverTitleEdit.getText().toString())) {
                // Only a cover picked on this screen is uploaded; the cached file loaded at
                // startup is not sent again.
                uploadCoverPhoto(hasNewCover ? file : null, coverTitleEdit.getText().toString());
            }
            LiveNavigator.openLive(this, null, true);
            finish();

        } else {
            String prevSavedTitle = LiveImageLoader.getPrefString(this, LiveImageLoader.titleKey);
            if (!prevSavedTitle.equals(coverTitleEdit.getText().toString())) {
                titleChanged = true;
            }

            if (hasNewCover == true) {
                uploadCoverPhoto(file, coverTitleEdit.getText().toString());
            } else {
                if (titleChanged == true && hasNewCover == false) {
                    uploadCoverPhoto(null, coverTitleEdit.getText().toString());
                }
            }

            // Reaching the else branch means file or the server cover URL is non-null, so the room
            // opens.
            if (file == null && LiveConstants.liveCover.cover_img == null) {
                ToastUtil.showToast("请上传你的封面照片");
            } else if (file != null || !StringUtils.isEmpty(prevSavedTitle) || LiveConstants.liveCover.cover_img != null) {
                    Log.i(TAG, "33333333333333");
                    LiveNavigator.openLive(this, null, true);
                    finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.root_layout:
                KeyboardUtil.hideKeyboard(coverTitleEdit);
                break;
            case R.id.btn_start:
                startLive();
                break;


            // Both the add button and the modify layout open the picker with request code 103,
            // which onActivityResult matches.
            case R.id.img_add_cover:
            case R.id.layout_modify_cover:
                ImagePicker.pickImage(LiveStartActivity.this,
                        103);
                break;

            case R.id.txt_live_protocol:
                // The protocol link does nothing until a non-empty URL has been read in initViews.
                if (!StringUtils.isEmpty(protocolUrl)) {
                    UrlSchemeHandler.handleUrl(protocolUrl, this);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, so the previous file and hasNewCover remain in
        // effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    List<LocalMedia> head = PictureResultParser.getSelectedMedia(data);
                    if (head.size() != 0) {
                        // The compressed output is preferred; otherwise the cropped path is used.
                        if (head.get(0).isCompressed()) {
                            file = FileUtil.getFile(head.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFile(head.get(0).getCutPath());
                        }

                        if (file != null) {
                            modifyCoverLayout.setVisibility(View.VISIBLE);
                            addCoverImage.setVisibility(View.GONE);
                            LiveImageLoader.loadImageFile(file, coverImage);
                            hasNewCover = true;
                        }
                    }

                    break;

            }
        }
    }

}
