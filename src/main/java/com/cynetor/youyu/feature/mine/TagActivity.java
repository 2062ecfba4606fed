/*
 * Lets the user pick one city out of three labels and any of five category labels, then uploads
 * the choice. Each label's selected state is its view tag, 1 or 0, mirrored by the shape_tag or
 * shape_untag background. The chosen city's text goes into selectedCity. On start, AppState.region
 * and AppState.cultivationClass restore the selection. On commit the selected category labels are
 * joined with commas and turned into numeric codes. The codes are posted with the stored token,
 * user name and region, and on error_code 0 the screen finishes with result 300.
 */
package com.cynetor.youyu.feature.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetor.youyu.AppState;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseActivity;
import com.cynetor.youyu.data.api.ApiRepository;
import com.cynetor.youyu.data.http.entity.TagInfo;
import com.cynetor.youyu.data.prefs.LocalUserStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @包名: com.cynetor.youyu.feature.mine
 * @描述: 选择交易市场和种类
 */

public class TagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * City labels. Selecting one highlights it and unhighlights the rest, and its text becomes
     * selectedCity.
     */
    private TextView cityOne, cityTwo, cityThree;

    /**
     * Category labels. Each toggles on its own, so any number can be selected at once.
     */
    private TextView categoryOne, categoryTwo, categoryThree, categoryFour, categoryFive;

    private Button commitButton;

    private ImageView backImage;  //返回


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        bindViews();
        // The lists must be filled before initTag, which walks them. Their order is also the order
        // in which collectCategories joins selected labels.
        cityList = new ArrayList<>();
        categoryList = new ArrayList<>();

        cityList.add(cityOne);
        cityList.add(cityTwo);
        cityList.add(cityThree);
        categoryList.add(categoryOne);
        categoryList.add(categoryTwo);
        categoryList.add(categoryThree);
        categoryList.add(categoryFour);
        categoryList.add(categoryFive);

        //恢复标签
        initTag();

    }

    @Override
    protected void initData() {
        cityOne.setOnClickListener(this);
        cityTwo.setOnClickListener(this);
        cityThree.setOnClickListener(this);

        categoryOne.setOnClickListener(this);
        categoryTwo.setOnClickListener(this);
        categoryThree.setOnClickListener(this);
        categoryFour.setOnClickListener(this);
        categoryFive.setOnClickListener(this);

        commitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    private void bindViews() {
        cityOne = findViewById(R.id.city_one);
        cityTwo = findViewById(R.id.city_two);
        cityThree = findViewById(R.id.city_three);

        categoryOne = findViewById(R.id.category_one);
        categoryTwo = findViewById(R.id.category_two);
        categoryThree = findViewById(R.id.category_three);
        categoryFour = findViewById(R.id.category_four);
        categoryFive = findViewById(R.id.category_five);

        commitButton = findViewById(R.id.commit_message);

        backImage = findViewById(R.id.back_tag);
    }


    /**
     * 根据已保存的信息恢复选中状态
     */
    private void initTag() {
        // Restoring is skipped only when both values are empty strings. A null value still reaches
        // the selectors: selectCity then matches no label, and selectCategories treats null as
        // empty.
        if ("".equals(AppState.region) && "".equals(AppState.cultivationClass)) {

        } else {
            selectCity(AppState.region);
            selectCategories(AppState.cultivationClass);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.city_one:
                selectCityById(id);
                break;
            case R.id.city_two:
                selectCityById(id);
                break;
            case R.id.city_three:
                selectCityById(id);
                break;
            case R.id.category_one:
                toggleCategory(id);
                break;
            case R.id.category_two:
                toggleCategory(id);
                break;
            case R.id.category_three:
                toggleCategory(id);
                break;
            case R.id.category_four:
                toggleCategory(id);
                break;
            case R.id.category_five:
                toggleCategory(id);
                break;
            case R.id.commit_message:
                //提交
                collectCategories();
                commit();
                break;
            case R.id.back_tag:
                //返回
                finish();
                break;
        }
    }


    /**
     * Null until a city is restored or clicked. commit refuses to upload while it is null.
     */
    private String selectedCity;//当前选中的城市

    private List<TextView> cityList;//被集合的城市

    /**
     * 选中城市
     *
     * @param city
     */
    private void selectCity(String city) {
        // Matches by label text and marks selection with tag 1 and 0. If no label matches, every
        // view shows unselected and selectedCity keeps its previous value.
        for (int index = 0; index < cityList.size(); index++) {
            if (cityList.get(index).getText().equals(city)) {
                cityList.get(index).setBackgroundResource(R.drawable.shape_tag);//被选中
                cityList.get(index).setTag(1);
                selectedCity = cityList.get(index).getText().toString();
            } else {
                //其余不被选中
                cityList.get(index).setBackgroundResource(R.drawable.shape_untag);
                cityList.get(index).setTag(0);
            }
        }

    }


    private String selectedCategory;
    private List<TextView> categoryList;
    //选择种类
    private void selectCategories(String category) {
        // A stored value of 螃蟹 is replaced by "4", the code categoryCode gives the 河蟹 label.
        if (category == null) category = "";
        if (category.equals("螃蟹")) category = "4";
        for (int index = 0; index < categoryList.size(); index++) {
            // Matches each label's code as text inside the stored string. For "3,4", 小龙虾 (3) and
            // 河蟹 (4) are selected. Any other label has code 0 and is selected only if the string
            // contains a 0.
            if (category.contains(categoryCode(categoryList.get(index).getText().toString()) + "")) {
                categoryList.get(index).setTag(1);
                categoryList.get(index).setBackgroundResource(R.drawable.shape_tag);//选中
            } else {
                categoryList.get(index).setTag(0);
                categoryList.get(index).setBackgroundResource(R.drawable.shape_untag);//不选中
            }
        }
    }


    /**
     * 点击选中城市
     *
     * @param id
     */
    private void selectCityById(int id) {
        // Only backgrounds and selectedCity change here. The tags set by selectCity are left as they
        // were.
        for (int index = 0; index < cityList.size(); index++) {
            if (cityList.get(index).getId() == id) {
                cityList.get(index).setBackgroundResource(R.drawable.shape_tag);
                selectedCity = cityList.get(index).getText().toString();
            } else {
                cityList.get(index).setBackgroundResource(R.drawable.shape_untag);
            }
        }
    }

    /**
     * 种类
     *
     * @param id
     */
    private void toggleCategory(int id) {
        for (int index = 0; index < categoryList.size(); index++) {
            // A null tag means the label was never restored or clicked, and it counts as
            // unselected, so a click selects it.
            if (categoryList.get(index).getTag() != null) {
                // Only the clicked label flips between 1 and 0. All other labels keep their state.
                if ((int) categoryList.get(index).getTag() == 1 && categoryList.get(index).getId() == id) {
                    categoryList.get(index).setTag(0);
                    categoryList.get(index).setBackgroundResource(R.drawable.shape_untag);
                } else if (categoryList.get(index).getId() == id) {
                    categoryList.get(index).setTag(1);
                    categoryList.get(index).setBackgroundResource(R.drawable.shape_tag);
                }
            } else if (categoryList.get(index).getId() == id) {
                categoryList.get(index).setTag(1);
                categoryList.get(index).setBackgroundResource(R.drawable.shape_tag);
            }
        }
    }

    /**
     * 获取选中种类的集合
     */
    private void collectCategories() {
        // Joins the selected labels with commas in list order and drops the last comma. For
        // example, 小龙虾 and 河蟹 give "小龙虾,河蟹". With nothing selected, selectedCategory becomes null,
        // so commit shows the empty warning.
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < categoryList.size(); index++) {
            if (categoryList.get(index).getTag() != null && (int) categoryList.get(index).getTag() == 1) {
                stringBuffer.append(categoryList.get(index).getText().toString() + ",");//用逗号分割选项
            }
        }
        if (stringBuffer.length() != 0) {
            selectedCategory = stringBuffer.substring(0, stringBuffer.length() - 1);
        } else {
            selectedCategory = null;

        }
    }

    @SuppressLint("CheckResult")
    private void commit() {
        // The city is checked before the categories, so with both missing only the city warning
        // appears.
        if (selectedCity == null) {
            Toast.makeText(this, "城市不能为空！", Toast.LENGTH_SHORT).show();
        } else if (selectedCategory == null) {
            Toast.makeText(this, "养殖种类不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            String name = AppState.userName;
            // The token comes from LocalUserStore rather than AppState, so the value saved at
            // login is used.
            String token = LocalUserStore.getLoginToken();
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", token);
            map.put("name", name);
            map.put("region", selectedCity);
            map.put("cultivation_class", toCodes(selectedCategory));
            // Shows the code string being sent, for example "3,4", before the request starts.
            Toast.makeText(this, toCodes(selectedCategory), Toast.LENGTH_SHORT).show();
            ApiRepository.updateTags(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<TagInfo>() {
                        @Override
                        public void accept(TagInfo tagInfo) {
                            // Result 300 and finish happen only on error_code 0. Any other code
                            // leaves the screen open with no message, a failed request with a toast.
                            if (tagInfo.getError_code() == 0) {
                                Log.d("commit", "上传成功");
                                TagActivity.this.setResult(300);
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Toast.makeText(TagActivity.this, "异常", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }


    /**
     * Maps each comma-separated label to its code and joins the codes again, e.g. "小龙虾,河蟹" becomes
     * "3,4". commit calls it only after checking selectedCategory for null.
     */
    private String toCodes(String category) {
        String[] strings = category.split(",");
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < strings.length; index++) {
            stringBuffer.append(categoryCode(strings[index]) + ",");
        }
        return stringBuffer.substring(0, stringBuffer.length() - 1);

    }

    /**
     * Returns 3 for 小龙虾, 4 for 河蟹 and 0 for any other text. toCodes and selectCategories both rely
     * on this mapping.
     */
    private int categoryCode(String category) {
        int code = 0;
        if (category.equals("小龙虾")) code = 3;
        else if (category.equals("河蟹")) code = 4;
        return code;
    }

}
