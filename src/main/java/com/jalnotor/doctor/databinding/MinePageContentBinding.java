/*
 * Binds a MinePageBean to the mine_page_content layout. The constructor picks thirteen views out
 * of the inflated tree. setMine stores the bean and marks it dirty, and executeBindings later
 * turns the bean into text for the hospital and department line, the evaluation count, the skills
 * line and seven service rows. One dirty bit field, guarded by synchronizing on this, is shared
 * between the setters and executeBindings, which takes and clears it at the start so changes made
 * during a pass are kept for the next one. The static inflate and bind methods create instances.
 */
package com.jalnotor.doctor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalnotor.doctor.R;

public class MinePageContentBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the two views that are found by id to their slots in the bindings array, 11 for
        // rv_mine and 12 for btn_all; every other slot is filled from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_mine, 11);
        sViewsWithIds.put(R.id.btn_all, 12);
    }
    // views
    @NonNull
    public final android.widget.Button btnAll;
    @NonNull
    private final android.support.v4.widget.NestedScrollView scrollView;
    /**
     * textItem0 to textItem6 each show the service row at the same index of mine.list, so
     * textItem5 shows mine.list[5].
     */
    @NonNull
    private final android.widget.TextView textItem0;
    @NonNull
    private final android.widget.TextView evalView;
    @NonNull
    private final android.widget.TextView textItem1;
    @NonNull
    private final android.widget.TextView textItem2;
    @NonNull
    private final android.widget.TextView textItem3;
    @NonNull
    private final android.widget.TextView textItem4;
    @NonNull
    private final android.widget.TextView textItem5;
    @NonNull
    private final android.widget.TextView textItem6;
    /**
     * Shows hospName, two spaces, then deptName; for example "A" and "B" give "A  B".
     */
    @NonNull
    private final android.widget.TextView hospDeptView;
    /**
     * rvMine and btnAll get no values from executeBindings; they are public so callers can set
     * them up themselves.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView rvMine;
    /**
     * Shows mine.skills unchanged, or no text when the bean is absent.
     */
    @NonNull
    public final android.widget.TextView textView12;
    // variables
    @Nullable
    private com.jalnotor.doctor.bean.mine.MinePageBean mMine;

    /**
     * Bit 0x1 is set by setMine and bit 0x2 by invalidateAll, and either one makes executeBindings
     * recompute everything. Starting at -1 keeps hasPendingBindings true until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    public MinePageContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Thirteen slots, indices 0 to 12: tagged views land in 0 to 10 and the two id views in 11
        // and 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnAll = (android.widget.Button) bindings[12];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Each tagged view has its tag cleared once it has been located. btnAll and rvMine were
        // found by id, so their tags are left alone.
        this.scrollView.setTag(null);
        this.textItem0 = (android.widget.TextView) bindings[1];
        this.textItem0.setTag(null);
        this.evalView = (android.widget.TextView) bindings[10];
        this.evalView.setTag(null);
        this.textItem1 = (android.widget.TextView) bindings[2];
        this.textItem1.setTag(null);
        this.textItem2 = (android.widget.TextView) bindings[3];
        this.textItem2.setTag(null);
        this.textItem3 = (android.widget.TextView) bindings[4];
        this.textItem3.setTag(null);
        this.textItem4 = (android.widget.TextView) bindings[5];
        this.textItem4.setTag(null);
        this.textItem5 = (android.widget.TextView) bindings[6];
        this.textItem5.setTag(null);
        this.textItem6 = (android.widget.TextView) bindings[7];
        this.textItem6.setTag(null);
        this.hospDeptView = (android.widget.TextView) bindings[8];
        this.hospDeptView.setTag(null);
        this.rvMine = (android.support.v7.widget.RecyclerView) bindings[11];
        this.textView12 = (android.widget.TextView) bindings[9];
        this.textView12.setTag(null);
        // Records this binding on the root view before the first rebind is requested.
        setRootTag(root);
        // Requests a first pass so the views get text even if setMine is never called. With mMine
        // still null, that pass shows the fixed placeholder in every service row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. Any earlier bit is replaced by 0x2, which still falls
                // inside the 0x3 mask, so the next pass recomputes everything anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 1 is handled, and it is cast to MinePageBean. Any other id returns
            // false without touching state.
            if (1 == variableId) {
                setMine((com.jalnotor.doctor.bean.mine.MinePageBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setMine(@Nullable com.jalnotor.doctor.bean.mine.MinePageBean Mine) {
        // The field is written outside the lock and only the flag update is synchronized.
        // executeBindings reads mMine after taking the flags, so it sees this bean or a newer one.
        this.mMine = Mine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 1, the same id setVariable accepts, and then
        // schedules a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.jalnotor.doctor.bean.mine.MinePageBean getMine() {
        return mMine;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied into a local and zeroed under the lock. A setMine arriving mid-pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One local reference is used throughout so the whole pass reads a single bean.
        com.jalnotor.doctor.bean.mine.MinePageBean mine = mMine;
        java.lang.String mineHospName = null;
        java.lang.String mineDeptName = null;
        java.lang.String mineSkills = null;
        int mineEvalNum = 0;
        java.util.List<com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean> mineList = null;
        java.lang.String hospDeptText = null;
        java.lang.String evalText = null;
        com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean mineList0 = null;
        com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean mineList1 = null;
        com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean mineList2 = null;
        com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean mineList3 = null;
        com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean mineList4 = null;
        com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean mineList5 = null;
        com.jalnotor.doctor.bean.mine.MinePageBean.TypeListBean mineList6 = null;
        boolean mineList0ServiceSwitch = false;
        boolean mineList1ServiceSwitch = false;
        boolean mineList2ServiceSwitch = false;
        boolean mineList3ServiceSwitch = false;
        boolean mineList4ServiceSwitch = false;
        boolean mineList5ServiceSwitch = false;
        boolean mineList6ServiceSwitch = false;
        int mineList0UserPrice = 0;
        int mineList1UserPrice = 0;
        int mineList2UserPrice = 0;
        int mineList3UserPrice = 0;
        int mineList4UserPrice = 0;
        int mineList5UserPrice = 0;
        int mineList6UserPrice = 0;
        java.lang.String priceText0 = null;
        java.lang.String priceText1 = null;
        java.lang.String priceText2 = null;
        java.lang.String priceText3 = null;
        java.lang.String priceText4 = null;
        java.lang.String priceText5 = null;
        java.lang.String priceText6 = null;
        java.lang.String itemText0 = null;
        java.lang.String itemText1 = null;
        java.lang.String itemText2 = null;
        java.lang.String itemText3 = null;
        java.lang.String itemText4 = null;
        java.lang.String itemText5 = null;
        java.lang.String itemText6 = null;

        // Bits 0x1 and 0x2 both mean "recompute everything", so all derived text is built here.
        if ((dirtyFlags & 0x3L) != 0) {

                // When mine is null these reads are skipped: the strings stay null, evalNum stays
                // 0 and the list stays null, so every service row falls back to the placeholder.
                if (mine != null) {
                    // read mine.hospName
                    mineHospName = mine.getHospName();
                    // read mine.list
                    mineList = mine.getList();
                    // read mine.skills
                    mineSkills = mine.getSkills();
                    // read mine.evalNum
                    mineEvalNum = mine.getEvalNum();
                    // read mine.deptName
                    mineDeptName = mine.getDeptName();
                }

                // read mine.hospName + "  "
                hospDeptText = (mineHospName) + ("  ");
                // read "用户评价(" + mine.evalNum
                evalText = ("用户评价(") + (mineEvalNum);

                // the layout always reads the first seven service types
                if (mineList != null) {
                        // The rows are fixed at seven: when the list is present it must hold at
                        // least seven entries, or get(6) throws IndexOutOfBoundsException, and
                        // entries past index 6 are ignored. The order of the get calls does not
                        // matter.
                        mineList1 = mineList.get(1);
                        mineList3 = mineList.get(3);
                        mineList5 = mineList.get(5);
                        mineList0 = mineList.get(0);
                        mineList2 = mineList.get(2);
                        mineList4 = mineList.get(4);
                        mineList6 = mineList.get(6);
                }

                // read mine.hospName + "  " + mine.deptName
                hospDeptText = (hospDeptText) + (mineDeptName);
                // read "用户评价(" + mine.evalNum + ")"
                evalText = (evalText) + (")");

                // Each row's serviceSwitch sets exactly one of two branch bits in the local flags
                // only. For index 1 that is 0x2000 when on and 0x1000 when off, and the price
                // blocks below test these bits. A null entry counts as off.
                if (mineList1 != null) {
                        mineList1ServiceSwitch = mineList1.isServiceSwitch();
                }
                // This repeats the enclosing 0x3 test, so it always holds when reached and a
                // branch bit is always chosen.
                if((dirtyFlags & 0x3L) != 0) {
                        if(mineList1ServiceSwitch) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                }
                if (mineList3 != null) {
                        mineList3ServiceSwitch = mineList3.isServiceSwitch();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(mineList3ServiceSwitch) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                }
                if (mineList5 != null) {
                        mineList5ServiceSwitch = mineList5.isServiceSwitch();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(mineList5ServiceSwitch) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                }
                // Branch bits per index (on/off): 0 uses 0x200/0x100, 1 uses 0x2000/0x1000, 2 uses
                // 0x20/0x10, 3 uses 0x8000/0x4000, 4 uses 0x8/0x4, 5 uses 0x800/0x400, 6 uses
                // 0x80/0x40.
                if (mineList0 != null) {
                        mineList0ServiceSwitch = mineList0.isServiceSwitch();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(mineList0ServiceSwitch) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }
                if (mineList2 != null) {
                        mineList2ServiceSwitch = mineList2.isServiceSwitch();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(mineList2ServiceSwitch) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }
                if (mineList4 != null) {
                        mineList4ServiceSwitch = mineList4.isServiceSwitch();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(mineList4ServiceSwitch) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                }
                if (mineList6 != null) {
                        mineList6ServiceSwitch = mineList6.isServiceSwitch();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(mineList6ServiceSwitch) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                }
        }

        // Price text is built only for rows whose switch is on. For example, list[1] with
        // serviceSwitch true and userPrice 30 gives "￥30/分钟"; with the switch off this block is
        // skipped and priceText1 stays null.
        if((dirtyFlags & 0x2000L) != 0) {
                if (mineList1 != null) {
                        // read mine.list[1].userPrice
                        mineList1UserPrice = mineList1.getUserPrice();
                }
                // read "￥" + mine.list[1].userPrice + "/分钟"
                priceText1 = ("￥") + (mineList1UserPrice);
                priceText1 = (priceText1) + ("/分钟");
        }
        // Index 0 is the only row using the "/次" suffix; the other six use "/分钟". So a userPrice
        // of 50 here gives "￥50/次".
        if((dirtyFlags & 0x200L) != 0) {
                if (mineList0 != null) {
                        // read mine.list[0].userPrice
                        mineList0UserPrice = mineList0.getUserPrice();
                }
                // read "￥" + mine.list[0].userPrice + "/次"
                priceText0 = ("￥") + (mineList0UserPrice);
                priceText0 = (priceText0) + ("/次");
        }
        if((dirtyFlags & 0x20L) != 0) {
                if (mineList2 != null) {
                        // read mine.list[2].userPrice
                        mineList2UserPrice = mineList2.getUserPrice();
                }
                // read "￥" + mine.list[2].userPrice + "/分钟"
                priceText2 = ("￥") + (mineList2UserPrice);
                priceText2 = (priceText2) + ("/分钟");
        }
        if((dirtyFlags & 0x8000L) != 0) {
                if (mineList3 != null) {
                        // read mine.list[3].userPrice
                        mineList3UserPrice = mineList3.getUserPrice();
                }
                // read "￥" + mine.list[3].userPrice + "/分钟"
                priceText3 = ("￥") + (mineList3UserPrice);
                priceText3 = (priceText3) + ("/分钟");
        }
        if((dirtyFlags & 0x800L) != 0) {
                if (mineList5 != null) {
                        // read mine.list[5].userPrice
                        mineList5UserPrice = mineList5.getUserPrice();
                }
                // read "￥" + mine.list[5].userPrice + "/分钟"
                priceText5 = ("￥") + (mineList5UserPrice);
                priceText5 = (priceText5) + ("/分钟");
        }
        if((dirtyFlags & 0x80L) != 0) {
                if (mineList6 != null) {
                        // read mine.list[6].userPrice
                        mineList6UserPrice = mineList6.getUserPrice();
                }
                // read "￥" + mine.list[6].userPrice + "/分钟"
                priceText6 = ("￥") + (mineList6UserPrice);
                priceText6 = (priceText6) + ("/分钟");
        }
        if((dirtyFlags & 0x8L) != 0) {
                if (mineList4 != null) {
                        // read mine.list[4].userPrice
                        mineList4UserPrice = mineList4.getUserPrice();
                }
                // read "￥" + mine.list[4].userPrice + "/分钟"
                priceText4 = ("￥") + (mineList4UserPrice);
                priceText4 = (priceText4) + ("/分钟");
        }

        // Each row shows its price text when the switch is on and the fixed placeholder otherwise.
        // The null price text of a row that is off is therefore never displayed.
        if ((dirtyFlags & 0x3L) != 0) {
                // read mine.list[n].serviceSwitch ? price text : "未开通"
                itemText4 = (mineList4ServiceSwitch) ? (priceText4) : ("未开通");
                itemText2 = (mineList2ServiceSwitch) ? (priceText2) : ("未开通");
                itemText6 = (mineList6ServiceSwitch) ? (priceText6) : ("未开通");
                itemText0 = (mineList0ServiceSwitch) ? (priceText0) : ("未开通");
                itemText5 = (mineList5ServiceSwitch) ? (priceText5) : ("未开通");
                itemText1 = (mineList1ServiceSwitch) ? (priceText1) : ("未开通");
                itemText3 = (mineList3ServiceSwitch) ? (priceText3) : ("未开通");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All ten text views are written in the same pass, so the rows, the evaluation count,
            // the hospital line and the skills line always come from one bean snapshot.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textItem0, itemText0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.evalView, evalText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textItem1, itemText1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textItem2, itemText2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textItem3, itemText3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textItem4, itemText4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textItem5, itemText5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textItem6, itemText6);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hospDeptView, hospDeptText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, mineSkills);
        }
    }
    @NonNull
    public static MinePageContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MinePageContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated into the given parent, attached only when attachToRoot is true,
        // and DataBindingUtil returns the binding it creates for mine_page_content.
        return android.databinding.DataBindingUtil.<MinePageContentBinding>inflate(inflater, com.jalnotor.doctor.R.layout.mine_page_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MinePageContentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, using the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MinePageContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached, with a null parent, and then validated and wrapped
        // through bind.
        return bind(inflater.inflate(com.jalnotor.doctor.R.layout.mine_page_content, null, false), bindingComponent);
    }
    @NonNull
    public static MinePageContentBinding bind(@NonNull android.view.View view) {
        // Wraps an existing view using the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MinePageContentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag "layout/mine_page_content_0". Any other tag,
        // including none, throws before a binding is created.
        if (!"layout/mine_page_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Creating the binding maps the views and requests the first rebind.
        return new MinePageContentBinding(bindingComponent, view);
    }
}
