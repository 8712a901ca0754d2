/*
 * Runs a follow-up result entry screen that hides the inherited list and places a WebView in its
 * parent, loading a server form page whose query carries the stored token and user id plus the
 * patient and follow-up ids. It also wires the inherited adapter's form rows: hospital-type rows
 * ask the presenter for lists, which come back through the showX view callbacks, while medication
 * time, blood, liver and ECG rows open fixed local pickers. Every picker writes the chosen item
 * into an adapter section and then calls notifyDataSetChanged. submit reads the sections in a
 * fixed order, stops at the first missing required answer with a toast, and otherwise shows a
 * loading dialog and passes every value to the presenter's save, with networkComplete closing that
 * dialog.
 */
package com.jalnotor.doctor.module.follow;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.FollowUpResultAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.bean.follow.HospitalBean;
import com.jalnotor.doctor.bean.follow.MedicationBean;
import com.jalnotor.doctor.module.follow.view.FollowUpResultInputView;
import com.jalnotor.doctor.presenter.follow.FollowUpResultInputPresenter;
import com.jalnotor.doctor.presenter.follow.FollowUpResultInputPresenterImp;
import com.jalnotor.doctor.utils.AndroidBug5497Workaround;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.selector.PickerView;
import com.jalnotor.doctor.widget.selector.SelectorControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * recyclerView, adapter, patientId, followUpId and the header values used below are not declared
 * here, so they come from BaseFollowUpResultActivity.
 */
public class FollowUpResultInputActivity extends BaseFollowUpResultActivity implements FollowUpResultInputView{
    /**
     * Created at the end of init; the row listeners below call it, so they rely on init having
     * completed.
     */
    FollowUpResultInputPresenter inputPresenter;
    /**
     * Set in init, added to the list's parent, and dropped again in onDestroy.
     */
    protected WebView webView;
    /**
     * super.init is called first because the lines below use the inherited recyclerView and
     * adapter.
     */
    protected void init(Bundle savedInstanceState){
        super.init(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        // The list is hidden and the WebView created below takes its place in the same parent.
        recyclerView.setVisibility(View.GONE);

        webView = (WebView)findViewById(R.id.webview);
        //*实例化WebView对象*
        webView = new WebView(this);
        // View.getParent returns a ViewParent, so the cast assumes the list sits inside a
        // ViewGroup; the WebView is appended there filling both width and height.
        ViewGroup viewGroup = (ViewGroup) this.recyclerView.getParent();
        viewGroup.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);//  这个很重要，启用 DOM storage API功能
        webSettings.setBuiltInZoomControls(true);//    设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//    支持内容重新布局
        webSettings.setUseWideViewPort(true);//    将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        // Gives the WebView focus so that fields in the loaded page can take keyboard input.
        webView.requestFocus();

        // isInput returns false in this class, so this branch always runs here unless a subclass
        // overrides isInput.
        if(!isInput())
        {
            // Both values fall back to an empty string when nothing is stored, which then appears
            // as an empty query value.
            String token = (String) SPUtils.get(this, "token", "");
            String doctorId = (String)SPUtils.get(this, "userId","");
            String patientId = this.patientId;
            String followupId = this.followUpId;

            // With token "t", patient "p", follow-up "f" and doctor "d", the query becomes
            // ?token=t&patientId=p&type=add&followupId=f&doctorId=d; the doctor id comes last in
            // the argument order.
            String url = String.format(APIManager.BASE_URL + "cms/followupResult/table.do?token=%s&patientId=%s&type=add&followupId=%s&doctorId=%s",
                   token, patientId, followupId, doctorId);
            // The page load starts before the client is set; the client below then governs
            // navigations the page triggers.
            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    return true;
                }

                // On API 24 and later this overload is used instead; it loads the target into the
                // same view, so links stay inside this screen.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    final String value = request.getUrl().toString();
                    view.loadUrl(value);
                    return true;
                }
            });
        }

        // Marks the rows editable and copies the patient header values into the header section
        // before redrawing.
        adapter.setEditable(true);
        adapter.getHeaderGrad().setName(name);
        adapter.getHeaderGrad().setAge(age);
        adapter.getHeaderGrad().setSex(sex);
        adapter.getHeaderGrad().setStartTime(startTime);
        adapter.getHeaderGrad().setTimeLength(timeLength);
        adapter.notifyDataSetChanged();
        // The listener fields are initialized when the activity object is built, so they are
        // non-null when handed to the adapter here.
        adapter.setOnMedicationTimeClickListener(onMedicationTimeClickListener);
        adapter.setOnBloodClickListener(onBloodClickListener);
        adapter.setOnLiverClickListener(onLiverClickListener);
        adapter.setOnEcgClickListener(onEcgClickListener);
        adapter.setOnClickHospitalListener(onClickHospitalListener);
        adapter.setOnClickMedicalInstitutionListener(onClickMedicalInstitutionListener);
        adapter.setOnClickRehabilitationFacilityListener(onClickRehabilitationFacilityListener);
        adapter.setOnClickSubmitListener(onClickSubmitListener);
        // The presenter receives this activity as its view, so its results arrive through
        // showHospital, showMedicalInstitution, showRehabilitationFacility and networkComplete.
        inputPresenter = new FollowUpResultInputPresenterImp(this);
    }

    protected void onDestroy(){
        // Removing every child of the list's parent detaches both the list and the WebView added
        // in init before the superclass tears down.
        ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        viewGroup.removeAllViews();
        if(webView != null){
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Chooses whether init loads the web form; false here.
     */
    protected boolean isInput()
    {
        return false;
    }

    /**
     * The hospital row only asks the presenter for data; the picker is opened later in
     * showHospital.
     */
    private FollowUpResultAdapter.OnClickHospitalListener onClickHospitalListener = new FollowUpResultAdapter.OnClickHospitalListener()
    {
        @Override
        public void onClick() {
            inputPresenter.getHospital();
        }
    };

    /**
     * Opens a single-column picker, so only the first handler argument is used; the picked item is
     * cast back to HospitalBean, and submit later sends its id as hospitalAdmission.
     */
    @Override
    public void showHospital(List<HospitalBean> items) {
        SelectorControl control = new SelectorControl(FollowUpResultInputActivity.this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item province, PickerView.Item city, PickerView.Item area) {
                FollowUpResultInputActivity.this.adapter.getHospital().setHospital((HospitalBean)province);
                FollowUpResultInputActivity.this.adapter.notifyDataSetChanged();
            }
        });
        control.setTitle("就诊医院");
        control.show(items, null,  null);
    }

    /**
     * Same single-column flow for the transfer section; submit sends the chosen bean's id as
     * medicalInstitution.
     */
    @Override
    public void showMedicalInstitution(List<HospitalBean> items) {
        SelectorControl control = new SelectorControl(FollowUpResultInputActivity.this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item province, PickerView.Item city, PickerView.Item area) {
                FollowUpResultInputActivity.this.adapter.getTransferTreatment().setMedicalInstitution((HospitalBean)province);
                FollowUpResultInputActivity.this.adapter.notifyDataSetChanged();
            }
        });
        control.setTitle("转诊医疗机构");
        control.show(items, null,  null);
    }

    /**
     * Same flow for the rehabilitation section; submit sends the chosen bean's id as
     * rehabilitationFacility.
     */
    @Override
    public void showRehabilitationFacility(List<HospitalBean> items) {
        SelectorControl control = new SelectorControl(FollowUpResultInputActivity.this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item province, PickerView.Item city, PickerView.Item area) {
                FollowUpResultInputActivity.this.adapter.getRehabilitation().setRehabilitationFacility((HospitalBean)province);
                FollowUpResultInputActivity.this.adapter.notifyDataSetChanged();
            }
        });
        control.setTitle("康复托养医疗机构");
        control.show(items,null,  null);
    }

    /**
     * The transfer-institution row fetches its list through the presenter, answered in
     * showMedicalInstitution.
     */
    FollowUpResultAdapter.OnClickMedicalInstitutionListener onClickMedicalInstitutionListener = new FollowUpResultAdapter.OnClickMedicalInstitutionListener()
    {
        @Override
        public void onClick() {
            inputPresenter.getMedicalInstitution();
        }
    };

    /**
     * The rehabilitation-facility row fetches its list through the presenter, answered in
     * showRehabilitationFacility.
     */
    FollowUpResultAdapter.OnClickRehabilitationFacilityListener onClickRehabilitationFacilityListener = new FollowUpResultAdapter.OnClickRehabilitationFacilityListener()
    {
        @Override
        public void onClick() {
           inputPresenter.getRehabilitationFacility();
        }
    };

    /**
     * The submit row in the adapter triggers the full validation and save below.
     */
    FollowUpResultAdapter.OnClickSubmitListener onClickSubmitListener = new FollowUpResultAdapter.OnClickSubmitListener() {
        @Override
        public void onClick() {
            submit();
        }
    };

    /**
     * Checks run top to bottom and the first failure shows a toast and returns, so only one
     * problem is reported per tap. Risk level, illness, symptoms, insight, medication status,
     * locks, trouble, emergency handling, transfer, rehabilitation and case management are always
     * required; the medication details are required only when medication status is 1; the
     * remaining values are optional.
     */
    private void submit()
    {
        int level = adapter.getHeaderGrad().getLevel();
        // -1 marks a risk level that has not been chosen.
        if(level == -1)
        {
            ToastUtil.showToast(this, "请选择危险性评估");
            return;
        }

        FollowUpResultAdapter.Radio radio = adapter.getIllnessGrad().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选择病情分析");
            return;
        }
        String illness = radio.tag.toString();

        // Checked tags are joined with a leading comma that is then cut off: tags 2 and 5 give
        // ",2,5" and then "2,5". With none checked the string stays empty and the symptom toast
        // fires.
        List<FollowUpResultAdapter.Radio> symptomes = adapter.getSymptomGrad().getAllRadio();
        String symptom = "";
        for(FollowUpResultAdapter.Radio ra:symptomes)
        {
            if(ra.isChecked)
            {
                symptom += "," + ra.tag;
            }
        }
        if(symptom.length() > 0)
            symptom = symptom.substring(1);

        if(TextUtils.isEmpty(symptom))
        {
            ToastUtil.showToast(this, "请选择症状");
            return;
        }

        radio = adapter.getInsight().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选择自知力");
            return;
        }
        String insight = radio.tag.toString();

        // Sleep quality and diet are optional and are sent as null when nothing is checked.
        FollowUpResultAdapter.Radio radioSleepQuality = adapter.getSleepQuality().getCheckedRadio();
        String sleepQuality = null;
        if(radioSleepQuality != null)
            sleepQuality = radioSleepQuality.tag.toString();

        FollowUpResultAdapter.Radio radioDiet = adapter.getDiet().getCheckedRadio();
        String diet =  null;
        if(radioDiet != null)
            diet = radioDiet.tag.toString();

        FollowUpResultAdapter.SocialCompetence socialCompetence = adapter.getSocialCompetence();
        // Social competence values are turned into strings by concatenation and are not validated.
        String persons = socialCompetence.getPersons()+"";
        String housework = socialCompetence.getHousework() + "";
        String work = socialCompetence.getWork() + "";
        String learn = socialCompetence.getLearn()+"";
        String socialInteraction = socialCompetence.getSocialInteraction()+"";

        //服药情况判断
        FollowUpResultAdapter.Radio radioTakeMedicine = adapter.getTakeMedicineHeader().getCheckedRadio();
        if(radioTakeMedicine == null)
        {
            ToastUtil.showToast(this, "请选择服药情况");
            return ;
        }

        FollowUpResultAdapter.Medication medication = adapter.getMedication();

        // The adapter's medicine list is copied, so the clear below empties only the copy and
        // leaves the rows on screen intact.
        ArrayList<MedicationBean> medications = new ArrayList<>();
        medications.addAll(medication.getMedicineList());

        //假如用户输入的服药情况都是空的，则，不传递。
        if(medications.size() == 1 && TextUtils.isEmpty(medications.get(0).medicineDosage)
                && TextUtils.isEmpty(medications.get(0).medicineName)
                && TextUtils.isEmpty(medications.get(0).medicineTime))
        {
            medications.clear();
        }

        String medicine = null;
        if(medications.size() > 0)
        {
            // The rows are sent as a Gson JSON array of MedicationBean.
            medicine = new Gson().toJson(medications);
        }

        // radioTakeMedicine is already non-null at this point; only a tag of 1 turns on the
        // medication checks below, and any other tag skips them.
        boolean isTakeMedicine = (radioTakeMedicine != null && (Integer) radioTakeMedicine.tag == 1);
        if(isTakeMedicine &&  TextUtils.isEmpty(medicine))
        {
            ToastUtil.showToast(this, "请输入服药信息");
            return ;
        }

        // Each detail from compliance to treatment results uses -1 for unset but is enforced only
        // when isTakeMedicine is true; with a tag of 2 and blood still -1, the check passes and
        // "-1" is sent.
        String compliance = medication.getCompliance() + "";
        if(medication.getCompliance() == -1 && isTakeMedicine)
        {
            ToastUtil.showToast(this, "请选择服药依从性");
            return ;
        }

        String reactionsHave = medication.getReactionsHave() + "";
        if(medication.getReactionsHave() == -1 && isTakeMedicine)
        {
            ToastUtil.showToast(this, "请选择不良反应");
            return ;
        }
        String laboratoryTests = medication.getLaboratoryTests() + "";
        if(medication.getLaboratoryTests() == -1 && isTakeMedicine)
        {
            ToastUtil.showToast(this, "请选择实验室检查");
            return ;
        }
        String blood = medication.getBlood() + "";
        if(medication.getBlood() == -1 && isTakeMedicine)
        {
            ToastUtil.showToast(this, "请选择血常规");
            return ;
        }
        String liver = medication.getLiver() + "";
        if(medication.getLiver() == -1 && isTakeMedicine)
        {
            ToastUtil.showToast(this, "请选择肝功能");
            return ;
        }
        String ecg = medication.getEcg() + "";
        if(medication.getEcg() == -1 && isTakeMedicine)
        {
            ToastUtil.showToast(this, "请选择心电图");
            return ;
        }

        // Free text, passed on without any check.
        String other = medication.getOther();
        String treatmentResults = medication.getTreatmentResults() + "";
        if(medication.getTreatmentResults() == -1 && isTakeMedicine)
        {
            ToastUtil.showToast(this, "请选择治疗结果");
            return ;
        }

        // The hospital section is optional; with no bean chosen, hospitalAdmission is null while
        // the other three values still go through string concatenation.
        FollowUpResultAdapter.Hospital mHospital = adapter.getHospital();
        HospitalBean hospitalBean = mHospital.getHospital();
        String hospitalAdmission = hospitalBean ==null?null:hospitalBean.id;
        String seeDoctor = mHospital.getSeeDoctor() + "";
        String timeliness = mHospital.getTimeliness() + "";
        String inHospital = mHospital.getInHospital() + "";

        // From here the same radio pattern repeats: a null checked radio shows a toast, otherwise
        // the tag's string is used.
        radio = adapter.getLock().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选择关锁情况");
            return;
        }
        String locks = radio.tag.toString();

        radio = adapter.getCauseTrouble().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选择肇事惹祸行为");
            return;
        }
        String troubles = radio.tag.toString();

        radio = adapter.getEmergencyProcessing().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选择应急处理");
            return;
        }
        String processing = radio.tag.toString();

        radio = adapter.getTransferTreatmentHeader().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选择转诊");
            return;
        }
        String isTransferTreatment = radio.tag.toString();

        FollowUpResultAdapter.TransferTreatment transferTreatment = adapter.getTransferTreatment();
        String reason = transferTreatment.getReason();
        // The referral reason and institution are optional even when transfer is chosen; a missing
        // institution becomes null.
        String medicalInstitution = transferTreatment.getMedicalInstitution()==null?null:transferTreatment.getMedicalInstitution().id;

        radio = adapter.getRehabilitationHeader().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选参与康复情况");
            return;
        }
        String isRehabilitation = radio.tag.toString();

        FollowUpResultAdapter.Rehabilitation rehabilitation = adapter.getRehabilitation();
        String rehabilitationFacility = rehabilitation.getRehabilitationFacility()==null?null: rehabilitation.getRehabilitationFacility().id;
        List<FollowUpResultAdapter.Radio> measures = rehabilitation.getAllMeasures();
        // Measures are joined like the symptoms, but an empty result becomes null instead of
        // blocking submission.
        String strMeasures = "";
        for(FollowUpResultAdapter.Radio m : measures)
        {
            if(m.isChecked)
            {
                strMeasures +=  "," + m.tag;
            }
        }

        if(strMeasures.length() > 0)
            strMeasures =strMeasures.substring(1);
        else
            strMeasures = null;

        // The exception section's radio supplies the case-management flag.
        radio = adapter.getException().getCheckedRadio();
        if(radio == null)
        {
            ToastUtil.showToast(this, "请选是否个案管理");
            return;
        }
        String isCaseManagement = radio.tag.toString();
        String description = adapter.getFooterGrad().getIllnessDescription();

        // The dialog is shown only after every check has passed; networkComplete hides it.
        showLoadingDialog();
        // Arguments are positional strings, so this order has to match the presenter's save
        // parameters exactly.
        inputPresenter.save(followUpId, patientId, level + "",illness,symptom,insight,sleepQuality, diet,persons, housework, work, learn, socialInteraction,
                radioTakeMedicine.tag.toString(), medicine, compliance, reactionsHave, laboratoryTests,blood,liver,
                ecg,other,treatmentResults,hospitalAdmission,seeDoctor,timeliness,inHospital,locks,troubles,processing,isTransferTreatment,reason,medicalInstitution,isRehabilitation,rehabilitationFacility,strMeasures,isCaseManagement,description);
    }

    /**
     * position indexes the adapter's medicine list; each item's text and tag are the same string,
     * and that string is stored as the row's medicineTime.
     */
    public void updateShowMedicationTime(final int position)
    {
        ArrayList<StringItem> items = new ArrayList<>(Arrays.asList(new StringItem("早上1次", "早上1次"),new StringItem("中午1次", "中午1次"),
                new StringItem("晚上1次", "晚上1次"),new StringItem("早晚各1次", "早晚各1次"),new StringItem("早中各1次", "早中各1次"),
                new StringItem("中晚各1次", "中晚各1次"),new StringItem("早中晚各1次", "早中晚各1次")));
        SelectorControl control = new SelectorControl(FollowUpResultInputActivity.this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item province, PickerView.Item city, PickerView.Item area) {
                FollowUpResultInputActivity.this.adapter.getMedication().getMedicineList().get(position).medicineTime = (String) ((StringItem)province).getTag();
                FollowUpResultInputActivity.this.adapter.notifyDataSetChanged();
            }
        });
        control.setTitle("服药时间");
        control.show(items, null,  null);
    }

    /**
     * Picker entry whose text is what the picker shows and whose tag carries the value written
     * back to the adapter.
     */
    public class StringItem implements PickerView.Item
    {
        private String text ;
        private Object tag;
        public StringItem(String text, Object tag)
        {
            this.text = text;
            this.tag = tag;
        }

        @Override
        public String getText() {
            return text;
        }

        public Object getTag()
        {
            return this.tag;
        }
    }

    /**
     * Passes the tapped medication row's position through to the time picker.
     */
    private FollowUpResultAdapter.OnMedicationTimeClickListener onMedicationTimeClickListener =  new FollowUpResultAdapter.OnMedicationTimeClickListener() {
        @Override
        public void onClick(int position) {
            updateShowMedicationTime(position);
        }
    };

    /**
     * Each tag matches the number that starts its label, for example "2白细胞计数下降" stores 2; any pick
     * replaces the -1 that submit treats as unset.
     */
    public void updateBlood()
    {
        ArrayList<StringItem> items = new ArrayList<>(Arrays.asList(
                new StringItem("1未查",1),
                new StringItem("2白细胞计数下降", 2),
                new StringItem("3中性粒细胞数目及比例下降", 3),
                new StringItem("4中性粒细胞数目下降",4),
                new StringItem("5中性粒细胞比例下降",5),
                new StringItem("6中性粒细胞比例上升",6),
                new StringItem("7红血蛋白上升",7),
                new StringItem("8无明显异常",8),
                new StringItem("9拒查",9)));
        // The tag is cast to Integer before setBlood, so every entry above must carry an int tag.
        SelectorControl control = new SelectorControl(FollowUpResultInputActivity.this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item province, PickerView.Item city, PickerView.Item area) {
                FollowUpResultInputActivity.this.adapter.getMedication().setBlood((Integer)((StringItem)province).getTag());
                FollowUpResultInputActivity.this.adapter.notifyDataSetChanged();
            }
        });
        control.setTitle("血常规");
        control.show(items, null,  null);
    }

    /**
     * Opens the blood picker when that row is tapped.
     */
    FollowUpResultAdapter.OnBloodClickListener onBloodClickListener = new FollowUpResultAdapter.OnBloodClickListener()
    {
        @Override
        public void onClick() {
            updateBlood();
        }
    };

    /**
     * Same pattern with tags 1 to 4, stored through setLiver.
     */
    public void updateLiver()
    {
        ArrayList<StringItem> items = new ArrayList<>(Arrays.asList(
                new StringItem("1未查",1),
                new StringItem("2正常", 2),
                new StringItem("3转氨酶升高", 3),
                new StringItem("4拒查",4)
        ));
        SelectorControl control = new SelectorControl(FollowUpResultInputActivity.this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item province, PickerView.Item city, PickerView.Item area) {
                FollowUpResultInputActivity.this.adapter.getMedication().setLiver((Integer)((StringItem)province).getTag());
                FollowUpResultInputActivity.this.adapter.notifyDataSetChanged();
            }
        });
        control.setTitle("肝功能");
        control.show(items, null,  null);
    }

    /**
     * Opens the liver picker when that row is tapped.
     */
    FollowUpResultAdapter.OnLiverClickListener onLiverClickListener = new FollowUpResultAdapter.OnLiverClickListener()
    {
        @Override
        public void onClick() {
            updateLiver();
        }
    };

    /**
     * Same pattern with tags 1 to 5, stored through setEcg.
     */
    public void updateEcg()
    {
        ArrayList<StringItem> items = new ArrayList<>(Arrays.asList(
                new StringItem("1未查",1),
                new StringItem("2正常", 2),
                new StringItem("3轻度异常", 3),
                new StringItem("4严重异常",4),
                new StringItem("5拒查",5)
        ));
        SelectorControl control = new SelectorControl(FollowUpResultInputActivity.this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item province, PickerView.Item city, PickerView.Item area) {
                FollowUpResultInputActivity.this.adapter.getMedication().setEcg((Integer)((StringItem)province).getTag());
                FollowUpResultInputActivity.this.adapter.notifyDataSetChanged();
            }
        });
        control.setTitle("心电图");
        control.show(items, null,  null);
    }

    /**
     * Opens the ECG picker when that row is tapped.
     */
    FollowUpResultAdapter.OnEcgClickListener onEcgClickListener = new FollowUpResultAdapter.OnEcgClickListener()
    {
        @Override
        public void onClick() {
            updateEcg();
        }
    };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object extra) {
        hideLoadingDialog();
    }

    /**
     * Packs the ids, start time, duration and patient details into string and int extras under
     * fixed keys, then starts this screen from the caller's context.
     */
    public static void toActivity(Context from, String followUpId, String patientId, String startTime, int timeLength, String name, String sex, int age)
    {
        Intent intent = new Intent(from, FollowUpResultInputActivity.class);
        intent.putExtra("EXTRA_FOLLOW_UP_ID", followUpId);
        intent.putExtra("EXTRA_PATIENT_ID", patientId);
        intent.putExtra("EXTRA_START_TIME", startTime);
        intent.putExtra("EXTRA_TIME_LENGTH", timeLength);
        intent.putExtra("EXTRA_NAME", name);
        intent.putExtra("EXTRA_SEX", sex);
        intent.putExtra("EXTRA_AGE", age);
        from.startActivity(intent);
    }
}
