/*
 * Shows the introduction entries for one consultation type in a vertical list. init maps the
 * page_from extra to a screen title and a numeric serviceId, then calls getConsultIntroduce. That
 * request sends the id as a string and hands the help list to the adapter on code 1. Otherwise it
 * shows the server message, and on failure it shows a long network-error toast.
 */
package com.jalnotor.doctor.module.service.set;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.service.ImgTextIntroduceAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.set.ImgTextIntroduceBean;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 咨询服务介绍
 */

public class ImgTextIntroduceActivity extends BaseActivity {
    private Activity mContext = this;
    @BindView(R.id.rv_tuwenzixunjs)
    RecyclerView mRecyclerView;

    private ImgTextIntroduceAdapter mImgTextIntroduceAdapter;
    /**
     * Stays 0 when page_from matches none of the four values, and the request is then sent with
     * "0".
     */
    private int serviceId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tuwen_zxjs;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // FreeConsultActivity passes "free" and ImageTextConsultActivity passes "img"; "video" and
        // "long" are also recognised below.
        String pageForm = getIntent().getStringExtra("page_from");


        mImgTextIntroduceAdapter = new ImgTextIntroduceAdapter(this);
        mRecyclerView.setAdapter(mImgTextIntroduceAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mImgTextIntroduceAdapter.setOnItemClickListener(mOnItemClickListener);
        // Mapping: "free" is 1, "img" is 2, "video" is 3, "long" is 4. An unknown or missing value
        // leaves the title unchanged by this method.
        if("free".equals(pageForm)){
            setActivityTitle("免费咨询服务介绍");
            serviceId=1;
        }else if("img".equals(pageForm)){
            setActivityTitle("图文咨询服务介绍");
            serviceId=2;
        }else if("video".equals(pageForm)){
            setActivityTitle("视频咨询服务介绍");
            serviceId=3;
        }else if("long".equals(pageForm)){
            setActivityTitle("长期咨询服务介绍");
            serviceId=4;
        }

        // The request starts only after the adapter is attached, so the reply always has an
        // adapter to fill.
        getConsultIntroduce();
    }

    private OnItemClickListener mOnItemClickListener=new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {

        }
    };


    public void getConsultIntroduce(){
        // serviceId goes out as decimal text, e.g. 2 becomes "2"; unlike the settings requests, no
        // token is passed.
        APIManager.serviceSetAPI.getCounsultIntroduce(""+serviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImgTextIntroduceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLongToast(mContext,"获取介绍信息失败，请检查网络");
                    }

                    @Override
                    public void onNext(ImgTextIntroduceBean introduceBean) {
                        if(introduceBean.getCode()==1){
                            mImgTextIntroduceAdapter.updateData(introduceBean.getResult().getHelpList());
                        }else{
                            ToastUtil.showLongToast(mContext,introduceBean.getMsg());
                        }
                    }
                });
    }
}
