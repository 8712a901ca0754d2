/*
 * Binds a PatientDetailBean to the paid-video layout, which shows the patient data plus a date and
 * a duration. Construction maps the views once and calls invalidateAll. setPatient, or setVariable
 * with id 2, then marks bit 0x1 and schedules executeBindings, which rewrites seven text views and
 * a checkbox from the bean. All access to mDirtyFlags is done under synchronized(this), and
 * instances come from the static inflate or bind methods, which require the root tag of
 * activity_pay_video.
 */
package com.jalnotor.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;

public class ActivityPayVideoBinding extends android.databinding.ViewDataBinding  {

    /**
     * This layout includes no sub-layouts, hence null.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives plain views without expressions fixed slots 8 to 17; slots 0 to 7 are the views this
     * binding writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title_top, 8);
        sViewsWithIds.put(R.id.iv_search_back, 9);
        sViewsWithIds.put(R.id.tv_main_title, 10);
        sViewsWithIds.put(R.id.iv_touxiang, 11);
        sViewsWithIds.put(R.id.rl_tuwen_zx, 12);
        sViewsWithIds.put(R.id.iv_tuwen_zx, 13);
        sViewsWithIds.put(R.id.iv_tw_state, 14);
        sViewsWithIds.put(R.id.rl_sv_history, 15);
        sViewsWithIds.put(R.id.iv_service_history, 16);
        sViewsWithIds.put(R.id.btn_shipin, 17);
    }
    // views
    @NonNull
    public final android.widget.Button btnShipin;
    @NonNull
    public final android.widget.CheckBox cbConcerned;
    @NonNull
    public final android.widget.ImageView ivSearchBack;
    @NonNull
    public final android.widget.ImageView ivServiceHistory;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivTouxiang;
    @NonNull
    public final android.widget.ImageView ivTuwenZx;
    @NonNull
    public final android.widget.ImageView ivTwState;
    /**
     * Slot 0, the root container; it only has its tag cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 4, shows the nick name.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Slot 5, shows the bean's date string unchanged.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Slot 6, shows the bean's duration string unchanged.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.RelativeLayout rlSvHistory;
    @NonNull
    public final android.widget.RelativeLayout rlTitleTop;
    @NonNull
    public final android.widget.RelativeLayout rlTuwenZx;
    @NonNull
    public final android.widget.TextView tvMainTitle;
    @NonNull
    public final android.widget.TextView tvPersonName;
    @NonNull
    public final android.widget.TextView tvPersonOld;
    @NonNull
    public final android.widget.TextView tvPersonSex;
    // variables
    @Nullable
    private PatientDetailBean mPatient;

    // OnDirty Flag
    private long mDirtyFlags = -1L;

    /**
     * Expects a root inflated from activity_pay_video; bind verifies that before getting here.
     */
    public ActivityPayVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Zero observable fields are tracked, so the bean's own changes are never observed.
        super(bindingComponent, root, 0);
        // Requests 18 slots because the highest index used is 17; a slot count below that would
        // make the casts below fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnShipin = (android.widget.Button) bindings[17];
        this.cbConcerned = (android.widget.CheckBox) bindings[7];
        // Each view reached through a binding tag gets that tag cleared right after capture.
        this.cbConcerned.setTag(null);
        this.ivSearchBack = (android.widget.ImageView) bindings[9];
        this.ivServiceHistory = (android.widget.ImageView) bindings[16];
        this.ivTouxiang = (com.facebook.drawee.view.SimpleDraweeView) bindings[11];
        this.ivTuwenZx = (android.widget.ImageView) bindings[13];
        this.ivTwState = (android.widget.ImageView) bindings[14];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rlSvHistory = (android.widget.RelativeLayout) bindings[15];
        this.rlTitleTop = (android.widget.RelativeLayout) bindings[8];
        this.rlTuwenZx = (android.widget.RelativeLayout) bindings[12];
        this.tvMainTitle = (android.widget.TextView) bindings[10];
        this.tvPersonName = (android.widget.TextView) bindings[1];
        this.tvPersonName.setTag(null);
        this.tvPersonOld = (android.widget.TextView) bindings[3];
        this.tvPersonOld.setTag(null);
        this.tvPersonSex = (android.widget.TextView) bindings[2];
        this.tvPersonSex.setTag(null);
        // setRootTag must precede the first bind, and invalidateAll must follow every assignment
        // because the pass it schedules reads all these fields.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, which falls inside the 0x3 mask of executeBindings and
     * therefore refreshes every output.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means work is pending; the initial -1 makes a fresh instance report true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id but 2, letting the caller know this layout has no such variable;
     * for id 2 the object must be a PatientDetailBean or the cast throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setPatient((PatientDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only records the bean and marks bit 0x1; views are rewritten later by executeBindings.
     * Listeners of property 2 hear of the change first, and passing null is allowed, leaving the
     * next pass with default values.
     */
    public void setPatient(@Nullable PatientDetailBean Patient) {
        this.mPatient = Patient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public PatientDetailBean getPatient() {
        return mPatient;
    }

    /**
     * Nothing is observed, so this never asks for a rebind; to show edits made inside the bean,
     * call setPatient again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the dirty bits and resets them under one lock, so a setPatient racing with this pass
     * leaves its bit set for the following pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String patientSexJavaLangStringJavaLangString = null;
        java.lang.String patientAgeJavaLangString = null;
        boolean java_lang_String_0PatientAttentionStatusEquals0 = false;
        java.lang.String patientDuration = null;
        boolean java_lang_String_0PatientAttentionStatusEquals0BooleanFalseBooleanTrue = false;
        java.lang.String patientDate = null;
        java.lang.String patientAttentionStatus = null;
        java.lang.String java_lang_String_0PatientAttentionStatusEquals0JavaLangStringJavaLangString = null;
        boolean patientSex = false;
        java.lang.String patientNickName = null;
        java.lang.String patientAge = null;
        java.lang.String patientName = null;
        com.jalnotor.doctor.bean.patient.PatientDetailBean patient = mPatient;

        // Runs only if the patient bit 0x1 or the invalidate-all bit 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no patient, every read is skipped: sex stays false, and status, date,
                // duration, nick name, age and name stay null.
                if (patient != null) {
                    // read patient.sex
                    patientSex = patient.getSex();
                    // read patient.duration
                    patientDuration = patient.getDuration();
                    // read patient.attentionStatus
                    patientAttentionStatus = patient.getAttentionStatus();
                    // read patient.date
                    patientDate = patient.getDate();
                    // read patient.nickName
                    patientNickName = patient.getNickName();
                    // read patient.age
                    patientAge = patient.getAge();
                    // read patient.name
                    patientName = patient.getName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(patientSex) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read patient.sex ? "男" : "女"
                patientSexJavaLangStringJavaLangString = ((patientSex) ? ("男") : ("女"));
                // read patient.age + "岁"
                patientAgeJavaLangString = ((patientAge) + ("岁"));


                // read patient.attentionStatus.equals("0")
                java_lang_String_0PatientAttentionStatusEquals0 = (patientAttentionStatus) != null ? (patientAttentionStatus).equals("0") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(java_lang_String_0PatientAttentionStatusEquals0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read patient.attentionStatus.equals("0") ? "+关注" : "已关注"
                java_lang_String_0PatientAttentionStatusEquals0JavaLangStringJavaLangString = ((java_lang_String_0PatientAttentionStatusEquals0) ? ("+关注") : ("已关注"));
            // read !patient.attentionStatus.equals("0")
            java_lang_String_0PatientAttentionStatusEquals0BooleanFalseBooleanTrue = !java_lang_String_0PatientAttentionStatusEquals0;
        }
        // Every view is rewritten whenever a relevant bit is set. Example: attentionStatus "0"
        // gives an unchecked box labelled "+关注", while "1" or null gives a checked box labelled
        // "已关注"; sex false shows "女", and age "45" shows "45岁".
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbConcerned, java_lang_String_0PatientAttentionStatusEquals0BooleanFalseBooleanTrue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cbConcerned, java_lang_String_0PatientAttentionStatusEquals0JavaLangStringJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, patientNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, patientDate);
            // Date and duration are passed through as the bean returns them, with no formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, patientDuration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonName, patientName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonOld, patientAgeJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonSex, patientSexJavaLangStringJavaLangString);
        }
    }

    /**
     * Delegates with the default DataBindingComponent; parent and attach flags follow
     * LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityPayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for this layout id; the result is cast to this
        // class.
        return (ActivityPayVideoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pay_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent, then relies on bind to check the root tag and build the
     * binding.
     */
    @NonNull
    public static ActivityPayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_pay_video, null, false), bindingComponent);
    }

    /**
     * Falls back to the default DataBindingComponent.
     */
    @NonNull
    public static ActivityPayVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the root tag is not this layout's, including when the tag is null, so views
        // from another layout never reach the constructor's casts.
        if (!"layout/activity_pay_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayVideoBinding(bindingComponent, view);
    }
}
