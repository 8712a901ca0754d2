/*
 * Builds a read-only grouped list of one patient condition feedback record on top of GroupAdapter.
 * setGroup turns a ConditionFeedbackDetails into three kinds of group: a header group, one
 * radio-question group per entry in details.info, and a footer group. Each group reports its own
 * item count, view types and span sizes, creates its own holders, and binds rows from its own
 * fields. All three group kinds build their title rows through the shared createTitle helper. The
 * answer radio buttons are made unclickable, so the screen shows recorded answers without letting
 * them change.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.FollowUpResultAdapter.Radio;
import com.jalnotor.doctor.adapter.follow.group.GroupAdapter;
import com.jalnotor.doctor.adapter.follow.group.GroupItemsInterface;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackDetails;
import com.jalnotor.doctor.utils.NumberUtils;
import com.jalnotor.doctor.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientConditionFeedbackAdapter extends GroupAdapter {


    /**
     * Fills the header with the medicines and record time, builds a RadioGroupItem per question
     * with its saved answer preselected, and ends with a footer that holds the memo text.
     */
    public void setGroup(ConditionFeedbackDetails details) {

        HeaderGroup header = new HeaderGroup();
        addGroup(header);
        // A null or empty medicine list is replaced by one blank Medicine, so the header always
        // has at least one drug row under its title and getItemCount returns at least 5.
        if (details.medicine == null || details.medicine.size() == 0) header.medicineList.add(new ConditionFeedbackDetails.Medicine());
        else header.medicineList.addAll(details.medicine);
        header.recordTime = details.recordTime;

        // A null info list yields no question groups, leaving only the header and the footer.
        if (details.info != null) for (int i = 0; i < details.info.size(); i++) {
            ConditionFeedbackDetails.Problem problem = details.info.get(i);
            ArrayList<Radio> select = new ArrayList<>();
            // Stays -1 when no answer id matches problem.answerId, which leaves every radio
            // unchecked and makes getCheckItem return null.
            int checkePosition = -1;
            for (int j = 0; j < problem.answerInfo.size(); j++) {
                ConditionFeedbackDetails.Answer answer = problem.answerInfo.get(j);
                select.add(new Radio(answer.answer, answer.id));
                // If several answers share the matching id, the last one wins because the loop
                // keeps overwriting the index.
                if (problem.answerId.equals(answer.id)) checkePosition = j;
            }

            // The loop index i becomes the group number that offsets this question's view types,
            // and problem.id is stored as the tag.
            RadioGroupItem group = new RadioGroupItem(i, problem.matter, select, problem.id);
            group.checkedPosition = checkePosition;
            addGroup(group);
        }

        FooterGroup footer = new FooterGroup();
        footer.describe = details.memo;
        addGroup(footer);
    }

    /**
     * Header rows are, in order: position 0 the record time, 1 a 10dp divider, 2 the fixed drug
     * title, then one row per medicine, then a final divider.
     */
    public class HeaderGroup implements GroupItemsInterface {

        public String recordTime;
        private int TYPE_TIME = 0;
        private int TYPE_LINE = 1;
        private int TYPE_TITLE = 2;
        private int TYPE_DRUG_DOSAGE = 3;
        private List<ConditionFeedbackDetails.Medicine> medicineList = new ArrayList<>();

        @Override
        public int getItemType(int position) {
            // Example with 2 medicines: positions 0 to 2 give time, line and title; 3 and 4 are
            // below 2 + 3, so they are drug rows; position 5 falls through to TYPE_LINE.
            return position == 0 ? TYPE_TIME :
                    position == 1 ? TYPE_LINE :
                            position == 2 ? TYPE_TITLE :
                                    position < medicineList.size() + 3 ? TYPE_DRUG_DOSAGE : TYPE_LINE;
        }

        @Override
        public int getItemCount() {
            // The three leading rows plus the trailing divider account for the 4 added to the
            // medicine count.
            return medicineList.size() + 4;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group, int viewType) {


            if (viewType == TYPE_TIME) {
                View root = inflater.inflate(R.layout.item_patient_condition_feedback_time, group, false);
                return new TimeHolder(root);
            } else if (viewType == TYPE_LINE) {
                return line10dp(inflater, group);
            } else if (viewType == TYPE_TITLE) {
                return createTitle(inflater, group, "一、药品名称和剂量");
            } else if (viewType == TYPE_DRUG_DOSAGE) {
                View root = inflater.inflate(R.layout.item_patient_condition_feedback_drug, group, false);
                return new MedicationHolder(root);
            }

            // Any view type other than the four header types gets null.
            return null;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // Drug rows start at position 3, so subtracting 3 gives the medicine index; divider
            // and title rows need no binding.
            if (holder instanceof MedicationHolder) {
                ((MedicationHolder) holder).bind(position - 3);
            } else if (holder instanceof TimeHolder) {
                ((TimeHolder) holder).bind();
            }
        }

        @Override
        public int getSpanSize(int position) {
            // Every header row takes 3 span units, so none of them shares a row with another item.
            return 3;
        }


        class TimeHolder extends RecyclerView.ViewHolder {

            TextView recordTimeTv;

            TimeHolder(View root) {
                super(root);
                recordTimeTv = (TextView) root.findViewById(R.id.condition_feedback_record_time);
            }

            public void bind() {
                // Reads the enclosing HeaderGroup's recordTime at bind time, so a later change to
                // it shows on the next bind.
                this.recordTimeTv.setText(recordTime);
            }
        }


        public class MedicationHolder extends RecyclerView.ViewHolder {

            private TextView nameTv;
            private TextView doseTv;
            private TextView timeTv;

            private int position;

            public MedicationHolder(View root) {
                super(root);
                this.nameTv = root.findViewById(R.id.condition_feedback_drug_name);
                this.doseTv = root.findViewById(R.id.condition_feedback_drug_dose);
                this.timeTv = root.findViewById(R.id.condition_feedback_drug_time);

            }

            public void bind(int position) {
                this.position = position;
                nameTv.setText(medicineList.get(position).name);
                doseTv.setText(medicineList.get(position).dosage);
                timeTv.setText(medicineList.get(position).time);
            }
        }
    }

    public static class Medication implements Serializable {
        public String medicineName;
        public String medicineDosage;
        public String medicineTime;
    }

    /**
     * One question: a title row, one row per answer, and a trailing divider row when division is
     * non-zero.
     */
    public class RadioGroupItem implements GroupItemsInterface {

        /**
         * Base view-type values; the constructor shifts each of them by group * 1000.
         */
        private int DEf_TYPE_TITLE = 100;
        private int DEF_TYPE_RADIO = 101;
        private int DEF_TYPE_LINE = 102;

        private int typeTitle = DEf_TYPE_TITLE;
        private int typeRadio = DEF_TYPE_RADIO;
        private int typeLine = DEF_TYPE_LINE;

        private String title;
        private int division;
        public int checkedPosition = -1;
        private List<Radio> radioBtns = new ArrayList<>();
        public Object tag;

        public RadioGroupItem(int group, String title, List<Radio> radioBtns) {
            this(group, title, radioBtns, null);
        }

        public RadioGroupItem(int group, String title, List<Radio> radioBtns, Object tag) {
            // Offsetting by group * 1000 keeps each question's types apart from other questions'
            // types and from the header's 0 to 3 and the footer's 50 and 51. For example, group 2
            // uses 2100, 2101 and 2102.
            typeTitle = DEf_TYPE_TITLE + group * 1000;
            typeRadio = DEF_TYPE_RADIO + group * 1000;
            typeLine = DEF_TYPE_LINE + group * 1000;
            // Both constructors reach this call with the 10dp divider layout, so groups built
            // through them always end with a divider row.
            setRadioTitle(title, radioBtns, R.layout.item_10dp_division);
            this.tag = tag;
        }

        public Radio getItem(int position) {
            return radioBtns.get(position);
        }

        @Override
        public int getItemType(int position) {
            if (position == 0) return typeTitle;
            // With 3 answers and a divider the count is 5: position 0 is the title, position 4 the
            // divider, and positions 1 to 3 the answers.
            if (division != 0 && (getItemCount() - 1) == position) return typeLine;
            return typeRadio;
        }

        @Override
        public int getItemCount() {
            // A division of 0 means no divider row; any other value adds one row at the end.
            if (division == 0) return radioBtns.size() + 1;
            return radioBtns.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group, int viewType) {

            RecyclerView.ViewHolder holder = null;
            if (viewType == typeRadio) {
                View root = inflater.inflate(R.layout.item_grad_radio, group, false);
                // Inflating against the parent without attaching still gives the root layout
                // params, whose height is then fixed at 40dp converted to pixels.
                ViewGroup.LayoutParams params = root.getLayoutParams();
                params.height = ScreenUtils.dip2px(root.getContext(), 40);
                root.setLayoutParams(params);
                holder = new ItemHolder(root);
            } else if (viewType == typeTitle) {
                holder = createTitle(inflater, group, title);
            } else if (viewType == typeLine) {
                // division is used as the layout resource id of the divider row.
                View root = inflater.inflate(division, group, false);
                holder = new RecyclerView.ViewHolder(root) {
                };
            }

            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // The type is recomputed from the position. Answers start at position 1, so position -
            // 1 is the answer index. A title row is given
            // NumberUtils.numberToChinese(groupPosition + 1), then the separator, then the
            // question text.
            if (getItemType(position) == typeRadio) {
                ItemHolder hold = (ItemHolder) holder;
                hold.bind(position - 1);
            } else if (getItemType(position) == typeTitle) {
                ((TitleHolder) holder).setTitle(NumberUtils.numberToChinese(groupPosition + 1) + "、" + title);
            }

        }

        @Override
        public int getSpanSize(int position) {
            // Title and divider take 3 span units and each answer takes 1, so answers can sit side
            // by side under a title that spans the row.
            int type = getItemType(position);
            if (type == typeTitle || type == typeLine) return 3;
            return 1;
        }


        public String getTitle() {
            return title;
        }

        /**
         * Replaces the answers, title and divider but does not reset checkedPosition, so that
         * value must still be -1 or a valid index into the new list.
         */
        public void setRadioTitle(String title, List<Radio> radioBtns, int division) {
            this.radioBtns = radioBtns;
            this.title = title;
            this.division = division;
        }

        /**
         * Returns null when nothing is selected; otherwise returns the answer at checkedPosition.
         */
        public Radio getCheckItem() {
            if (checkedPosition == -1) return null;
            return radioBtns.get(checkedPosition);
        }

        class ItemHolder extends RecyclerView.ViewHolder {

            RadioButton radioButton;
            private int position;

            ItemHolder(View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.item_check_box);
                // The button is display-only; its checked state comes solely from checkedPosition
                // at bind time.
                radioButton.setClickable(false);
            }

            public void bind(int position) {
                this.position = position;
                Radio radio = radioBtns.get(position);
                radioButton.setText(radio.title);
                // Passing false explicitly matters because holders are reused and could otherwise
                // keep an earlier row's check.
                boolean check = position == checkedPosition;
                radioButton.setChecked(check);
            }
        }
    }

    /**
     * A 10dp divider row that has no data to bind.
     */
    RecyclerView.ViewHolder line10dp(LayoutInflater inflater, ViewGroup group) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_10dp_division, group, false)) {
        };
    }

    /**
     * Used for the title rows of all three group kinds; the height is fixed at 35dp converted to
     * pixels.
     */
    private TitleHolder createTitle(LayoutInflater inflater, ViewGroup group, String title) {
        View root = inflater.inflate(R.layout.item_grad_title, group, false);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.height = ScreenUtils.dip2px(root.getContext(), 35);
        root.setLayoutParams(params);
        return new TitleHolder(root, title);
    }

    /**
     * Footer rows: position 0 is a title and position 1 shows the memo text.
     */
    public class FooterGroup implements GroupItemsInterface {

        private int TYPE_TITLE = 50;
        private int TYPE_EDIT_TEXT = 51;

        public String describe;

        @Override
        public int getItemType(int position) {
            return position == 0 ? TYPE_TITLE : TYPE_EDIT_TEXT;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group, int viewType) {
            if (viewType == TYPE_TITLE) {
                // The title text set here is replaced at bind time by a numbered version built
                // from groupPosition.
                return createTitle(inflater, group, "十、发病情况描述");
            } else if (viewType == TYPE_EDIT_TEXT) {
                View root = inflater.inflate(R.layout.item_patient_condition_feedback_det, group, false);
                return new EditTextHolder(root);
            }


            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
            // The memo row shows describe; the title row gets
            // NumberUtils.numberToChinese(groupPosition + 1) joined to the fixed description
            // title.
            if (holder instanceof EditTextHolder) {
                ((EditTextHolder) holder).bind();
            } else if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).setTitle(NumberUtils.numberToChinese(groupPosition + 1) + "、发病情况描述");
            }
        }

        @Override
        public int getSpanSize(int position) {
            return 3;
        }

        public String getDescribe() {
            return this.describe;
        }

        class EditTextHolder extends RecyclerView.ViewHolder {

            TextView describeTv;

            EditTextHolder(View root) {
                super(root);
                describeTv = root.findViewById(R.id.condition_feedback_describe);
            }

            public void bind() {
                // Reads the footer's describe field, which setGroup fills from details.memo.
                describeTv.setText(describe);
            }
        }
    }

    public interface OnMedicationTimeClickListener {
        void onClick(int position);
    }

    private OnMedicationTimeClickListener onMedicationTimeClickListener;

    public void setOnMedicationTimeClickListener(OnMedicationTimeClickListener onMedicationTimeClickListener) {
        this.onMedicationTimeClickListener = onMedicationTimeClickListener;
    }

}
