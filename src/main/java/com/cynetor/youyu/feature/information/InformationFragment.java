/*
 * Shows a pull-to-refresh list of industry news items and opens a detail screen when one is
 * tapped. onCreateView binds the views, then initView builds the adapter over infoList and starts
 * the first page load, and initData wires pull-down to refreshData and load-more to loadMoreData.
 * Both loaders request 20 items per page, write into the same infoList the adapter was built over,
 * and then notify the adapter. A tap fetches that item's detail by id and passes it to
 * InformationDetailActivity in a Bundle, with the disposable field keeping a single detail request
 * in flight.
 */
package com.cynetor.youyu.feature.information;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseFragment;
import com.cynetor.youyu.base.ListDividerDecoration;
import com.cynetor.youyu.data.api.ApiRepository;
import com.cynetor.youyu.data.http.entity.IndustryInformation;
import com.cynetor.youyu.data.http.entity.IndustryInformationDetail;
import com.cynetor.youyu.util.MessageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {
    @BindView(R.id.rv_info)
    RecyclerView mRvInfo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Built over infoList itself, so every change made to infoList has to be followed by a notify
     * call on this adapter.
     */
    private BaseQuickAdapter adapter;
    /**
     * Shared with the adapter. It is assigned only once, in initView, and afterwards only cleared,
     * added to or read, so the adapter always sees the current rows.
     */
    private List<IndustryInformation.DataBean.ListBean> infoList;

    /**
     * Holds the latest detail request so that openDetail can cancel it before starting another.
     */
    private Disposable disposable;

    public InformationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        // Must run before initView, which reads mRvInfo and mRefreshLayout, the fields this call
        // assigns.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvInfo.setLayoutManager(manager);
        infoList = new ArrayList<>();
        adapter = new IndustryInformationAdapter(infoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes infoList directly, which holds because the adapter shows that
                // same list and no header is added to it here.
                int id = infoList.get(position).getId();
                openDetail(id);
            }
        });
        // Binding comes before setEmptyView, because BaseQuickAdapter inflates an empty-view
        // layout id against the RecyclerView it is bound to.
        adapter.bindToRecyclerView(mRvInfo);
        adapter.setEmptyView(R.layout.layout_loading_data);
        mRvInfo.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divider_information_rv));
        // Starts the first page load. The listeners for later pulls are installed only by
        // initData, after initView returns.
        refreshData();
    }

    private void openDetail(int id) {
        // Cancels an earlier detail fetch that is still in flight, so quick taps on several items
        // open only the last one's detail.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The fetch runs on the io scheduler, and its result is delivered on the main thread,
        // where the activity is started.
        disposable = ApiRepository.getIndustryInformationDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<IndustryInformationDetail.DataBean>() {
                               @Override
                               public void accept(IndustryInformationDetail.DataBean dataBean) {
                                   Bundle bundle = new Bundle();
                                   // The bean travels under this key, so any reader of the Bundle
                                   // must use the same string.
                                   bundle.putSerializable("InformationDetail", dataBean);
                                   ActivityUtils.startActivity(bundle, InformationDetailActivity.class);
                               }
                           }, new Consumer<Throwable>() {
                               // A failed detail fetch opens nothing and shows a toast.
                               @Override
                               public void accept(Throwable throwable) {
                                   throwable.printStackTrace();
                                   MessageUtils.showMessage("获取资讯失败");
                               }
                           }
                );
    }

    /**
     * Fetches the first page (cursor 0) and replaces the whole list with the result.
     */
    @SuppressLint("CheckResult")
    private void refreshData() {
        // Resets the empty view to the loading layout, so that an empty list reads as loading, not
        // as an earlier failure, while the request runs.
        adapter.setEmptyView(R.layout.layout_loading_data);
        ApiRepository.getIndustryInformation(0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<List<IndustryInformation.DataBean.ListBean>>() {
                               @Override
                               public void accept(List<IndustryInformation.DataBean.ListBean> informationList) {
                                   // A null or empty reply keeps the items already shown and only
                                   // swaps the empty view to the fail layout. That layout appears
                                   // only while the list holds nothing.
                                   if (informationList != null && informationList.size() > 0) {
                                       infoList.clear();
                                       infoList.addAll(informationList);
                                       adapter.notifyDataSetChanged();
                                   } else {
                                       adapter.setEmptyView(R.layout.layout_loading_data_fail);
                                   }
                                   // finishRefresh() is called in both the success and the error
                                   // callback, so every refresh reaches it exactly once.
                                   mRefreshLayout.finishRefresh();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // On error the refresh spinner is stopped first, then the fail
                                   // layout is set and a toast is shown. Items loaded earlier stay
                                   // in place.
                                   throwable.printStackTrace();
                                   mRefreshLayout.finishRefresh();
                                   adapter.setEmptyView(R.layout.layout_loading_data_fail);
                                   MessageUtils.showMessage("获取资讯失败");
                               }
                           }
                );
    }

    /**
     * Same request as refreshData, but with the last loaded item's id as the cursor (0 when
     * nothing is loaded), and the result is appended instead of replacing the list.
     */
    @SuppressLint("CheckResult")
    private void loadMoreData() {
        adapter.setEmptyView(R.layout.layout_loading_data);
        int lastId = 0;
        if (infoList != null && infoList.size() > 0) {
            // Worked example: with 20 items loaded and the last one's id being 57, the next call
            // is getIndustryInformation(57, 20).
            lastId = infoList.get(infoList.size() - 1).getId();
        }
        ApiRepository.getIndustryInformation(lastId, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<List<IndustryInformation.DataBean.ListBean>>() {
                               @Override
                               public void accept(List<IndustryInformation.DataBean.ListBean> informationList) {
                                   if (informationList != null && informationList.size() > 0) {
                                       // anchor is read before addAll. With 20 rows shown and 20
                                       // new ones arriving, positions 20 to 39 are announced as
                                       // inserted, so the existing rows are not redrawn.
                                       int anchor = infoList.size();
                                       infoList.addAll(informationList);
                                       adapter.notifyItemRangeInserted(anchor, informationList.size());
                                   } else {
                                       adapter.setEmptyView(R.layout.layout_loading_data_fail);
                                   }
                                   // finishLoadMore() is called in both callbacks, whatever the
                                   // result.
                                   mRefreshLayout.finishLoadMore();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   throwable.printStackTrace();
                                   mRefreshLayout.finishLoadMore();
                                   adapter.setEmptyView(R.layout.layout_loading_data_fail);
                                   MessageUtils.showMessage("获取资讯失败");
                               }
                           }
                );
    }

    /**
     * Only installs listeners: pull-down runs refreshData, and the load-more listener runs
     * loadMoreData.
     */
    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields through InformationFragment_ViewBinding.unbind, which
        // nulls mRvInfo and mRefreshLayout and throws if it is run a second time.
        unbinder.unbind();
    }
}
