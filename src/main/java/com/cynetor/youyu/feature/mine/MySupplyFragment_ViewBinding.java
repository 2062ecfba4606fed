/*
 * Binds two views of MySupplyFragment's layout, the SwipeMenuRecyclerView rv_info and the
 * SmartRefreshLayout refreshLayout, into the fragment's fields. Utils.findRequiredViewAsType fails
 * with an exception if an id is absent or its view has another type. unbind clears both fields
 * again.
 */
package com.cynetor.youyu.feature.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cynetor.youyu.R;

/**
 * @包名: com.cynetor.youyu.feature.mine
 * @描述: 我的供应
 */

public class MySupplyFragment_ViewBinding implements Unbinder {
    private MySupplyFragment target;

    @UiThread
    public MySupplyFragment_ViewBinding(MySupplyFragment target, View source) {
        this.target = target;

        target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRvInfo'", SwipeMenuRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySupplyFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvInfo = null;
        target.mRefreshLayout = null;
    }
}
