/*
 * Binds a MinePageBean to the header views of the mine_page_header layout. The constructor maps
 * the inflated view tree into a 16-slot array, keeps typed references to the views and calls
 * invalidateAll so the first bind pass fills every view. setMine stores the bean, sets a dirty bit
 * and requests a rebind. executeBindings later reads the bean's getters and writes text and
 * checked state into the views. mDirtyFlags is the only state shared between setters and the bind
 * pass, and it is guarded by synchronizing on this. The static inflate and bind factories are the
 * ways to obtain an instance.
 */
package com.jalnotor.doctor.databinding;

import android.view.View;

import com.jalnotor.doctor.R;

public class MinePageHeaderBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of views that are found by id to their slots 7 to 15 in the bindings
     * array; slots 0 to 6 are found by their layout tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.sdv_header, 8);
        sViewsWithIds.put(R.id.ll_gf, 9);
        sViewsWithIds.put(R.id.ll_tuwen, 10);
        sViewsWithIds.put(R.id.ll_times, 11);
        sViewsWithIds.put(R.id.ll_zan, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.iv_search_back, 14);
        sViewsWithIds.put(R.id.tv_main_title, 15);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivSearchBack;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llGf;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llTimes;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llTuwen;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llZan;
    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvHeader;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @android.support.annotation.NonNull
    public final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;
    @android.support.annotation.NonNull
    public final android.widget.CheckBox tvConcerned;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvMainTitle;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvName;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvOf;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTimes;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTuwen;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvZan;
    // variables
    @android.support.annotation.Nullable
    private com.jalnotor.doctor.bean.mine.MinePageBean mMine;
    /**
     * Bit 0x1 means mine changed and 0x2 means everything is invalid, so the mask 0x3 in
     * executeBindings covers both. Starting at -1 keeps hasPendingBindings true until the first
     * bind pass clears the flags.
     */
    private long mDirtyFlags = -1L;

    public MinePageHeaderBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 0 means this binding observes no observable fields, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // 16 is the total slot count: 7 tag-found views plus the 9 id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[0];
        // Each tag-found view has its tag cleared after mapping, because the tag was only needed
        // to locate it.
        this.appBar.setTag(null);
        this.ivSearchBack = (android.widget.ImageView) bindings[14];
        this.llGf = (android.widget.LinearLayout) bindings[9];
        this.llTimes = (android.widget.LinearLayout) bindings[11];
        this.llTuwen = (android.widget.LinearLayout) bindings[10];
        this.llZan = (android.widget.LinearLayout) bindings[12];
        this.sdvHeader = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[13];
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[7];
        this.tvConcerned = (android.widget.CheckBox) bindings[6];
        this.tvConcerned.setTag(null);
        this.tvMainTitle = (android.widget.TextView) bindings[15];
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvOf = (android.widget.TextView) bindings[5];
        this.tvOf.setTag(null);
        this.tvTimes = (android.widget.TextView) bindings[3];
        this.tvTimes.setTag(null);
        this.tvTuwen = (android.widget.TextView) bindings[2];
        this.tvTuwen.setTag(null);
        this.tvZan = (android.widget.TextView) bindings[4];
        this.tvZan.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Forces a full first bind even if setMine is never called; the views then get null text
        // and the default attention state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already implies that every binding must be
                // refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of "mine"
        if (1 == variableId) {
            setMine((com.jalnotor.doctor.bean.mine.MinePageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed: the next bind pass then treats the bean as absent and shows null text with
     * attention status 0.
     */
    public void setMine(@android.support.annotation.Nullable com.jalnotor.doctor.bean.mine.MinePageBean Mine) {
        this.mMine = Mine;
        synchronized(this) {
            // ORs the bit in so that a pending full invalidation from invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable id 1 that mine changed, before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.jalnotor.doctor.bean.mine.MinePageBean getMine() {
        return mMine;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setMine that arrives during this
            // pass sets a fresh bit and schedules another pass instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mineDoctorName = null;
        java.lang.String minePositiveFeedback = null;
        int mineAttentionStatus = 0;
        boolean mineAttentionStatusInt0 = false;
        boolean mineAttentionStatusInt0BooleanFalseBooleanTrue = false;
        com.jalnotor.doctor.bean.mine.MinePageBean mine = mMine;
        java.lang.String mineAttentionStatusInt0JavaLangStringJavaLangString = null;
        java.lang.String mineVideoConsultingNum = null;
        java.lang.String minePositionName = null;
        java.lang.String minePhotoConsultingNum = null;

        // The work runs only when mine changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the defaults in place: null strings and status 0, which the
                // code treats as not followed.
                if (mine != null) {
                    // read mine.doctorName
                    mineDoctorName = mine.getDoctorName();
                    // read mine.positiveFeedback
                    minePositiveFeedback = mine.getPositiveFeedback();
                    // read mine.attentionStatus
                    mineAttentionStatus = mine.getAttentionStatus();
                    // read mine.videoConsultingNum
                    mineVideoConsultingNum = mine.getVideoConsultingNum();
                    // read mine.positionName
                    minePositionName = mine.getPositionName();
                    // read mine.photoConsultingNum
                    minePhotoConsultingNum = mine.getPhotoConsultingNum();
                }


                // read mine.attentionStatus == 0
                mineAttentionStatusInt0 = (mineAttentionStatus) == (0);
            // This records the chosen branch in the local copy only; mDirtyFlags is not touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(mineAttentionStatusInt0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // read !(mine.attentionStatus == 0)
            mineAttentionStatusInt0BooleanFalseBooleanTrue = !(mineAttentionStatusInt0);
            // read mine.attentionStatus == 0 ? "\u5173\u6ce8" : "\u5df2\u5173\u6ce8"
            mineAttentionStatusInt0JavaLangStringJavaLangString = ((mineAttentionStatusInt0) ? ("关注") : ("已关注"));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The checkbox takes both its checked state and its label from the attention status.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tvConcerned, mineAttentionStatusInt0BooleanFalseBooleanTrue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConcerned, mineAttentionStatusInt0JavaLangStringJavaLangString);
            // The remaining text views take their bean strings directly; each is null when mine is
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, mineDoctorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOf, minePositionName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimes, mineVideoConsultingNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTuwen, minePhotoConsultingNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvZan, minePositiveFeedback);
        }
    }

    @android.support.annotation.NonNull
    public static MinePageHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MinePageHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root when attachToRoot is true, and
        // returns the binding it creates.
        return android.databinding.DataBindingUtil.<MinePageHeaderBinding>inflate(inflater, com.jalnotor.doctor.R.layout.mine_page_header, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MinePageHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MinePageHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result to bind, which checks the root tag.
        return bind(inflater.inflate(com.jalnotor.doctor.R.layout.mine_page_header, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MinePageHeaderBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MinePageHeaderBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag; any other view throws, and
        // so does a view with a null tag.
        if (!"layout/mine_page_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MinePageHeaderBinding(bindingComponent, view);
    }
}
