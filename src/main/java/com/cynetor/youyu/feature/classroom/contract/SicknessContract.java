package com.cynetor.youyu.feature.classroom.contract;

import com.cynetor.youyu.base.ResultCallback;
import com.cynetor.youyu.base.ViewLifecycle;
import com.cynetor.youyu.data.http.entity.Course;

import java.util.List;

/**
 * Contract for the sickness course list and its paging.
 */
public interface SicknessContract {
  interface View extends ResultCallback<Presenter> {

    /**
     * Receives null when the first page fails to load.
     */
    void showCourses(List<Course.DataBean.ListBean> courseList);

    void appendCourses(List<Course.DataBean.ListBean> courseList);
  }

  interface Presenter extends ViewLifecycle {
    /**
     * Page 0 replaces the shown list and any other page appends. lastId and lastPostAt are passed
     * to the request unchanged, and lastPostAt may be null.
     */
    void loadCourses(int page, long lastId, String lastPostAt);

    void loadDetail(long courseId);
  }
}
