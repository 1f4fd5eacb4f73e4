/*
 * Collects a booking form for an exhibition and submits it, with an optional hall picked from a
 * spinner. The Exhibition arrives as the "exhibition" serializable extra, and its id drives both
 * the hall list request and the submitted form. The hall list response fills hallResource and a
 * spinner whose first entry is a placeholder, so spinner position p maps to hallResource index p-1
 * in both the floor-plan viewer and the submit path. When no halls come back, the standard booth
 * option is hidden and the form switches to the other stand type. Responses are told apart by
 * their request tag.
 */
package com.dalrevex.hardware.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.Exhibition;
import com.dalrevex.hardware.bean.ExhibitionHall;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitionEnrollActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Form fields, read as plain text when the submit request is built; each must be non-empty for
     * checkInput to pass.
     */
    private EditText gongsi,dizhi,leibie,lianxiren,dianhua,youxiang,zhiwei,enroll_stand;
    /**
     * Halls returned for this exhibition, in the same order as the spinner entries after the
     * placeholder.
     */
    private List<ExhibitionHall> hallResource;
    private TextView tvTitle;
    private TextView zhanwei_type;
    private RadioGroup enroll_stand_type;
    private RadioButton biaozhun;
    private Button submit,zhanweitu;
    private Spinner zhanguan;
    private Exhibition exhibition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_exhibition_enroll);
    }
    @Override
    protected void findWidgets() {
        // The widgets are looked up only when the exhibition extra is present.
        exhibition= (Exhibition) getIntent().getSerializableExtra("exhibition");
        if (exhibition!=null){
            gongsi= findView(R.id.gongsi);
            dizhi= findView(R.id.dizhi);
            tvTitle= findView(R.id.tvTitle);
            leibie= findView(R.id.leibie);
            lianxiren= findView(R.id.lianxiren);
            dianhua= findView(R.id.dianhua);
            youxiang= findView(R.id.youxiang);
            zhiwei= findView(R.id.zhiwei);
            submit= findView(R.id.submit);
            biaozhun= findView(R.id.biaozhun);
            zhanwei_type= findView(R.id.zhanwei_type);
            enroll_stand= findView(R.id.enroll_stand);
            enroll_stand_type= findView(R.id.enroll_stand_type);
            zhanguan= findView(R.id.zhanguan);
            zhanweitu= findView(R.id.zhanweitu);
        }
    }

    @Override
    protected void initComponent() {
        tvTitle.setText("预约");

        loadData();
    }

    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
        zhanweitu.setOnClickListener(this);
        // The standard option relabels the field and shows the floor-plan button. Any other choice
        // relabels the field and hides the button.
        enroll_stand_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.biaozhun){
                    zhanwei_type.setText("展馆名称");
                    zhanweitu.setVisibility(View.VISIBLE);
                }else {
                    zhanwei_type.setText("预约面积");
                    zhanweitu.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String,String> params=new HashMap<>();
        params.put("exhibitionId",exhibition.getId());
        // Sent with an empty message and a false flag, unlike the submit request; the tag
        // "getExhibitionHallList" selects the parsing branch in onLoadDataSuccess.
        getNetData(Urls.HOST + "getExhibitionHallList","getExhibitionHallList",params
        ,"",false);
    }
    private ArrayAdapter<String> arr_adapter;
    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        super.onLoadDataSuccess(tag, jsonObject);
        try{
            if (tag.equals("getExhibitionHallList")){
                ParseService<ExhibitionHall> freParseService=new ParseService<ExhibitionHall>() ;
                // Hall data sits at info.data in this response, while the submit response carries
                // a plain string under info.
                JSONArray jsonArray=jsonObject.getJSONObject("info").getJSONArray("data");
                hallResource=freParseService
                        .getDataList(jsonArray,new TypeToken<List<ExhibitionHall>>(){
                        }.getType());
                List<String> item=new ArrayList<>();
                // Placeholder at spinner position 0; real halls start at position 1.
                item.add("请选择");
                // With no halls, the booth type is forced to the R.id.guangdi option through
                // check. That call also fires the checked-change listener, which hides the
                // floor-plan button.
                if (hallResource==null||hallResource.size()<=0){
                    zhanwei_type.setText("预约面积");
                    biaozhun.setVisibility(View.GONE);
                    zhanweitu.setVisibility(View.GONE);
                    enroll_stand_type.check(R.id.guangdi);
                }
                for (ExhibitionHall exhibitionHall:hallResource){
                    item.add(exhibitionHall.getName());
                }
                arr_adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);
                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                zhanguan.setAdapter(arr_adapter);

            }
            else if (tag.equals("addExhibitionEnroll")){
                // After a successful submission, the server's info message is shown and the screen
                // closes.
                ToastUtils.show(jsonObject.getString("info"));
                onBackPressed();
            }

        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhanweitu:
                // Position 0 is the placeholder and only shows a prompt. For example, spinner
                // position 2 is the second hall, hallResource.get(1), whose single image URL is
                // wrapped in a HardListBean under "img".
                if (zhanguan.getSelectedItemPosition()>0){
                    Bundle bundle=new Bundle();
                    HardListBean hards=new HardListBean();
                    List<String> appImgUrls=new ArrayList<>();
                    ExhibitionHall exhibitionHall=hallResource.get(zhanguan.getSelectedItemPosition()-1);
                    appImgUrls.add(exhibitionHall.getHallImage());
                    hards.setAppImgUrls(appImgUrls);
                    bundle.putSerializable("img",hards);
                    // These preference values are written before ImageViewActivity is started.
                    PreferencesUtils.put("serial_bean",1);
                    PreferencesUtils.put("serial_img",0);
                    IntentUtil.start_activity(this,ImageViewActivity.class,bundle);
                }else {
                    ToastUtils.show("请选择展馆");
                }
                break;
            case R.id.submit:
                if (checkInput()){
                    HashMap<String,String> params=new HashMap<String, String>();
                    params.put("exhibitionId",exhibition.getId());
                    // With no halls, an empty hall id is sent. Otherwise checkInput has already
                    // required the spinner to be past the placeholder, so position minus one is a
                    // valid index.
                    params.put("exhibitionHallId",hallResource.isEmpty()?"":hallResource.get(zhanguan.getSelectedItemPosition()-1).getId());
                    params.put("clientId", PreferencesUtils.getString("userID",""));
                    params.put("enrollCompanyName",gongsi.getText().toString());
                    params.put("enrollAddress",dizhi.getText().toString());
                    params.put("enrollProductCategory",leibie.getText().toString());
                    params.put("enrollContactMan",lianxiren.getText().toString());
                    params.put("enrollMobile",dianhua.getText().toString());
                    params.put("enrollEmail",youxiang.getText().toString());
                    params.put("enrollPosition",zhiwei.getText().toString());
                    // Stand type is "1" for the standard option and "2" for any other checked
                    // state.
                    params.put("enrollStandType",enroll_stand_type.getCheckedRadioButtonId()==R.id.biaozhun?"1":"2");
                    params.put("enrollStand",enroll_stand.getText().toString());
                    getNetData(Urls.HOST + "addExhibitionEnroll",
                            "addExhibitionEnroll",params,"预约中...",true);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first failure only and returns
     * false. It returns true only when every field is filled and, where halls exist, one is
     * chosen. The hall check fails when the list never loaded (null) or when halls exist but the
     * placeholder is still selected; an empty hall list passes.
     */
    private boolean checkInput() {
        if (gongsi.getText().toString().equals("")){
            ToastUtils.show("请填写公司名称");
        }else if (dizhi.getText().toString().equals("")){
            ToastUtils.show("请填写公司地址");
        }else if (leibie.getText().toString().equals("")){
            ToastUtils.show("请填写产品类别");
        }else if (lianxiren.getText().toString().equals("")){
            ToastUtils.show("请填写联系人");
        }else if (dianhua.getText().toString().equals("")){
            ToastUtils.show("请填写联系电话");
        }else if (youxiang.getText().toString().equals("")){
            ToastUtils.show("请填写联系人邮箱");
        }else if (zhiwei.getText().toString().equals("")){
            ToastUtils.show("请填写联系人职位");
        }else if (enroll_stand.getText().toString().equals("")){
            ToastUtils.show("请预约展位或输入展位大小");
        }else if (hallResource==null||!hallResource.isEmpty()&&zhanguan.getSelectedItemPosition()==0){
            ToastUtils.show("请选择展馆");
        }else {
            return true;
        }
        return false;
    }

    /**
     * Shows each ExhibitionHall by name in a plain spinner row, inflating a new row on every
     * getView call. Count and item come straight from the list, and the position serves as the
     * item id.
     */
    class SpinnerAdapter extends BaseAdapter{
        private List<ExhibitionHall> resource;
        private Context mContext;
        public SpinnerAdapter(Context mContext,List<ExhibitionHall> resource){
            this.resource=resource;
            this.mContext=mContext;
        }
        @Override
        public int getCount() {
            return resource.size();
        }

        @Override
        public Object getItem(int position) {
            return resource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item,null);
            TextView textView= view.findViewById(android.R.id.text1);
            ExhibitionHall exhibitionHall= (ExhibitionHall) getItem(position);
            textView.setText(exhibitionHall.getName());
            return view;
        }
    }
}
