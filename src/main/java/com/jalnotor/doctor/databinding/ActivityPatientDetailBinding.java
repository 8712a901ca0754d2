/*
 * Binds a PatientDetailBean to the patient-detail layout. The constructor looks up every view once
 * through mapBindings, and invalidateAll then marks the whole layout stale. setPatient, or
 * setVariable with id 2, stores the bean, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later snapshots and clears mDirtyFlags, reads the bean and pushes derived text
 * and a checked state into five text views and one checkbox. mDirtyFlags is the only state touched
 * from more than one call path, so every read or write of it is done inside synchronized(this);
 * the static inflate and bind factories are how instances are made.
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

public class ActivityPatientDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array:
     * slots 6 to 15 come from here, while slots 0 to 5 hold the views that receive values in
     * executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title_top, 6);
        sViewsWithIds.put(R.id.iv_search_back, 7);
        sViewsWithIds.put(R.id.tv_main_title, 8);
        sViewsWithIds.put(R.id.iv_touxiang, 9);
        sViewsWithIds.put(R.id.rl_tuwen_zx, 10);
        sViewsWithIds.put(R.id.iv_tuwen_zx, 11);
        sViewsWithIds.put(R.id.iv_tw_state, 12);
        sViewsWithIds.put(R.id.rl_sv_history, 13);
        sViewsWithIds.put(R.id.iv_service_history, 14);
        sViewsWithIds.put(R.id.btn_tuwen, 15);
    }
    // views
    @NonNull
    public final android.widget.Button btnTuwen;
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
     * Root view in slot 0; it receives no value, and only the constructor touches it, to clear its
     * tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 4; receives the patient's nick name.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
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
     * The root must be a view inflated from activity_patient_detail, which bind checks before
     * calling this.
     */
    public ActivityPatientDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The final 0 is the number of observable fields tracked by this binding, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // Walks the root's view tree once and returns 16 slots, one more than the highest index
        // used (15); each field below is a cast of its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnTuwen = (android.widget.Button) bindings[15];
        this.cbConcerned = (android.widget.CheckBox) bindings[5];
        // Views found through their binding tag have that tag cleared once they are captured.
        this.cbConcerned.setTag(null);
        this.ivSearchBack = (android.widget.ImageView) bindings[7];
        this.ivServiceHistory = (android.widget.ImageView) bindings[14];
        this.ivTouxiang = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.ivTuwenZx = (android.widget.ImageView) bindings[11];
        this.ivTwState = (android.widget.ImageView) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlSvHistory = (android.widget.RelativeLayout) bindings[13];
        this.rlTitleTop = (android.widget.RelativeLayout) bindings[6];
        this.rlTuwenZx = (android.widget.RelativeLayout) bindings[10];
        this.tvMainTitle = (android.widget.TextView) bindings[8];
        this.tvPersonName = (android.widget.TextView) bindings[1];
        this.tvPersonName.setTag(null);
        this.tvPersonOld = (android.widget.TextView) bindings[3];
        this.tvPersonOld.setTag(null);
        this.tvPersonSex = (android.widget.TextView) bindings[2];
        this.tvPersonSex.setTag(null);
        // setRootTag links this binding to the root view; invalidateAll comes last because the
        // rebind it schedules reads the fields assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2; executeBindings tests the mask 0x3, so this bit alone forces
     * every bound view to be rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * The field starts at -1 (all bits set), so an instance reports pending work even before its
     * constructor reaches invalidateAll.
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
     * Only id 2, the patient, is accepted; any other id returns false so the caller learns the
     * variable is not part of this layout. An object of the wrong type for id 2 fails with
     * ClassCastException at the cast.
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
     * Views do not change inside this call: it stores the reference, sets bit 0x1, notifies
     * listeners of property 2 and schedules executeBindings. A null bean is accepted, and
     * executeBindings then uses its default locals.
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
     * With no observable fields registered this always returns false, so changes made inside the
     * bean after setPatient appear only after another setPatient or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step, so a setPatient that arrives while the
     * views are being written sets fresh bits and is handled by a later pass.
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
        java.lang.String patientNickName = null;
        boolean patientSex = false;
        boolean java_lang_String_0PatientAttentionStatusEquals0BooleanFalseBooleanTrue = false;
        boolean java_lang_String_0PatientAttentionStatusEquals0 = false;
        java.lang.String patientAttentionStatus = null;
        java.lang.String java_lang_String_0PatientAttentionStatusEquals0JavaLangStringJavaLangString = null;
        java.lang.String patientAge = null;
        java.lang.String patientName = null;
        com.jalnotor.doctor.bean.patient.PatientDetailBean patient = mPatient;

        // Mask 0x3 covers both the patient bit 0x1 and the invalidate-all bit 0x2; with neither
        // set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // When patient is null the locals keep their defaults: sex false, status and all
                // strings null.
                if (patient != null) {
                    // read patient.sex
                    patientSex = patient.getSex();
                    // read patient.attentionStatus
                    patientAttentionStatus = patient.getAttentionStatus();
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
        // All six outputs are written together. Example: status "0" makes equals true, so the
        // checkbox is unchecked and shows "+关注"; any other status, or null, leaves it checked with
        // "已关注". Sex true picks "男", false "女", and age "30" becomes "30岁".
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbConcerned, java_lang_String_0PatientAttentionStatusEquals0BooleanFalseBooleanTrue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cbConcerned, java_lang_String_0PatientAttentionStatusEquals0JavaLangStringJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, patientNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonName, patientName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonOld, patientAgeJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonSex, patientSexJavaLangStringJavaLangString);
        }
    }

    /**
     * Uses the default DataBindingComponent; root and attachToRoot act as in
     * LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityPatientDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPatientDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout id, which is then cast to
        // this class.
        return (ActivityPatientDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_patient_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPatientDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, then goes through bind, so the root-tag check
     * still applies.
     */
    @NonNull
    public static ActivityPatientDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_patient_detail, null, false), bindingComponent);
    }

    /**
     * Uses the default DataBindingComponent.
     */
    @NonNull
    public static ActivityPatientDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPatientDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag (getTag returns null), is rejected here
        // before the constructor's casts could fail.
        if (!"layout/activity_patient_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPatientDetailBinding(bindingComponent, view);
    }
}
