/*
 * Provides the screen for publishing a new supply listing or editing an existing one. Launching
 * with a detail bean through startPublish switches it to edit mode and prefills the form; without
 * one the form starts empty. Pickers fill the date, region and organization fields, with the
 * region data parsed from a bundled province JSON asset on a background thread, while an image
 * grid collects pictures through the image picker library. On commit, submit validates the form
 * and uploads any newly picked local images, then publish sends either the update or the publish
 * request and posts a SupplyDemandAction event on success.
 */
package com.cynetor.youyu.feature.supply.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseActivity;
import com.cynetor.youyu.data.entity.ProvinceBean;
import com.cynetor.youyu.data.http.ApiClient;
import com.cynetor.youyu.data.http.entity.PublishResponse;
import com.cynetor.youyu.data.http.entity.PublishSupplyModel;
import com.cynetor.youyu.data.http.entity.SupplyDetail;
import com.cynetor.youyu.data.http.entity.UploadImageResponse;
import com.cynetor.youyu.data.prefs.LocalUserStore;
import com.cynetor.youyu.enums.SupplyDemandAction;
import com.cynetor.youyu.feature.mine.RegisterActivity;
import com.cynetor.youyu.feature.supply.view.adapter.ImageSelectAdapter;
import com.cynetor.youyu.util.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 发布供应
 */
public class PublishSupplyActivity extends BaseActivity {

    // 选择图片的请求码
    private static final int IMAGE_PICKER = 100;
    // 预览图片的请求码
    private static final int REQUEST_CODE_PREVIEW = 101;
    // 适配器中“添加图片”项的位置
    private static final int PICKER_POS = -1;

    @BindView(R.id.et_product_name)
    EditText  mEtProductName;
    @BindView(R.id.et_product_num)
    EditText  mEtProductNum;
    @BindView(R.id.tv_start_time)
    TextView  mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView  mTvEndTime;
    @BindView(R.id.tv_city)
    TextView  mTvCity;
    @BindView(R.id.et_contact)
    EditText  mEtContact;
    @BindView(R.id.et_phone_number)
    EditText  mEtPhoneNumber;
    @BindView(R.id.rv_img_pick)
    RecyclerView  mRvImgPick;
    @BindView(R.id.btn_commit)
    Button  mBtnCommit;
    @BindView(R.id.tv_organization)
    TextView  mTvOrganization;

    /**
     * Used both as the number of grid columns and as the image picker's select limit, so changing
     * it affects both.
     */
    private int spanCount = 4;

    private ImageSelectAdapter imageAdapter;
    /**
     * The adapter is built around this same list, and every change to it is followed by setData so
     * the grid redraws.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    private OptionsPickerView cityPicker;
    private OptionsPickerView organizationPicker;

    /**
     * These three lists run in parallel: provinces[i] has cities at cities[i], and cities[i][j]
     * has area names at areas[i][j]. They are filled on the loader thread and read by the city
     * picker only after dataLoaded is set.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<List<ProvinceBean.CityBean>> cities = new ArrayList<>();
    private List<List<List<String>>> areas = new ArrayList<>();

    /**
     * This one pattern formats the dates chosen in both time pickers and parses them back in
     * submit, so the picker text and the parser always agree.
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private Dialog loadingDialog;

    /**
     * Written by the background loader thread and read on the main thread, so it is volatile; it
     * becomes true only after all three region lists are filled.
     */
    private volatile boolean dataLoaded = false;

    /**
     * Set only when a detail bean arrives in the launching intent; it makes the server call an
     * update instead of a publish.
     */
    private boolean editMode = false;

    private long supplyId;

    /**
     * Holds the model from the last successful request, so an identical resubmission can be caught
     * in submit.
     */
    private PublishSupplyModel lastSubmitted;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_supply);
        // Binding must happen after setContentView and before initView, because initView and
        // fillForm use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override protected void initData() {
    }

    /**
     * Pass null to open an empty publish form, or a detail bean to open it in edit mode; initView
     * reads the bean back under the same key.
     */
    public static void startPublish(Context context, SupplyDetail.DataBean dataBean) {
        Intent intent = new Intent(context, PublishSupplyActivity.class);
        intent.putExtra("BUNDLE_SUPPLY_DETAIL", dataBean);
        context.startActivity(intent);
    }

    @Override protected void initView() {
        configImagePicker();

        // The adapter receives the shared selectedImages list, and the grid uses the same span
        // count as the adapter.
        imageAdapter = new ImageSelectAdapter(this, selectedImages, spanCount);
        imageAdapter.setOnItemClickListener((view, position) -> {
            // The adapter reports PICKER_POS for the add tile, which opens the picker grid; any
            // real position opens the preview, which can delete images and reports back in
            // onActivityResult.
            if (position == PICKER_POS) {
                //打开选择
                Intent intent = new Intent(context, ImageGridActivity.class);
                // No preselected images are passed, so each pick starts fresh and its results are
                // appended to the current list.
                intent.putExtra(ImagePicker.EXTRAS_IMAGES, (ArrayList<ImageItem>) null);
                startActivityForResult(intent, IMAGE_PICKER);
            } else {
                //打开预览
                Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and the tapped position, so it
                // opens on that image.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imageAdapter.getData());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items",true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
            }
        });
        mRvImgPick.setLayoutManager(new GridLayoutManager(this, spanCount));
        mRvImgPick.setHasFixedSize(true);
        mRvImgPick.setAdapter(imageAdapter);

        initTimePickers();

        // Reading and parsing the asset runs off the main thread; until it finishes, tapping the
        // city field does nothing.
        new Thread(() -> loadProvinceData()).start();

        // A non-null bean switches the form to edit mode. This runs after the adapter is set up,
        // because fillForm pushes images into it.
        SupplyDetail.DataBean bean = getIntent().getParcelableExtra("BUNDLE_SUPPLY_DETAIL");
        if (bean != null) {
            editMode = true;
            fillForm(bean);
        }
    }

    private void fillForm(SupplyDetail.DataBean dataBean) {
        // The null check repeats the caller's test, so the method can also be called safely on its
        // own.
        if (dataBean == null) { return; }

        mBtnCommit.setText("修改");

        String contact = dataBean.getContact();
        // The id is kept so that submit can attach it to the model for the update request.
        supplyId = dataBean.getId();
        List<String> imageDetail = dataBean.getImageDetail();
        List<String> imageDetailEdit = dataBean.getImageDetailEdit();
        String mobile = dataBean.getMobile();
        String name = dataBean.getName();
        String number = dataBean.getCount();
        String organization = dataBean.getOrganization();
        String overTime = dataBean.getOverTime();
        String startTime = dataBean.getStartTime();
        String where = dataBean.getWhere();

        // 产品名称
        if (!TextUtils.isEmpty(name)) {
            mEtProductName.setText(name);
        }
        // 产品数量
        if (!TextUtils.isEmpty(number)) {
            mEtProductNum.setText(number);
        }
        // 开始时间
        if (!TextUtils.isEmpty(startTime)) {
            mTvStartTime.setText(startTime);
        }
        // 结束时间
        if (!TextUtils.isEmpty(overTime)) {
            mTvEndTime.setText(overTime);
        }
        // 城市
        if (!TextUtils.isEmpty(where)) {
            mTvCity.setText(where);
        }
        // 联系人
        if (!TextUtils.isEmpty(contact)) {
            mEtContact.setText(contact);
        }
        // 手机号
        if (!TextUtils.isEmpty(mobile)) {
            mEtPhoneNumber.setText(mobile);
        }
        // 组织(个人 公司)
        if (!TextUtils.isEmpty(organization)) {
            mTvOrganization.setText(organization);
        }
        // 图片
        if (imageDetail != null && imageDetailEdit!=null &&
                imageDetail.size() > 0 && imageDetail.size() == imageDetailEdit.size()) {
            List<ImageItem> imageItems = new ArrayList<>();
            for (int i = 0; i < imageDetail.size(); i++) {
                String path = imageDetail.get(i);
                String edit = imageDetailEdit.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                // Setting editPath marks the image as already on the server, so submit reuses that
                // path instead of uploading it again.
                imageItem.editPath = edit;
                imageItems.add(imageItem);
            }
            // selectedImages is still empty here, because initView calls this before any pick can
            // happen.
            selectedImages.addAll(imageItems);
            imageAdapter.setData(selectedImages);
        }
    }

    private void configImagePicker() {
        // The picker is configured for single selection with a rectangular 800 by 800 crop frame,
        // and the crop is saved as a 1000 by 1000 output.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(spanCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪模式（矩形）
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * 开始，结束时间选择器
     */
    private void initTimePickers() {
        // Only the year, month and day are set on startDate, so it keeps the current time of day;
        // the wheels show days only, so today stays selectable.
        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, Calendar.DECEMBER, 31);

        // Both pickers share the same range and initial date and differ only in the field they
        // write. Neither one checks start against end, so that ordering is checked later in
        // submit.
        startTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override public void onTimeSelect(Date date, View v) {
                mTvStartTime.setText(TimeUtils.date2String(date, dateFormat));
            }
        }).setOutSideCancelable(true).isCyclic(false).setDate(now).setRangDate(startDate, endDate).setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false)
                .setCancelColor(getResources().getColor(R.color.blue)).setSubmitColor(getResources().getColor(R.color.blue))
                .setDividerColor(getResources().getColor(R.color.blue)).build();

        endTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override public void onTimeSelect(Date date, View v) {
                mTvEndTime.setText(TimeUtils.date2String(date, dateFormat));
            }
        }).setOutSideCancelable(true).isCyclic(false).setDate(now).setRangDate(startDate, endDate).setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false)
                .setCancelColor(getResources().getColor(R.color.blue)).setSubmitColor(getResources().getColor(R.color.blue))
                .setDividerColor(getResources().getColor(R.color.blue)).build();
    }

    /**
     * 加载省份数据
     */
    private void loadProvinceData() {
        // Any exception here leaves dataLoaded false, so the city picker simply never opens; lists
        // that were partly filled before the failure stay as they are.
        try {
            String json = FileUtils.readAsset(this, "province.json");
            List<ProvinceBean> beans = parseProvinces(json);
            provinces.addAll(beans);

            for (int i = 0; i < beans.size(); i++) {
                List<ProvinceBean.CityBean> cityList = beans.get(i).getCity();
                cities.add(cityList);
                List<List<String>> cityAreas = new ArrayList<>();
                // A city with a null or empty area list gets a single empty entry, so the third
                // wheel always has an item to select. Such a city yields text like "P C " with a
                // trailing space.
                for (int j = 0; j < cityList.size(); j++) {
                    List<String> entry = cityList.get(j).getArea();
                    if (entry == null) {
                        entry = new ArrayList<>();
                    }
                    if (entry.isEmpty()) {
                        entry.add("");
                    }
                    cityAreas.add(entry);
                }
                areas.add(cityAreas);
            }

            // The flag is set last, so a reader that sees true also sees the lists fully filled.
            dataLoaded = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择组织类型
     */
    private void showOrganizationPicker() {
        // The picker is built once and reused. The index of the first wheel maps straight into the
        // two-item list, so 0 gives the first item and 1 gives the second.
        if (organizationPicker == null) {
            List<String> organization = new ArrayList<>();
            organization.add("个人");
            organization.add("公司");
            organizationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String org = organization.get(options1);
                    mTvOrganization.setText(org);
                }
            }).setTitleText("地区选择").setContentTextSize(20).setLineSpacingMultiplier(1.6f).build();
            organizationPicker.setPicker(organization);
        }
        organizationPicker.show();
    }

    /**
     * 选择城市
     */
    private void showCityPicker() {

        // If the region data is not ready yet, or failed to load, the tap is ignored with no
        // message.
        if (!dataLoaded) { return; }

        // The picker is built lazily on first use, by which time all three region lists are
        // complete.
        if (cityPicker == null) {
            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @SuppressLint("SetTextI18n") @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three wheel indices select into the parallel lists. Selecting (1, 0, 2)
                    // shows provinces[1], its first city, and that city's third area, joined by
                    // spaces.
                    String province = provinces.get(options1).getName();
                    String city = cities.get(options1).get(options2).getName();
                    String area = areas.get(options1).get(options2).get(options3);
                    mTvCity.setText(province + " " + city + " " + area);
                }
            }).setTitleText("地区选择").setContentTextSize(20).build();
            cityPicker.setPicker(provinces, cities, areas);
        }
        cityPicker.show();
    }

    /**
     * 解析省份json
     *
     * @param json 原始json
     * @return 选项列表
     */
    public ArrayList<ProvinceBean> parseProvinces(String json) {
        // On a parse error the method returns whatever provinces were parsed before the error; a
        // null or malformed string gives an empty list.
        ArrayList<ProvinceBean> provinceList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ProvinceBean province = JSON.parseObject(array.optJSONObject(i).toString(), ProvinceBean.class);
                provinceList.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinceList;
    }

    /**
     * 提交数据
     */
    @SuppressLint("CheckResult") private void submit() {
        // Without a login token the user is sent to register, and no validation runs.
        if (TextUtils.isEmpty(LocalUserStore.getLoginToken())) {
            ToastUtils.showShort("请先登录");
            ActivityUtils.startActivity(RegisterActivity.class);
            return;
        }

        if (TextUtils.isEmpty(mEtProductName.getText())) {
            ToastUtils.showShort("产品名称不能为空");
            return;
        }

        // Checks run in a fixed order and stop at the first failure, so the user sees only one
        // message at a time. Quantity, city and organization are optional.
        if (TextUtils.isEmpty(mTvStartTime.getText())) {
            ToastUtils.showShort("开始时间不能为空");
            return;
        }

        if (TextUtils.isEmpty(mTvEndTime.getText())) {
            ToastUtils.showShort("结束时间不能为空");
            return;
        }

        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();

        // Both strings are parsed with the same pattern that wrote them. Equal days pass the
        // check, so a one-day range is allowed; only a start strictly after the end is rejected.
        long start = TimeUtils.string2Millis(startTime, dateFormat);
        long end = TimeUtils.string2Millis(endTime, dateFormat);
        if (start > end) {
            ToastUtils.showShort("结束时间不能小于开始时间");
            return;
        }

        if (TextUtils.isEmpty(mEtContact.getText())) {
            ToastUtils.showShort("联系人不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEtPhoneNumber.getText())) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }

        // The emptiness check comes first, so this format check always gets non-empty input.
        if (!RegexUtils.isMobileExact(mEtPhoneNumber.getText())) {
            ToastUtils.showShort("手机号格式不合法");
            return;
        }

        String productName = mEtProductName.getText().toString();
        String productNum = mEtProductNum.getText() != null ? mEtProductNum.getText().toString() : null;
        String city = mTvCity.getText() != null ? mTvCity.getText().toString() : null;
        String contact = mEtContact.getText().toString();
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String organization = mTvOrganization.getText() != null ? mTvOrganization.getText().toString() : null;
        // The list starts empty and is filled during the image step below, after the model has
        // already been built with it.
        List<String> images = new ArrayList<>();

        PublishSupplyModel supply = new PublishSupplyModel(null, productName, productNum, startTime, endTime,
                city, contact, phoneNumber, organization, images);

        // 是编辑模式
        if (editMode) {
            supply.setId(supplyId);
        }

        // The comparison runs after a successful request has set lastSubmitted, and before any
        // image is uploaded; a match shows a long toast with the key fields and sends nothing.
        if (lastSubmitted != null && supply.compareTo(lastSubmitted) == 0) {
            ToastUtils.showLong("检测到您可能重复提交" + "\n\n" +
                    "名称：" + productName + "\n" +
                    "城市：" + city + "\n" +
                    "联系人：" + contact + "\n" +
                    "手机号：" + phoneNumber);
            return;
        }

        // The loading dialog is shown here, and every path below ends in hideLoading, either
        // directly or through publish.
        showLoading();

        // Items with a non-empty editPath go straight into images in selection order. Items with only localPath
        // are uploaded, and the returned paths are appended after them. So with kept, new, kept
        // the final order is kept, kept, new.
        if (selectedImages != null && selectedImages.size() > 0) {
            // Upload parts are built only for images with no server path, each under the form
            // field img[] with its file name.
            List<MultipartBody.Part> parts = new ArrayList<>(); // 待上传
            for (int i = 0; i < selectedImages.size(); i++) {
                ImageItem item = selectedImages.get(i);
                String imgUrl = item.editPath; // 编辑模式
                String imgPath = item.localPath; // 新提交图片
                if (!TextUtils.isEmpty(imgUrl)) {
                    images.add(imgUrl);
                } else if (!TextUtils.isEmpty(imgPath)) {
                    File file = new File(imgPath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("img[]", file.getName(), requestFile);
                    parts.add(body);
                }
            }

            // When every image already has a server path, the upload step is skipped and the
            // request goes out directly.
            if (parts.size() > 0) {
                // The login token is sent as a plain-text part with the upload.
                RequestBody token = RequestBody.create(MediaType.parse("text/plain"), LocalUserStore.getLoginToken());
                ApiClient.getService().uploadImage(parts, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe((UploadImageResponse response) -> {
                            int code = response.getError_code();
                            // An error code of 0 means success. Returned paths are appended, and
                            // empty ones are skipped.
                            if (code == 0) {
                                UploadImageResponse.DataBean bean = response.getData();
                                if (bean != null) {
                                    List<UploadImageResponse.DataBean.ListBean> list = bean.getList();
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            String imgUrl = list.get(i).getPath();
                                            if (!TextUtils.isEmpty(imgUrl)) {
                                                images.add(imgUrl);
                                            }
                                        }

                                        // The request is sent only when the response has a
                                        // non-empty path list; the early return keeps the loading
                                        // dialog open, because publish closes it.
                                        publish(supply);
                                        return;
                                    }
                                }
                            } else {
                                ToastUtils.showShort("图片上传失败" + "   " + code);
                            }
                            // This point is reached on a non-zero code or an empty result, so the
                            // dialog is hidden and nothing is published.
                            hideLoading();
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtils.showShort("图片上传失败");
                            hideLoading();
                        });
            } else {
                publish(supply);
            }
        } else {
            publish(supply);
        }
    }

    @SuppressLint("CheckResult")
    private void publish(PublishSupplyModel supply) {
        // Because submit shows the dialog before calling here, the null case must hide it itself.
        if (supply == null) {
            hideLoading();
            return;
        }

        long id = supply.getId();
        String title = supply.getTitle();
        String productName = supply.getProductName();
        String productNum = supply.getProductNum();
        String startTime = supply.getStartTime();
        String endTime = supply.getOverTime();
        String city = supply.getCity();
        String contact = supply.getContact();
        String phoneNumber = supply.getMobile();
        String organization = supply.getOrganization();
        List<String> images = supply.getImages();
        // The image paths are serialized to a JSON array string, for example ["a","b"]. If that
        // fails, the string stays as an empty array.
        String imagesStr = "[]";
        try {
            JSONArray imageArray = new JSONArray(images);
            imagesStr = imageArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches send the same form fields. The update also passes the id, and the events
        // differ only in their action, EDIT or ADD.
        if (editMode) {
            ApiClient.getService().updateSupply(
                    LocalUserStore.getLoginToken(),
                    id, title,
                    productName, productNum, startTime, endTime, city, contact, phoneNumber,
                    organization, imagesStr)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe((PublishResponse response) -> {
                                // The dialog is hidden first, so it closes whether the response
                                // counts as success or failure.
                                hideLoading();
                                if (response != null) {
                                    ToastUtils.showShort("修改成功");

                                    // Only a successful request is recorded, so a failed attempt
                                    // can be retried with the same data. The screen stays open
                                    // after success.
                                    lastSubmitted = supply;
                                    EventBus.getDefault().post(
                                            new SupplyDemandAction(
                                                    SupplyDemandAction.Side.SUPPLY,
                                                    SupplyDemandAction.Action.EDIT));
                                } else {
                                    ToastUtils.showShort("修改失败");
                                }
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                ToastUtils.showShort("修改失败");
                                hideLoading();
                            });
        } else {
            ApiClient.getService().publishSupply(
                    LocalUserStore.getLoginToken(),
                    title,
                    productName, productNum, startTime, endTime, city, contact, phoneNumber,
                    organization, imagesStr)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe((PublishResponse response) -> {
                                // Same flow as the update branch above, but without an id and with
                                // the ADD action.
                                hideLoading();
                                if (response != null) {
                                    ToastUtils.showShort("提交成功");

                                    lastSubmitted = supply;
                                    EventBus.getDefault().post(
                                            new SupplyDemandAction(
                                                    SupplyDemandAction.Side.SUPPLY,
                                                    SupplyDemandAction.Action.ADD));
                                } else {
                                    ToastUtils.showShort("提交失败");
                                }
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                ToastUtils.showShort("提交失败");
                                hideLoading();
                            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker grid returns new items, which are appended. The preview returns the full
        // surviving list, which replaces the selection, so any deletions made there take effect.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selectedImages.addAll(images);
                    imageAdapter.setData(selectedImages);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    imageAdapter.setData(selectedImages);
                }
            }
        }
    }

    private void showLoading() {
        // The dialog is created once and reused. It cannot be cancelled, so the user cannot
        // dismiss it while a request is running.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.MyDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // Calling this when the dialog was never created or is already hidden does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_commit, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_city, R.id.tv_organization,
            R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                submit();
                break;
            case R.id.tv_start_time:
                // The keyboard is hidden before each picker opens, so it does not cover the
                // wheels.
                KeyboardUtils.hideSoftInput(this);
                // Both time pickers are created in initView, so they are always present by the
                // time a click arrives.
                startTimePicker.show();
                break;
            case R.id.tv_end_time:
                KeyboardUtils.hideSoftInput(this);
                endTimePicker.show();
                break;
            case R.id.tv_city:
                KeyboardUtils.hideSoftInput(this);
                showCityPicker();
                break;
            case R.id.tv_organization:
                KeyboardUtils.hideSoftInput(this);
                showOrganizationPicker();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Any picker or dialog still showing is dismissed, so no window outlives the activity.
        if (startTimePicker != null && startTimePicker.isShowing()) {
            startTimePicker.dismiss();
        }

        if (endTimePicker != null && endTimePicker.isShowing()) {
            endTimePicker.dismiss();
        }

        if (cityPicker != null && cityPicker.isShowing()) {
            cityPicker.dismiss();
        }

        if (organizationPicker != null && organizationPicker.isShowing()) {
            organizationPicker.dismiss();
        }

        hideLoading();
    }
}
