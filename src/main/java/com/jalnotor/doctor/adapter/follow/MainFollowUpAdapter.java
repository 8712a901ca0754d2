/*
 * Builds the follow-up home screen list: a statistics header with a radio group, a block of plan
 * rows, a consult title row and a block of message rows. setData fills the counters and the three
 * plan lists, and addMsg, addMsgToTop, moveMsgToTop and clearMsgs edit the message list; none of
 * these refresh the view, so the caller notifies afterwards. getItemViewType and getItemCount work
 * out row positions from planItemCount and consultItemCount, each of which reports a single
 * placeholder row when its list is null or empty. currentPlanRadio holds the selected radio id and
 * decides which plan list getPlan returns, so picking another radio in the header swaps the plan
 * rows.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.czp.library.ArcProgress;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.MainFollowUpBean;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.module.follow.ChoosePatientActivity;
import com.jalnotor.doctor.module.follow.ConditionFeedbackActivity;
import com.jalnotor.doctor.module.follow.FollowUpPlanActivity;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainFollowUpAdapter extends RecyclerView.Adapter {
    /**
     * View types; the numbering carries no order, since getItemViewType assigns positions.
     */
    private final int TYPE_HEADER = 0;
    //随访计划
    private final int TYPE_PLAN = 1;
    private final int TYPE_PLAN_NO_DATA = 2;
    //随访信件
    private final int TYPE_CONSULT_TITLE = 3;
    private final int TYPE_CONSULT = 4;
    private final int TYPE_CONSULT_NO_DATA = 5;

    /**
     * Consult rows, newest at index 0 when added through addMsgToTop or moveMsgToTop.
     */
    private List<Msg> msgs = new ArrayList<>();
    /**
     * Starts on the today radio, so the today list is shown until the header reports another
     * choice.
     */
    private int currentPlanRadio = R.id.follow_up_today_plan_radio;

    //今日及本月统计
    public int todayPlan;
    public int todayFact;
    public int thisMonthEnd;
    public int thisMonthDNS;

    //计划
    public List<MainFollowUpBean.Plan> todayPatients;
    public List<MainFollowUpBean.Plan> tomorrowPatients;
    public List<MainFollowUpBean.Plan> overTimePatients;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 0 to 4 get their own layout; everything else, in practice TYPE_CONSULT_NO_DATA,
        // gets the consult no-data layout. The title and no-data holders are empty anonymous
        // subclasses because they show fixed content.
        if (viewType == TYPE_HEADER) {
            holder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_follow_up_header, parent, false));
        } else if (viewType == TYPE_PLAN) {
            holder = new PlanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_follow_up_plan, parent, false));
        } else if (viewType == TYPE_PLAN_NO_DATA) {
            holder = new PlanHolderNoData(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_follow_up_plan_no_data, parent, false));
        } else if (viewType == TYPE_CONSULT_TITLE) {
            holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_follow_up_consult_title, parent, false)) {
            };
        } else if (viewType == TYPE_CONSULT) {
            holder = new ConsultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_follow_up_consult, parent, false));
        } else {
            holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_follow_up_consult_no_data, parent, false)) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Plan rows start at position 1, so position - 1 is the plan index. Consult rows start
        // after the header, the plan block and the title, so 2 is subtracted along with
        // planItemCount. With 3 plans, position 5 gives index 0. The title and placeholder rows
        // need no binding.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_HEADER) {
            ((HeaderHolder) holder).bind();
        } else if (itemViewType == TYPE_PLAN) {
            ((PlanHolder) holder).bind(position - 1);
        } else if (holder instanceof ConsultHolder) {
            ((ConsultHolder) holder).bind(position - planItemCount() - 2);
        }
    }

    /**
     * Doesn't notify the view; once the list is empty, consultItemCount reports one no-data row.
     */
    public void clearMsgs() {
        msgs.clear();
    }

    class PlanHolder extends RecyclerView.ViewHolder {
        private TextView surnameTv;
        private TextView nameTv;
        private TextView sexTv;
        private TextView ageTv;
        private TextView conditionTv;
        private TextView dangerLevelTv;
        MainFollowUpBean.Plan plan;

        PlanHolder(View view) {
            super(view);
            // Opens the patient's detail page with the id of the plan bound last.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PatientInfoActivity.class);
                    intent.putExtra("PATIENT_ID", plan.patientId);
                    v.getContext().startActivity(intent);
                }
            });
            surnameTv = (TextView) view.findViewById(R.id.main_follow_up_plan_surname);
            nameTv = (TextView) view.findViewById(R.id.main_follow_up_plan_name);
            ageTv = (TextView) view.findViewById(R.id.main_follow_up_plan_age);
            sexTv = (TextView) view.findViewById(R.id.main_follow_up_plan_sex);
            conditionTv = (TextView) view.findViewById(R.id.main_follow_up_plan_condition);
            dangerLevelTv = (TextView) view.findViewById(R.id.main_follow_up_plan_danger_level);
        }

        public void bind(int position) {
            // The index comes from the currently selected list, so a radio change must be followed
            // by a full refresh, as the header's listener does.
            plan = getPlan().get(position);
            if (!TextUtils.isEmpty(plan.name)) {
                // Only the first character of the name fills the surname badge; an empty or null
                // name skips this line.
                surnameTv.setText(plan.name.substring(0, 1));
            }
            nameTv.setText(plan.name);
            ageTv.setText(plan.age + "岁");
            sexTv.setText(plan.getSex());
            conditionTv.setText(FollowUpUtils.toIllinessLevel(plan.illinessLevel));
            dangerLevelTv.setText("危险" + plan.dangerLevel + "级");
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView todayPlanTv;
        TextView todayCompleteTv;
        TextView monthCompleteTv;
        TextView monthNoCompleteTv;
        ArcProgress arcProgress;
        RadioGroup radioGroup;
        RadioButton undonePlanRadio;
        RadioButton todayPlanRadio;
        RadioButton tomorrowPlanRadio;

        HeaderHolder(View view) {
            super(view);
            arcProgress = (ArcProgress) view.findViewById(R.id.main_follow_up_progress);
            monthCompleteTv = (TextView) view.findViewById(R.id.main_follow_up_month_complete);
            monthNoCompleteTv = (TextView) view.findViewById(R.id.main_follow_up_month_no_complete);
            todayPlanTv = (TextView) view.findViewById(R.id.main_follow_up_today_plan);
            todayCompleteTv = (TextView) view.findViewById(R.id.main_follow_up_today_complete);
            // The plan layout and plan button both open the plan page; the other buttons open the
            // progress page, the patient list, the test page, patient choice and condition
            // feedback.
            view.findViewById(R.id.main_follow_up_plan_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowUpPlanActivity.startPlan(v.getContext());
                }
            });
            view.findViewById(R.id.main_follow_up_plan_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowUpPlanActivity.startPlan(v.getContext());
                }
            });
            view.findViewById(R.id.main_follow_up_progress_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowUpPlanActivity.startProgressPage(v.getContext());
                }
            });
            view.findViewById(R.id.main_follow_up_patient_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowUpPlanActivity.startPatientList(v.getContext());
                }
            });
            view.findViewById(R.id.main_follow_up_xlcp_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowUpPlanActivity.startXlTest(v.getContext());
                }
            });
            view.findViewById(R.id.main_follow_up_face_to_face).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ChoosePatientActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            view.findViewById(R.id.main_follow_up_condition_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ConditionFeedbackActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            radioGroup = (RadioGroup) view.findViewById(R.id.follow_up_group);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The check stops a loop: bind calls setChecked on the saved radio, which
                    // fires this listener again, but with the same id, so there is no second
                    // refresh.
                    if (currentPlanRadio != checkedId) {
                        currentPlanRadio = checkedId;
                        notifyDataSetChanged();
                    }
                }
            });
            undonePlanRadio = (RadioButton) view.findViewById(R.id.follow_up_undone_plan_radio);
            todayPlanRadio = (RadioButton) view.findViewById(R.id.follow_up_today_plan_radio);
            tomorrowPlanRadio = (RadioButton) view.findViewById(R.id.follow_up_tomorrow_plan_radio);
        }

        public void bind() {
            // The percentage uses integer division. With 3 done and 5 not done, 300 / 8 gives 37.
            // A zero total is handled separately to avoid dividing by zero.
            int monthCount = thisMonthEnd + thisMonthDNS;
            if (monthCount == 0) {
                arcProgress.setProgress(0);
            } else {
                int progress = (thisMonthEnd) * 100 / monthCount;
                arcProgress.setProgress(progress);
            }

            monthCompleteTv.setText(thisMonthEnd + "人次");
            monthNoCompleteTv.setText(thisMonthDNS + "人次");
            todayPlanTv.setText("计划：" + todayPlan + "人");
            todayCompleteTv.setText("已完成：" + todayFact + "人");
            // Restores the saved choice on a recycled or rebuilt header; an id outside the three
            // cases leaves the radios as they are.
            switch (currentPlanRadio) {
                case R.id.follow_up_today_plan_radio:
                    todayPlanRadio.setChecked(true);
                    break;
                case R.id.follow_up_undone_plan_radio:
                    undonePlanRadio.setChecked(true);
                    break;
                case R.id.follow_up_tomorrow_plan_radio:
                    tomorrowPlanRadio.setChecked(true);
                    break;
            }

            // The overdue tab is shown only when there is at least one overdue plan.
            if (overTimePatients != null && overTimePatients.size() != 0) {
                undonePlanRadio.setVisibility(View.VISIBLE);
            } else {
                undonePlanRadio.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header, plan block, title row, consult block. With 3 plans and 2 messages this is 1 + 3
        // + 1 + 2 = 7; with no plans and no messages it is 4.
        return 1 + planItemCount() + 1 + consultItemCount();
    }

    /**
     * Returns 1 for a null or empty list so that the no-data row takes the space. planItemType
     * uses the same test, so the count and the row type stay in step.
     */
    public int planItemCount() {
        if (getPlan() != null && getPlan().size() != 0) {
            return getPlan().size();
        }
        return 1;
    }

    public int planItemType() {
        if (getPlan() != null && getPlan().size() != 0) {
            return TYPE_PLAN;
        }
        return TYPE_PLAN_NO_DATA;
    }

    /**
     * Same fallback as planItemCount: an empty message list still yields one no-data row.
     */
    public int consultItemCount() {
        if (msgs == null || msgs.size() == 0) {
            return 1;
        }
        return msgs.size();
    }

    public int consultItemType() {
        if (msgs == null || msgs.size() == 0) {
            return TYPE_CONSULT_NO_DATA;
        }
        return TYPE_CONSULT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1 to planItemCount all have one type, plan or plan placeholder; the next
        // position is the title, and the rest are consult rows or their placeholder.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position <= planItemCount()) {
            return planItemType();
        } else if (position == 1 + planItemCount()) {
            return TYPE_CONSULT_TITLE;
        } else {
            return consultItemType();
        }
    }

    /**
     * Holds references to the bean's lists rather than copies, and doesn't notify the view.
     */
    public void setData(MainFollowUpBean bean) {
        this.todayPlan = bean.todayPlan;
        this.todayFact = bean.todayFact;
        this.thisMonthEnd = bean.thisMonthEnd;
        this.thisMonthDNS = bean.thisMonthDNS;

        this.overTimePatients = bean.overTimePatients;
        this.todayPatients = bean.todayPatients;
        this.tomorrowPatients = bean.tomorrowPatients;
    }

    public static class Msg {
        public String patientId;
        public String name;
        public String icon;
        public String msg;
        public int sex;
        public int age;
        /**
         * Milliseconds, the same unit as System.currentTimeMillis in ConsultHolder.bind.
         */
        public long time;
        /**
         * Non-zero shows the new-message dot; a click on the row resets it to 0.
         */
        public int unreadMsgCount;

        public String getSexName() {
            return FollowUpUtils.toSex(sex);
        }

    }

    public void addMsg(Msg msg) {
        this.msgs.add(msg);
    }

    /**
     * Msg does not override equals, so remove matches this exact object. If it isn't in the list,
     * nothing is removed and it is simply inserted at the top.
     */
    public void moveMsgToTop(Msg msg) {
        this.msgs.remove(msg);
        addMsgToTop(msg);
    }

    public void addMsgToTop(Msg msg) {
        this.msgs.add(0, msg);
    }

    /**
     * Returns the first message for the patient, or null if none; patientId must be non-null,
     * because equals is called on it.
     */
    public Msg getMsg(String patientId) {
        for (Msg msg : msgs) {
            if (patientId.equals(msg.patientId)) {
                return msg;
            }
        }
        return null;
    }

    class ConsultHolder extends RecyclerView.ViewHolder {
        TextView surnameTv;
        TextView nameTv;
        TextView sexTv;
        TextView ageTv;
        TextView timeTv;
        TextView msgTv;
        View haveNewMsgView;

        Msg msg;
        /**
         * Elapsed-time limits for choosing the time format in bind; a year is counted as 365 days.
         */
        private final long ONE_DAY = 1000L * 60L * 60L * 24L;
        private final long ONE_MONTH = 1000L * 60L * 60L * 24L * 28L;
        private final long ONE_YEAR = 1000L * 60L * 60L * 24L * 365L;

        ConsultHolder(View view) {
            super(view);
            surnameTv = (TextView) view.findViewById(R.id.main_follow_up_consult_surname);
            ageTv = (TextView) view.findViewById(R.id.main_follow_up_consult_age);
            msgTv = (TextView) view.findViewById(R.id.main_follow_up_consult_msg);
            nameTv = (TextView) view.findViewById(R.id.main_follow_up_consult_name);
            sexTv = (TextView) view.findViewById(R.id.main_follow_up_consult_sex);
            timeTv = (TextView) view.findViewById(R.id.main_follow_up_consult_time);
            haveNewMsgView = view.findViewById(R.id.have_new_msg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is cleared and the list refreshed before the chat opens, so the
                    // dot is gone on return. The bundle marks the chat as a follow-up and passes
                    // the patient id as userId.
                    msg.unreadMsgCount = 0;
                    notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("EXTRA_IS_FOLLOW_UP", true);
                    bundle.putString("userId", msg.patientId);
                    IntentUtil.gotoActivity(v.getContext(), ChatActivity.class, bundle);
                }
            });
        }

        public void bind(int position) {
            msg = msgs.get(position);
            if (!TextUtils.isEmpty(msg.name)) {
                surnameTv.setText(msg.name.substring(0, 1));
            }
            nameTv.setText(msg.name);
            ageTv.setText(msg.age + "岁");
            sexTv.setText(msg.getSexName());

            String timeStr;
            long currentTime = System.currentTimeMillis();
            // Based on elapsed time, not calendar days. A message more than a year old shows the
            // full date, one more than 24 hours old shows month, day and time, and anything newer
            // shows only the hour and minute, even if it came the day before.
            if ((currentTime - msg.time) > ONE_YEAR) {
                timeStr = TimeUtils.getFormatDate(new Date(msg.time), "yyyy-MM-dd");
            } else if ((currentTime - msg.time) > ONE_DAY) {
                timeStr = TimeUtils.getFormatDate(new Date(msg.time), "MM-dd HH:mm");
            } else {
                timeStr = TimeUtils.getFormatDate(new Date(msg.time), "HH:mm");
            }
            timeTv.setText(timeStr);
            msgTv.setText(msg.msg);
            // Sets the dot both ways, so a recycled row never keeps another message's dot.
            if (msg.unreadMsgCount == 0) {
                haveNewMsgView.setVisibility(View.GONE);
            } else {
                haveNewMsgView.setVisibility(View.VISIBLE);
            }

        }
    }

    class PlanHolderNoData extends RecyclerView.ViewHolder {
        PlanHolderNoData(View view) {
            super(view);
            // The placeholder row links to the plan page, like the header's plan button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowUpPlanActivity.startPlan(v.getContext());
                }
            });
        }
    }

    /**
     * Maps the selected radio id to its list; it returns null for an unknown id or an unset list,
     * and callers handle both.
     */
    public List<MainFollowUpBean.Plan> getPlan() {
        List<MainFollowUpBean.Plan> plans = null;
        switch (currentPlanRadio) {
            case R.id.follow_up_today_plan_radio:
                plans = todayPatients;
                break;
            case R.id.follow_up_undone_plan_radio:
                plans = overTimePatients;
                break;
            case R.id.follow_up_tomorrow_plan_radio:
                plans = tomorrowPatients;
                break;
        }
        return plans;
    }
}
