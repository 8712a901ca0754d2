/*
 * Binds feed posts, either original or forwarded, into item_cicle_concerned rows. The author
 * header, text and a three-column image grid are filled, and like, collect, forward and comment
 * taps go to the CircleFooter contract. Tapping a grid image opens dialog_header, a full-screen
 * pager over all of the post's images with a position counter. The dialog is kept in one field,
 * which holds whichever dialog was opened last.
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

import java.util.ArrayList;
import java.util.List;

public class ConcernedAdapter extends BaseRecyclerViewAdapter<AttentionTopicListBean, BaseRecyclerViewHolder> {
    private Boolean isCollect = true;
    /**
     * Receives every action from a row: like, collect, forward and comment.
     */
    private CicleContract.CircleFooter contract;
    /**
     * Reassigned on each dialog_header call; page taps dismiss whatever dialog this field holds at
     * tap time.
     */
    private Dialog dialogHeader;
    private static final int IG_ITEM = 1;

    public ConcernedAdapter(Context context, CicleContract.CircleFooter contract) {
        super(context);
        this.contract = contract;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, final int position, final AttentionTopicListBean item) {
        SimpleDraweeView sdv = (SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_header_img);
        RecyclerView mRecyclerView = (RecyclerView) baseRecyclerViewHolder.getView(R.id.rv_cicle_iamge);
        RecyclerView fRecyclerView = (RecyclerView) baseRecyclerViewHolder.getView(R.id.rv_forward_iamge);
        LinearLayout forward = (LinearLayout) baseRecyclerViewHolder.getView(R.id.ll_forward);
        // A new ImageAdapter is made on every bind, sized to the image count. Only one of the two
        // grids is shown, and the same adapter serves whichever grid that is.
        ImageAdapter imageAdapter = new ImageAdapter(mContext, item.getImgList().size());
        TextView fcontent = (TextView) baseRecyclerViewHolder.getView(R.id.tv_forward_content);
        baseRecyclerViewHolder.setText(R.id.tv_content, item.getTopicContent());
        // "0" marks an original post and "1" a forwarded one. getIsForward() must not be null,
        // since equals is called on it. Any other value skips both branches, so the header,
        // visibility and click target left by the row's previous binding stay.
        if (item.getIsForward().equals("0")) {
            // Both grids and the forward box are hidden first, so a recycled row doesn't keep
            // views from a forwarded post.
            forward.setVisibility(View.GONE);
            fRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            sdv.setImageURI(item.getAvatarUrl());
            baseRecyclerViewHolder.setText(R.id.tv_person_name, item.getNickName());
            // The grid is shown only when there are images; an empty list leaves it GONE.
            if (!item.getImgList().isEmpty()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                mRecyclerView.setAdapter(imageAdapter);
                imageAdapter.clearList();
                imageAdapter.update(item.getImgList());
            }
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CiclePersonalActivity.class);
                    intent.putExtra("toUserId", item.getUserId());
                    mContext.startActivity(intent);
                }
            });
        } else if (item.getIsForward().equals("1")) {
            // The quoted text reads "@" + nickname + " :" + content, shown inside the forward box
            // under the forwarder's own comment.
            SpannableString spannableString = new SpannableString("@" + item.getNickName() + " :" + item.getTopicContent());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, CiclePersonalActivity.class);
                    intent.putExtra("toUserId", item.getUserId());
                    mContext.startActivity(intent);
                }
            };
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0C8FFE"));
            // The span runs from 0 to nickname length + 1, so only "@" and the name are clickable
            // and blue. For nickname "Ann" the text is "@Ann :hi" and the span covers "@Ann" (0 to
            // 4).
            spannableString.setSpan(clickableSpan, 0, item.getNickName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, 0, item.getNickName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            fcontent.setMovementMethod(LinkMovementMethod.getInstance());
            fcontent.setText(spannableString);
            forward.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            fRecyclerView.setVisibility(View.GONE);
            // For a forward, the header shows the forwarder, and tv_content is overwritten with
            // the forward comment. The original content set earlier now appears only in the quoted
            // text.
            baseRecyclerViewHolder.setText(R.id.tv_person_name, item.getForwardNickName());
            baseRecyclerViewHolder.setText(R.id.tv_content, item.getComment());
            sdv.setImageURI(item.getForwardAvatarUrl());
            if (!item.getImgList().isEmpty()) {
                fRecyclerView.setVisibility(View.VISIBLE);
                fRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                fRecyclerView.setAdapter(imageAdapter);
                imageAdapter.clearList();
                imageAdapter.update(item.getImgList());
            }
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CiclePersonalActivity.class);
                    // The avatar opens the forwarder's profile, while the quoted name opens the
                    // original author's.
                    intent.putExtra("toUserId", item.getForwardUserId());
                    mContext.startActivity(intent);
                }
            });
        }
        baseRecyclerViewHolder.setText(R.id.tv_online_time, item.getCreateDate());
        final TextView transmit = (TextView) baseRecyclerViewHolder.getView(R.id.tv_transmit);
        final TextView comment = (TextView) baseRecyclerViewHolder.getView(R.id.tv_comment);
        final CheckBox zan = (CheckBox) baseRecyclerViewHolder.getView(R.id.cb_zan);
        final CheckBox collect = (CheckBox) baseRecyclerViewHolder.getView(R.id.cb_collect);
        // Status 1 checks the box and 0 unchecks it. Any other value leaves the state from the
        // recycled view.
        if (item.getCollectStatus() == 1) {
            collect.setChecked(true);
        }
        if (item.getCollectStatus() == 0) {
            collect.setChecked(false);
        }
        if (item.getUpvoteStatus() == 1) {
            zan.setChecked(true);
        }
        if (item.getUpvoteStatus() == 0) {
            zan.setChecked(false);
        }
        // The CheckBox has already toggled when onClick runs, so isChecked() is the new state. It
        // is written back into the item so a rebind shows it, then sent to the contract with the
        // forward flag and the id as a string.
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zan.isChecked()) {
                    item.setUpvoteStatus(1);
                } else {
                    item.setUpvoteStatus(0);
                }
                contract.zanClick(zan.isChecked(), item.getIsForward(), String.valueOf(item.getId()));
            }
        });
        // Same pattern as the like box: the new checked state is stored in collectStatus before
        // collectClick is called.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collect.isChecked()) {
                    item.setCollectStatus(1);
                } else {
                    item.setCollectStatus(0);
                }
                contract.collectClick(collect.isChecked(), item.getIsForward(), String.valueOf(item.getId()));
            }
        });

        transmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contract.transmitClick(item);
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contract.commentClick(String.valueOf(item.getId()), item.getIsForward());
            }
        });

        // Tapping a grid image opens the preview at the tapped position, paging over the whole
        // image list of this post.
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos, Object model) {
                AttentionTopicListBean.ImgListBean urls = (AttentionTopicListBean.ImgListBean) model;
                dialog_header(pos, item.getImgList());
            }
        });

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_cicle_concerned));
    }

    /**
     * Builds and shows a full-screen, cancelable dialog with one SimpleDraweeView page per image,
     * starting at index num.
     */
    private void dialog_header(int num, final List<AttentionTopicListBean.ImgListBean> urls) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_image, null);
        dialogHeader = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialogHeader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHeader.setContentView(v);
        dialogHeader.setCanceledOnTouchOutside(true);
        dialogHeader.setCancelable(true);
        final TextView imgNum = (TextView) v.findViewById(R.id.tv_img_num);
        List<SimpleDraweeView> views = new ArrayList<>();
        // Each page loads its image from getTopicPic, and tapping any page closes the dialog.
        for (AttentionTopicListBean.ImgListBean s : urls) {
            SimpleDraweeView sdv = new SimpleDraweeView(mContext);
            sdv.setImageURI(s.getTopicPic());
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHeader.dismiss();
                }
            });
            views.add(sdv);
        }
        ImageViewPageAdapter viewPageAdapter = new ImageViewPageAdapter(mContext, views);
        final ViewPager mvp = (ViewPager) v.findViewById(R.id.viewpager);
        mvp.setAdapter(viewPageAdapter);
        // Jumps straight to the tapped image with no scroll animation. The counter then reads
        // current + 1 over the total; tapping the third of five images shows "3/5".
        mvp.setCurrentItem(num, false);
        imgNum.setText((mvp.getCurrentItem() + 1) + "/" + urls.size());
        mvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step as the user swipes; position is zero-based, hence the
                // + 1.
                imgNum.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The dialog is shown first, and its window is adjusted afterwards.
        dialogHeader.show();
        Window window = dialogHeader.getWindow();
        if (dialogHeader != null && window != null) {
            // 去掉系统默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // 宽度充满全屏
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }
}
