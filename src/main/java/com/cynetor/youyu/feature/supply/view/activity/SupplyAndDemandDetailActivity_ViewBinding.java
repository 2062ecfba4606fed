/*
 * Binds the detail layout's views to SupplyAndDemandDetailActivity's fields, routes clicks on the
 * contact label and the back arrow to onViewClicked, and undoes this in unbind. Only those two
 * views are also kept in private fields, because only they get listeners that unbind must clear.
 */
package com.cynetor.youyu.feature.supply.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.youyu.R;

public class SupplyAndDemandDetailActivity_ViewBinding implements Unbinder {
  private SupplyAndDemandDetailActivity target;

  private View contactView;

  private View backView;

  @UiThread
  public SupplyAndDemandDetailActivity_ViewBinding(final SupplyAndDemandDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mVpPic = Utils.findRequiredViewAsType(source, R.id.vp_pic, "field 'mVpPic'", ViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    target.mTvContactName =
        Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactName'", TextView.class);
    target.mTvProductName =
        Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvOrganization =
        Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    target.mTvStartTime =
        Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvOverTime =
        Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'mTvOverTime'", TextView.class);
    // The listener set here lasts only until initView, which runs after binding and puts its own
    // listener on the same view; onViewClicked itself switches only on the back arrow's id.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'mTvContact' and method 'onViewClicked'");
    target.mTvContact = Utils.castView(view, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDetailDsc =
        Utils.findRequiredViewAsType(source, R.id.tv_detail_dsc, "field 'mTvDetailDsc'", TextView.class);
    // The back arrow is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyAndDemandDetailActivity target = this.target;
    // target is cleared before the fields, so a second call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPic = null;
    target.mTvIndex = null;
    target.mTvContactName = null;
    target.mTvProductName = null;
    target.mTvOrganization = null;
    target.mTvStartTime = null;
    target.mTvOverTime = null;
    target.mTvContact = null;
    target.mTvDetailDsc = null;

    // setOnClickListener(null) removes whichever listener the view holds at this point, including
    // the one installed by initView.
    contactView.setOnClickListener(null);
    contactView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
