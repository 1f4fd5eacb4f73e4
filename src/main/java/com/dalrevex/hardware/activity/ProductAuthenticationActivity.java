/*
 * Lists the authentication entries of one product. The caller supplies them as a serializable list
 * in the intent extras together with a display name, and ProductauthAdapter renders each entry
 * with the item_productauthentication layout.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ProductauthAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.NewSendBean;

import java.util.List;

public class ProductAuthenticationActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_productauthentication);
    }

    @Override
    public void loadData() {

    }

    ListView listview;
    private TextView tvName, tvTitle;

    @Override
    protected void findWidgets() {
        listview = findView(R.id.lv_producauth);
        tvName = findView(R.id.tvName);
        tvTitle = findView(R.id.tvTitle);

    }

    @Override
    protected void initComponent() {

        // The launching intent must carry extras holding "list" and "name". If there are no
        // extras, getExtras returns null and this line throws; the cast to the entry list is
        // unchecked.
        List<NewSendBean.APPAuthList> appAuthList= (List<NewSendBean.APPAuthList>) getIntent().getExtras().getSerializable("list");

        String name = getIntent().getExtras().getString("name");
        tvName.setText(name);
        tvTitle.setText("认证");
        listview.setAdapter(new ProductauthAdapter(this, appAuthList, R.layout.item_productauthentication));

    }

    @Override
    protected void initListener() {

    }
}
