/*
 * Shows a finished follow-up as read-only. It reuses the input screen it extends, switches its
 * adapter to non-editable, and loads a detail table page from the server into the inherited
 * WebView, passing the token, item, patient, follow-up and doctor ids as query parameters. As the
 * FollowUpResultView, it receives a FollowUpResultBean in setResult, copies each answer into the
 * matching section of the adapter and redraws the list once at the end; a null result turns
 * editing back on instead. toActivity is the entry point and refuses to start without a follow-up
 * id and an item id.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnotor.doctor.adapter.follow.FollowUpResultAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.bean.follow.FollowUpResultBean;
import com.jalnotor.doctor.bean.follow.HospitalBean;
import com.jalnotor.doctor.bean.follow.MedicationBean;
import com.jalnotor.doctor.module.follow.view.FollowUpResultView;
import com.jalnotor.doctor.presenter.follow.FollowUpResultPresenter;
import com.jalnotor.doctor.presenter.follow.FollowUpResultPresenterImp;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.selector.TextUtil;

import java.util.List;

/**
 * <p>
 * 随访详情
 */

public class FollowUpResultActivity extends FollowUpResultInputActivity implements FollowUpResultView {


    FollowUpResultPresenter presenter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // adapter, webView, itemId, patientId and followUpId are inherited from
        // FollowUpResultInputActivity and are read only after its init has run; the presenter is
        // created after that as well.
        super.init(savedInstanceState);
        presenter = new FollowUpResultPresenterImp(this);

        // Editing starts off; setResult(null) is the only place in this class that switches it
        // back on.
        adapter.setEditable(false);


        String token = (String) SPUtils.get(this, "token", "");
        String userId = (String) SPUtils.get(this, "userId", "");


        // Parameters are appended in a fixed order after table.do?, the first one without an
        // ampersand, and type is always detail; for itemId 7 and patientId 9 the middle of the URL
        // reads &itemId=7&patientId=9.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(APIManager.BASE_URL + "cms/followupResult/table.do?");
        urlBuilder.append("token=").append(token);
        urlBuilder.append("&itemId=").append(itemId);
        urlBuilder.append("&patientId=").append(patientId);
        urlBuilder.append("&followupId=").append(followUpId);
        urlBuilder.append("&type=").append("detail");
        urlBuilder.append("&doctorId=").append(userId);
        String requestUrl = urlBuilder.toString();
        //webview加载url
        webView.loadUrl(requestUrl);
        //链接在当前webView内打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps every navigated page
                // inside this WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected boolean isInput() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The loading dialog is hidden whichever request tag finishes.
     */
    @Override
    public void networkComplete(Object tag) {
        hideLoadingDialog();
    }

    @Override
    public void setResult(FollowUpResultBean result) {
        // A null result means there is nothing to show, so the form becomes editable and is
        // redrawn before returning; no field is touched.
        if (result == null) {
            adapter.setEditable(true);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.getHeaderGrad().setLevel(result.danger);
        adapter.getIllnessGrad().setCheckedRadioByTag(result.illiness);

        if (!TextUtils.isEmpty(result.symptom)) {
            // symptom is a comma-separated list of radio tags; for "1,3" the radios tagged 1 and 3
            // are set checked and the rest keep whatever state they had.
            String[] resultSymptom = result.symptom.split(",");
            for (FollowUpResultAdapter.Radio radio : adapter.getSymptomGrad().getAllRadio()) {
                for (String tag : resultSymptom) {
                    if (radio.tag.equals(tag)) {
                        radio.isChecked = true;
                        break;
                    }
                }
            }
        }
        adapter.getInsight().setCheckedRadioByTag(result.selfControl);
        adapter.getSleepQuality().setCheckedRadioByTag(result.sleep);
        adapter.getDiet().setCheckedRadioByTag(result.diet);
        FollowUpResultAdapter.SocialCompetence socialCompetence = adapter.getSocialCompetence();
        socialCompetence.setPersons(result.personal);
        socialCompetence.setHousework(result.housework);
        socialCompetence.setWork(result.product);
        socialCompetence.setLearn(result.learning);
        socialCompetence.setSocialInteraction(result.social);

        adapter.getTakeMedicineHeader().setCheckedRadioByTag(result.medicineTake);
        FollowUpResultAdapter.Medication medication = adapter.getMedication();
        List<MedicationBean> medicationList = medication.getMedicineList();
        // The list is emptied first so earlier entries do not mix with this result's; if
        // drugDetail is null or empty, one blank MedicationBean is added, so the section always
        // has at least one row.
        medicationList.clear();
        if (result.drugDetail != null && result.drugDetail.size() > 0) {
            for (FollowUpResultBean.Medicine medicine : result.drugDetail) {
                MedicationBean medicationBean = new MedicationBean();
                medicationBean.medicineTime = medicine.time;
                medicationBean.medicineDosage = medicine.dosage;
                medicationBean.medicineName = medicine.name;
                medicationList.add(medicationBean);
            }
        } else {
            medicationList.add(new MedicationBean());
        }
        medication.setCompliance(result.compliance);
        medication.setReactionsHave(result.adr);
        medication.setLaboratoryTests(result.check);

        medication.setBlood(result.cbc);
        medication.setLiver(result.liverFunction);
        medication.setEcg(result.ecg);
        medication.setOther(result.other);
        medication.setTreatmentResults(result.effect);

        FollowUpResultAdapter.Hospital hospital = adapter.getHospital();
        // Each hospital-like detail is copied into a new HospitalBean only when present; otherwise
        // null is passed to the setter.
        HospitalBean hospitalBean = null;
        if (result.hospitalDetail != null) {
            hospitalBean = new HospitalBean();
            hospitalBean.id = result.hospitalDetail.id;
            hospitalBean.name = result.hospitalDetail.name;
        }
        hospital.setHospital(hospitalBean);
        hospital.setSeeDoctor(result.way);
        hospital.setTimeliness(result.timeliness);
        hospital.setInHospital(result.hospitalFlag);
        adapter.getLock().setCheckedRadioByTag(result.lock);

        adapter.getCauseTrouble().setCheckedRadioByTag(result.behavior);
        adapter.getEmergencyProcessing().setCheckedRadioByTag(result.treatment);

        adapter.getTransferTreatmentHeader().setCheckedRadioByTag(result.transfer);
        FollowUpResultAdapter.TransferTreatment transferTreatment = adapter.getTransferTreatment();
        transferTreatment.setReason(result.transferReason);
        HospitalBean transferHospitalBean = null;
        if (result.transferDetail != null) {
            transferHospitalBean = new HospitalBean();
            transferHospitalBean.id = result.transferDetail.id;
            transferHospitalBean.name = result.transferDetail.name;
        }
        transferTreatment.setMedicalInstitution(transferHospitalBean);

        adapter.getRehabilitationHeader().setCheckedRadioByTag(result.revovery);
        FollowUpResultAdapter.Rehabilitation rehabilitation = adapter.getRehabilitation();
        HospitalBean rehabilitationHospitalBean = null;
        if (result.revoveryDetail != null) {
            rehabilitationHospitalBean = new HospitalBean();
            rehabilitationHospitalBean.id = result.revoveryDetail.id;
            rehabilitationHospitalBean.name = result.revoveryDetail.name;
        }
        rehabilitation.setRehabilitationFacility(rehabilitationHospitalBean);
        if (!TextUtils.isEmpty(result.measure)) {
            // Measures are matched the same way as symptoms, but with measure.equals(radio.tag),
            // so a null radio tag gives no match rather than an exception.
            String[] resultMeasures = result.measure.split(",");
            for (FollowUpResultAdapter.Radio radio : rehabilitation.getAllMeasures()) {
                for (String measure : resultMeasures) {
                    if (measure.equals(radio.tag)) {
                        radio.isChecked = true;
                    }
                }
            }
        }
        adapter.getException().setCheckedRadioByTag(result.management);
        adapter.getFooterGrad().setIllnessDescription(result.memo);

        // All the setters above only change adapter state; this single notify makes the list show
        // them.
        adapter.notifyDataSetChanged();
    }

    public static void toActivity(Context context, String followUpId, String itemId, String patientId,
                                  String startTime, int timeLength, String name, String sex,int age) {
        // The start is skipped silently when either id is empty; patientId, startTime and the
        // other extras are passed on unchecked.
        if (TextUtil.isEmpty(followUpId) || TextUtil.isEmpty(itemId)) {
            return;
        }
        Intent intent = new Intent(context, FollowUpResultActivity.class);
        // Extras use literal key strings, so whatever reads them must use exactly the same names.
        intent.putExtra("EXTRA_FOLLOW_UP_ID", followUpId);
        intent.putExtra("EXTRA_PATIENT_ID", patientId);
        intent.putExtra("EXTRA_START_TIME", startTime);
        intent.putExtra("EXTRA_TIME_LENGTH", timeLength);
        intent.putExtra("EXTRA_NAME", name);
        intent.putExtra("EXTRA_SEX", sex);
        intent.putExtra("EXTRA_AGE", age);
        intent.putExtra("EXTRA_ITEM_ID", itemId);
        context.startActivity(intent);
    }
}
