/*
 * Shows one supply or demand entry passed in through an Intent. start packs the entry type and a
 * parcelable detail bean, and initView reads them back, fills the labels, wires the contact view
 * to the dialer and feeds the detail image URLs to a ViewPager. The page-change listener keeps the
 * position label in step with the pager by reading the same imageList the adapter was built from.
 * onCreate binds the views before initView and registers the listener in initData only afterwards,
 * so initView sets the first page's label with a direct call.
 */
package com.cynetor.youyu.feature.supply.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseActivity;
import com.cynetor.youyu.data.http.entity.SupplyDetail;
import com.cynetor.youyu.feature.supply.view.adapter.PagerImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 供求详情
 */
public class SupplyAndDemandDetailActivity extends BaseActivity {

  @BindView(R.id.vp_pic)
  ViewPager mVpPic;
  @BindView(R.id.tv_index)
  TextView mTvIndex;

  @BindView(R.id.tv_contact_name)
  TextView mTvContactName;
  @BindView(R.id.tv_product_name)
  TextView mTvProductName;
  @BindView(R.id.tv_organization)
  TextView mTvOrganization;
  @BindView(R.id.tv_start_time)
  TextView mTvStartTime;
  @BindView(R.id.tv_over_time)
  TextView mTvOverTime;
  @BindView(R.id.tv_contact)
  TextView mTvContact;
  @BindView(R.id.tv_detail_dsc)
  TextView mTvDetailDsc;
  /**
   * Built in initView as a copy of the bean's images, or left empty when the bean has none; the
   * pager adapter and the index label both read it.
   */
  private List<String> imageList;
  private PagerAdapter pagerAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supply_and_demand_detail);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  @SuppressLint("SetTextI18n")
  @Override protected void initView() {
    Intent intent = getIntent();
    SupplyDetail.DataBean dataBean =
        intent.getParcelableExtra("BUNDLE_SUPPLY_DETAIL");
    // Without the detail bean there is nothing to show, so the activity finishes; onCreate still
    // goes on to initData, which only registers the page listener.
    if (dataBean == null) {
      finish();
      return;
    }
    // A missing type extra reads as 0 and is treated as supply, and every other value, not only 1,
    // selects the demand drawable and title.
    int type = intent.getIntExtra("BUNDLE_TYPE", 0);
    //默认图片和供求详情描述
    if (type == 0) {
      mVpPic.setBackgroundResource(R.drawable.ic_supply_detail_default);
      mTvDetailDsc.setText("供应详情");
    } else {
      mVpPic.setBackgroundResource(R.drawable.ic_demand_detail_default);
      mTvDetailDsc.setText("求购详情");
    }
    //供应信息详情
    String productName = dataBean.getName();
    String contacts = dataBean.getContact();
    final String mobile = dataBean.getMobile();
    String organization = dataBean.getOrganization();
    String startTime = dataBean.getStartTime();
    String endTime = dataBean.getOverTime();
    List<String> imageDetail = dataBean.getImageDetail();

    // Each label is set only when its value is non-empty; otherwise it keeps whatever text the
    // layout gives it.
    if (!TextUtils.isEmpty(contacts)) {
      mTvContactName.setText("联系人：" + contacts);
    }
    if (!TextUtils.isEmpty(productName)) {
      mTvProductName.setText("产品名称：" + productName);
    }
    if (!TextUtils.isEmpty(organization)) {
      mTvOrganization.setText("单位：" + organization);
    }
    if (!TextUtils.isEmpty(startTime)) {
      mTvStartTime.setText("开始时间：" + startTime);
    }
    if (!TextUtils.isEmpty(endTime)) {
      mTvOverTime.setText("结束时间：" + endTime);
    }

    // This replaces the debounced listener that the view binding put on tv_contact, because
    // ButterKnife.bind ran before initView; an empty or null mobile shows a toast instead of
    // opening the dialer.
    mTvContact.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!TextUtils.isEmpty(mobile)) {
          ActivityUtils.startActivity(IntentUtils.getDialIntent(mobile, true));
        } else {
          ToastUtils.showShort("联系方式为空");
        }
      }
    });
    //加载细节图片
    imageList = new ArrayList<>();
    if (imageDetail != null && imageDetail.size() > 0) {
      imageList.addAll(imageDetail);
    }
    pagerAdapter = new PagerImageAdapter(imageList);
    mVpPic.setAdapter(pagerAdapter);
    pagerAdapter.notifyDataSetChanged();
    // The page listener is not registered yet at this point, so the first page's label comes from
    // calling onPageSelected(0) directly; with three images it reads 1/3.
    if (imageList.size() > 0) {
      mTvIndex.setVisibility(View.VISIBLE);
      pageChangeListener.onPageSelected(0);
    } else {
      mTvIndex.setVisibility(View.GONE);
    }
  }

  /**
   * 跳转过来进行显示的页面
   *
   * @param context 跳转来源Activity的上下文
   * @param type 类型，供应，求购
   * @param supplyDetail 供求详情数据
   */
  public static void start(Context context, int type, SupplyDetail.DataBean supplyDetail) {
    Intent intent = new Intent(context, SupplyAndDemandDetailActivity.class);
    intent.putExtra("BUNDLE_TYPE", type);
    intent.putExtra("BUNDLE_SUPPLY_DETAIL", supplyDetail);
    context.startActivity(intent);
  }

  /**
   * Created as a field initializer, so it already exists when initView calls it during onCreate.
   */
  private ViewPager.OnPageChangeListener pageChangeListener =
      new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrollStateChanged(int state) {

        }

        @Override public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

        }

        @SuppressLint("SetTextI18n") @Override public void onPageSelected(int position) {
          int count = imageList.size();
          if (count > 0) {
            // Positions start at zero, so with three images position 1 shows 2/3; with no images
            // the label is left unchanged.
            mTvIndex.setText((position + 1) + "/" + count);
          }
        }
      };

  @Override protected void initData() {
    mVpPic.setOnPageChangeListener(pageChangeListener);
  }

  @OnClick({ R.id.iv_back }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
    }
  }
}
