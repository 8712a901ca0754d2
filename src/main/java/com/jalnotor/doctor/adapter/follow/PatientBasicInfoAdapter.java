/*
 * Shows a patient's basic information as a fixed list of rows: 13 patient fields, a divider, seven
 * guardian fields and a blank bottom row. Each row is an Item found by its tag string. setInfo()
 * maps a PatientBaseInfoBean onto the rows through update(), storing both the text shown and an
 * actual value for later use. Item rows are bound by Holder, which marks required rows with a star
 * and hides the arrow for TYPE_ITEM_NO_NEXT rows; a tap passes the row's Item to the
 * OnItemClickListener.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.PatientBaseInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Function: 基础信息填充为
 * 包含item, 分割线，保存item
 */
public class PatientBasicInfoAdapter extends RecyclerView.Adapter{


    /**
     * Tags identify rows for getItemByTag() and update(), and each tag belongs to exactly one row.
     */
    public static final String TAG_PHONE = "phone";
    public static final String TAG_NAME = "name";
    public static final String TAG_SEX = "sex";
    public static final String TAG_BIRTHDAY = "birthday";
    public static final String TAG_DISTRICT= "district";
    public static final String TAG_ADDRESS= "address";
    public static final String TAG_CENSUS_REGISTER = "census_register";
    public static final String TAG_DIAGNOSIS = "diagnosis";
    public static final String TAG_DANGER_LEVEL = "danger_level";
    public static final String TAG_ILLNESS_LEVEL = "illness_level";
    public static final String TAG_SELF_USE = "self_use";
    public static final String TAG_GUARDIAN = "guardian";
    public static final String TAG_RELATION = "relation";
    public static final String TAG_GUARDIAN_PHONE = "guardian_phone";
    public static final String TAG_GUARDIAN1 = "guardian1";
    public static final String TAG_GUARDIAN_PHONE1 = "guardian_phone1";
    public static final String TAG_GUARDIAN2 = "guardian2";
    public static final String TAG_GUARDIAN_PHONE2 = "guardian_phone2";
    public static final String TAG_REGULATE = "regulate";
    public static final String TAG_EDUCATION = "education";


    /**
     * View types. TYPE_DEF_ITEM and TYPE_ITEM_NO_NEXT both use Holder, while the other two get
     * holders that only show a layout.
     */
    public static final int TYPE_DEF_ITEM = 0;
    public static final int TYPE_ITEM_NO_NEXT = 1;
    public static final int TYPE_ITEM_DIVISION = 2;
    public static final int TYPE_BOTTOM = 3;


    /**
     * items
     */
    private List<Item> items = new ArrayList<>(Arrays.asList(
        new Item("手机号","-",TAG_PHONE,TYPE_ITEM_NO_NEXT,false),
        new Item("患者姓名","-",TAG_NAME,TYPE_DEF_ITEM,true),
        new Item("在管状态","-",TAG_REGULATE,TYPE_DEF_ITEM,true),
        new Item("性别","-",TAG_SEX,TYPE_DEF_ITEM,true),
        new Item("出生年月","-",TAG_BIRTHDAY,TYPE_DEF_ITEM,true),
        new Item("文化程度","-",TAG_EDUCATION,TYPE_DEF_ITEM,false),
        new Item("地区街道","-",TAG_DISTRICT,TYPE_DEF_ITEM,true),
        new Item("现住址","-",TAG_ADDRESS,TYPE_DEF_ITEM,false),
        new Item("户籍","-",TAG_CENSUS_REGISTER,TYPE_DEF_ITEM,false),
        new Item("诊断结果","-",TAG_DIAGNOSIS,TYPE_DEF_ITEM,true),
        new Item("危险等级","-",TAG_DANGER_LEVEL,TYPE_DEF_ITEM,true),
        new Item("病情等级","-",TAG_ILLNESS_LEVEL,TYPE_DEF_ITEM,true),
        new Item("账号是否患者本人使用","-",TAG_SELF_USE,TYPE_DEF_ITEM,true),
        new Item("","","",TYPE_ITEM_DIVISION,false),//分割线
        new Item("监护人","-",TAG_GUARDIAN,TYPE_DEF_ITEM,false),
        new Item("与患者关系","-",TAG_RELATION,TYPE_DEF_ITEM,false),
        new Item("联系方式","-",TAG_GUARDIAN_PHONE,TYPE_DEF_ITEM,false),
        new Item("协助监护人1","-",TAG_GUARDIAN1,TYPE_DEF_ITEM,false),
        new Item("联系方式","-",TAG_GUARDIAN_PHONE1,TYPE_DEF_ITEM,false),
        new Item("协助监护人2","-",TAG_GUARDIAN2,TYPE_DEF_ITEM,false),
        new Item("联系方式","-",TAG_GUARDIAN_PHONE2,TYPE_DEF_ITEM,false),
        new Item("","","",TYPE_BOTTOM,false)//最下面一个占位item
    ));

    /**
     * item_click
    */
    private OnItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so the divider and bottom rows use empty anonymous
        // subclasses that only hold the inflated layout.
        if(viewType == TYPE_ITEM_DIVISION)
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_base_info_division,parent,false)) {};
        if(viewType == TYPE_BOTTOM)
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_base_info_bottom,parent,false)) {};
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_base_info,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type != TYPE_ITEM_DIVISION && type != TYPE_BOTTOM){//分割线和底部占位item不需要绑定
            ((Holder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the Item itself, so the order of items fixes the order of
        // layouts.
        return items.get(position).type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Item getItemByTag(String itemFlag) {
        // Returns the first row whose tag equals itemFlag, or null if none does; a null itemFlag
        // matches nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemFlag.equals(itemFlag))
                return items.get(i);
        }
        return null;
    }

    public void update(String itemFlag,String showValue,Object acValue){
        // The tag must belong to a row, because the lookup result is used without a check. Only
        // the Item is changed and no notify method is called, so a shown row refreshes only when
        // it is rebound.
        Item item = getItemByTag(itemFlag);
        item.value = showValue;
        item.actualValue = acValue;
    }

    /**
     * Fills every patient row from info. Fields that use -1 for "not set" get null for both
     * values, so the row shows no text instead of the placeholder. Like update(), this calls no
     * notify method.
     */
    public void setInfo(PatientBaseInfoBean info) {
        update(TAG_PHONE,  info.phone,info.phone);

        update(TAG_NAME,  info.name,info.name);

        if(info.status == -1){
            update(TAG_REGULATE,  null,null);
        }else {
            update(TAG_REGULATE,  info.getStatusName(),info.status);
        }

        if(info.sex == -1){
            update(TAG_SEX,  null,null);
        }else {
            update(TAG_SEX,  info.getSexName(),info.sex);
        }

        update(TAG_BIRTHDAY,  info.birthday,info.birthday);

        if(info.culture == -1){
            update(TAG_EDUCATION,  null,null);
        }else {
            update(TAG_EDUCATION,  info.getCultureName(),info.culture);
        }

        // The district text joins the three area names and skips null parts: qu "A", jie null and
        // she "C" give "AC". The actual value keeps all three ids in order, nulls included.
        String value = "";
        if (info.qu != null)
            value += info.qu;
        if (info.jie != null)
            value += info.jie;
        if (info.she != null)
            value += info.she;
        update(TAG_DISTRICT, value, new String[]{info.areaQuId, info.areaJieId,info.areaSheId});

        // The address row shows the text but keeps the address id as its actual value.
        update(TAG_ADDRESS,  info.address, info.addressId);

        update(TAG_CENSUS_REGISTER,  info.koseki, info.koseki);

        if(info.diagnosis == -1){
            update(TAG_DIAGNOSIS,  null,null);
        }else {
            // The diagnosis row stores its code together with info.memo as a two-element array.
            update(TAG_DIAGNOSIS, info.getDiagnosisName(),  new Object[]{info.diagnosis,info.memo});
        }

        if(info.dangerLevel == -1){
            update(TAG_DANGER_LEVEL,  null,null);
        }else {
            // The danger level shows the number with the suffix "级", so 2 becomes "2级", and keeps
            // the number as the actual value.
            update(TAG_DANGER_LEVEL,  info.dangerLevel + "级", info.dangerLevel);
        }

        // The illness level treats zero and any negative value as unset, unlike the -1 check used
        // for the other fields.
        if(info.illinessLevel <= 0){
            update(TAG_ILLNESS_LEVEL,  null,null);
        }else {
            update(TAG_ILLNESS_LEVEL,  info.getIllinessLevelName(),info.illinessLevel);
        }
        if(info.useFlag == -1){
            update(TAG_SELF_USE,  null,null);
        }else {
            update(TAG_SELF_USE,  info.useFlagName(),info.useFlag);
        }


        // Guardians fill the rows in list order. The first sets name, phone and relation; the
        // second and third set only name and phone; any further entries are ignored. Rows for
        // missing guardians are not reset and keep whatever they held before, such as the "-"
        // placeholder.
        List<PatientBaseInfoBean.Guardian> guardian = info.guardian;
        if (guardian != null && guardian.size() > 0) {
            PatientBaseInfoBean.Guardian guardian0 = guardian.get(0);
            update(TAG_GUARDIAN,  guardian0.guardianName,guardian0.guardianName);
            update(TAG_GUARDIAN_PHONE,  guardian0.phone,guardian0.phone);
            if (guardian0.relation == -1) {
                update(TAG_RELATION,  null,null);
            } else {
                update(TAG_RELATION,  guardian0.getRelationName(),guardian0.relation);
            }
        }


        if (guardian != null && guardian.size() > 1) {
            PatientBaseInfoBean.Guardian guardian1 = guardian.get(1);
            update(TAG_GUARDIAN1,  guardian1.guardianName,guardian1.guardianName);
            update(TAG_GUARDIAN_PHONE1,  guardian1.phone,guardian1.phone);
        }
        if (guardian != null && guardian.size() > 2) {
            PatientBaseInfoBean.Guardian guardian2 = guardian.get(2);
            update(TAG_GUARDIAN2,  guardian2.guardianName,guardian2.guardianName);
            update(TAG_GUARDIAN_PHONE2,  guardian2.phone,guardian2.phone);
        }

    }



    /**
     * item
     */
    class Holder extends RecyclerView.ViewHolder{
        TextView nameTv;
        TextView starTv;
        TextView valueTv;
        View nextImg;
        /**
         * The row bound most recently; the click listener reports this Item.
         */
        Item item;
        Holder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.patient_base_info_name);
            starTv = itemView.findViewById(R.id.patient_base_info_star);
            valueTv = itemView.findViewById(R.id.patient_base_info_value);
            nextImg = itemView.findViewById(R.id.patient_base_info_img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null)
                        onItemClickListener.onClick(item);
                }
            });
        }

        public void bind(int position) {
            item = items.get(position);
            nameTv.setText(item.name);
            if(item.necessary)
                starTv.setText("*");
            else
                starTv.setText(null);
            // A null value left by setInfo for an unset field clears the text.
            valueTv.setText(item.value);
            // Only the phone row uses TYPE_ITEM_NO_NEXT, so it is the only row without the arrow
            // image.
            if(item.type == TYPE_ITEM_NO_NEXT)
                nextImg.setVisibility(View.GONE);
            else
                nextImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One row of the list. name is the label, value is the text shown, itemFlag is the tag used
     * for lookups, and actualValue is the underlying data, whose type depends on the tag: a
     * string, a boxed number or an array.
     */
    public static class Item{
        public String name;
        public String value;
        public String itemFlag;
        public Object actualValue;
        public int type;//type为item则有名字，值和具体点击动作， type为 division则没有说明指为分割线
        public boolean necessary;//必须存在的条目

        public Item() {
        }

        /**
         * actualValue stays null until update() sets it.
         */
        public Item(String name, String value, String itemFlag, int type, boolean necessary) {
            this.name = name;
            this.value = value;
            this.type = type;
            this.necessary = necessary;
            this.itemFlag = itemFlag;
        }
    }


    public interface OnItemClickListener{
        /**
         * Receives the tapped row's Item; divider and bottom rows have no click handler.
         */
        void onClick(Item item);
    }

}
