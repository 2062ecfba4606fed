/*
 * Binds UserInfoActivity's avatar image and its user name and phone text views from the source
 * view into the activity's fields. Utils.findRequiredViewAsType fails with an exception if an id
 * is absent or has another view type. unbind nulls all three fields.
 */
package com.cynetor.youyu.feature.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.youyu.R;

/**
 * @包名: com.cynetor.youyu.feature.mine
 * @描述: 个人信息
 */

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.use_phone, "field 'mTvUserPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A null target means unbind already ran, so calling it a second time throws rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeader = null;
        target.mTvUserName = null;
        target.mTvUserPhone = null;
    }
}
