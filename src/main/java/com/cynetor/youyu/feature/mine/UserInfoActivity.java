/*
 * Shows the user name and phone number held in AppState, with views bound by ButterKnife. A long
 * press on the avatar shows a toast with the app version name, version code and the
 * BUGLY_APP_CHANNEL meta-data value, one per line.
 */
package com.cynetor.youyu.feature.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cynetor.youyu.AppState;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseActivity;
import com.cynetor.youyu.util.MetaDataUtils;

/**
 * @包名: com.cynetor.youyu.feature.mine
 * @描述: 个人信息
 */

public class UserInfoActivity extends BaseActivity {

    /**
     * 头像
     */
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    /**
     * 用户名
     */
    @BindView(R.id.use_name)
    TextView mTvUserName;
    /**
     * 手机号
     */
    @BindView(R.id.use_phone)
    TextView mTvUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // ButterKnife.bind must come before initView and initData. Both use the annotated fields,
        // which are null until bound.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        mIvHeader.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String versionInfo = AppUtils.getAppVersionName() + "\n"
                        + AppUtils.getAppVersionCode() + "\n"
                        + MetaDataUtils.getMetaData(context, "BUGLY_APP_CHANNEL");
                ToastUtils.showShort(versionInfo);
                // Returning true consumes the long press, so no click handling follows it.
                return true;
            }
        });

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mTvUserName.setText("用户名：" + AppState.userName);
        mTvUserPhone.setText("手机号：" + AppState.mobile);
    }
}
