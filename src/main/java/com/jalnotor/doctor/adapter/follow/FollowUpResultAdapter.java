/*
 * Renders a multi-section follow-up result form as a list of groups, each supplying its own row
 * count, view types, grid span widths and view holders. The constructor builds every group and
 * adds it, and the adapter keeps those same objects for the getters. The answers live in the group
 * objects as selected indexes, integer codes, strings and beans. Holders write user input back
 * into them through click, checked-change and text listeners, and many handlers then call
 * notifyDataSetChanged so that bind redraws from that state. Picks that need another screen are
 * forwarded to host listeners, and the host returns the results through group setters.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.group.GroupAdapter;
import com.jalnotor.doctor.adapter.follow.group.GroupItemsInterface;
import com.jalnotor.doctor.bean.follow.HospitalBean;
import com.jalnotor.doctor.bean.follow.MedicationBean;
import com.jalnotor.doctor.widget.selector.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 随访结果adapter
 */

public class FollowUpResultAdapter extends GroupAdapter {
    /**
     * Log tag from the class's simple name. The constructor's Log.e call uses it to report how
     * many drug names and doses were loaded from resources.
     */
    private String TAG = FollowUpResultAdapter.class.getSimpleName();
    /**
     * Group-level type codes. The header group returns 0, 1 and 2 directly as view types. Most
     * other groups are built with one of these codes and derive their own view types as code *
     * 1000 plus a small offset. For example, the symptom group built with 4 uses 4100 for its
     * title, 4101 for options and 4102 for its trailing row. The transfer group uses its code 16
     * as-is. Codes therefore do not overlap between groups.
     */
    private int TYPE_HEADER_NAME_TIME = 0;
    private int TYPE_HEADER_TITLE = 1;
    private int TYPE_HEADER_RISK = 2;
    private int TYPE_ANALYZE = 3;
    private int TYPE_SYMPTOM = 4;
    private int TYPE_INSIGHT = 5;
    private int TYPE_SLEEP_QUALITY = 6;
    private int TYPE_DIET = 7;
    private int TYPE_SOCIAL_COMPETENCE = 8;
    private int TYPE_MEDICATION_HEADER = 9;
    private int TYPE_MEDICATION_CONTENT = 10;
    private int TYPE_HOSPITAL = 11;
    private int TYPE_LOCK = 12;
    private int TYPE_CAUSE_TROUBLE = 13;
    private int TYPE_EMERGENCY_PROCESSING = 14;
    private int TYPE_TRANSFER_TREATMENT_HEADER = 15;
    private int TYPE_TRANSFER_TREATMENT_CONTENT = 16;
    private int TYPE_REHABILITATION_HEADER = 17;
    private int TYPE_REHABILITATION_CONTENT = 18;
    private int TYPE_EXCEPTION = 19;
    private int TYPE_FOOTER = 20;
    private Context context;
    /**
     * Autocomplete sources for the medicine name and dose fields. They start empty and the
     * constructor replaces them with string-array resources. Every MedicationHolder builds its own
     * ArrayAdapter over whichever arrays are here when the holder is created.
     */
    private String[] drugNameArray = new String[0];
    private String[] drugNumArray = new String[0];
    /**
     * Starts true. Bind methods read it each time to set clickable or focusable state. The risk,
     * hospital and footer code also read it: some click handlers use it to ignore taps, and
     * FooterGroup uses it to decide whether the submit row exists.
     */
    private boolean editable = true;
    // 监听器
    private OnMedicationTimeClickListener onMedicationTimeClickListener;
    /**
     * Callbacks supplied by the host. Each one is optional, and every call site checks it for null
     * first, so an unset listener makes that tap do nothing. The adapter never stores what the
     * host picks in response. The host writes the result back through the matching group setter.
     */
    private OnBloodClickListener onBloodClickListener;
    private OnLiverClickListener onLiverClickListener;
    private OnEcgClickListener onEcgClickListener;
    private OnClickHospitalListener onClickHospitalListener;// 点击就诊医院
    private OnClickMedicalInstitutionListener onClickMedicalInstitutionListener;// 选择转诊医疗机构
    private OnClickRehabilitationFacilityListener onClickRehabilitationFacilityListener;// 点击康复机构
    private OnClickSubmitListener onClickSubmitListener;// 点击提交
    // 布局
    private HeaderGroup headerGrad;
    /**
     * One field per form section, created once in the constructor and exposed through getters. The
     * host can preset values before display and read the answers on submit. The same instances are
     * passed to addGroup, so their state is exactly what the rows draw on the next bind.
     */
    private RadioGroupItem illnessGrad;
    private RadioGroupItem symptomGrad;
    private RadioGroupItem insight;
    private RadioGroupItem sleepQuality;
    private RadioGroupItem diet;
    private SocialCompetence socialCompetence;
    private RadioGroupItem takeMedicineHeader;
    private Medication medication;
    private Hospital hospital;
    private RadioGroupItem lock;
    private RadioGroupItem causeTrouble;
    private RadioGroupItem emergencyProcessing;
    private RadioGroupItem transferTreatmentHeader;
    private TransferTreatment transferTreatment;
    private RadioGroupItem rehabilitationHeader;
    private Rehabilitation rehabilitation;
    private RadioGroupItem exception;
    private FooterGroup footerGrad;

    /**
     * Builds every section and adds it, in the same order as the numbered section titles; a new
     * section must be inserted at its matching place. Each option passes its answer code as the
     * tag. Most groups use Integer tags, but the symptom and rehabilitation lists use String tags.
     * This matters for setCheckedRadioByTag, because equals never matches the Integer 1 against
     * the String "1".
     */
    public FollowUpResultAdapter(Context context) {
        super();
        this.context = context;
        // Loaded here because getStringArray needs the context. Holders are only created later in
        // onCreateViewHolder, so they always see these arrays rather than the empty defaults.
        drugNameArray = context.getResources().getStringArray(R.array.drug_name);
        drugNumArray = context.getResources().getStringArray(R.array.drug_num);
        Log.e(TAG, "drugNameArray.length = " + drugNameArray.length + " drugNumArray.length = " + drugNumArray.length);
        // 添加头部分组到数据适配器
        headerGrad = new HeaderGroup();
        // The header group takes no type code, because it hard-codes TYPE_HEADER_NAME_TIME,
        // TYPE_HEADER_TITLE and TYPE_HEADER_RISK as its own view types.
        addGroup(headerGrad);
        // 二、病情分析
        illnessGrad = new RadioGroupItem(TYPE_ANALYZE,
                "二、病情分析", true,
                Arrays.asList(
                        new Radio("1不稳定", 1),
                        new Radio("2基本稳定", 2),
                        new Radio("3稳定", 3)));
        // Three Integer-tagged options, a title and the default 10dp division row give this group
        // five rows. Its view types are 3100, 3101 and 3102.
        addGroup(illnessGrad);
        // 三、症状
        symptomGrad = new RadioGroupItem(TYPE_SYMPTOM,
                "三、症状(可多选)", true,
                Arrays.asList(
                        new Radio("00无", "0"),
                        new Radio("01交流困难", "1"),
                        new Radio("02幻觉", "2"),
                        new Radio("03猜疑", "3"),
                        new Radio("04喜怒无常", "4"),
                        new Radio("05悲观厌世", "5"),
                        new Radio("06行为怪异", "6"),
                        new Radio("07兴奋话多", "7"),
                        new Radio("08自语自笑", "8"),
                        new Radio("09伤人毁物", "9"),
                        new Radio("10无故外走", "10"),
                        new Radio("11孤僻懒散", "11"),
                        new Radio("12其他", "12")));
        // Must be set before any option holder of this group is created, because ItemHolder reads
        // isMultiSelect in its constructor to choose the drawable. With the flag on, taps toggle
        // each Radio.isChecked instead of moving checkedPosition. The answers are therefore read
        // from getAllRadio, not getCheckedRadio. The tags here are the Strings "0" to "12".
        symptomGrad.isMultiSelect = true;
        addGroup(symptomGrad);
        // 四、自知力
        insight = new RadioGroupItem(TYPE_INSIGHT,
                "四、自知力", true,
                Arrays.asList(
                        new Radio("1完全", 1),
                        new Radio("2不全", 2),
                        new Radio("3缺失", 3)));
        // Same shape as the illness group: three Integer-tagged options plus title and spacer,
        // with view types 5100 to 5102.
        addGroup(insight);
        // 五、睡眠情况
        sleepQuality = new RadioGroupItem(TYPE_SLEEP_QUALITY,
                "五、睡眠情况", false,
                Arrays.asList(
                        new Radio("1良好", 1),
                        new Radio("2一般", 2),
                        new Radio("3较差", 3)));
        // Identical options to the diet group but built with code 6, so its view types are 6100 to
        // 6102 and its holders are never mixed up with the diet group's.
        addGroup(sleepQuality);
        // 六、饮食情况
        diet = new RadioGroupItem(TYPE_DIET,
                "六、饮食情况", false,
                Arrays.asList(
                        new Radio("1良好", 1),
                        new Radio("2一般", 2),
                        new Radio("3较差", 3)));
        // Built with code 7, so its types are 7100 to 7102. The tags are Integer 1 to 3.
        addGroup(diet);
        // 七、社会功能情况
        socialCompetence = new SocialCompetence(TYPE_SOCIAL_COMPETENCE);
        // SocialCompetence draws its own title and one fixed content row. Its answers are five
        // integer fields, not Radio options.
        addGroup(socialCompetence);
        // 八、服药情况
        takeMedicineHeader = new RadioGroupItem(TYPE_MEDICATION_HEADER);
        // Configured after the one-argument constructor. Passing
        // item_medication_content_medicine_title as the division makes that layout the last row of
        // this group, after the 有 and 无 options, instead of the default spacer. With two options
        // the group therefore has four rows.
        takeMedicineHeader.setRadioTitle("八、服药情况",
                Arrays.asList(
                        new Radio("1有", 1),
                        new Radio("2无", 2)),
                R.layout.item_medication_content_medicine_title, true);
        addGroup(takeMedicineHeader);
        // 服药内容
        medication = new Medication(TYPE_MEDICATION_CONTENT);
        // Starts with one blank medicine row followed by its block of questions. Its row count
        // does not depend on the answer chosen in takeMedicineHeader.
        addGroup(medication);
        // 就诊医院
        hospital = new Hospital(TYPE_HOSPITAL);
        // Provides the section titled 九、门诊医院: one content row of radio buttons plus a hospital
        // picker that defers to the host.
        addGroup(hospital);

        // 十、关锁情况
        lock = new RadioGroupItem(TYPE_LOCK, "十、关锁情况", true,
                Arrays.asList(
                        new Radio("1期间无关锁", 1),
                        new Radio("2关锁", 2),
                        new Radio("3期间关锁已解除", 3)));
        // Three Integer-tagged options with title and spacer, view types 12100 to 12102.
        addGroup(lock);
        // 十一、肇事肇祸行为
        causeTrouble = new RadioGroupItem(TYPE_CAUSE_TROUBLE, "十一、肇事肇祸行为", true,
                Arrays.asList(
                        new Radio("1无肇事肇祸", 1),
                        new Radio("2轻度滋事", 2),
                        new Radio("3肇事", 3),
                        new Radio("4肇祸", 4)));
        // Four Integer-tagged options give six rows: title, four options and the spacer. At span 4
        // out of 12, the options fill one line of three and put the fourth on the next line.
        addGroup(causeTrouble);
        // 十二、应急处理
        emergencyProcessing = new RadioGroupItem(TYPE_EMERGENCY_PROCESSING, "十二、应急处理", true,
                Arrays.asList(
                        new Radio("1否", 1),
                        new Radio("2是", 2)));
        // Two Integer-tagged options plus title and spacer, view types 14100 to 14102.
        addGroup(emergencyProcessing);
        // 十三、转诊
        transferTreatmentHeader = new RadioGroupItem(TYPE_TRANSFER_TREATMENT_HEADER);
        // A division of 0 leaves out the trailing row, so this group is just the title and two
        // options, three rows. The transfer details come from the next group added.
        transferTreatmentHeader.setRadioTitle("十三、转诊",
                Arrays.asList(
                        new Radio("1否", 1),
                        new Radio("2有", 2)),
                0, true);
        addGroup(transferTreatmentHeader);
        // 转诊内容
        transferTreatment = new TransferTreatment(TYPE_TRANSFER_TREATMENT_CONTENT);
        // TransferTreatment uses the raw code 16 as its only view type rather than multiplying it
        // by 1000.
        addGroup(transferTreatment);
        // 十四、参与康复情况
        rehabilitationHeader = new RadioGroupItem(TYPE_REHABILITATION_HEADER);
        // Also built without a trailing row. Rehabilitation, added next, ends with its own spacer
        // row.
        rehabilitationHeader.setRadioTitle("十四、参与康复情况",
                Arrays.asList(
                        new Radio("1没有", 1),
                        new Radio("2有", 2)),
                0, true);
        addGroup(rehabilitationHeader);
        // 康复内容
        rehabilitation = new Rehabilitation(TYPE_REHABILITATION_CONTENT,
                Arrays.asList(
                        new Radio("01家庭康复", "1"),
                        new Radio("02生活技能训练", "2"),
                        new Radio("03社会技能训练", "3"),
                        new Radio("04职业康复", "4"),
                        new Radio("05娱乐活动", "5"),
                        new Radio("06用药自我管理", "6"),
                        new Radio("07心理咨询", "7"),
                        new Radio("08其他", "8")));
        // Eight String-tagged measures, always treated as multi-select. At span 3, each line holds
        // four of them, so they take two lines between the facility row and the spacer.
        addGroup(rehabilitation);
        // 十五、是否个案管理
        exception = new RadioGroupItem(TYPE_EXCEPTION, "十五、是否个案管理", true,
                Arrays.asList(
                        new Radio("1否", 1),
                        new Radio("2是", 2)));
        // Another single-choice group with Integer tags 1 and 2, view types 19100 to 19102.
        addGroup(exception);
        // 十六、访视重要信息记录
        // 随访结果录入

        footerGrad = new FooterGroup(TYPE_FOOTER);
        // The footer holds the title 十六、访视重要信息记录 and the free-text description. It also holds the
        // submit button, but only while editable is true.
        addGroup(footerGrad);
    }

    // 创建标题项 通用
    private TitleHolder createTitle(LayoutInflater inflater, ViewGroup parent, String title, boolean isNeed) {
        // Used by HeaderGroup for its 一、危险性评估 row; the other groups inflate the same
        // item_grad_title layout themselves. attachToRoot is false so that the RecyclerView adds
        // the view itself.
        View view = inflater.inflate(R.layout.item_grad_title, parent, false);
        return new TitleHolder(view, title, isNeed);
    }

    /**
     * The callback receives the index into Medication.getMedicineList of the row whose time field
     * was tapped. The adapter never writes medicineTime; MedicationHolder.bind only displays it. A
     * chosen time therefore appears only after something outside sets it on that bean and the rows
     * are bound again.
     */
    public void setOnMedicationTimeClickListener(OnMedicationTimeClickListener onMedicationTimeClickListener) {
        this.onMedicationTimeClickListener = onMedicationTimeClickListener;
    }

    /**
     * Fired by the blood field in the medication questions. The result reaches the form only
     * through Medication.setBlood, and bind shows a label for codes 1 to 9.
     */
    public void setOnBloodClickListener(OnBloodClickListener onBloodClickListener) {
        this.onBloodClickListener = onBloodClickListener;
    }

    /**
     * Fired by the liver field. The result comes back through Medication.setLiver, and bind shows
     * a label for codes 1 to 4.
     */
    public void setOnLiverClickListener(OnLiverClickListener onLiverClickListener) {
        this.onLiverClickListener = onLiverClickListener;
    }

    /**
     * Fired by the ECG field. The result comes back through Medication.setEcg, and bind shows a
     * label for codes 1 to 5.
     */
    public void setOnEcgClickListener(OnEcgClickListener onEcgClickListener) {
        this.onEcgClickListener = onEcgClickListener;
    }

    /**
     * Fired from HospitalHolder, only while editable. The picked hospital comes back through
     * Hospital.setHospital, and bind displays that bean's name.
     */
    public void setOnClickHospitalListener(OnClickHospitalListener onClickHospitalListener) {
        this.onClickHospitalListener = onClickHospitalListener;
    }

    /**
     * Fired by the institution field of the transfer row. The choice comes back through
     * TransferTreatment.setMedicalInstitution.
     */
    public void setOnClickMedicalInstitutionListener(OnClickMedicalInstitutionListener onClickMedicalInstitutionListener) {
        this.onClickMedicalInstitutionListener = onClickMedicalInstitutionListener;
    }

    /**
     * Fired by the facility field of the rehabilitation section. The choice comes back through
     * Rehabilitation.setRehabilitationFacility.
     */
    public void setOnClickRehabilitationFacilityListener(OnClickRehabilitationFacilityListener onClickRehabilitationFacilityListener) {
        this.onClickRehabilitationFacilityListener = onClickRehabilitationFacilityListener;
    }

    /**
     * Fired by the submit button. That row exists only while editable is true, because FooterGroup
     * drops it otherwise.
     */
    public void setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener;
    }

    /**
     * Only stores the flag; nothing is redrawn here. Bound rows and FooterGroup's row count
     * reflect the new value only when the adapter next binds or is notified.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * These getters return the live group objects. Any change the host makes through them alters
     * what the next bind shows.
     */
    public HeaderGroup getHeaderGrad() {
        return headerGrad;
    }

    public RadioGroupItem getIllnessGrad() {
        return illnessGrad;
    }

    public RadioGroupItem getSymptomGrad() {
        return symptomGrad;
    }

    public RadioGroupItem getInsight() {
        return insight;
    }

    public RadioGroupItem getSleepQuality() {
        return sleepQuality;
    }

    public RadioGroupItem getDiet() {
        return diet;
    }

    public SocialCompetence getSocialCompetence() {
        return socialCompetence;
    }

    public RadioGroupItem getTakeMedicineHeader() {
        return takeMedicineHeader;
    }

    public Medication getMedication() {
        return medication;
    }

    public Hospital getHospital() {
        return hospital;
    }

    public RadioGroupItem getLock() {
        return lock;
    }

    public RadioGroupItem getCauseTrouble() {
        return causeTrouble;
    }

    public RadioGroupItem getEmergencyProcessing() {
        return emergencyProcessing;
    }

    public RadioGroupItem getTransferTreatmentHeader() {
        return transferTreatmentHeader;
    }

    public TransferTreatment getTransferTreatment() {
        return transferTreatment;
    }

    public RadioGroupItem getRehabilitationHeader() {
        return rehabilitationHeader;
    }

    public Rehabilitation getRehabilitation() {
        return rehabilitation;
    }

    public RadioGroupItem getException() {
        return exception;
    }

    public FooterGroup getFooterGrad() {
        return footerGrad;
    }

    // 随访结果的名字时间部分
    class HeaderNameAndTime extends RecyclerView.ViewHolder {
        /**
         * Holder for the first header row. Its views are looked up once in the constructor, and
         * bindInfo fills them on every bind.
         */
        private TextView surnameTv;
        private TextView nameTv;
        private TextView sexTv;
        private TextView ageTv;
        private TextView startTimeTv;
        private TextView timeLengthTv;

        HeaderNameAndTime(View view) {
            super(view);
            surnameTv = view.findViewById(R.id.follow_up_result_surname);
            nameTv = view.findViewById(R.id.follow_up_result_name);
            sexTv = view.findViewById(R.id.follow_up_result_sex);
            ageTv = view.findViewById(R.id.follow_up_result_age);
            startTimeTv = view.findViewById(R.id.follow_up_result_start_time);
            timeLengthTv = view.findViewById(R.id.follow_up_result_time_length);
        }

        /**
         * Fills the patient line. Units are appended to the numbers, so an age of 45 shows 45岁 and
         * a timeLength of 20 shows 20分钟. substring(0, 1) puts the first character of the name into
         * the surname view. When TextUtil.isEmpty reports the name as empty, both name views are
         * left as they were.
         */
        public void bindInfo(String name, String sex, int age, String startTime, int timeLength) {
            if (!TextUtil.isEmpty(name)) {
                surnameTv.setText(name.substring(0, 1));
                nameTv.setText(name);
            }
            sexTv.setText(sex);
            ageTv.setText(age + "岁");
            startTimeTv.setText(startTime);
            timeLengthTv.setText(timeLength + "分钟");
        }
    }

    /**
     * Fixed three-row header: patient name and time, the 一、危险性评估 title, and a six-step risk scale.
     * The host sets the patient fields before display. The risk level is held only in the types
     * array, which setLevel writes and RiskHolder.bind reads.
     */
    public class HeaderGroup implements GroupItemsInterface {
        private String name;
        private String sex;
        private int age;
        private String startTime;
        private int timeLength;
        /**
         * Indexed by risk step 0 to 5. All zeros, the initial state, means no level has been
         * chosen, and getLevel then returns -1.
         */
        private int[] types = new int[6];// 0:灰色 1:蓝色线 2:红色线  -1:圆圈蓝色 -2:圆圈红色

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        @Override
        public int getItemType(int position) {
            // Positions 0 and 1 have their own types. Every later position is the risk row; with a
            // count of 3, that is only position 2.
            return position == 0 ? TYPE_HEADER_NAME_TIME
                    : position == 1 ? TYPE_HEADER_TITLE
                    : TYPE_HEADER_RISK;
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Any other view type yields null. getItemType above only returns these three codes.
            if (viewType == TYPE_HEADER_NAME_TIME) {
                View view = inflater.inflate(R.layout.item_follow_up_result_name_time, parent, false);
                holder = new HeaderNameAndTime(view);
            } else if (viewType == TYPE_HEADER_TITLE) {
                holder = createTitle(inflater, parent, "一、危险性评估",true);
            } else if (viewType == TYPE_HEADER_RISK) {
                View view = inflater.inflate(R.layout.item_follow_up_result_risk, parent, false);
                holder = new RiskHolder(view);
            } else {
                holder = null;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // The title row is not rebound, because its text was fixed when createTitle built it.
            if (holder instanceof HeaderNameAndTime) {
                ((HeaderNameAndTime) holder).bindInfo(name, sex, age, startTime, timeLength);
            } else if (holder instanceof RiskHolder) {
                ((RiskHolder) holder).bind();
            }
        }

        @Override
        public int getSpanSize(int position) {
            // Every header row spans the full 12-column width.
            return 12;
        }

        // level 0 1 2 3 4 5
        public void setLevel(int level) {
            // Steps up to and including level are coloured: red (2) when level is 3 or more, blue
            // (1) otherwise. The step equal to level is then negated to mark it selected, and
            // later steps get 0. Level 3 gives [2, 2, 2, -2, 0, 0] and level 1 gives [1, -1, 0, 0,
            // 0, 0]. A negative level leaves all zeros. A level above 5 colours all six steps with
            // none negated.
            for (int i = 0; i < 6; i++) {
                if (i <= level) {
                    if (level >= 3) {
                        types[i] = 2;
                    } else {
                        types[i] = 1;
                    }
                    if (i == level) {
                        types[i] = -types[i];
                    }
                } else {
                    types[i] = 0;
                }
            }
        }

        // 通过types 获得level  没有结果返回-1
        public int getLevel() {
            // Scans from step 5 down and returns the first index with a non-zero entry. After
            // setLevel with 0 to 5, that is the level passed in; level 0 still counts because its
            // entry is -1. All zeros give -1.
            for (int i = 5; i >= 0; i--) {
                if (types[i] != 0) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Six step buttons and five connecting lines. Line i sits between button i-1 and button i,
         * so button 0 has no line. A tap changes the level through setLevel, then every step is
         * redrawn from types.
         */
        class RiskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            Button btn0;
            Button btn1;
            Button btn2;
            Button btn3;
            Button btn4;
            Button btn5;
            View line1;
            View line2;
            View line3;
            View line4;
            View line5;

            RiskHolder(View view) {
                super(view);
                line1 = view.findViewById(R.id.result_risk_line_1);
                line2 = view.findViewById(R.id.result_risk_line_2);
                line3 = view.findViewById(R.id.result_risk_line_3);
                line4 = view.findViewById(R.id.result_risk_line_4);
                line5 = view.findViewById(R.id.result_risk_line_5);
                btn0 = view.findViewById(R.id.result_risk_btn_0);
                btn1 = view.findViewById(R.id.result_risk_btn_1);
                btn2 = view.findViewById(R.id.result_risk_btn_2);
                btn3 = view.findViewById(R.id.result_risk_btn_3);
                btn4 = view.findViewById(R.id.result_risk_btn_4);
                btn5 = view.findViewById(R.id.result_risk_btn_5);
                btn0.setOnClickListener(this);
                btn1.setOnClickListener(this);
                btn2.setOnClickListener(this);
                btn3.setOnClickListener(this);
                btn4.setOnClickListener(this);
                btn5.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // In read-only mode the buttons stay clickable, but this check makes taps do
                // nothing.
                if (editable) {
                    // Stays 0 if the id matches none of the cases, so an unmatched view would
                    // select the lowest step.
                    int level = 0;
                    switch (v.getId()) {
                        case R.id.result_risk_btn_0:
                            level = 0;
                            break;
                        case R.id.result_risk_btn_1:
                            level = 1;
                            break;
                        case R.id.result_risk_btn_2:
                            level = 2;
                            break;
                        case R.id.result_risk_btn_3:
                            level = 3;
                            break;
                        case R.id.result_risk_btn_4:
                            level = 4;
                            break;
                        case R.id.result_risk_btn_5:
                            level = 5;
                            break;
                    } // end switch
                    setLevel(level);
                    // A full refresh, so that bind repaints every step and line from the new types
                    // array.
                    notifyDataSetChanged();
                }
            }

            public void bind() {
                // Pairs each step index with its button and, from step 1 on, the line leading into
                // it. Step 0 passes a null line, which setLine skips.
                for (int i = 0; i < 6; i++) {
                    int type = types[i];
                    View line = null;
                    Button btn = null;
                    if (i == 0) {
                        btn = btn0;
                    } else if (i == 1) {
                        line = line1;
                        btn = btn1;
                    } else if (i == 2) {
                        line = line2;
                        btn = btn2;
                    } else if (i == 3) {
                        line = line3;
                        btn = btn3;
                    } else if (i == 4) {
                        line = line4;
                        btn = btn4;
                    } else if (i == 5) {
                        line = line5;
                        btn = btn5;
                    }
                    setLine(line, type);
                    setBtn(btn, type);
                }
            } // end bind

            // 处理line 的颜色
            private void setLine(View line, int type) {
                if (line != null) {
                    // Lines ignore the selection sign, so -2 draws the same red line as 2. Type 0
                    // uses the xian2 image instead of a colour.
                    if (type < 0) {
                        type = -type;
                    }
                    if (type == 0) {
                        line.setBackgroundResource(R.mipmap.xian2);
                    } else if (type == 1) {
                        line.setBackgroundColor(line.getResources().getColor(R.color.color_098EFF));
                    } else if (type == 2) {
                        line.setBackgroundColor(line.getResources().getColor(R.color.color_FF3A2F));
                    }
                }
            }

            private void setBtn(Button btn, int type) {
                // Any non-zero type, coloured or selected, gets white text. Only unreached steps
                // use the grey text colour. A negative type picks the image without the _mini
                // suffix, which marks the selected step.
                if (type == 0) {
                    btn.setTextColor(btn.getResources().getColor(R.color.color_A2A2A2));
                } else {
                    btn.setTextColor(btn.getResources().getColor(R.color.white));
                }
                if (type == 0) {
                    btn.setBackgroundResource(R.mipmap.huiyuan_mini);
                } else if (type == 1) {
                    btn.setBackgroundResource(R.mipmap.lanyuan_mini);
                } else if (type == -1) {
                    btn.setBackgroundResource(R.mipmap.lanyuan);
                } else if (type == 2) {
                    btn.setBackgroundResource(R.mipmap.hongyuan_mini);
                } else if (type == -2) {
                    btn.setBackgroundResource(R.mipmap.hongyuan);
                }
            }
        }

    }

    // 包含标题、多个选项的分组
    public class RadioGroupItem implements GroupItemsInterface {
        /**
         * Offsets for the three row kinds. The constructors add gradType * 1000, so the illness
         * group built with 3 uses 3100, 3101 and 3102. Keeping the codes distinct per group lets
         * onCreateViewHolder compare viewType against only its own three values.
         */
        private int DEf_TYPE_TITLE = 100;
        private int DEF_TYPE_RADIO = 101;
        private int DEF_TYPE_LINE = 102;
        private int typeTitle = DEf_TYPE_TITLE;
        private int typeRadio = DEF_TYPE_RADIO;
        private int typeLine = DEF_TYPE_LINE;
        /**
         * This is the index into radioBtns of the single-choice answer, or -1 when nothing is
         * chosen. In multi-select groups, taps never move it.
         */
        public int checkedPosition = -1; // 现在选中的位置
        private String title;
        private List<Radio> radioBtns = new ArrayList<>();
        /**
         * Layout resource of the optional last row, where 0 means the group has none. The layout
         * is inflated as-is into a plain holder that is never bound.
         */
        private int division;
        private boolean isNeed;
        /**
         * Set from the outer class after construction. See ItemHolder for why it must be set
         * before any holder exists.
         */
        private boolean isMultiSelect;

        /**
         * Leaves the title null and the option list empty, so setRadioTitle must be called before
         * the group is shown. Until then division is 0 and the group reports a single title row.
         */
        public RadioGroupItem(int gradType) {
            typeTitle = DEf_TYPE_TITLE + gradType * 1000;
            typeRadio = DEF_TYPE_RADIO + gradType * 1000;
            typeLine = DEF_TYPE_LINE + gradType * 1000;
        }

        /**
         * Always uses item_10dp_division as the trailing row, so groups built this way end in a
         * spacer.
         */
        public RadioGroupItem(int gradType, String title, boolean isNeed, List<Radio> radioBtns) {
            typeTitle = DEf_TYPE_TITLE + gradType * 1000;
            typeRadio = DEF_TYPE_RADIO + gradType * 1000;
            typeLine = DEF_TYPE_LINE + gradType * 1000;
            setRadioTitle(title, radioBtns, R.layout.item_10dp_division, isNeed);
        }

        @Override
        public int getItemType(int position) {
            // Position 0 is the title. The last position is the trailing row, but only when
            // division is set. Everything in between is an option whose index is position - 1.
            // With three options and a division, positions 0 to 4 map to the title, options 0, 1
            // and 2, then the trailing row.
            return position == 0 ? typeTitle : (division != 0 && getItemCount() - 1 == position ? typeLine : typeRadio);
        }

        @Override
        public int getItemCount() {
            // One extra row for the title, plus one more when a trailing layout is set. Three
            // options give 4 rows without a division and 5 with one.
            return division == 0 ? (radioBtns.size() + 1) : (radioBtns.size() + 2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Options use the check box from the three-radio layout. The trailing row inflates
            // whatever layout division names; it needs no binding, so an anonymous holder is
            // enough.
            if (viewType == typeRadio) {
                View view = inflater.inflate(R.layout.item_follow_up_result_three_radio, parent, false);
                holder = new ItemHolder(view);
            } else if (viewType == typeTitle) {
                View view = inflater.inflate(R.layout.item_grad_title, parent, false);
                holder = new TitleHolder(view, title,isNeed);
            } else if (viewType == typeLine) {
                View view = inflater.inflate(division, parent, false);
                holder = new RecyclerView.ViewHolder(view) {
                };
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // Only option rows are bound; the title was filled when its holder was made. The minus
            // one converts the group position into an index into radioBtns.
            if (getItemType(position) == typeRadio) {
                ((RadioGroupItem.ItemHolder) holder).bind(position - 1);
            } else if (getItemType(position) == typeTitle) {
            }
        }

        public Radio getCheckedRadio() {
            // Returns null when nothing is chosen. In multi-select groups this reflects only
            // setCheckedRadioByTag, never taps.
            return checkedPosition == -1 ? null : radioBtns.get(checkedPosition);
        }

        // 一行共12格：4表示一行3个，12表示独占一行
        @Override
        public int getSpanSize(int position) {
            int type = getItemType(position);
            return type == typeTitle || type == typeLine ? 12 : 4;
        }

        public List<Radio> getAllRadio() {
            // Returns the live list. For multi-select groups, the answer is each Radio's
            // isChecked.
            return radioBtns;
        }

        // division 为末尾分隔行的布局，0 表示没有分隔行
        public void setRadioTitle(String title, List<Radio> radioBtns, int division, boolean isNeed) {
            // Keeps the given list reference rather than copying it, so later changes to that list
            // appear in the group. checkedPosition is left as it is.
            this.radioBtns = radioBtns;
            this.title = title;
            this.division = division;
            this.isNeed = isNeed;
        }

        // 根据值选择radio
        public void setCheckedRadioByTag(Object tag) {
            // Selects the first option whose tag equals the given one. Tags are compared with
            // equals, so the Integer 2 does not match the String "2". A null argument throws. With
            // no match, checkedPosition is unchanged, so an earlier choice stays selected. No
            // refresh happens here.
            for (int i = 0; i < radioBtns.size(); i++) {
                if (tag.equals(radioBtns.get(i).tag)) {
                    checkedPosition = i;
                    break;
                }
            }
        }

        /**
         * One option cell. position is the index into radioBtns that bind sets, and the
         * checked-change listener uses it to know which option changed.
         */
        class ItemHolder extends RecyclerView.ViewHolder {
            private int position;
            CheckBox checkBox;

            ItemHolder(View view) {
                super(view);
                checkBox = view.findViewById(R.id.three_box);
                // Multi-select groups get the icon_check_box_sel drawable. The flag is read only
                // here, so isMultiSelect must be set before holders are created.
                if (isMultiSelect) {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_box_sel, 0, 0, 0);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // In multi-select mode the tap is stored on the Radio itself. There is no
                        // refresh, because no other cell depends on it.
                        if (isMultiSelect) {
                            Radio radio = radioBtns.get(position);
                            radio.isChecked = isChecked;
                        } else {
                            // Single choice: a newly checked cell takes over checkedPosition, and
                            // the refresh unchecks the others when they rebind. The
                            // checkedPosition != position test also stops the setChecked(true)
                            // call in bind from triggering another refresh in a loop. Unchecking a
                            // cell is ignored, so the choice stays until another option is picked.
                            if (isChecked && checkedPosition != position) {
                                checkedPosition = position;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

            }

            // 此时的position 与 数组坐标一致
            public void bind(int position) {
                // setClickable(false) stops taps in read-only mode, while bind can still set the
                // checked state from code.
                checkBox.setClickable(editable);
                // Must be set before setChecked below, because setChecked fires the listener,
                // which reads position. If it were set afterwards, a recycled cell would write
                // into the option it showed before.
                this.position = position;
                Radio radio = radioBtns.get(position);
                checkBox.setText(radio.title);
                if (isMultiSelect) {
                    checkBox.setChecked(radio.isChecked);
                } else {
                    checkBox.setChecked(position == checkedPosition);
                }
            }

        }


    }

    // 单选的选项，title 为显示的文字
    public static class Radio {
        /**
         * title is the label shown on the check box. tag is the code matched by
         * setCheckedRadioByTag and read by callers. isChecked is used only by multi-select groups
         * and by Rehabilitation.
         */
        public String title;
        public Object tag;
        public boolean isChecked;

        /**
         * Leaves tag null. setCheckedRadioByTag calls equals on its non-null argument, which is
         * false against null, so such an option cannot be selected that way.
         */
        public Radio(String title) {
            this.title = title;
        }

        public Radio(String title, Object tag) {
            this.title = title;
            this.tag = tag;
        }
    }

    /**
     * 七、社会功能情况
     */
    public class SocialCompetence implements GroupItemsInterface {
        /**
         * Same thousands scheme as RadioGroupItem: built with 8, the title type is 8100 and the
         * content row 8101.
         */
        private int DEf_TYPE_TITLE = 100;
        private int DEF_TYPE_CONTENT = 101;
        private int typeTitle = DEf_TYPE_TITLE;
        private int typeContent = DEF_TYPE_CONTENT;
        /**
         * persons starts at -1 and the other four fields at 0. Neither value matches a case in
         * bind, so this code checks nothing until an answer exists. Answers are 1, 2 or 3 for the
         * buttons whose ids end in good, general and poor; work also has 4.
         */
        private int persons = -1; // 待人接物
        private int housework;// 料理家务
        private int work;// 工作职能
        private int learn;// 学习职能
        private int socialInteraction;// 社交职能

        public SocialCompetence(int gradType) {
            typeTitle = DEf_TYPE_TITLE + gradType * 1000;
            typeContent = DEF_TYPE_CONTENT + gradType * 1000;
        }

        @Override
        public int getItemType(int position) {
            return position == 0 ? typeTitle : typeContent;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == typeTitle) {
                View view = inflater.inflate(R.layout.item_grad_title, parent, false);
                // The title text is fixed here, and onBindViewHolder never touches this row again.
                holder = new TitleHolder(view, "七、社会功能情况",false);
            } else if (viewType == typeContent) {
                View view = inflater.inflate(R.layout.item_social_competence, parent, false);
                holder = new Holder(view) {
                };
            }
            return holder;
        }

        public int getPersons() {
            return persons;
        }

        public void setPersons(int persons) {
            this.persons = persons;
        }

        public int getHousework() {
            return housework;
        }

        public void setHousework(int housework) {
            this.housework = housework;
        }

        public int getWork() {
            return work;
        }

        public void setWork(int work) {
            this.work = work;
        }

        public int getLearn() {
            return learn;
        }

        public void setLearn(int lean) {
            this.learn = lean;
        }

        public int getSocialInteraction() {
            return socialInteraction;
        }

        public void setSocialInteraction(int socialInteraction) {
            this.socialInteraction = socialInteraction;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // Only the content row has state to bind.
            if (holder instanceof Holder) {
                ((Holder) holder).bind();
            }
        }

        @Override
        public int getSpanSize(int position) {
            return 12;
        }

        /**
         * Wires four questions through RadioGroup change listeners and the work question through
         * click listeners on its four buttons. Either way, the answer goes straight into the
         * SocialCompetence fields, which bind reads back on every bind.
         */
        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RadioButton personsGoodRadio;
            RadioButton personsGeneralRadio;
            RadioButton personsPoorRadio;
            RadioButton houseworkGoodRadio;
            RadioButton houseworkGeneralRadio;
            RadioButton houseworkPoorRadio;
            RadioButton workGoodRadio;
            RadioButton workGeneralRadio;
            RadioButton workPoorRadio;
            RadioButton workNotApplyRadio;
            RadioButton learnGoodRadio;
            RadioButton learnGeneralRadio;
            RadioButton learnPoorRadio;
            RadioButton socialInteractionGoodRadio;
            RadioButton socialInteractionGeneralRadio;
            RadioButton socialInteractionPoorRadio;

            private Holder(View itemView) {
                super(itemView);
                personsGoodRadio = itemView.findViewById(R.id.social_competence_persons_good);
                personsGeneralRadio = itemView.findViewById(R.id.social_competence_persons_general);
                personsPoorRadio = itemView.findViewById(R.id.social_competence_persons_poor);
                // The group listener writes the code for the checked id. An id outside the three
                // cases, such as -1 when a group is cleared, leaves the field unchanged.
                RadioGroup persons = itemView.findViewById(R.id.social_competence_persons);
                persons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.social_competence_persons_good:
                                SocialCompetence.this.persons = 1;
                                break;
                            case R.id.social_competence_persons_general:
                                SocialCompetence.this.persons = 2;
                                break;
                            case R.id.social_competence_persons_poor:
                                SocialCompetence.this.persons = 3;
                                break;
                        }
                    }
                });
                houseworkGoodRadio = itemView.findViewById(R.id.social_competence_housework_good);
                houseworkGeneralRadio = itemView.findViewById(R.id.social_competence_housework_general);
                houseworkPoorRadio = itemView.findViewById(R.id.social_competence_housework_poor);
                RadioGroup homework = itemView.findViewById(R.id.social_competence_housework);
                homework.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.social_competence_housework_good:
                                SocialCompetence.this.housework = 1;
                                break;
                            case R.id.social_competence_housework_general:
                                SocialCompetence.this.housework = 2;
                                break;
                            case R.id.social_competence_housework_poor:
                                SocialCompetence.this.housework = 3;
                                break;
                        }
                    }
                });
                workGoodRadio = itemView.findViewById(R.id.social_competence_work_good);
                workGeneralRadio = itemView.findViewById(R.id.social_competence_work_general);
                workPoorRadio = itemView.findViewById(R.id.social_competence_work_poor);
                workNotApplyRadio = itemView.findViewById(R.id.social_competence_work_not_apply);
                // The four work buttons use click listeners rather than a group change listener.
                // This holder keeps exactly one of them checked by setting all four in bind.
                workGoodRadio.setOnClickListener(this);
                workGeneralRadio.setOnClickListener(this);
                workPoorRadio.setOnClickListener(this);
                workNotApplyRadio.setOnClickListener(this);
                learnGoodRadio = itemView.findViewById(R.id.social_competence_learn_good);
                learnGeneralRadio = itemView.findViewById(R.id.social_competence_learn_general);
                learnPoorRadio = itemView.findViewById(R.id.social_competence_learn_poor);
                RadioGroup learnGroup = itemView.findViewById(R.id.social_competence_learn);
                learnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.social_competence_learn_good:
                                SocialCompetence.this.learn = 1;
                                break;
                            case R.id.social_competence_learn_general:
                                SocialCompetence.this.learn = 2;
                                break;
                            case R.id.social_competence_learn_poor:
                                SocialCompetence.this.learn = 3;
                                break;
                        }
                    }
                });
                socialInteractionGoodRadio = itemView.findViewById(R.id.social_competence_social_interaction_good);
                socialInteractionGeneralRadio = itemView.findViewById(R.id.social_competence_social_interaction_general);
                socialInteractionPoorRadio = itemView.findViewById(R.id.social_competence_social_interaction_poor);
                RadioGroup socialInteractionGroup = itemView.findViewById(R.id.social_competence_social_interaction);
                socialInteractionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.social_competence_social_interaction_good:
                                SocialCompetence.this.socialInteraction = 1;
                                break;
                            case R.id.social_competence_social_interaction_general:
                                SocialCompetence.this.socialInteraction = 2;
                                break;
                            case R.id.social_competence_social_interaction_poor:
                                SocialCompetence.this.socialInteraction = 3;
                                break;
                        }
                    }
                });
            }


            /**
             * Unlike the RadioGroup paths, this handler refreshes, so that bind can check the
             * chosen work button and clear the other three. There is no editable check here; in
             * read-only mode, bind has already made the buttons unclickable.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.social_competence_work_good:
                        SocialCompetence.this.work = 1;
                        break;
                    case R.id.social_competence_work_general:
                        SocialCompetence.this.work = 2;
                        break;
                    case R.id.social_competence_work_poor:
                        SocialCompetence.this.work = 3;
                        break;
                    case R.id.social_competence_work_not_apply:
                        SocialCompetence.this.work = 4;
                        break;
                }
                notifyDataSetChanged();
            }

            public void bind() {
                // Clickable state is reapplied on every bind because holders are reused and
                // editable may have changed since the last bind.
                personsGoodRadio.setClickable(editable);
                personsGeneralRadio.setClickable(editable);
                personsPoorRadio.setClickable(editable);
                houseworkGoodRadio.setClickable(editable);
                houseworkGeneralRadio.setClickable(editable);
                houseworkPoorRadio.setClickable(editable);

                workGoodRadio.setClickable(editable);
                workGeneralRadio.setClickable(editable);
                workPoorRadio.setClickable(editable);
                workNotApplyRadio.setClickable(editable);

                learnGoodRadio.setClickable(editable);
                learnGeneralRadio.setClickable(editable);
                learnPoorRadio.setClickable(editable);

                socialInteractionGoodRadio.setClickable(editable);
                socialInteractionGeneralRadio.setClickable(editable);
                socialInteractionPoorRadio.setClickable(editable);

                // setChecked(true) on a RadioGroup child fires that group's listener, which writes
                // the same code back, so binding does not change the stored answers. Codes outside
                // 1 to 3 skip every case and leave the buttons as they were.
                switch (persons) {
                    case 1:
                        personsGoodRadio.setChecked(true);
                        break;
                    case 2:
                        personsGeneralRadio.setChecked(true);
                        break;
                    case 3:
                        personsPoorRadio.setChecked(true);
                        break;
                }
                switch (housework) {
                    case 1:
                        houseworkGoodRadio.setChecked(true);
                        break;
                    case 2:
                        houseworkGeneralRadio.setChecked(true);
                        break;
                    case 3:
                        houseworkPoorRadio.setChecked(true);
                        break;
                }
                // Work is the only question here whose buttons are all set explicitly, one true
                // and three false, since no RadioGroup listener handles them.
                switch (work) {
                    case 1:
                        workGoodRadio.setChecked(true);
                        workGeneralRadio.setChecked(false);
                        workPoorRadio.setChecked(false);
                        workNotApplyRadio.setChecked(false);
                        break;
                    case 2:
                        workGoodRadio.setChecked(false);
                        workGeneralRadio.setChecked(true);
                        workPoorRadio.setChecked(false);
                        workNotApplyRadio.setChecked(false);
                        break;
                    case 3:
                        workGoodRadio.setChecked(false);
                        workGeneralRadio.setChecked(false);
                        workPoorRadio.setChecked(true);
                        workNotApplyRadio.setChecked(false);
                        break;
                    case 4:
                        workGoodRadio.setChecked(false);
                        workGeneralRadio.setChecked(false);
                        workPoorRadio.setChecked(false);
                        workNotApplyRadio.setChecked(true);
                        break;
                }
                switch (learn) {
                    case 1:
                        learnGoodRadio.setChecked(true);
                        break;
                    case 2:
                        learnGeneralRadio.setChecked(true);
                        break;
                    case 3:
                        learnPoorRadio.setChecked(true);
                        break;
                }
                switch (socialInteraction) {
                    case 1:
                        socialInteractionGoodRadio.setChecked(true);
                        break;
                    case 2:
                        socialInteractionGeneralRadio.setChecked(true);
                        break;
                    case 3:
                        socialInteractionPoorRadio.setChecked(true);
                        break;
                }
            }


        }

    }

    /**
     * 八、服药情况内容
     */
    public class Medication implements GroupItemsInterface {
        /**
         * Rows are the medicine entries first and then one block of questions. Built with 10,
         * entries use type 10101 and the question block 10100.
         */
        private int DEF_TYPE_MEDICATION_FOOTER = 100;
        private int DEF_TYPE_MEDICATION_ITEM = 101;
        private int typeMedicationFooter = DEF_TYPE_MEDICATION_FOOTER;
        private int typeMedicationItem = DEF_TYPE_MEDICATION_ITEM;
        /**
         * Under this code it is never empty. The constructor adds one bean, and removal only
         * happens from rows at index 1 or higher, so index 0 always exists.
         */
        private List<MedicationBean> medicineList = new ArrayList<>();
        private int compliance = -1;// 服药依从性   1 规律  2 不规律  3 不服药  4 不需服药
        private int reactionsHave = -1; // 不良反应 1 有    2 无   3 不需服药
        private int laboratoryTests = -1;  // 实验室检查 1 有      2 无
        private int blood = -1;// 血常规 1未查 2白细胞计数下降 3中性粒细胞数目及比例下降 4中性粒细胞数目下降 5中性粒细胞比例下降 6中性粒细胞比例上升 7红血蛋白上升 8无明显异常 9拒查
        private int liver = -1;// 肝功能 1未查 2正常 3转氨酶升高 4拒查
        private int ecg = -1; // 心电图 1未查 2正常 3轻度异常 4严重异常 5拒查
        /**
         * Free text from the other field in the question block. It starts null.
         */
        private String other;

        private int treatmentResults = -1;  //  1痊愈      2好转   3无变化     4病情加重    5无法治疗

        public int getTreatmentResults() {
            return treatmentResults;
        }

        public void setTreatmentResults(int treatmentResults) {
            this.treatmentResults = treatmentResults;
        }

        public Medication(int gradType) {
            typeMedicationFooter = gradType * 1000 + DEF_TYPE_MEDICATION_FOOTER;
            typeMedicationItem = gradType * 1000 + DEF_TYPE_MEDICATION_ITEM;
            // Seeds the first medicine row, which always exists.
            medicineList.add(new MedicationBean());
        }

        @Override
        public int getItemType(int position) {
            // Positions below the list size are medicine rows, with index equal to position. The
            // single position after them is the question block. Two medicines give items at 0 and
            // 1 and the block at 2.
            return position < medicineList.size() ? typeMedicationItem : typeMedicationFooter;
        }

        @Override
        public int getItemCount() {
            // One row per medicine plus the question block, so the minimum is 2.
            return medicineList.size() + 1;
        }

        public int getCompliance() {
            return compliance;
        }

        public void setCompliance(int compliance) {
            this.compliance = compliance;
        }

        public int getReactionsHave() {
            return reactionsHave;
        }

        public void setReactionsHave(int reactionsHave) {
            this.reactionsHave = reactionsHave;
        }

        public int getLaboratoryTests() {
            return laboratoryTests;
        }

        public void setLaboratoryTests(int laboratoryTests) {
            this.laboratoryTests = laboratoryTests;
        }

        public int getBlood() {
            return blood;
        }

        public void setBlood(int blood) {
            this.blood = blood;
        }

        public int getLiver() {
            return liver;
        }

        public void setLiver(int liver) {
            this.liver = liver;
        }

        public int getEcg() {
            return ecg;
        }

        public void setEcg(int ecg) {
            this.ecg = ecg;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        /**
         * Returns the live list. Holders edit its beans in place and add or remove entries, so
         * callers read the medicines from here after editing.
         */
        public List<MedicationBean> getMedicineList() {
            return medicineList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // The footer type inflates the large question layout item_medication_content, while
            // the item type inflates a single medicine row.
            if (viewType == typeMedicationFooter) {
                View view = inflater.inflate(R.layout.item_medication_content, parent, false);
                holder = new ContentHolder(view);
            } else if (viewType == typeMedicationItem) {
                View view = inflater.inflate(R.layout.item_medication_content_medicine, parent, false);
                holder = new MedicationHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // Medicine rows need their index to reach the right MedicationBean. The question block
            // reads only fields of this group.
            if (holder instanceof ContentHolder) {
                ((ContentHolder) holder).bind();
            } else if (holder instanceof MedicationHolder) {
                ((MedicationHolder) holder).bind(position);
            }
        }

        @Override
        public int getSpanSize(int position) {
            return 12;
        }

        /**
         * 药品项
         */
        public class MedicationHolder extends RecyclerView.ViewHolder {
            /**
             * Index into medicineList of the bean this row edits, updated by bind. Every listener
             * below reads it when the event happens rather than capturing it, so a recycled row
             * follows its new bean.
             */
            private int position;
            private AutoCompleteTextView nameEdt;
            private AutoCompleteTextView doseEdt;
            private TextView timeView;
            private ImageView btn;

            public MedicationHolder(View view) {
                super(view);
                btn = view.findViewById(R.id.medication_btn);
                nameEdt = view.findViewById(R.id.medication_name);
                // Each holder builds its own ArrayAdapter over the shared drug name array, which
                // supplies the autocomplete suggestions.
                ArrayAdapter<String> drugNameArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, drugNameArray);
                nameEdt.setAdapter(drugNameArrayAdapter);
                nameEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every change overwrites the bean's name. The setText call in bind also
                        // lands here and writes the shown value back to the same bean. A null name
                        // therefore becomes an empty string after the first bind, because TextView
                        // shows null as empty text.
                        medicineList.get(position).medicineName = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                doseEdt = view.findViewById(R.id.medication_dose);
                ArrayAdapter<String> drugNumArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, drugNumArray);
                doseEdt.setAdapter(drugNumArrayAdapter);
                doseEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same pattern as the name field: each change, including the one fired by
                        // bind, is stored in medicineDosage of the current bean.
                        medicineList.get(position).medicineDosage = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                timeView = view.findViewById(R.id.medication_time);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 carries the add icon and appends a blank bean. Every other row
                        // carries the minus icon and deletes its own bean. The refresh is needed
                        // so that indices and icons are reassigned after the list shifts.
                        if (position == 0) {
                            medicineList.add(new MedicationBean());
                        } else {
                            medicineList.remove(position);
                        }
                        notifyDataSetChanged();
                    }
                });
                timeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row index so the host can find the bean whose time is being
                        // chosen.
                        if (onMedicationTimeClickListener != null) {
                            onMedicationTimeClickListener.onClick(position);
                        }
                    }
                });
            }

            public void bind(int position) {
                // setFocusable(false) keeps typing out in read-only mode, while the stored values
                // still show. The add/remove button is hidden with INVISIBLE, which keeps its
                // space in the layout.
                nameEdt.setFocusable(editable);
                doseEdt.setFocusable(editable);
                timeView.setClickable(editable);
                if (!editable) {
                    btn.setVisibility(View.INVISIBLE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
                // Set before the setText calls below, so the text watchers they fire write into
                // this row's bean and not the one the recycled holder showed before.
                this.position = position;
                if (position == 0) {
                    btn.setImageResource(R.mipmap.icon_add_address);
                } else {
                    btn.setImageResource(R.mipmap.icon_jian_red);
                }
                nameEdt.setText(medicineList.get(position).medicineName);
                doseEdt.setText(medicineList.get(position).medicineDosage);
                // medicineTime is only displayed here; no listener in this holder edits it.
                timeView.setText(medicineList.get(position).medicineTime);
            }
        }

        /**
         * The questions under the medicine list. Compliance and treatment result use click
         * listeners followed by a refresh. Adverse reactions and lab tests use RadioGroup
         * listeners. Blood, liver and ECG only forward taps to the host. Other is free text.
         */
        public class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RadioButton complianceRegular;
            RadioButton complianceIrregular;
            RadioButton complianceNo;
            RadioButton complianceNoNeed;

            RadioGroup adverseReactionsGroup;
            RadioButton adverseReactionsHave;
            RadioButton adverseReactionsNo;
            RadioButton adverseReactionsNoTakeMedicine;

            RadioGroup laboratoryTestsGroup;
            RadioButton laboratoryTestsHave;
            RadioButton laboratoryTestsNo;

            TextView bloodTv;
            TextView liverTv;
            TextView ecgTv;
            EditText otherEdit;

            RadioButton treatmentResultsHeal;
            RadioButton treatmentResultsBetter;
            RadioButton treatmentResultsNoChange;
            RadioButton treatmentResultsBecomeSerious;
            RadioButton treatmentResultsNoCure;

            ContentHolder(View view) {
                super(view);
                complianceRegular = view.findViewById(R.id.medication_content_compliance_regular);
                complianceIrregular = view.findViewById(R.id.medication_content_compliance_irregular);
                complianceNo = view.findViewById(R.id.medication_content_compliance_no);
                complianceNoNeed = view.findViewById(R.id.medication_content_compliance_no_need);
                complianceRegular.setOnClickListener(this);
                complianceIrregular.setOnClickListener(this);
                complianceNo.setOnClickListener(this);
                complianceNoNeed.setOnClickListener(this);
                adverseReactionsGroup = view.findViewById(R.id.medication_content_adverse_reactions);
                adverseReactionsHave = view.findViewById(R.id.medication_content_adverse_reactions_have);
                adverseReactionsNo = view.findViewById(R.id.medication_content_adverse_reactions_no);
                adverseReactionsNoTakeMedicine = view.findViewById(R.id.medication_content_adverse_reactions_no_take_medicine);
                // Codes 1 to 3 follow the have, no and no-medicine buttons. A cleared group
                // reports -1 and leaves the field unchanged.
                adverseReactionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.medication_content_adverse_reactions_have:
                                Medication.this.reactionsHave = 1;
                                break;
                            case R.id.medication_content_adverse_reactions_no:
                                Medication.this.reactionsHave = 2;
                                break;
                            case R.id.medication_content_adverse_reactions_no_take_medicine:
                                Medication.this.reactionsHave = 3;
                                break;
                        }
                    }
                });
                laboratoryTestsGroup = view.findViewById(R.id.medication_content_laboratory_tests);
                laboratoryTestsHave = view.findViewById(R.id.medication_content_laboratory_tests_have);
                laboratoryTestsNo = view.findViewById(R.id.medication_content_laboratory_tests_no);
                laboratoryTestsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.medication_content_laboratory_tests_have:
                                Medication.this.laboratoryTests = 1;
                                break;
                            case R.id.medication_content_laboratory_tests_no:
                                Medication.this.laboratoryTests = 2;
                                break;
                        }
                    }
                });
                bloodTv = view.findViewById(R.id.medication_content_blood);
                // Only asks the host to choose a value. The code arrives later through setBlood,
                // and bind shows it.
                bloodTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBloodClickListener != null) {
                            onBloodClickListener.onClick();
                        }
                    }
                });
                liverTv = view.findViewById(R.id.medication_content_liver);
                liverTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLiverClickListener != null) {
                            onLiverClickListener.onClick();
                        }
                    }
                });
                ecgTv = view.findViewById(R.id.medication_content_ecg);
                ecgTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEcgClickListener != null) {
                            onEcgClickListener.onClick();
                        }
                    }
                });
                otherEdit = view.findViewById(R.id.medication_content_other);
                otherEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores into Medication.other. The setText call in bind also triggers
                        // this with the same text.
                        other = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                treatmentResultsHeal = view.findViewById(R.id.treatment_results_heal);
                treatmentResultsBetter = view.findViewById(R.id.treatment_results_better);
                treatmentResultsNoChange = view.findViewById(R.id.treatment_results_no_change);
                treatmentResultsBecomeSerious = view.findViewById(R.id.treatment_results_become_serious);
                treatmentResultsNoCure = view.findViewById(R.id.treatment_results_no_cure);
                treatmentResultsHeal.setOnClickListener(this);
                treatmentResultsBetter.setOnClickListener(this);
                treatmentResultsNoChange.setOnClickListener(this);
                treatmentResultsBecomeSerious.setOnClickListener(this);
                treatmentResultsNoCure.setOnClickListener(this);
            }

            /**
             * One handler serves both click-driven questions, matched by id. The refresh lets bind
             * check the chosen button and clear the rest. There is no editable test here;
             * setClickable in bind covers read-only mode.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.medication_content_compliance_regular:
                        compliance = 1;
                        break;
                    case R.id.medication_content_compliance_irregular:
                        compliance = 2;
                        break;
                    case R.id.medication_content_compliance_no:
                        compliance = 3;
                        break;
                    case R.id.medication_content_compliance_no_need:
                        compliance = 4;
                        break;
                    case R.id.treatment_results_heal:
                        treatmentResults = 1;
                        break;
                    case R.id.treatment_results_better:
                        treatmentResults = 2;
                        break;
                    case R.id.treatment_results_no_change:
                        treatmentResults = 3;
                        break;
                    case R.id.treatment_results_become_serious:
                        treatmentResults = 4;
                        break;
                    case R.id.treatment_results_no_cure:
                        treatmentResults = 5;
                        break;
                }
                notifyDataSetChanged();
            }

            private void bind() {
                // Re-applied on every bind, because the holder may be reused after editable has
                // changed.
                complianceRegular.setClickable(editable);
                complianceIrregular.setClickable(editable);
                complianceNo.setClickable(editable);
                complianceNoNeed.setClickable(editable);
                adverseReactionsHave.setClickable(editable);
                adverseReactionsNo.setClickable(editable);
                adverseReactionsNoTakeMedicine.setClickable(editable);
                laboratoryTestsHave.setClickable(editable);
                laboratoryTestsNo.setClickable(editable);
                bloodTv.setClickable(editable);
                liverTv.setClickable(editable);
                ecgTv.setClickable(editable);
                otherEdit.setFocusable(editable);
                treatmentResultsHeal.setClickable(editable);
                treatmentResultsBetter.setClickable(editable);
                treatmentResultsNoChange.setClickable(editable);
                treatmentResultsBecomeSerious.setClickable(editable);
                treatmentResultsNoCure.setClickable(editable);

                // Compliance and treatment result set every button because nothing else clears the
                // previous one. Reactions and lab tests only check the chosen button and rely on
                // their RadioGroup to clear the others.
                switch (compliance) {
                    case 1:
                        complianceRegular.setChecked(true);
                        complianceIrregular.setChecked(false);
                        complianceNo.setChecked(false);
                        complianceNoNeed.setChecked(false);
                        break;
                    case 2:
                        complianceRegular.setChecked(false);
                        complianceIrregular.setChecked(true);
                        complianceNo.setChecked(false);
                        complianceNoNeed.setChecked(false);
                        break;
                    case 3:
                        complianceRegular.setChecked(false);
                        complianceIrregular.setChecked(false);
                        complianceNo.setChecked(true);
                        complianceNoNeed.setChecked(false);
                        break;
                    case 4:
                        complianceRegular.setChecked(false);
                        complianceIrregular.setChecked(false);
                        complianceNo.setChecked(false);
                        complianceNoNeed.setChecked(true);
                        break;
                }
                switch (reactionsHave) {
                    case 1:
                        adverseReactionsHave.setChecked(true);
                        break;
                    case 2:
                        adverseReactionsNo.setChecked(true);
                        break;
                    case 3:
                        adverseReactionsNoTakeMedicine.setChecked(true);
                        break;
                }
                switch (laboratoryTests) {
                    case 1:
                        laboratoryTestsHave.setChecked(true);
                        break;
                    case 2:
                        laboratoryTestsNo.setChecked(true);
                        break;
                }
                // Maps the stored code to its label, keeping the number prefix; 3 shows
                // 3中性粒细胞数目及比例下降. The starting -1, or any code outside 1 to 9, leaves the text as
                // it was.
                switch (blood) {
                    case 1:
                        bloodTv.setText("1未查");
                        break;
                    case 2:
                        bloodTv.setText("2白细胞计数下降");
                        break;
                    case 3:
                        bloodTv.setText("3中性粒细胞数目及比例下降");
                        break;
                    case 4:
                        bloodTv.setText("4中性粒细胞数目下降");
                        break;
                    case 5:
                        bloodTv.setText("5中性粒细胞比例下降");
                        break;
                    case 6:
                        bloodTv.setText("6中性粒细胞比例上升");
                        break;
                    case 7:
                        bloodTv.setText("7红血蛋白上升");
                        break;
                    case 8:
                        bloodTv.setText("8无明显异常");
                        break;
                    case 9:
                        bloodTv.setText("9拒查");
                        break;
                }
                switch (liver) {
                    case 1:
                        liverTv.setText("1未查");
                        break;
                    case 2:
                        liverTv.setText("2正常");
                        break;
                    case 3:
                        liverTv.setText("3转氨酶升高");
                        break;
                    case 4:
                        liverTv.setText("4拒查");
                        break;
                }
                switch (ecg) {
                    case 1:
                        ecgTv.setText("1未查");
                        break;
                    case 2:
                        ecgTv.setText("2正常");
                        break;
                    case 3:
                        ecgTv.setText("3轻度异常");
                        break;
                    case 4:
                        ecgTv.setText("4严重异常");
                        break;
                    case 5:
                        ecgTv.setText("5拒查");
                        break;
                }
                switch (treatmentResults) {
                    case 1:
                        treatmentResultsHeal.setChecked(true);
                        treatmentResultsBetter.setChecked(false);
                        treatmentResultsNoChange.setChecked(false);
                        treatmentResultsBecomeSerious.setChecked(false);
                        treatmentResultsNoCure.setChecked(false);
                        break;
                    case 2:
                        treatmentResultsHeal.setChecked(false);
                        treatmentResultsBetter.setChecked(true);
                        treatmentResultsNoChange.setChecked(false);
                        treatmentResultsBecomeSerious.setChecked(false);
                        treatmentResultsNoCure.setChecked(false);
                        break;
                    case 3:
                        treatmentResultsHeal.setChecked(false);
                        treatmentResultsBetter.setChecked(false);
                        treatmentResultsNoChange.setChecked(true);
                        treatmentResultsBecomeSerious.setChecked(false);
                        treatmentResultsNoCure.setChecked(false);
                        break;
                    case 4:
                        treatmentResultsHeal.setChecked(false);
                        treatmentResultsBetter.setChecked(false);
                        treatmentResultsNoChange.setChecked(false);
                        treatmentResultsBecomeSerious.setChecked(true);
                        treatmentResultsNoCure.setChecked(false);
                        break;
                    case 5:
                        treatmentResultsHeal.setChecked(false);
                        treatmentResultsBetter.setChecked(false);
                        treatmentResultsNoChange.setChecked(false);
                        treatmentResultsBecomeSerious.setChecked(false);
                        treatmentResultsNoCure.setChecked(true);
                        break;
                }

                // Runs last so that the watcher it fires stores the same text back into other. A
                // null other shows as empty and is then stored as an empty string.
                otherEdit.setText(other);
            }
        }
    }

    public class MedicationItem {
        public String name;
        public String dose;
        public String time;

    }

    /**
     * 就诊医院
     */
    public class Hospital implements GroupItemsInterface {
        /**
         * Title plus one content row. Built with 11, its types are 11100 and 11101.
         */
        private int DEf_TYPE_TITLE = 100;
        private int DEF_TYPE_CONTENT = 101;
        private int typeTitle = DEf_TYPE_TITLE;
        private int typeContent = DEF_TYPE_CONTENT;
        /**
         * The picked hospital, set by the host after OnClickHospitalListener fires. Only its name
         * is displayed.
         */
        private HospitalBean hospital;
        private int seeDoctor = -1;// 就诊情况  1 自己    2 陪人   3 为领药就诊  4 无
        private int timeliness = -1;// 定期复诊及时性  1 准时   2 不准时   3 无就诊
        private int inHospital = -1;// 住院情况   1 未住院    2 曾住院   3 处于住院期间状态

        public Hospital(int gradType) {
            typeTitle = DEf_TYPE_TITLE + gradType * 1000;
            typeContent = DEF_TYPE_CONTENT + gradType * 1000;
        }

        @Override
        public int getItemType(int position) {
            return position == 0 ? typeTitle : typeContent;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == typeTitle) {
                View view = inflater.inflate(R.layout.item_grad_title, parent, false);
                // The title text is fixed here, and the row is not rebound.
                holder = new TitleHolder(view, "九、门诊医院",false);
            } else if (viewType == typeContent) {
                View view = inflater.inflate(R.layout.item_hospital, parent, false);
                holder = new HospitalHolder(view) {
                };
            }
            return holder;
        }

        public int getSeeDoctor() {
            return seeDoctor;
        }

        public void setSeeDoctor(int seeDoctor) {
            this.seeDoctor = seeDoctor;
        }

        public int getTimeliness() {
            return timeliness;
        }

        public void setTimeliness(int timeliness) {
            this.timeliness = timeliness;
        }

        public int getInHospital() {
            return inHospital;
        }

        public void setInHospital(int inHospital) {
            this.inHospital = inHospital;
        }

        public HospitalBean getHospital() {
            return hospital;
        }

        public void setHospital(HospitalBean hospital) {
            this.hospital = hospital;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            if (holder instanceof HospitalHolder) {
                ((HospitalHolder) holder).bind();
            }
        }

        @Override
        public int getSpanSize(int position) {
            return 12;
        }

        /**
         * All three questions and the hospital picker go through one click handler. bind sets
         * their buttons one by one, since no RadioGroup listener handles them.
         */
        public class HospitalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView clinicHospitalTv;
            RadioButton seeDoctorOneselfRadio;
            RadioButton seeDoctorAccompanyingRadio;
            RadioButton seeDoctorForMedicalRadio;
            RadioButton seeDoctorNoRadio;
            RadioButton timelinessOnTimeRadio;
            RadioButton timelinessIrregularRadio;
            RadioButton timelinessNoSeeDoctorRadio;
            RadioButton inHospitalNoRadio;
            RadioButton inHospitalEverRadio;
            RadioButton inHospitalPeriodRadio;

            public HospitalHolder(View view) {
                super(view);
                clinicHospitalTv = view.findViewById(R.id.hospital_clinic_hospital);
                clinicHospitalTv.setOnClickListener(this);
                seeDoctorOneselfRadio = view.findViewById(R.id.hospital_see_doctor_oneself);
                seeDoctorAccompanyingRadio = view.findViewById(R.id.hospital_see_doctor_accompanying);
                seeDoctorForMedicalRadio = view.findViewById(R.id.hospital_see_doctor_for_medical);
                seeDoctorNoRadio = view.findViewById(R.id.hospital_see_doctor_no);
                seeDoctorOneselfRadio.setOnClickListener(this);
                seeDoctorAccompanyingRadio.setOnClickListener(this);
                seeDoctorForMedicalRadio.setOnClickListener(this);
                seeDoctorNoRadio.setOnClickListener(this);
                timelinessOnTimeRadio = view.findViewById(R.id.hospital_timeliness_on_time);
                timelinessIrregularRadio = view.findViewById(R.id.hospital_timeliness_irregular);
                timelinessNoSeeDoctorRadio = view.findViewById(R.id.hospital_timeliness_no);
                timelinessOnTimeRadio.setOnClickListener(this);
                timelinessIrregularRadio.setOnClickListener(this);
                timelinessNoSeeDoctorRadio.setOnClickListener(this);
                inHospitalNoRadio = view.findViewById(R.id.hospital_not_in);
                inHospitalEverRadio = view.findViewById(R.id.hospital_ever);
                inHospitalPeriodRadio = view.findViewById(R.id.hospital_period);
                inHospitalNoRadio.setOnClickListener(this);
                inHospitalEverRadio.setOnClickListener(this);
                inHospitalPeriodRadio.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // In read-only mode taps are ignored here as well as blocked by setClickable in
                // bind.
                if (editable) {
                    switch (v.getId()) {
                        case R.id.hospital_clinic_hospital:
                            if (onClickHospitalListener != null) {
                                onClickHospitalListener.onClick();
                            }
                            // Returns before the refresh, because nothing has changed yet; the
                            // host sets the hospital later through setHospital.
                            return;
                        case R.id.hospital_see_doctor_oneself:
                            Hospital.this.seeDoctor = 1;
                            break;
                        case R.id.hospital_see_doctor_accompanying:
                            Hospital.this.seeDoctor = 2;
                            break;
                        case R.id.hospital_see_doctor_for_medical:
                            Hospital.this.seeDoctor = 3;
                            break;
                        case R.id.hospital_see_doctor_no:
                            Hospital.this.seeDoctor = 4;
                            break;
                        case R.id.hospital_timeliness_on_time:
                            Hospital.this.timeliness = 1;
                            break;
                        case R.id.hospital_timeliness_irregular:
                            Hospital.this.timeliness = 2;
                            break;
                        case R.id.hospital_timeliness_no:
                            Hospital.this.timeliness = 3;
                            break;
                        case R.id.hospital_not_in:
                            Hospital.this.inHospital = 1;
                            break;
                        case R.id.hospital_ever:
                            Hospital.this.inHospital = 2;
                            break;
                        case R.id.hospital_period:
                            Hospital.this.inHospital = 3;
                            break;
                    }
                    // Refreshes so that bind checks the new choice and clears the other buttons of
                    // the same question.
                    notifyDataSetChanged();
                }
            }

            public void bind() {
                clinicHospitalTv.setClickable(editable);
                seeDoctorOneselfRadio.setClickable(editable);
                seeDoctorAccompanyingRadio.setClickable(editable);
                seeDoctorForMedicalRadio.setClickable(editable);
                seeDoctorNoRadio.setClickable(editable);
                timelinessOnTimeRadio.setClickable(editable);
                timelinessIrregularRadio.setClickable(editable);
                timelinessNoSeeDoctorRadio.setClickable(editable);
                inHospitalNoRadio.setClickable(editable);
                inHospitalEverRadio.setClickable(editable);
                inHospitalPeriodRadio.setClickable(editable);

                // A null hospital clears the text so a recycled row does not keep another name.
                if (Hospital.this.hospital==null){
                    clinicHospitalTv.setText(null);
                }else {
                    clinicHospitalTv.setText(Hospital.this.hospital.name);
                }
                // Each case sets every button of the question. A value outside the listed codes,
                // such as the initial -1, leaves all buttons as they were.
                switch (Hospital.this.seeDoctor) {
                    case 1:
                        seeDoctorOneselfRadio.setChecked(true);
                        seeDoctorAccompanyingRadio.setChecked(false);
                        seeDoctorForMedicalRadio.setChecked(false);
                        seeDoctorNoRadio.setChecked(false);
                        break;
                    case 2:
                        seeDoctorOneselfRadio.setChecked(false);
                        seeDoctorAccompanyingRadio.setChecked(true);
                        seeDoctorForMedicalRadio.setChecked(false);
                        seeDoctorNoRadio.setChecked(false);
                        break;
                    case 3:
                        seeDoctorOneselfRadio.setChecked(false);
                        seeDoctorAccompanyingRadio.setChecked(false);
                        seeDoctorForMedicalRadio.setChecked(true);
                        seeDoctorNoRadio.setChecked(false);
                        break;
                    case 4:
                        seeDoctorOneselfRadio.setChecked(false);
                        seeDoctorAccompanyingRadio.setChecked(false);
                        seeDoctorForMedicalRadio.setChecked(false);
                        seeDoctorNoRadio.setChecked(true);
                        break;
                }
                switch (Hospital.this.timeliness) {
                    case 1:
                        timelinessOnTimeRadio.setChecked(true);
                        timelinessIrregularRadio.setChecked(false);
                        timelinessNoSeeDoctorRadio.setChecked(false);
                        break;
                    case 2:
                        timelinessOnTimeRadio.setChecked(false);
                        timelinessIrregularRadio.setChecked(true);
                        timelinessNoSeeDoctorRadio.setChecked(false);
                        break;
                    case 3:
                        timelinessOnTimeRadio.setChecked(false);
                        timelinessIrregularRadio.setChecked(false);
                        timelinessNoSeeDoctorRadio.setChecked(true);
                        break;
                }
                switch (Hospital.this.inHospital) {
                    case 1:
                        inHospitalNoRadio.setChecked(true);
                        inHospitalEverRadio.setChecked(false);
                        inHospitalPeriodRadio.setChecked(false);
                        break;
                    case 2:
                        inHospitalNoRadio.setChecked(false);
                        inHospitalEverRadio.setChecked(true);
                        inHospitalPeriodRadio.setChecked(false);
                        break;
                    case 3:
                        inHospitalNoRadio.setChecked(false);
                        inHospitalEverRadio.setChecked(false);
                        inHospitalPeriodRadio.setChecked(true);
                        break;
                }
            }


        }
    }

    /**
     * 转诊内容
     */
    public class TransferTreatment implements GroupItemsInterface {
        /**
         * Used directly as the only view type, 16 in this adapter, instead of the thousands
         * scheme. It does not overlap the header's 0 to 2 or any of the thousands codes.
         */
        private int gradType = 0;
        private String reason;
        /**
         * Set by the host after OnClickMedicalInstitutionListener fires. Only its name is shown.
         */
        private HospitalBean medicalInstitution;

        public TransferTreatment(int gradType) {
            this.gradType = gradType;
        }

        @Override
        public int getItemType(int position) {
            return gradType;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == gradType) {
                View view = inflater.inflate(R.layout.item_transfer_treatment, parent, false);
                holder = new Holder(view) {
                };
            }

            return holder;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public HospitalBean getMedicalInstitution() {
            return medicalInstitution;
        }

        public void setMedicalInstitution(HospitalBean medicalInstitution) {
            this.medicalInstitution = medicalInstitution;
        }

        /**
         * The cast relies on onCreateViewHolder producing a Holder for this group's single view
         * type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            ((Holder) holder).bind();
        }

        @Override
        public int getSpanSize(int position) {
            return 12;
        }

        /**
         * One row with the reason text and the institution picker. The picker only notifies the
         * host, which then calls setMedicalInstitution.
         */
        public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private EditText reasonEdt;
            private TextView medicalInstitutionTv;

            public Holder(View view) {
                super(view);
                reasonEdt = view.findViewById(R.id.transfer_reason);
                reasonEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every change is stored. The setText call in bind also lands here, so a
                        // null reason becomes an empty string after the first bind.
                        TransferTreatment.this.reason = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                medicalInstitutionTv = view.findViewById(R.id.transfer_medical_institution);
                medicalInstitutionTv.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // This listener is only attached to medicalInstitutionTv, so this single case
                // handles every tap. There is no editable check; bind makes the view unclickable
                // in read-only mode.
                switch (v.getId()) {
                    case R.id.transfer_medical_institution:
                        if (onClickMedicalInstitutionListener != null) {
                            onClickMedicalInstitutionListener.onClick();
                        }
                        break;
                }
            }

            public void bind() {
                reasonEdt.setFocusable(editable);
                medicalInstitutionTv.setClickable(editable);
                reasonEdt.setText(TransferTreatment.this.reason);
                // Cleared when nothing is chosen, so a reused row does not show a previous
                // institution.
                if (TransferTreatment.this.medicalInstitution==null){
                    medicalInstitutionTv.setText(null);
                }else {
                    medicalInstitutionTv.setText(TransferTreatment.this.medicalInstitution.name);
                }
            }
        }
    }

    /**
     * 康复内容
     */
    public class Rehabilitation implements GroupItemsInterface {
        /**
         * Position 0 is the facility picker, positions 1 to n are the measures, and n + 1 is a
         * 10dp spacer. Built with 18 and eight measures, that is ten rows with types 18100, 18101
         * and 18102.
         */
        private int DEF_TYPE_CONTENT = 100;
        private int DEF_TYPE_RADIO = 101;
        private int DEF_TYPE_LINE = 102;
        private int typeContent = DEF_TYPE_CONTENT;
        private int typeRadio = DEF_TYPE_RADIO;
        private int typeLine = DEF_TYPE_LINE;
        private List<Radio> radios = new ArrayList<>();
        /**
         * Chosen facility, null until the host sets it. bind shows its name.
         */
        private HospitalBean rehabilitationFacility;

        public Rehabilitation(int gradType, List<Radio> radios) {
            typeRadio = DEF_TYPE_RADIO + gradType * 1000;
            typeContent = DEF_TYPE_CONTENT + gradType * 1000;
            typeLine = DEF_TYPE_LINE + gradType * 1000;
            this.radios = radios;
        }

        @Override
        public int getItemType(int position) {
            // position <= radios.size() covers the options after the first row. With eight
            // options, positions 1 to 8 are measures and 9 is the spacer.
            return position == 0 ? typeContent : (position <= radios.size() ? typeRadio : typeLine);
        }

        @Override
        public int getItemCount() {
            // One picker row and one spacer row on top of the options; eight options give 10 rows.
            return radios.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == typeContent) {
                View view = inflater.inflate(R.layout.item_rehabilitation, parent, false);
                holder = new Holder(view) {
                };
            } else if (viewType == typeRadio) {
                View view = inflater.inflate(R.layout.item_follow_up_result_three_radio, parent, false);
                holder = new ItemHolder(view);
            } else if (viewType == typeLine) {
                View view = inflater.inflate(R.layout.item_10dp_division, parent, false);
                holder = new RecyclerView.ViewHolder(view) {
                };
            }
            return holder;
        }

        public List<Radio> getAllMeasures() {
            return radios;
        }

        public HospitalBean getRehabilitationFacility() {
            return rehabilitationFacility;
        }

        public void setRehabilitationFacility(HospitalBean rehabilitationFacility) {
            this.rehabilitationFacility = rehabilitationFacility;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bind(position - 1);
            } else if (holder instanceof Holder) {
                ((Holder) holder).bind();
            }
        }

        @Override
        public int getSpanSize(int position) {
            // Measures take 3 of the 12 columns, four per line, so eight measures fill two lines.
            // The picker and the spacer each take a full line.
            return getItemType(position) == typeRadio ? 3 : 12;
        }

        /**
         * Always multi-select: each tap is stored on its Radio.isChecked, with no refresh because
         * no other cell depends on it.
         */
        class ItemHolder extends RecyclerView.ViewHolder {
            private int position;
            CheckBox checkBox;

            ItemHolder(View view) {
                super(view);
                checkBox = view.findViewById(R.id.three_box);
                // The same icon_check_box_sel drawable that RadioGroupItem uses for its
                // multi-select groups.
                checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_box_sel, 0, 0, 0);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Rehabilitation.this.radios.get(position).isChecked = isChecked;
                    }
                });
            }

            // 此时的position 与 数组坐标一致
            public void bind(int position) {
                checkBox.setClickable(editable);
                // Set before setChecked, whose listener reads position, so the re-fired callback
                // stores the same value into the right Radio.
                this.position = position;
                Radio radio = Rehabilitation.this.radios.get(position);
                checkBox.setText(radio.title);
                checkBox.setChecked(radio.isChecked);
            }
        }

        /**
         * The facility picker row. Taps go to the host, which reports the choice through
         * setRehabilitationFacility. bind shows its name or clears the text, and makes the row
         * unclickable in read-only mode.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView rehabilitationFacilityTv;

            public Holder(View view) {
                super(view);
                rehabilitationFacilityTv = view.findViewById(R.id.rehabilitation_facility);
                rehabilitationFacilityTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickRehabilitationFacilityListener != null) {
                            onClickRehabilitationFacilityListener.onClick();
                        }
                    }
                });
            }

            public void bind() {
                rehabilitationFacilityTv.setClickable(editable);
                if (rehabilitationFacility==null){
                    rehabilitationFacilityTv.setText(null);
                }else {
                    rehabilitationFacilityTv.setText(rehabilitationFacility.name);
                }
            }
        }
    }

    /**
     * 随访结果录入
     */
    public class FooterGroup implements GroupItemsInterface {
        /**
         * Title, description and submit rows. Built with 20, their types are 20100, 20101 and
         * 20102.
         */
        private int DEF_TYPE_TITLE = 100;
        private int DEF_TYPE_EDT = 101;
        private int DEF_TYPE_BUTTON = 102;
        private int typeTitle = DEF_TYPE_TITLE;
        private int typeEdt = DEF_TYPE_EDT;
        private int typeButton = DEF_TYPE_BUTTON;
        /**
         * Free text from the description row. It starts null.
         */
        private String illnessDescription;

        public FooterGroup(int gradType) {
            typeTitle = DEF_TYPE_TITLE + gradType * 1000;
            typeEdt = DEF_TYPE_EDT + gradType * 1000;
            typeButton = DEF_TYPE_BUTTON + gradType * 1000;
        }

        @Override
        public int getItemType(int position) {
            // Any position from 2 on is the submit row. getItemCount allows only position 2, and
            // only while editable.
            return position == 0 ? typeTitle : (position == 1 ? typeEdt : typeButton);
        }

        @Override
        public int getItemCount() {
            // Read on every call, so changing editable changes the count. The visible rows follow
            // only once the adapter is notified.
            return editable ? 3 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                                          ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == typeTitle) {
                View view = inflater.inflate(R.layout.item_grad_title, parent, false);
                holder = new TitleHolder(view,"十六、访视重要信息记录",false);
            } else if (viewType == typeEdt) {
                View view = inflater.inflate(R.layout.item_follow_up_result_footer_edt, parent, false);
                holder = new IllnessDescriptionHolder(view);
            } else if (viewType == typeButton) {
                View view = inflater.inflate(R.layout.item_follow_up_result_submit, parent, false);
                holder = new SubmitHolder(view) {
                };
            }
            return holder;
        }

        public String getIllnessDescription() {
            return illnessDescription;
        }

        public void setIllnessDescription(String illnessDescription) {
            this.illnessDescription = illnessDescription;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // Only the description needs binding. The title text is fixed when its holder is made,
            // and the submit row has no state.
            if (holder instanceof IllnessDescriptionHolder) {
                ((IllnessDescriptionHolder) holder).bind();
            }
        }

        @Override
        public int getSpanSize(int position) {
            return 12;
        }

        /**
         * Mirrors the text into illnessDescription on every change. bind writes the stored value
         * back, so a null description becomes an empty string after the first bind.
         */
        public class IllnessDescriptionHolder extends RecyclerView.ViewHolder {
            private EditText editText;

            public IllnessDescriptionHolder(View view) {
                super(view);
                editText = view.findViewById(R.id.illness_description);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        FooterGroup.this.illnessDescription = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            public void bind() {
                // setFocusable(false) in read-only mode blocks typing while the stored text still
                // shows.
                editText.setFocusable(editable);
                editText.setText(FooterGroup.this.illnessDescription);
            }
        }


        /**
         * Only forwards the tap to onClickSubmitListener. Reading the answers from the groups is
         * up to that listener.
         */
        public class SubmitHolder extends RecyclerView.ViewHolder {
            public SubmitHolder(View view) {
                super(view);
                view.findViewById(R.id.follow_up_result_submit_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickSubmitListener != null) {
                            onClickSubmitListener.onClick();
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the index into Medication.getMedicineList of the row whose time field was tapped.
     */
    public interface OnMedicationTimeClickListener {
        void onClick(int position);
    }

    /**
     * Takes no arguments. Each field has its own listener type, so the host knows which field was
     * tapped and answers through the matching Medication setter.
     */
    public interface OnBloodClickListener {
        void onClick();
    }

    public interface OnLiverClickListener {
        void onClick();
    }

    public interface OnEcgClickListener {
        void onClick();
    }


    /**
     * Triggered only while editable. The host answers through Hospital.setHospital.
     */
    public interface OnClickHospitalListener {
        void onClick();
    }

    /**
     * The host answers through TransferTreatment.setMedicalInstitution.
     */
    public interface OnClickMedicalInstitutionListener {
        void onClick();
    }

    /**
     * The host answers through Rehabilitation.setRehabilitationFacility.
     */
    public interface OnClickRehabilitationFacilityListener {
        void onClick();
    }

    /**
     * The submit row that triggers this exists only while editable is true.
     */
    public interface OnClickSubmitListener {
        void onClick();
    }
}
