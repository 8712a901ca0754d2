/*
 * Binds one PatientDetailBean to the views of the activity_uncompleted_detail layout, mapping
 * patient fields to text, labels and a checked state. The static inflate and bind factories build
 * an instance whose constructor pulls each view out of the inflated tree by slot index, then marks
 * everything dirty. setPatient stores the bean and records a dirty bit. executeBindings later
 * takes and clears those bits under a lock and pushes the derived values into the views.
 * mDirtyFlags is the state shared between the setters and the rebind pass; it is guarded by
 * synchronizing on the instance.
 */
package com.jalnotor.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;

/**
 * Slots 0 to 14 of the bindings array hold views that receive data, and slots 15 to 26 hold views
 * that are only exposed by id for callers to use directly.
 */
public class ActivityUncompletedDetailBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings gets null and builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that take no data to their fixed slots in the bindings array, so
     * mapBindings can place them next to the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must stay in step with the casts in the constructor; a mismatch
        // puts the wrong view into a field or throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_top, 15);
        sViewsWithIds.put(R.id.iv_search_back, 16);
        sViewsWithIds.put(R.id.tv_main_title, 17);
        sViewsWithIds.put(R.id.iv_touxiang, 18);
        sViewsWithIds.put(R.id.textView4, 19);
        sViewsWithIds.put(R.id.rl_tuwen_zx, 20);
        sViewsWithIds.put(R.id.iv_tuwen_zx, 21);
        sViewsWithIds.put(R.id.iv_tw_state, 22);
        sViewsWithIds.put(R.id.rl_sv_history, 23);
        sViewsWithIds.put(R.id.iv_service_history, 24);
        sViewsWithIds.put(R.id.btn_tuwen, 25);
        sViewsWithIds.put(R.id.btn_shipin, 26);
    }
    // views
    @NonNull
    public final Button btnShipin;
    @NonNull
    public final Button btnTuwen;
    @NonNull
    public final CheckBox cbConcerned;
    @NonNull
    public final ImageView ivSearchBack;
    @NonNull
    public final ImageView ivServiceHistory;
    @NonNull
    public final SimpleDraweeView ivTouxiang;
    @NonNull
    public final ImageView ivTuwenZx;
    @NonNull
    public final ImageView ivTwState;
    /**
     * The layout root, at slot 0; it is private because callers reach it through the binding's
     * root view.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    public final RelativeLayout rlSvHistory;
    @NonNull
    public final RelativeLayout rlTitleTop;
    @NonNull
    public final RelativeLayout rlTuwenZx;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final TextView tvPersonName;
    @NonNull
    public final TextView tvPersonOld;
    @NonNull
    public final TextView tvPersonSex;
    // variables
    @Nullable
    private PatientDetailBean mPatient;

    /**
     * The super call passes 0 because no observable fields are tracked, which matches
     * onFieldChange always returning false. mDirtyFlags begins with every bit set, and
     * invalidateAll at the end narrows it to the single full-refresh bit.
     */
    public ActivityUncompletedDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 27 is the total slot count, one more than the highest index 26 used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.btnShipin = (Button) bindings[26];
        this.btnTuwen = (Button) bindings[25];
        this.cbConcerned = (CheckBox) bindings[4];
        // Clears the binding tag on each view that receives data once it has been captured, so the
        // tag no longer marks it for lookup. Views reached only by id keep their tags.
        this.cbConcerned.setTag(null);
        this.ivSearchBack = (ImageView) bindings[16];
        this.ivServiceHistory = (ImageView) bindings[24];
        this.ivTouxiang = (SimpleDraweeView) bindings[18];
        this.ivTuwenZx = (ImageView) bindings[21];
        this.ivTwState = (ImageView) bindings[22];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rlSvHistory = (RelativeLayout) bindings[23];
        this.rlTitleTop = (RelativeLayout) bindings[15];
        this.rlTuwenZx = (RelativeLayout) bindings[20];
        this.textView4 = (TextView) bindings[19];
        this.tvMainTitle = (TextView) bindings[17];
        this.tvPersonName = (TextView) bindings[1];
        this.tvPersonName.setTag(null);
        this.tvPersonOld = (TextView) bindings[3];
        this.tvPersonOld.setTag(null);
        this.tvPersonSex = (TextView) bindings[2];
        this.tvPersonSex.setTag(null);
        // Attaches this binding to the root view before the first rebind is requested.
        setRootTag(root);
        // Queues an initial pass, so every view gets its values even if setPatient is never
        // called; with a null patient the fallback labels are shown.
        invalidateAll();
    }

    /**
     * Bit 0x2 means refresh everything; it falls inside the 0x3 mask that executeBindings tests,
     * so one pass rewrites all bound views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains. executeBindings resets the flags to zero, so this
     * turns false after a pass.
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
     * Returns false for any id other than 2, leaving the caller to try another binding. A non-null
     * value of the wrong type for id 2 throws ClassCastException at the cast.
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
     * Sets bit 0x1 instead of updating views right away, so several changes made before the next
     * frame collapse into one executeBindings pass.
     */
    public void setPatient(@Nullable PatientDetailBean Patient) {
        this.mPatient = Patient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable id 2 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public PatientDetailBean getPatient() {
        return mPatient;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock, and views are written outside it. A
     * setPatient arriving mid-pass sets a fresh bit and causes another pass rather than being
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask 0x3 covers both a new patient (0x1) and a full refresh (0x2); every group below
        // is gated on it except the age concatenation.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringAgeYear = null;
        boolean patientSexBoolean = false;
        PatientDetailBean patient = mPatient;
        boolean attentionStatusIsZero = false;
        java.lang.String patientPicAndTextRemainTimes = null;
        java.lang.String ageText = null;
        java.lang.String patientStartDay = null;
        java.lang.String patientAttentionStatus = null;
        java.lang.String attentionText = null;
        java.lang.String patientEndDay = null;
        boolean attentionConcerned = false;
        java.lang.String patientVideoTimes = null;
        java.lang.String patientSex = null;
        java.lang.String patientVideoRemainTimes = null;
        java.lang.String patientPicAndTextTimes = null;
        java.lang.String patientNickName = null;
        java.lang.String patientDiagnosisResult = null;
        java.lang.String patientPicAndTextUsedTimes = null;
        boolean patientAgeNull = false;
        java.lang.String patientVideoUsedTimes = null;
        java.lang.String patientAge = null;
        java.lang.String patientName = null;

        // With a null patient every getter result stays at its default: the strings stay null, the
        // sex flag false and the attention flag false.
        if ((dirtyFlags & 0x3L) != 0) {

                // All getters are read once here so the later expressions and setText calls use
                // one consistent snapshot of the bean.
                if (patient != null) {
                    // read patient.sex
                    patientSexBoolean = patient.getSex();
                    // read patient.picAndTextRemainTimes
                    patientPicAndTextRemainTimes = patient.getPicAndTextRemainTimes();
                    // read patient.startDay
                    patientStartDay = patient.getStartDay();
                    // read patient.attentionStatus
                    patientAttentionStatus = patient.getAttentionStatus();
                    // read patient.endDay
                    patientEndDay = patient.getEndDay();
                    // read patient.videoTimes
                    patientVideoTimes = patient.getVideoTimes();
                    // read patient.videoRemainTimes
                    patientVideoRemainTimes = patient.getVideoRemainTimes();
                    // read patient.picAndTextTimes
                    patientPicAndTextTimes = patient.getPicAndTextTimes();
                    // read patient.nickName
                    patientNickName = patient.getNickName();
                    // read patient.diagnosisResult
                    patientDiagnosisResult = patient.getDiagnosisResult();
                    // read patient.picAndTextUsedTimes
                    patientPicAndTextUsedTimes = patient.getPicAndTextUsedTimes();
                    // read patient.videoUsedTimes
                    patientVideoUsedTimes = patient.getVideoUsedTimes();
                    // read patient.age
                    patientAge = patient.getAge();
                    // read patient.name
                    patientName = patient.getName();
                }

                // Bits 0x100 and 0x200 only record which branch of the sex choice was taken;
                // nothing below reads them. The label is always one of two fixed strings, and a
                // null patient gives the false branch.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(patientSexBoolean) {
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read patient.sex ? male : female
                patientSex = ((patientSexBoolean) ? ("\u7537") : ("\u5973"));

                // read patient.age == null
                patientAgeNull = (patientAge) == (null);

            // Bit 0x4 is set only when the age is present, and it gates the concatenation below.
            // Bit 0x8, for a missing age, is not read again.
            if((dirtyFlags & 0x3L) != 0) {
                if(patientAgeNull) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read patient.attentionStatus.equals("0")
                if (patientAttentionStatus != null) {
                    // equals is called only on a non-null status; a null status, or any value
                    // other than "0" such as "1", counts as already followed.
                    attentionStatusIsZero = patientAttentionStatus.equals("0");
                }

                // Bits 0x10 to 0x80 mark the attention branch and are not read afterwards. The
                // label text and the checked state come from the same boolean, so they always
                // agree.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(attentionStatusIsZero) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

            // read patient.attentionStatus.equals("0") ? add-attention label : concerned label
            attentionText = ((attentionStatusIsZero) ? ("+\u5173\u6ce8") : ("\u5df2\u5173\u6ce8"));
            // read patient.attentionStatus.equals("0") ? false : true
            attentionConcerned = (attentionStatusIsZero) ? (false) : (true);
        }
        // Runs only when the age is non-null, so null is never turned into text. For example, an
        // age of "30" yields "30" with the suffix appended.
        if ((dirtyFlags & 0x4L) != 0) {
                // read patient.age + year suffix
                androidStringAgeYear = (patientAge) + ("\u5c81");
        }

        // A missing age shows a space followed by the suffix instead of a number.
        if ((dirtyFlags & 0x3L) != 0) {
            // read patient.age == null ? blank age : patient.age + year suffix
            ageText = ((patientAgeNull) ? (" \u5c81") : (androidStringAgeYear));
        }
        // Rewrites every bound view together in one pass. A null string goes straight to setText,
        // so a missing field shows empty instead of keeping stale text.
        if ((dirtyFlags & 0x3L) != 0) {
            // The checkbox is set checked only when the status is not "0". Its own text is then
            // replaced with the matching label.
            CompoundButtonBindingAdapter.setChecked(this.cbConcerned, attentionConcerned);
            TextViewBindingAdapter.setText(this.cbConcerned, attentionText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, patientPicAndTextUsedTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, patientPicAndTextRemainTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, patientVideoTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, patientVideoUsedTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, patientVideoRemainTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, patientNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, patientDiagnosisResult);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, patientStartDay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, patientEndDay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, patientPicAndTextTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonName, patientName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonOld, ageText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonSex, patientSex);
        }
    }

    /**
     * Uses the default component and hands off to the four-argument form, which inflates through
     * DataBindingUtil into the given parent.
     */
    @NonNull
    public static ActivityUncompletedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate picks the binding class from the layout id, so the cast holds only
     * while this layout stays paired with this class.
     */
    @NonNull
    public static ActivityUncompletedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUncompletedDetailBinding) DataBindingUtil.inflate(inflater,
                R.layout.activity_uncompleted_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so layout params tied to a parent type are not applied to the root.
     */
    @NonNull
    public static ActivityUncompletedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUncompletedDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without attaching to a parent and passes the result to bind, which checks the
        // root tag.
        return bind(inflater.inflate(R.layout.activity_uncompleted_detail, null, false), bindingComponent);
    }

    /**
     * Binds an existing view using the default DataBindingComponent.
     */
    @NonNull
    public static ActivityUncompletedDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root carrying this layout's tag; a view from another layout, or one with no
     * tag, throws RuntimeException before any casts run.
     */
    @NonNull
    public static ActivityUncompletedDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The string is compared first, so a null tag fails the check instead of throwing a
        // NullPointerException.
        if (!"layout/activity_uncompleted_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUncompletedDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
