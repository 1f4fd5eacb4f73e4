/*
 * Shows a grid of enterprise products, loaded either by product type id or by a name search, and
 * opens a brand detail screen when an item is tapped. initComponent chooses the request from the
 * launching intent's extras. A "searchName" extra triggers a name search; otherwise the "id" and
 * "title" extras drive a lookup by product type. Both requests end in onLoadDataSuccess, which
 * parses the "info" array into productBeans and hands it to the adapter, so the grid and the tap
 * handler share that one list. Typing a keyword and tapping the menu view runs the search again.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.EnterpriseProductAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.LogUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EnterpriseProductActivity extends BaseActivity
{
    /**
     * id and title come from the intent extras on the type-lookup path and are passed on to the
     * detail screen with each tap.
     */
    private TextView tvTitle,tvMenu ;
    private GridView girdView ;
    private EnterpriseProductAdapter adapter ;
    /**
     * Replaced as a whole by each successful response. The item click handler indexes into it by
     * grid position, so it must match what the adapter shows.
     */
    private List<EnterpriseProductBean> productBeans ;
    private String id , title ;

    private TextView tvSearch;
    private RelativeLayout searchLayout;
    private EditText etSearchInput;
    /**
     * Set from the intent extras or from the search box; searchData sends whatever value it holds
     * when it is called.
     */
    private String searchName ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_enterprise_product);
    }

    @Override
    protected void findWidgets()
    {
        tvTitle = findView(R.id.tvTitle);
        girdView = findView(R.id.girdView);

        tvMenu=findView(R.id.tvMenu);
        tvSearch=findView(R.id.tvSearch);
        searchLayout=findView(R.id.searchLayout);
        etSearchInput=findView(R.id.etSearchInput);
    }

    @Override
    protected void initComponent()
    {
        tvTitle.setText("企业产品");
        // A non-null "searchName" extra selects the search request. When it is absent, the product
        // type id path is taken instead.
        Bundle bundle=getIntent().getExtras() ;
        searchName=bundle.getString("searchName");
        if(bundle==null||searchName==null){
            id = getIntent().getExtras().getString("id");
            title = getIntent().getExtras().getString("title");
            loadData(id);
        }else {
            searchData();
        }

        // The adapter starts with an empty list and is filled later by onLoadDataSuccess through
        // setmDatas.
        adapter = new EnterpriseProductAdapter(this,new ArrayList<EnterpriseProductBean>(),R.layout.item_enterprise);
        girdView.setAdapter(adapter);
    }

    public void loadData(String id)
    {
        HashMap<String,String> params = new HashMap<String,String>() ;
        params.put("productTypeId",id);
        // The second argument is the request tag that comes back with the response.
        getNetData(Urls.HOST + "getBrandMsg","getBrandMsg", params,"数据加载中...",true);
    }

    @Override
    public void voidData()
    {
        girdView.setVisibility(View.GONE);
        ToastUtils.custom("暂无数据");
    }

    /**
     * There is no tag check, so the getBrandMsg and searchBrandByName responses are parsed the
     * same way, both reading a JSON array under "info". A parse failure is caught and only
     * printed, and the previous list stays in place.
     */
    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject)
    {
        super.onLoadDataSuccess(tag, jsonObject);
        try
        {
            ParseService<EnterpriseProductBean> service = new ParseService<EnterpriseProductBean>();
            productBeans = service.getDataList(jsonObject.getJSONArray("info"),new TypeToken<List<EnterpriseProductBean>>() {}.getType());
            adapter.setmDatas(productBeans);
            LogUtils.e(productBeans.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void initListener(){

        OnMyClickListener onMyClickListener=new OnMyClickListener();
        tvMenu.setOnClickListener(onMyClickListener);
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tvSearch is visible only while the input box is empty.
                if (s.length() > 0) {
                    tvSearch.setVisibility(View.GONE);
                }else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        girdView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId)
            {
                Bundle bundle = new Bundle();
                // Passes on the tapped product together with the current id and title fields. On
                // the search path these fields hold whatever they were last set to.
                bundle.putSerializable("object",productBeans.get(position));
                bundle.putString("id",id);
                bundle.putString("title", title);
                IntentUtil.start_activity(EnterpriseProductActivity.this,BrandDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void searchData(){
        HashMap<String,String> params=new HashMap<>();
        params.put("searchName",searchName);
     getNetData(Urls.HOST + "searchBrandByName","searchBrandByName", params,"搜索中...",true);
    }
    /**
     * Handles only the tvMenu view. An empty box shows a prompt toast instead of searching;
     * otherwise the typed text replaces searchName and a new search is sent.
     */
    class OnMyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.tvMenu:
                    if(TextUtils.isEmpty(etSearchInput.getText().toString())){
                        ToastUtils.custom("请输入搜索的关键字");
                    }else {
                        searchName=etSearchInput.getText().toString();
                        searchData();
                    }
                    break;
            }
        }
    }
}
