/*
 * Shows brand categories: a list of top-level categories and a grid of the selected category's
 * children. loadData requests "getProductMsg". onLoadDataSuccess parses the reply into
 * brandCategoryBeans and fills both adapters, showing the first category's children. The list
 * adapter reports taps through contentCallBack, which swaps the grid's data and records
 * categoryPos. A grid tap reads brandCategoryBeans at categoryPos to open
 * EnterpriseProductActivity with that child's id and name. The menu button opens the same screen
 * with the search box text instead.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.BrandCategoryContentAdapter;
import com.dalrevex.hardware.adapter.BrandCategoryListViewAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.BrandCategoryBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 品牌类目
 */
public class BrandCategoryActivity extends BaseActivity implements BrandCategoryListViewAdapter.DataCallBack {
    private ListView listView;
    private GridView gridView;
    private BrandCategoryListViewAdapter categoryAdapter;
    private BrandCategoryContentAdapter brandCategoryAdapter;
    private List<BrandCategoryBean> brandCategoryBeans;
    /**
     * Index into brandCategoryBeans of the category whose children the grid shows. It starts at 0
     * to match the first category shown after loading, and contentCallBack keeps it in step with
     * the grid's data.
     */
    private int categoryPos = 0;
    private TextView tvMenu;
    private EditText home_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_brand_category);
    }

    @Override
    protected void findWidgets() {
        listView = findView(R.id.listView);
        gridView = findView(R.id.gridView);
        tvMenu = findView(R.id.tvMenu);
        home_search= findView(R.id.home_search);
        // The request is sent as soon as the views are found. Its reply lands in
        // onLoadDataSuccess, which uses the adapters built in initComponent.
        loadData();
    }

    @Override
    protected void initComponent() {
        // Both adapters start with empty lists. The grid stays empty until the server reply
        // arrives.
        categoryAdapter = new BrandCategoryListViewAdapter(this, new ArrayList<BrandCategoryBean>(), R.layout.item_brand_listview);
        listView.setAdapter(categoryAdapter);
        brandCategoryAdapter = new BrandCategoryContentAdapter(this, new ArrayList<BrandCategoryBean.Child>(), R.layout.item_brand_category);
        gridView.setAdapter(brandCategoryAdapter);
        // Lets a tap in the category list call back into contentCallBack.
        categoryAdapter.setDataCallBack(this);
    }

    @Override
    protected void initListener() {
        OnMyClickListener onMyClickListener = new OnMyClickListener();
        tvMenu.setOnClickListener(onMyClickListener);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到企业产品页
                Bundle bundle = new Bundle();
                // The grid position indexes the children of category categoryPos. This matches the
                // grid only because contentCallBack updates the adapter and categoryPos together.
                bundle.putString("id", brandCategoryBeans.get(categoryPos).getChilds().get(position).getId());
                bundle.putString("title", brandCategoryBeans.get(categoryPos).getChilds().get(position).getName());
                IntentUtil.start_activity(BrandCategoryActivity.this, EnterpriseProductActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        getNetData(Urls.HOST + "getProductMsg", "getProductMsg", params, "数据加载中...", true);
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        super.onLoadDataSuccess(tag, jsonObject);
        try {
            ParseService<BrandCategoryBean> parseService = new ParseService<>();
            // The category array sits under info.data in the reply. Parsing uses a TypeToken for
            // List<BrandCategoryBean> so the elements come back typed.
            brandCategoryBeans = parseService.getDataList(jsonObject.getJSONObject("info").getJSONArray("data"), new TypeToken<List<BrandCategoryBean>>() {
            }.getType());
            categoryAdapter.setmDatas(brandCategoryBeans);
            // The grid opens on the first category's children. If the list is empty, get(0) throws
            // and is caught below, so the left list stays empty and the grid keeps its previous
            // contents.
            brandCategoryAdapter.setmDatas(brandCategoryBeans.get(0).getChilds());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void contentCallBack(int pos) {
        // Both the grid data and categoryPos change here, so a later grid tap resolves against the
        // category the user picked.
        brandCategoryAdapter.setmDatas(brandCategoryBeans.get(pos).getChilds());
        categoryPos = pos;
    }

    class OnMyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvMenu:
                    Bundle bundle = new Bundle();
                    // Only the search box text is passed, under "searchName". No category id is
                    // sent.
                    bundle.putString("searchName",home_search.getText().toString());
                    IntentUtil.start_activity(BrandCategoryActivity.this, EnterpriseProductActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }
}
