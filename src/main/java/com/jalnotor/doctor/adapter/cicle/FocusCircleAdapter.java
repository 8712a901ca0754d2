/*
 * Binds followed-topic entries into a feed list that mixes two row layouts. Entries whose
 * isKnowledge flag is "1" get a compact title, content and icon row, and all others get a full
 * post row. getItemViewType and bindDataToItemView test the same flag, so the layout made in
 * onCreateViewHolder always matches the binder that fills it. Full rows show either an original or
 * a forwarded post, lay out its pictures in a three-column grid through a fresh ImageAdapter, and
 * pass like, collect, forward and comment taps to the CircleFooter contract given at construction.
 * Tapping a picture opens a full-screen pager dialog that starts at that picture.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.module.cicle.CicleContract;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的圈子
 */

public class FocusCircleAdapter extends BaseRecyclerViewAdapter<AttentionTopicListBean, BaseRecyclerViewHolder> {
    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder; their values
     * only need to differ from each other.
     */
    private int LITTLE = 1;
    private int CIRCLE = 2;

    public FocusCircleAdapter(Context context, CicleContract.CircleFooter contract) {
        super(context);
        this.contract = contract;
    }

    /**
     * Receives every like, collect, forward and comment tap from the full rows; it is set once in
     * the constructor.
     */
    private CicleContract.CircleFooter contract;

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, AttentionTopicListBean item) {
        // Only the exact string "1" selects the compact row; any other value goes to the full row,
        // the same split getItemViewType makes, so each binder finds the view ids its layout
        // holds.
        if(getItem(position).getIsKnowledge().equals("1")){ // 小圈子
            initLittle(baseRecyclerViewHolder,item);
        }else{//大圈子
            initCircle(baseRecyclerViewHolder,item);
        }
    }

    /**
     * The compact row shows the author's nickname as its title and loads the avatar through
     * Utils.getMinImgUrl rather than the raw URL.
     */
    private void initLittle(BaseRecyclerViewHolder baseRecyclerViewHolder, AttentionTopicListBean item) {
        baseRecyclerViewHolder.setText(R.id.tv_focus_title,item.getNickName());
        baseRecyclerViewHolder.setText(R.id.tv_focus_content,item.getTopicContent());
        SimpleDraweeView sdv = (SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_focus_icon);
        sdv.setImageURI(Utils.getMinImgUrl(item.getAvatarUrl()));
    }

    private void initCircle(BaseRecyclerViewHolder baseRecyclerViewHolder, final AttentionTopicListBean item) {
        SimpleDraweeView sdv=(SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_header_img);
        RecyclerView mRecyclerView= (RecyclerView) baseRecyclerViewHolder.getView(R.id.rv_cicle_iamge);

        RecyclerView fRecyclerView= (RecyclerView) baseRecyclerViewHolder.getView(R.id.rv_forward_iamge);
        LinearLayout forward= (LinearLayout) baseRecyclerViewHolder.getView(R.id.ll_forward);
        // A new ImageAdapter is built on every bind and sized by this item's picture count, so a
        // single picture gets its own cell layout; it is attached to whichever grid ends up
        // visible.
        final ImageAdapter imageAdapter=new ImageAdapter(mContext,item.getImgList().size());
        final TextView fcontent= (TextView) baseRecyclerViewHolder.getView(R.id.tv_forward_content);
        // Filled from the topic text first; the forwarded branch below overwrites it with the
        // forwarder's comment.
        baseRecyclerViewHolder.setText(R.id.tv_content,item.getTopicContent());

        // isForward decides whose post the header shows: "0" shows the poster, and "1" shows the
        // forwarder with the original text quoted below; any other value leaves the header views
        // as the recycled holder last had them.
        if(item.getIsForward().equals("0")){
            //无转发的内容
            forward.setVisibility(View.GONE);
            fRecyclerView.setVisibility(View.GONE);
            // Both grids are hidden before the matching one is shown again, because holders are
            // recycled and an earlier item may have left either grid visible.
            mRecyclerView.setVisibility(View.GONE);
            sdv.setImageURI(item.getAvatarUrl());
            baseRecyclerViewHolder.setText(R.id.tv_person_name,item.getNickName());
            if(!item.getImgList().isEmpty()){
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                mRecyclerView.setAdapter(imageAdapter);
                // Clearing before update leaves the grid with exactly this item's pictures.
                imageAdapter.clearList();
                imageAdapter.update(item.getImgList());
            }
            // The avatar opens the poster's personal page, passing the user id under the
            // "toUserId" extra.
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,CiclePersonalActivity.class);
                    intent.putExtra("toUserId",item.getUserId());
                    mContext.startActivity(intent);
                }
            });
        }else if(item.getIsForward().equals("1")){
            //有转发的内容
            SpannableString spannableString = new SpannableString("@"+item.getNickName()+" :"+item.getTopicContent());
            // Tapping the highlighted name in the quote opens the original poster's page.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent=new Intent(mContext,CiclePersonalActivity.class);
                    intent.putExtra("toUserId",item.getUserId());
                    mContext.startActivity(intent);
                }
            };
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0C8FFE"));
            // The end index nickname length + 1 covers the "@" plus the name: nickname "Tom" gives
            // "@Tom :..." and span 0..4 covers "@Tom", leaving " :" and the text unstyled.
            spannableString.setSpan(clickableSpan, 0, item.getNickName().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, 0, item.getNickName().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            fcontent.setMovementMethod(LinkMovementMethod.getInstance());
            fcontent.setText(spannableString);
            forward.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            fRecyclerView.setVisibility(View.GONE);
            // In a forward, the header shows the forwarder's name, avatar and comment, while the
            // quote holds the original author and text.
            baseRecyclerViewHolder.setText(R.id.tv_person_name,item.getForwardNickName());
            baseRecyclerViewHolder.setText(R.id.tv_content,item.getComment());
            sdv.setImageURI(item.getForwardAvatarUrl());
            // Pictures of a forwarded item go into the grid inside the forward area, not the main
            // grid.
            if(!item.getImgList().isEmpty()){
                //转发中有图片
                fRecyclerView.setVisibility(View.VISIBLE);
                fRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                fRecyclerView.setAdapter(imageAdapter);
                imageAdapter.clearList();
                imageAdapter.update(item.getImgList());
            }
            // In a forward, the avatar opens the forwarder's page, using getForwardUserId instead
            // of getUserId.
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,CiclePersonalActivity.class);
                    intent.putExtra("toUserId",item.getForwardUserId());
                    mContext.startActivity(intent);
                }
            });
        }


        baseRecyclerViewHolder.setText(R.id.tv_online_time,item.getCreateDate());
        TextView transmit=(TextView)baseRecyclerViewHolder.getView(R.id.tv_transmit);
        TextView comment=(TextView)baseRecyclerViewHolder.getView(R.id.tv_comment);
        final CheckBox zan=(CheckBox)baseRecyclerViewHolder.getView(R.id.cb_zan);
        final CheckBox collect=(CheckBox)baseRecyclerViewHolder.getView(R.id.cb_collect);


        // Each checkbox is set explicitly for 1 and 0 because the view may be recycled; any other
        // status leaves the previous checked state in place.
        if(item.getCollectStatus()==1){   //0  没收藏  1  收藏了
            collect.setChecked(true);
        }
        if(item.getCollectStatus()==0){
            collect.setChecked(false);
        }
        if(item.getUpvoteStatus()==1){    //0  没收 点赞  1  点赞了
            zan.setChecked(true);
        }
        if(item.getUpvoteStatus()==0){
            zan.setChecked(false);
        }

        // The CheckBox has already toggled when onClick runs, so isChecked is the new state. It is
        // written back to the item, so a later rebind shows it, and then reported with isForward
        // and the id.
        zan.setOnClickListener(new View.OnClickListener() {   //点赞
            @Override
            public void onClick(View v) {
                if(zan.isChecked()){
                    item.setUpvoteStatus(1);
                }else {
                    item.setUpvoteStatus(0);
                }
                contract.zanClick(zan.isChecked(),item.getIsForward(), String.valueOf(item.getId()));
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {   //收藏
            @Override
            public void onClick(View v) {
                if(collect.isChecked()){
                    item.setCollectStatus(1);
                }else {
                    item.setCollectStatus(0);
                }
                contract.collectClick(collect.isChecked(),item.getIsForward(),String.valueOf(item.getId()));
            }
        });
        // Forwarding hands the whole item to the contract, while commenting passes only the id and
        // isForward.
        transmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contract.transmitClick(item);
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contract.commentClick(String.valueOf(item.getId()),item.getIsForward());
            }
        });
        // A picture tap opens the pager at the tapped position over the item's full picture list.
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object clickedItem) {
                final AttentionTopicListBean.ImgListBean bean= (AttentionTopicListBean.ImgListBean) clickedItem;
                dialog_header(position,item.getImgList());
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only LITTLE gets the compact layout; every other type inflates the full post layout.
        if(viewType==LITTLE){
            return new BaseRecyclerViewHolder(inflateItemView(parent,R.layout.item_circle_little));
        }else {
            return new BaseRecyclerViewHolder(inflateItemView(parent,R.layout.item_cicle_concerned));
        }

    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position).getIsKnowledge().equals("1"))
            return LITTLE;
        return CIRCLE;
    }

    /**
     * Holds the most recently opened picture dialog, so the page tap listeners can dismiss it.
     */
    private Dialog dialogHeader;


    /**
     * Builds a dialog whose pager holds one SimpleDraweeView per picture, loading getTopicPic
     * directly rather than the reduced URL the grid uses. It opens on page num and keeps a
     * position counter up to date.
     */
    private void dialog_header(final int num, final List<AttentionTopicListBean.ImgListBean> urls) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.dialog_image,null);
        dialogHeader=new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialogHeader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHeader.setContentView(v);
        dialogHeader.setCanceledOnTouchOutside(true);
        dialogHeader.setCancelable(true);
        final TextView imgNum= (TextView) v.findViewById(R.id.tv_img_num);

        List<SimpleDraweeView> views=new ArrayList<>();
        for (AttentionTopicListBean.ImgListBean imgBean : urls) {
            SimpleDraweeView sdv=new SimpleDraweeView(mContext);
            sdv.setImageURI(imgBean.getTopicPic());
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHeader.dismiss();
                }
            });
            views.add(sdv);
        }
        ImageViewPageAdapter viewPageAdapter=new ImageViewPageAdapter(mContext,views);
        ViewPager mvp= (ViewPager) v.findViewById(R.id.viewpager);
        mvp.setAdapter(viewPageAdapter);
        // Passing false jumps straight to the tapped picture without a scroll animation.
        mvp.setCurrentItem(num,false);
        // The counter is 1-based: num 2 with 5 pictures shows "3/5", and onPageSelected repeats
        // the same arithmetic.
        imgNum.setText(mvp.getCurrentItem()+1+"/"+urls.size());
        mvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                imgNum.setText(position+1+"/"+urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // After the dialog is shown, the decor padding is removed and the window is stretched to
        // full width and height, centred.
        dialogHeader.show();
        Window window = dialogHeader.getWindow();
        if (dialogHeader == null || window == null) {
            return;
        }
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams attr = window.getAttributes();
        if (attr == null) {
            return;
        }
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }
}
