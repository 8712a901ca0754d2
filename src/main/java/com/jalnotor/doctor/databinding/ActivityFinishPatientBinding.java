/*
 * Binds the finished-patient layout to one PatientDetailBean. setPatient stores the bean and marks
 * it dirty, and executeBindings later reads the bean once and writes name, nickname, age, sex and
 * follow state into the views. The only state shared between the setter and the binding pass is a
 * long of dirty bits, guarded by synchronizing on the binding: bit 0x1 means the patient changed
 * and 0x2 means redraw everything. bind checks the root view's layout tag before constructing the
 * binding.
 */
package com.jalnotor.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;

public class ActivityFinishPatientBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts, so mapBindings only has to resolve plain views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 6 to 15; these views have ids but no expressions, while
        // slots 0 to 5 are the views that receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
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
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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
    private com.jalnotor.doctor.bean.patient.PatientDetailBean mPatient;

    public ActivityFinishPatientBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots in all, matching the highest index 15 plus one; each cast below reads a
        // fixed slot, so the indexes here and in sViewsWithIds must stay in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnTuwen = (android.widget.Button) bindings[15];
        this.cbConcerned = (android.widget.CheckBox) bindings[5];
        // Views that hold bound values have their locating tag cleared once they are found.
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
        setRootTag(root);
        // Sets the redraw-all bit so the first binding pass writes every view, even if setPatient
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, not ORs, the flags, because 0x2 alone already makes every 0x3 check in
                // executeBindings pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning a set or invalidate has not yet been followed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the patient variable, so a caller can tell the id
        // was not used here.
        boolean variableSet = true;
        // 2: id of the "patient" variable
        if (2 == variableId) {
            // The cast throws ClassCastException if the object is not a PatientDetailBean.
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
            // Marks only the patient bit; executeBindings tests 0x3, so either this bit or the
            // redraw-all bit triggers a full view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.jalnotor.doctor.bean.patient.PatientDetailBean getPatient() {
        return mPatient;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the same lock, so a setPatient
            // that arrives during the pass sets fresh bits and schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean patientSex = false;
        java.lang.String patientAttentionStatus = null;
        // Reads the field once into a local so the whole pass works on one bean even if setPatient
        // replaces it meanwhile.
        com.jalnotor.doctor.bean.patient.PatientDetailBean Patient = mPatient;
        java.lang.String patientName = null;
        java.lang.String patientNickName = null;
        java.lang.String patientAge = null;
        java.lang.String patientSexText = null;
        java.lang.String patientAgeWithUnit = null;
        java.lang.String patientAgeText = null;
        java.lang.String cbConcernedText = null;
        boolean cbConcernedChecked = false;
        boolean patientAgeJavaLangObjectNull = false;
        boolean patientAttentionStatusEquals0 = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null bean every local keeps its default: sex false shows "女", a null age
                // shows " 岁", a null follow state shows "已关注" checked, and name and nickname are
                // set to null.
                if (Patient != null) {
                    // read patient.sex
                    patientSex = Patient.getSex();
                    // read patient.attentionStatus
                    patientAttentionStatus = Patient.getAttentionStatus();
                    // read patient.nickName
                    patientNickName = Patient.getNickName();
                    // read patient.age
                    patientAge = Patient.getAge();
                    // read patient.name
                    patientName = Patient.getName();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(patientSex) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read patient.sex ? "男" : "女"
                patientSexText = ((patientSex) ? ("男") : ("女"));

                // read patient.age == null
                patientAgeJavaLangObjectNull = (patientAge) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(patientAgeJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // A null follow state leaves the flag false and is treated as followed, not as
                // "0".
                if (patientAttentionStatus != null) {
                    // read patient.attentionStatus.equals("0")
                    patientAttentionStatusEquals0 = patientAttentionStatus.equals("0");
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Example: attentionStatus "0" gives text "+关注" with the box unchecked, while "1"
                // or null gives "已关注" with the box checked.
                if(patientAttentionStatusEquals0) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read patient.attentionStatus.equals("0") ? "+关注" : "已关注"
                cbConcernedText = ((patientAttentionStatusEquals0) ? ("+关注") : ("已关注"));
                // read patient.attentionStatus.equals("0") ? false : true
                cbConcernedChecked = ((patientAttentionStatusEquals0) ? (false) : (true));
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Example: age "30" becomes "30岁"; this line is skipped when age is null.
                patientAgeWithUnit = (patientAge) + ("岁");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null age shows " 岁" with a leading space in place of the number.
            patientAgeText = ((patientAgeJavaLangObjectNull) ? (" 岁") : (patientAgeWithUnit));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The checked state is set before the label, and all six views are written together
            // whenever either dirty bit was set.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbConcerned, cbConcernedChecked);
            TextViewBindingAdapter.setText(this.cbConcerned, cbConcernedText);
            TextViewBindingAdapter.setText(this.mboundView4, patientNickName);
            TextViewBindingAdapter.setText(this.tvPersonName, patientName);
            TextViewBindingAdapter.setText(this.tvPersonOld, patientAgeText);
            TextViewBindingAdapter.setText(this.tvPersonSex, patientSexText);
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityFinishPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFinishPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFinishPatientBinding) DataBindingUtil.inflate(inflater, R.layout.activity_finish_patient, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFinishPatientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFinishPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is detached and its layout params come from no
        // parent.
        return bind(inflater.inflate(R.layout.activity_finish_patient, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFinishPatientBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFinishPatientBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or one with no tag, throws a
        // RuntimeException naming the tag found.
        if (!"layout/activity_finish_patient_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFinishPatientBinding(bindingComponent, view);
    }
}
