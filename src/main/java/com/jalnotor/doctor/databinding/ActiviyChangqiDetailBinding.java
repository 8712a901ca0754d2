/*
 * Binds a patient detail screen layout to a PatientDetailBean. The constructor maps the layout's
 * views into fields, and setPatient stores the bean and marks it dirty. executeBindings later
 * reads the bean and writes name, nickname, age, sex, duration, date and follow state into the
 * views. A long bitmask, mDirtyFlags, guarded by synchronizing on this, records what changed: bit
 * 0x1 means a new patient, 0x2 means a full invalidation, and higher bits record which way each
 * conditional expression went. The static inflate and bind methods create instances, and the
 * constructor calls invalidateAll so the first pass writes every bound view.
 */
package com.jalnotor.doctor.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalnotor.doctor.R;

public class ActiviyChangqiDetailBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 through 18 of the bindings array; these views are only exposed
        // as fields and never receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_top, 8);
        sViewsWithIds.put(R.id.iv_search_back, 9);
        sViewsWithIds.put(R.id.tv_main_title, 10);
        sViewsWithIds.put(R.id.iv_touxiang, 11);
        sViewsWithIds.put(R.id.rl_tuwen_zx, 12);
        sViewsWithIds.put(R.id.iv_tuwen_zx, 13);
        sViewsWithIds.put(R.id.iv_tw_state, 14);
        sViewsWithIds.put(R.id.rl_sv_history, 15);
        sViewsWithIds.put(R.id.iv_service_history, 16);
        sViewsWithIds.put(R.id.btn_tuwen, 17);
        sViewsWithIds.put(R.id.btn_shipin, 18);
    }
    // views
    @NonNull
    public final android.widget.Button btnShipin;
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
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvNickName;
    @NonNull
    private final android.widget.TextView tvDuration;
    @NonNull
    private final android.widget.TextView tvDate;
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
    private com.jalnotor.doctor.bean.patient.PatientDetailBean mPatient;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActiviyChangqiDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 is the number of slots, indices 0 to 18. Slots 0 to 7 hold the root and the views
        // that receive bound values, and the map above fills the rest.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnShipin = (android.widget.Button) bindings[18];
        this.btnTuwen = (android.widget.Button) bindings[17];
        this.cbConcerned = (android.widget.CheckBox) bindings[7];
        // Clears the binding tag the layout used to locate this view, so the view's tag is free
        // for other use; the same is done for each bound view below.
        this.cbConcerned.setTag(null);
        this.ivSearchBack = (android.widget.ImageView) bindings[9];
        this.ivServiceHistory = (android.widget.ImageView) bindings[16];
        this.ivTouxiang = (com.facebook.drawee.view.SimpleDraweeView) bindings[11];
        this.ivTuwenZx = (android.widget.ImageView) bindings[13];
        this.ivTwState = (android.widget.ImageView) bindings[14];
        // Slot 0 is the root view itself, a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvNickName = (android.widget.TextView) bindings[4];
        this.tvNickName.setTag(null);
        this.tvDuration = (android.widget.TextView) bindings[5];
        this.tvDuration.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[6];
        this.tvDate.setTag(null);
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
        setRootTag(root);
        // Schedules the first pass so the views show the initial, null-patient values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier pending bits are replaced. 0x2 falls inside
                // the 0x3 mask tested in executeBindings, so every bound view is rewritten even if
                // no patient was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including the branch bits that executeBindings adds to its
            // local copy only.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one this binding accepts. Other ids return false so the caller
        // knows nothing was set, and a value of the wrong type fails at the cast.
        if (2 == variableId) {
            setPatient((com.jalnotor.doctor.bean.patient.PatientDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPatient(@Nullable com.jalnotor.doctor.bean.patient.PatientDetailBean Patient) {
        this.mPatient = Patient;
        synchronized(this) {
            // ORs bit 0x1 in so an already pending invalidation bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 2 before scheduling the rebind that will actually update
        // the views.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.jalnotor.doctor.bean.patient.PatientDetailBean getPatient() {
        return mPatient;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made to the bean after setPatient reach the
        // views only through another setPatient or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setPatient that runs during this pass sets fresh
        // bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String patientAgeWithUnit = null;
        boolean PatientSex = false;
        com.jalnotor.doctor.bean.patient.PatientDetailBean Patient = mPatient;
        boolean patientAttentionStatusEqualsString0 = false;
        java.lang.String patientAgeText = null;
        java.lang.String PatientDuration = null;
        java.lang.String PatientAttentionStatus = null;
        java.lang.String PatientDate = null;
        java.lang.String concernedText = null;
        boolean concernedChecked = false;
        java.lang.String sexText = null;
        java.lang.String PatientNickName = null;
        boolean patientAgeIsNull = false;
        java.lang.String PatientAge = null;
        java.lang.String PatientName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    // A null patient leaves the defaults: sex false and every string null.
                    if (Patient != null) {
                        // read patient.sex
                        PatientSex = Patient.getSex();
                        // read patient.duration
                        PatientDuration = Patient.getDuration();
                        // read patient.attentionStatus
                        PatientAttentionStatus = Patient.getAttentionStatus();
                        // read patient.date
                        PatientDate = Patient.getDate();
                        // read patient.nickName
                        PatientNickName = Patient.getNickName();
                        // read patient.age
                        PatientAge = Patient.getAge();
                        // read patient.name
                        PatientName = Patient.getName();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                        if(PatientSex) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }
                    // read patient.sex ? male : female
                    sexText = ((PatientSex) ? ("\u7537") : ("\u5973"));
                if (PatientAge == null) {
                    // read patient.age == null
                    patientAgeIsNull = true;
                }
                else {
                    // read patient.age == null
                    patientAgeIsNull = false;
                }
                // Bit 0x4 marks a non-null age and 0x8 a null one. Only 0x4 unlocks the
                // concatenation below.
                if((dirtyFlags & 0x3L) != 0) {
                        if(patientAgeIsNull) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                }
                    // A null status leaves the flag false, so it is handled like any value other
                    // than "0".
                    if (PatientAttentionStatus != null) {
                        // read patient.attentionStatus.equals("0")
                        patientAttentionStatusEqualsString0 = PatientAttentionStatus.equals("0");
                    }
                if((dirtyFlags & 0x3L) != 0) {
                        if(patientAttentionStatusEqualsString0) {
                                dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                        }
                        else {
                                dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                        }
                }
                    // "0" means not yet followed
                    concernedText = ((patientAttentionStatusEqualsString0) ? ("+\u5173\u6ce8") : ("\u5df2\u5173\u6ce8"));
                    // Checked is the inverse of the equals test. For status "0" the box is
                    // unchecked with the first label; for any other value, including null, it is
                    // checked with the second.
                    concernedChecked = ((patientAttentionStatusEqualsString0) ? false : true);
        }
        // Runs only for a non-null age. For example, age "30" sets 0x4 above and yields "30"
        // followed by the suffix.
        if ((dirtyFlags & 0x4L) != 0) {

                    // read patient.age + "岁"
                    patientAgeWithUnit = PatientAge + "岁";
        }

        if ((dirtyFlags & 0x3L) != 0) {

                    // read patient.age == null ? " 岁" : patient.age + "岁"
                    patientAgeText = ((patientAgeIsNull) ? (" 岁") : (patientAgeWithUnit));
        }
        // All eight bound views are written together whenever the patient was set or the binding
        // was invalidated; the views in slots 8 to 18 are never touched here.
        if ((dirtyFlags & 0x3L) != 0) {

            // The checked state is applied before the label, and both come from the same status
            // test.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbConcerned, concernedChecked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cbConcerned, concernedText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, PatientNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, PatientDuration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, PatientDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonName, PatientName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonOld, patientAgeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonSex, sexText);
        }
    }
    @NonNull
    public static ActiviyChangqiDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and keeps the caller's parent and attach flag.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActiviyChangqiDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation with the given parent and attach flag, and the result
        // is cast to this type.
        return (ActiviyChangqiDetailBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activiy_changqi_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActiviyChangqiDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActiviyChangqiDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // below applies.
        return bind(inflater.inflate(R.layout.activiy_changqi_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActiviyChangqiDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActiviyChangqiDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other tag, including null, throws a
        // RuntimeException naming the tag found, so a view from a different layout is rejected
        // before any fields are mapped.
        if (!"layout/activiy_changqi_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActiviyChangqiDetailBinding(bindingComponent, view);
    }
}
