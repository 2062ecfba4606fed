package com.cynetor.youyu.feature.classroom.presenter;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cynetor.youyu.data.api.ApiRepository;
import com.cynetor.youyu.feature.classroom.contract.CourseContract;
import com.cynetor.youyu.feature.classroom.view.activity.CourseDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fills the two course lists, xlx (class 3) and hx (class 4), each from its own request.
 */
public final class CoursePresenter implements CourseContract.DetailPresenter {
  private final Context context;
  private final CourseContract.ListView view;
  private Disposable detailDisposable;

  private CompositeDisposable disposables;

  public CoursePresenter(Context context, CourseContract.ListView view) {
    this.context = context;
    this.view = view;
    disposables = new CompositeDisposable();
    this.view.onResult(this);
  }

  @Override
  public void start() {
    // When offline nothing is requested, and the view keeps what it already shows.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShort("请检查网络连接");
      return;
    }
    loadXlxCourses();
    loadHxCourses();
  }

  @Override
  public void stop() {
    disposables.clear();
  }

  public void loadXlxCourses() {
    // Same request as loadHxCourses except that 3 is passed instead of 4.
    Disposable disposable = ApiRepository.getCourses("sickness", 3, 6)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            courseList -> {
              // Null or empty results are dropped, so the view only ever receives a non-empty
              // list; errors show a toast.
              if (courseList != null && courseList.size() > 0) {
                view.showXlxCourses(courseList);
              }
            },
            throwable -> {
              ToastUtils.showShort("获取数据出错");
            });
    disposables.add(disposable);
  }

  public void loadHxCourses() {
    // Same request as loadXlxCourses except that 4 is passed instead of 3.
    Disposable disposable = ApiRepository.getCourses("sickness", 4, 6)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            courseList -> {
              if (courseList != null && courseList.size() > 0) {
                view.showHxCourses(courseList);
              }
            },
            throwable -> {
              ToastUtils.showShort("获取数据出错");
            });
    disposables.add(disposable);
  }

  @Override
  public void loadDetail(long courseId) {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShort("请检查网络连接");
      return;
    }
    if (detailDisposable != null && !detailDisposable.isDisposed()) {
      // The previous detail request is disposed, so only the latest one can open a detail screen.
      detailDisposable.dispose();
    }
    detailDisposable = ApiRepository.getCourseDetail("sickness", courseId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            detail -> {
              CourseDetailActivity.start(context, detail);
            },
            throwable -> {
              throwable.printStackTrace();
              // As with the list loads, a failed detail load is reported to the user.
              ToastUtils.showShort("获取数据出错");
            });
    disposables.add(detailDisposable);
  }
}
