/*
 * Shows the name read from an ID card so the user can check and edit it, then reports the result
 * to the host SuperActivity. newInstance packs the IDResponse into the arguments, onAttach reads
 * it back, and initViews fills in the name, picks an avatar from the ID number and wires the
 * listeners. On confirm the name and number are validated; an unchanged name is reported at once,
 * while a changed one is first sent to LorriTorApi.updateOcrInfo in an AsyncTask. AuthBuilder's
 * static ID_NAME and ID_NO are both read and written here, so they carry values across screens.
 */
package com.lorritor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritor.R;
import com.lorritor.LorriTorApi;
import com.lorritor.api.AuthBuilder;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.ConfirmBean;
import com.lorritor.module.IDResponse;
import com.lorritor.ulog.LogEnum;
import com.lorritor.widget.CircleImageView;
import com.lorritor.widget.shadow.ShadowProperty;
import com.google.gson.Gson;

import unnamed.AsyncTaskManager;
import unnamed.DeviceUtils;
import unnamed.LogBuilder;
import unnamed.LogRecorder;
import unnamed.ShadowDrawable;
import unnamed.ToastUtil;
import unnamed.IdCardUtils;
import unnamed.ViewUtil;

public class ConfirmFragment extends BaseFragment {
    private EditText nameEdit;
    private CircleImageView avatarView;
    private ImageButton backButton;
    private TextView confirmButton;
    private View cardLayout;
    private RelativeLayout titleLayout;
    /**
     * Set in onAttach from the arguments and read by initViews, confirm and onDestroy, so the
     * fragment must be created through newInstance.
     */
    private IDResponse idResponse;

    public static ConfirmFragment newInstance(IDResponse idResponse, boolean showIdNumber) {
        ConfirmFragment fragment = new ConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", idResponse);
        bundle.putSerializable("showIdNumber", showIdNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here, before onCreateView calls initViews, which dereferences it.
        idResponse = (IDResponse) getArguments().getSerializable("result");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.super_fragment_confirm, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_confirm_top);
        // Marks the top bar to fit system windows before ViewUtil applies the window insets to it.
        titleLayout.setFitsSystemWindows(true);
        ViewUtil.applyWindowInsets(titleLayout);
    }

    private void initViews(View view) {
        nameEdit = (EditText) view.findViewById(R.id.tv_username);
        avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
        confirmButton = (TextView) view.findViewById(R.id.tv_start);
        backButton = (ImageButton) view.findViewById(R.id.iv_back);
        cardLayout = view.findViewById(R.id.card_layout);
        // 优先使用api入参给的数据
        String idName = TextUtils.isEmpty(AuthBuilder.ID_NAME) ? idResponse.id_name : AuthBuilder.ID_NAME;
        String idno = TextUtils.isEmpty(AuthBuilder.ID_NO) ? idResponse.id_number : AuthBuilder.ID_NO;

        nameEdit.setText(idName);
        updateNameTextSize();
        // Takes the second-to-last character of the ID number, so "11010119900307123X" gives "3";
        // an even digit shows the female image and an odd one, like this 3, shows the male image.
        String ageText = idno.substring(idno.length() - 2, idno.length() - 1);
        boolean isMale = Integer.valueOf(ageText) % 2 == 0;
        if (isMale) {
            avatarView.setImageResource(R.drawable.img_female);
        } else {
            avatarView.setImageResource(R.drawable.img_male);
        }
        setupListeners();
        setupShadow();
        LogRecorder.record(LogBuilder.build("init", LogEnum.LogLevel.I, "msg", "into"), false);
    }

    @SuppressLint("NewApi")
    private void setupShadow() {
        int side = 4353;
        ShadowProperty sp = new ShadowProperty()
                .setShadowColor(0x50000000)
                .setShadowDy(dpToPx(getActivity(), 0.5f))
                .setShadowRadius(dpToPx(getActivity(), 3f))
                .setShadowSide(side);
        ShadowDrawable drawable = new ShadowDrawable(sp, Color.WHITE, 0f, 0f);
        if (android.os.Build.VERSION.SDK_INT < 16) {
            cardLayout.setBackgroundDrawable(drawable);
        } else {
            cardLayout.setBackground(drawable);
        }
        cardLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private int dpToPx(Context context, float value) {
        int px;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel: at density 3.0, 0.5 dp gives 0.5*3+0.5 = 2.0, so 2 px,
            // and 3 dp gives 9.5, so 9 px; if reading the density throws, the dp value is used
            // unchanged as pixels.
            px = (int) (value * scale + 0.5f);
        } catch (Throwable e) {
            e.printStackTrace();
            px = (int) value;
        }
        return px;
    }

    private void updateNameTextSize() {
        String name = nameEdit.getText().toString().trim();
        // Sizes by trimmed length: 15 or more characters get 18sp, 10 to 14 get 21sp and up to 9
        // get 24sp, so a 12-character name shows at 21sp.
        if (name.length() > 14) {
            nameEdit.setTextSize(18);
        } else if (name.length() > 9) {
            nameEdit.setTextSize(21);
        } else {
            nameEdit.setTextSize(24);
        }
    }

    private void setupListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so typing or deleting moves the name between the three size
                // steps.
                updateNameTextSize();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void confirm() {
        String newName = nameEdit.getText().toString().trim();
        // Checks stop at the first failure: the name must pass isChineseName, then the stored ID
        // number must either contain "**" or pass isValidIdCard.
        if (!IdCardUtils.isChineseName(newName)) {
            ToastUtil.showRes(getActivity(), R.string.super_invalid_id_name_input, Toast.LENGTH_LONG);
        } else if (!(idResponse.id_number.contains("**") || IdCardUtils.isValidIdCard(idResponse.id_number))) {
            ToastUtil.showRes(getActivity(), R.string.super_invalid_id_no_scan, Toast.LENGTH_LONG);
        } else {
            DeviceUtils.hideKeyboard(superActivity, nameEdit.getApplicationWindowToken());
            // AuthBuilder takes the edited name before any request, so it already holds the new
            // name while submitNameChange is still running.
            AuthBuilder.ID_NAME = newName;
            AuthBuilder.ID_NO = idResponse.id_number;
            if (newName.equals(idResponse.id_name)) {
                // 如姓名没有修改则直接回传数据
                superActivity.setIdName(newName);
                // Result code 4 with a success response goes to the host without a network call.
                superActivity.optionBack(4, new BaseResponse("000000", "交易成功", "true").toJson());
            } else {
                submitNameChange(newName);
            }
            try {
                // Logs the confirm event with both the scanned and the edited name, then pops this
                // fragment off the back stack; any exception here is only printed.
                LogRecorder.record(LogBuilder.build("finish", LogEnum.LogLevel.I,
                        "name_ocr", idResponse.id_name + "",
                        "name_edit", AuthBuilder.ID_NAME + "",
                        "type", "confrim"), true);
                superActivity.getFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void submitNameChange(final String id_name) {
        // The progress message stays up until onPostExecute calls hideProgress; the request body
        // is a ConfirmBean carrying only the new name, serialized with Gson on the background
        // thread.
        superActivity.setProgress("处理中...");
        new AsyncTask<Void, Void, BaseResponse>() {
            @Override
            protected BaseResponse doInBackground(Void... params) {
                ConfirmBean confirmBean = new ConfirmBean();
                confirmBean.body.id_name = id_name;
                String req = new Gson().toJson(confirmBean);
                return LorriTorApi.INSTANCE.updateOcrInfo(superActivity, req);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                super.onPostExecute(response);
                superActivity.hideProgress();
                // Every non-null reply except code 900002 counts as accepted; a null one shows
                // the network error toast.
                if (response != null && (
                        TextUtils.isEmpty(response.getRet_code()) ||
                        !response.getRet_code().equals("900002"))) {
                    // On acceptance the new name is copied into AuthBuilder, the IDResponse and
                    // the host, and the server response goes back under code 4, the same code the
                    // unchanged-name path uses.
                    AuthBuilder.ID_NAME = id_name;
                    AuthBuilder.ID_NO = idResponse.id_number;
                    idResponse.id_name = id_name;   // 更新姓名
                    superActivity.setIdName(id_name);
                    superActivity.optionBack(4, response.toJson());
                } else {
                    ToastUtil.showToast(superActivity, "网络异常,请重试", Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Registering with AsyncTaskManager lets BaseFragment.onDestroy cancel this task.
                AsyncTaskManager.getInstance().add(this);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.cancel();
        // Logs a close event on every destroy, so a visit that ended through confirm records both
        // a confirm and a close event.
        LogRecorder.record(LogBuilder.build("finish", LogEnum.LogLevel.I,
                "name_ocr", idResponse.id_name,
                "name_edit", AuthBuilder.ID_NAME,
                "type", "close"), true);
    }
}
