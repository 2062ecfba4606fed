/*
 * Connects the publish-supply layout's views to PublishSupplyActivity's fields, sends clicks from
 * six views to the activity's single onViewClicked method, and undoes all of it in unbind. The
 * constructor looks up each view by id in the source view and casts it to the field's type. Views
 * that take clicks are also kept in private fields so that unbind can remove their listeners
 * later. unbind drops the target, nulls every bound field and clears each stored listener, and it
 * may run only once.
 */
package com.cynetor.youyu.feature.supply.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.youyu.R;

public class PublishSupplyActivity_ViewBinding implements Unbinder {
  private PublishSupplyActivity target;

  /**
   * Kept only so unbind can detach the listener; the image list and the four edit texts take no
   * clicks and need no such field.
   */
  private View startTimeView;

  private View endTimeView;

  private View cityView;

  private View organizationView;

  private View commitView;

  private View backView;

  @UiThread
  public PublishSupplyActivity_ViewBinding(final PublishSupplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description, naming the field and method, if the id is
    // absent from the layout, so a missing view fails at binding time instead of surfacing later
    // as a null.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled,
    // until the main thread re-enables it, so a quick double tap on these views does not reach
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_organization, "field 'mTvOrganization' and method 'onViewClicked'");
    target.mTvOrganization = Utils.castView(view, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    organizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvImgPick = Utils.findRequiredViewAsType(source, R.id.rv_img_pick, "field 'mRvImgPick'", RecyclerView.class);
    target.mEtProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'mEtProductName'", EditText.class);
    target.mEtProductNum = Utils.findRequiredViewAsType(source, R.id.et_product_num, "field 'mEtProductNum'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow has no field in the activity, only the click route, so its description names
    // just the method and unbind nulls no field for it.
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
    PublishSupplyActivity target = this.target;
    // A second unbind finds target already null and throws, so repeated unbinding is an error
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvCity = null;
    target.mTvOrganization = null;
    target.mRvImgPick = null;
    target.mEtProductName = null;
    target.mEtProductNum = null;
    target.mEtContact = null;
    target.mEtPhoneNumber = null;
    target.mBtnCommit = null;

    // Each anonymous listener captures the activity through the final target parameter, so
    // clearing the listeners is what stops these views from holding on to the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    organizationView.setOnClickListener(null);
    organizationView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
