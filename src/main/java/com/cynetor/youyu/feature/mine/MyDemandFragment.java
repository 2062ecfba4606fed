/*
 * Lists the logged-in user's own demand posts, with pull-to-refresh, paging and a swipe menu for
 * deleting or editing each one. All loading goes through loadDemands, which reads the login token,
 * picks a paging cursor and routes the reply to showDemands to replace the list or to
 * appendDemands to extend it. Tapping a row fetches its detail for viewing, and the edit swipe
 * item fetches it for editing. The delete swipe item asks for confirmation in a dialog before
 * calling the delete API and reloading the first page. Requests are tracked with addDisposable and
 * released in onDestroyView, which also unregisters from EventBus; Constants events trigger a
 * reload.
 */
package com.cynetor.youyu.feature.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseFragment;
import com.cynetor.youyu.data.api.ApiRepository;
import com.cynetor.youyu.data.http.ApiClient;
import com.cynetor.youyu.data.http.entity.SupplyAndDemand;
import com.cynetor.youyu.data.http.entity.SupplyDetail;
import com.cynetor.youyu.data.http.entity.YouYuResponse;
import com.cynetor.youyu.data.prefs.LocalUserStore;
import com.cynetor.youyu.enums.Constants;
import com.cynetor.youyu.enums.SupplyDemandAction;
import com.cynetor.youyu.feature.supply.view.activity.PublishDemandActivity;
import com.cynetor.youyu.feature.supply.view.activity.SupplyAndDemandDetailActivity;
import com.cynetor.youyu.feature.supply.view.adapter.SupplyAndDemandAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDemandFragment extends BaseFragment {
    @BindView(R.id.rv_info)
    SwipeMenuRecyclerView mRvInfo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;

    private BaseQuickAdapter adapter;
    /**
     * The same list the adapter was built over. Rows, swipe-menu positions and click positions all
     * index into it, and the paging cursor is read from its last element.
     */
    private List<SupplyAndDemand.DataBean.ListBean> demands;

    private View blankView;
    private View loadingView;
    private View failView;

    /**
     * Tracks only the most recent detail request. onSubscribe in openDemandDetail swaps it in the
     * disposable set.
     */
    private Disposable disposable;

    /**
     * Each dialog is created once, on first use, and then reused. onDestroyView dismisses
     * whichever one is still showing.
     */
    private Dialog deleteDialog;
    private Dialog progressDialog;

    /**
     * Every row gets the same two right-side items, delete first and edit second, each dp_70 wide
     * and as tall as the row. menuItemClickListener maps positions 0 and 1 by this order, so any
     * reordering here must be matched there.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackground(R.drawable.sel_item_red)
                    .setImage(R.drawable.ic_action_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
            SwipeMenuItem editItem = new SwipeMenuItem(context).setBackground(R.drawable.sel_item_green)
                    .setText("修改")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(editItem);
        }
    };

    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before acting, so the row is not left open behind the dialog or
            // the next screen.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
             if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // adapterPosition indexes demands directly, which holds because this class adds no
                // header to the adapter.
                int demandId = demands.get(adapterPosition).getId();
                // Index 0 is delete, which first asks for confirmation. Index 1 is edit, which
                // fetches the detail with edit set to true.
                if(menuPosition==0){
                    showDeleteDialog(demandId);
                }else if (menuPosition==1){
                    openDemandDetail(demandId,true);
                }
            }
        }
    };


    public MyDemandFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_demand, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so Constants events reload the list
        // only while the view exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvInfo.setLayoutManager(manager);
        demands = new ArrayList<>();
        adapter = new SupplyAndDemandAdapter(demands, 1);
        // A plain row tap opens the read-only detail, with edit set to false.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int id = demands.get(position).getId();
                openDemandDetail(id,false);
            }
        });
        mRvInfo.setSwipeMenuCreator(menuCreator);
        mRvInfo.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter.bindToRecyclerView(mRvInfo);
        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading_data, mRvInfo, false);
        blankView = LayoutInflater.from(context).inflate(R.layout.layout_blank, mRvInfo, false);
        failView = LayoutInflater.from(context).inflate(R.layout.layout_loading_data_fail, mRvInfo, false);
        // Starts the first load. The pull-down and load-more listeners are installed by initData
        // only after initView returns.
        refreshData();
    }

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

    private void refreshData() {
        loadDemands(0);
    }

    private void loadMoreData() {
        loadDemands(1);
    }

    /**
     * Mode 0 replaces the list and mode 1 appends to it. Every exit ends in showDemands or
     * appendDemands, including the missing-login, empty-cursor and error paths, so the refresh
     * indicator always stops. When nothing is loaded yet, mode 1 sends "" and appends a first
     * page.
     */
    private void loadDemands(final int mode) {
        //其中0表示刷新，1表示加载
        String token = LocalUserStore.getLoginToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort("请先登录");
            if (mode == 0) {
                // With no token the current list is left as it is, and null only stops the
                // indicator.
                showDemands(null);
            } else {
                appendDemands(null);
            }
            return;
        }
        // "" asks for the first page. In mode 1 the last item's non-empty orderBy is the cursor.
        // If that orderBy is empty, no next page can be asked for and load-more ends.
        String start = "";
        // For example, with 10 demands loaded, the 10th one's orderBy becomes start, and the next
        // call is getMyDemandList(token, 10, that value).
        if (mode == 1 && demands != null && demands.size() > 0) {
            String lastOrderBy = demands.get(demands.size() - 1).getOrderBy();
            if (!TextUtils.isEmpty(lastOrderBy)) {
                start = lastOrderBy;
            } else {
                appendDemands(null);
                return;
            }
        }
        // The page size is 10. The subscription joins the fragment's disposable set, which
        // onDestroyView releases through disposeAll.
        addDisposable(ApiRepository.getMyDemandList(token, 10, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SupplyAndDemand.DataBean.ListBean>>() {
                               @Override
                               public void accept(List<SupplyAndDemand.DataBean.ListBean> data) {
                                   if (mode == 0) {
                                       showDemands(data);
                                   } else {
                                       appendDemands(data);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // A failed request is treated like no data: the list is kept,
                                   // and only the indicator stops.
                                   if (mode == 0) {
                                       showDemands(null);
                                   } else {
                                       appendDemands(null);
                                   }
                               }
                           }
                ));
    }

    /**
     * Network state is checked when the reply arrives, before the data is looked at. When offline,
     * even a delivered list is dropped and the old rows stay; only a toast appears and the refresh
     * stops.
     */
    private void showDemands(List<SupplyAndDemand.DataBean.ListBean> demandList) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            mRefreshLayout.finishRefresh();
            return;
        }
        // null means the load failed or was skipped, so the list is kept.
        if (demandList != null) {
            // An empty result still clears the list.
            demands.clear();
            demands.addAll(demandList);
            adapter.notifyDataSetChanged();
        }
        mRefreshLayout.finishRefresh();
    }

    /**
     * Same network rule as showDemands. A null or empty page leaves the list unchanged, while a
     * non-empty page is appended and the whole adapter is rebound.
     */
    private void appendDemands(List<SupplyAndDemand.DataBean.ListBean> demandList) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            mRefreshLayout.finishLoadMore();
            return;
        }
        if (demandList != null && demandList.size() > 0) {
            demands.addAll(demandList);
            adapter.notifyDataSetChanged();
        }
        mRefreshLayout.finishLoadMore();
    }

    /**
     * edit is sent as 1 or 0. A null result opens nothing, and errors show a toast.
     */
    private void openDemandDetail(long demandId, final boolean edit) {
        ApiRepository.getDemandDetail(demandId,edit?1:0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SupplyDetail.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // An earlier detail request that is still tracked is handed to
                        // removeDisposable before the new one takes its place, so the field always
                        // names the newest detail request.
                        if (disposable != null && !disposable.isDisposed()) {
                            removeDisposable(disposable);
                        }
                        disposable = d;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(SupplyDetail.DataBean dataBean) {
                        openDetail(dataBean);

                    }

                    private void openDetail(SupplyDetail.DataBean demand) {
                        if(demand!=null) {
                            // When edit is true, PublishDemandActivity is opened with the demand.
                            // Otherwise the detail screen opens, with 1 as its first argument
                            // after the context.
                            if (edit) PublishDemandActivity.startPublish(context, demand);
                            else SupplyAndDemandDetailActivity.start(context, 1, demand);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Login and network are checked before showProgress, so the progress dialog appears only when
     * the request is actually sent. Both handleResponse and onError hide it again.
     */
    private void deleteDemand(int demandId) {
        String token = LocalUserStore.getLoginToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort("请先登录");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return;
        }
        showProgress();
        // Calls the API service directly, so the raw YouYuResponse reaches handleResponse with its
        // error_code.
        ApiClient.getService().deleteDemand(token, demandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YouYuResponse<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(YouYuResponse<Void> response) {
                        handleResponse(response);
                    }

                    private void handleResponse(YouYuResponse<Void> response) {
                        hideProgress();
                        // error_code 0 means success. The first page is reloaded so the deleted
                        // row disappears, and a SupplyDemandAction for a deleted demand is posted
                        // on the default EventBus.
                        if (response.error_code == 0) {
                            ToastUtils.showShort("删除成功");
                            loadDemands(0);
                            EventBus.getDefault().post(new SupplyDemandAction(SupplyDemandAction.Side.DEMAND, SupplyDemandAction.Action.DELETE));
                        } else {
                            ToastUtils.showShort("删除失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                        ToastUtils.showShort("异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showDeleteDialog(final int demandId) {
        if (deleteDialog == null) {
            // Touches outside the dialog do not close it, so only its buttons or the back key do.
            deleteDialog = new Dialog(context, R.style.MyDialog);
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        // The content view is inflated again on each call, so the confirm listener captures the
        // current demandId.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_publish, null);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                deleteDemand(demandId);
            }
        });
        deleteDialog.setContentView(dialogView);
        deleteDialog.show();
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.MyDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A fresh progress layout is set each time the reused dialog is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        progressDialog.setContentView(view);
        progressDialog.show();
    }

    private void hideProgress() {
        // Does nothing if the progress dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared first, then the tracked requests are released and EventBus
        // is unregistered. Any dialogs still open are dismissed last, so they do not outlive the
        // view.
        unbinder.unbind();
        disposeAll();
        EventBus.getDefault().unregister(this);
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Constants event) {
        refreshData();
    }

}
