/*
 * Shows a patient's basic record as a list of tagged rows, lets the user edit each row, and sends
 * the edited values back through the presenter. init() builds the list and asks the presenter for
 * the record, which arrives in setData(). Tapping a row dispatches on its tag to a picker dialog,
 * a text or phone input screen, or the diagnosis or address screen. Each editor writes a display
 * text and a stored value into the adapter, and save() reads the stored values back, checks the
 * required ones and sends them in one update call. The district and household-register pickers are
 * cascading: each column's list is fetched after its parent column is chosen.
 */
package com.jalnotor.doctor.module.follow.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.PatientBasicInfoAdapter;
import com.jalnotor.doctor.bean.follow.AreaBean;
import com.jalnotor.doctor.bean.follow.CityBean;
import com.jalnotor.doctor.bean.follow.PatientBaseInfoBean;
import com.jalnotor.doctor.bean.follow.ProvinceBean;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.module.follow.info.view.PatientBaseInfoView;
import com.jalnotor.doctor.presenter.follow.info.PatientBasicInfoPresenter;
import com.jalnotor.doctor.presenter.follow.info.PatientBasicInfoPresenterImp;
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.selector.DaySelectorControl;
import com.jalnotor.doctor.widget.selector.PickerView;
import com.jalnotor.doctor.widget.selector.SelectorControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter calls back setData, setStreet1/2/3, setProvince,
 * setCity and networkComplete with the results of the requests this activity starts.
 */
public class PatientBasicInfoActivity extends BackgroundColorActivity implements PatientBaseInfoView {
    /**
     * Intent key for the patient id read in init(). updateAddress sends the id to the address
     * screen under the same key string.
     */
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    @BindView(R.id.patient_base_info_rc)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;
    @BindView(R.id.activity_header2_right)
    TextView rightTv;
    @BindView(R.id.activity_header2_back)
    View backView;
    /**
     * Request codes for screens opened with startActivityForResult. Each value is distinct so
     * onActivityResult can route returned text to the right row. The three guardian names and the
     * three phone numbers each get their own code because they share one input screen per kind.
     */
    private final int REQUEST_CODE_UPDATE_NAME = 1;
    private final int REQUEST_CODE_UPDATE_GUARDIAN = 2;
    private final int REQUEST_CODE_UPDATE_GUARDIAN1 = 3;
    private final int REQUEST_CODE_UPDATE_GUARDIAN2 = 4;
    private final int REQUEST_CODE_UPDATE_GUARDIAN_PHONE = 5;
    private final int REQUEST_CODE_UPDATE_GUARDIAN_PHONE1 = 6;
    private final int REQUEST_CODE_UPDATE_GUARDIAN_PHONE2 = 7;
    private final int REQUEST_CODE_UPDATE_DIAGNOSIS = 8;
    private final int REQUEST_CODE_ADDRESS = 9;
    /**
     * Routes a tapped row to its editor by the row's itemFlag. A flag that matches none of these
     * branches does nothing, so a new row needs a branch here and a matching tag in the adapter.
     */
    private PatientBasicInfoAdapter.OnItemClickListener onItemClickListener = new PatientBasicInfoAdapter.OnItemClickListener() {
        @Override
        public void onClick(PatientBasicInfoAdapter.Item item) {
            if (item.itemFlag.equals("name")) {
                updateName();
            } else if (item.itemFlag.equals("birthday")) {
                updateBirthday();
            } else if (item.itemFlag.equals("illness_level")) {
                updateIllnessLevel();
            } else if (item.itemFlag.equals("census_register")) {
                updateCensusRegister();
            } else if (item.itemFlag.equals("district")) {
                updateStreet();
            } else if (item.itemFlag.equals("address")) {
                updateAddress();
            } else if (item.itemFlag.equals("diagnosis")) {
                updateDiagnosis();
            } else if (item.itemFlag.equals("danger_level")) {
                updateDangerLevel();
            } else if (item.itemFlag.equals("education")) {
                updateEducation();
            } else if (item.itemFlag.equals("sex")) {
                updateSex();
            } else if (item.itemFlag.equals("regulate")) {
                updateRegulate();
            } else if (item.itemFlag.equals("self_use")) {
                updateSelfUse();
            } else if (item.itemFlag.equals("guardian")) {
                updateGuardian();
            } else if (item.itemFlag.equals("relation")) {
                updateRelation();
            } else if (item.itemFlag.equals("guardian_phone")) {
                updateGuardianPhone();
            } else if (item.itemFlag.equals("guardian1")) {
                updateGuardian1();
            } else if (item.itemFlag.equals("guardian_phone1")) {
                updateGuardianPhone1();
            } else if (item.itemFlag.equals("guardian2")) {
                updateGuardian2();
            } else if (item.itemFlag.equals("guardian_phone2")) {
                updateGuardianPhone2();
            }
        }
    };
    /**
     * Holds every row and its stored value, so it is the only place the edited data lives until
     * save() sends it.
     */
    private PatientBasicInfoAdapter adapter;
    private PatientBasicInfoPresenter presenter;
    /**
     * Id of the patient being edited, taken from the launching intent and passed to the presenter
     * on load and on save.
     */
    private String patientId;
    /**
     * Runs when the three-column district picker is confirmed. It shows the three area names
     * joined together, and stores their three ids as a String[] in column order. setStreet1/2/3
     * read index 0, 1 and 2 of that array to preselect columns, and save() splits it into street1,
     * street2 and street3.
     */
    private SelectorControl.ResultHandler streetResultHandler = new SelectorControl.ResultHandler() {
        @Override
        public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
            AreaBean areaBean1 = (AreaBean) item1;
            AreaBean areaBean2 = (AreaBean) item2;
            AreaBean areaBean3 = (AreaBean) item3;
            adapter.update("district", areaBean1.getText() + areaBean2.getText() + areaBean3.getText(), new String[]{areaBean1.id, areaBean2.id, areaBean3.id});
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Prefills the input screen with the stored guardian name, or nothing if none is stored. The
     * true flag allows an empty answer, so the guardian can be cleared.
     */
    public void updateGuardian() {
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("guardian");
        Object object = item.actualValue;
        openInput("监护人", "请输入监护人姓名", object == null ? null : object.toString(), true, REQUEST_CODE_UPDATE_GUARDIAN);
    }

    public void updateGuardian1() {
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("guardian1");
        Object object = item.actualValue;
        openInput("协助监护人1", "请输入监护人姓名", object == null ? null : object.toString(), true, REQUEST_CODE_UPDATE_GUARDIAN1);
    }

    public void updateGuardian2() {
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("guardian2");
        Object object = item.actualValue;
        openInput("协助监护人2", "请输入监护人姓名", object == null ? null : object.toString(), true, REQUEST_CODE_UPDATE_GUARDIAN2);
    }

    /**
     * Uses the phone input screen instead of the plain text one. Each of the three phone rows
     * passes its own request code so the reply returns to the matching row.
     */
    public void updateGuardianPhone() {
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("guardian_phone");
        Object object = item.actualValue;
        openPhoneInput("联系方式", "请输入联系人的电话号码", object == null ? null : object.toString(), true, REQUEST_CODE_UPDATE_GUARDIAN_PHONE);
    }

    public void updateGuardianPhone1() {
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("guardian_phone1");
        Object object = item.actualValue;
        openPhoneInput("联系方式", "请输入联系人的电话号码", object == null ? null : object.toString(), true, REQUEST_CODE_UPDATE_GUARDIAN_PHONE1);
    }

    public void updateGuardianPhone2() {
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("guardian_phone2");
        Object object = item.actualValue;
        openPhoneInput("联系方式", "请输入联系人的电话号码", object == null ? null : object.toString(), true, REQUEST_CODE_UPDATE_GUARDIAN_PHONE2);
    }

    /**
     * Opens the diagnosis screen and, if a diagnosis is stored, passes the current type and
     * description so the screen can start from them. With no stored value, the intent carries no
     * extras.
     */
    public void updateDiagnosis() {
        Intent intent = new Intent(this, UpdateDiagnosisActivity.class);
        Object object = adapter.getItemByTag("diagnosis").actualValue;
        if (object != null) {
            // The stored diagnosis is always Object[]{Integer type, String description}, the shape
            // onActivityResult writes for REQUEST_CODE_ADDRESS's neighbour case
            // REQUEST_CODE_UPDATE_DIAGNOSIS; any other shape would fail these casts.
            Object[] arr = (Object[]) object;
            int diagnosis = (Integer) arr[0];
            String describe = (String) arr[1];
            intent.putExtra("EXTRA_DIAGNOSIS_TYPE", diagnosis);
            intent.putExtra("EXTRA_DIAGNOSIS_DESCRIBE", describe);
        }
        startActivityForResult(intent, REQUEST_CODE_UPDATE_DIAGNOSIS);
    }

    /**
     * The address is edited on its own screen keyed by the patient id. The reply is handled under
     * REQUEST_CODE_ADDRESS.
     */
    public void updateAddress() {
        Intent intent = new Intent(this, PatientAddressActivity.class);
        intent.putExtra("EXTRA_PATIENT_ID", patientId);
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    /**
     * Yes/no picker. Tags 0 and 1 equal each option's list position, which lets the stored tag be
     * used directly as the picker index below.
     */
    public void updateSelfUse() {
        List<StringItem> option1List = new ArrayList<>(Arrays.asList(
                new StringItem("否", 0),
                new StringItem("是", 1)
        ));

        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                adapter.update("self_use", item1.getText(), ((StringItem) item1).tag);
                adapter.notifyDataSetChanged();
            }
        });
        selectorControl.setTitle("账号是否患者本人使用");
        selectorControl.show(option1List, null, null);

        // The dialog is shown before the preselection is applied, so the stored value moves the
        // wheel after it is displayed. With no stored value the wheel stays at position 0.
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("self_use");
        if (item != null && item.actualValue != null) {
            selectorControl.setPV1Selected((Integer) item.actualValue);
        }
    }

    /**
     * Supervision-status picker. Tags 0 to 4 match the list positions, so the stored tag is also
     * the wheel index when reopening.
     */
    public void updateRegulate() {
        List<StringItem> option1List = new ArrayList<>(Arrays.asList(
                new StringItem("在管", 0),
                new StringItem("非在管", 1),
                new StringItem("失访", 2),
                new StringItem("回原籍", 3),
                new StringItem("死亡", 4)
        ));

        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                adapter.update("regulate", item1.getText(), ((StringItem) item1).tag);
                adapter.notifyDataSetChanged();
            }
        });
        selectorControl.setTitle("在管状态");
        selectorControl.show(option1List, null, null);

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("regulate");
        if (item != null && item.actualValue != null) {
            selectorControl.setPV1Selected((Integer) item.actualValue);
        }
    }

    /**
     * Relationship picker for the main guardian. Position 0 holds the placeholder text "0" so that
     * tags 1 to 13 equal their list positions. For example, a stored tag of 9 selects index 9.
     */
    public void updateRelation() {
        List<StringItem> option1List = new ArrayList<>(Arrays.asList(
                new StringItem("0", 0),
                new StringItem("父母", 1),
                new StringItem("配偶", 2),
                new StringItem("子女", 3),
                new StringItem("亲戚", 4),
                new StringItem("朋友", 5),
                new StringItem("同事", 6),
                new StringItem("同学", 7),
                new StringItem("老师", 8),
                new StringItem("兄弟姐妹", 9),
                new StringItem("社区工作者", 10),
                new StringItem("老乡", 11),
                new StringItem("患者本人", 12),
                new StringItem("其他", 13)
        ));

        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                adapter.update("relation", item1.getText(), ((StringItem) item1).tag);
                adapter.notifyDataSetChanged();
            }
        });
        selectorControl.setTitle("与患者关系");
        selectorControl.show(option1List, null, null);

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("relation");
        if (item != null && item.actualValue != null) {
            selectorControl.setPV1Selected((Integer) item.actualValue);
        }
    }

    /**
     * Sex picker. Here the tags are not in list order: male, tag 1, sits at position 0 and female,
     * tag 0, at position 1.
     */
    public void updateSex() {
        List<StringItem> option1List = new ArrayList<>(Arrays.asList(
                new StringItem("男", 1),
                new StringItem("女", 0)
        ));

        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                adapter.update("sex", item1.getText(), ((StringItem) item1).tag);
                adapter.notifyDataSetChanged();
            }
        });
        selectorControl.setTitle("性别");
        selectorControl.show(option1List, null, null);

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("sex");
        if (item != null && item.actualValue != null) {
            // Because of that order, only a stored 0 (female) moves the wheel to position 1. A
            // stored 1, or no value, leaves it on male at position 0.
            int value = (Integer) item.actualValue;
            if (value == 0) {
                selectorControl.setPV1Selected(1);
            }
        }
    }

    /**
     * Education picker. As with relation, position 0 is a placeholder "0" so that tags 1 to 10
     * equal their list positions and the stored tag can be used as the index.
     */
    public void updateEducation() {
        List<StringItem> optionsList = new ArrayList<>(Arrays.asList(
                new StringItem("0", 0),
                new StringItem("研究生", 1),
                new StringItem("大学本科", 2),
                new StringItem("大学专科和专科学校", 3),
                new StringItem("中等专业学校", 4),
                new StringItem("技工学校", 5),
                new StringItem("高中", 6),
                new StringItem("初中", 7),
                new StringItem("小学", 8),
                new StringItem("文盲或半文盲", 9),
                new StringItem("不详", 10)
        ));

        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                adapter.update("education", item1.getText(), ((StringItem) item1).tag);
                adapter.notifyDataSetChanged();
            }
        });
        selectorControl.setTitle("文化程度");
        selectorControl.show(optionsList, null, null);

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("education");
        if (item != null && item.actualValue != null) {
            selectorControl.setPV1Selected((Integer) item.actualValue);
        }
    }

    /**
     * Risk-level picker. The levels are 0 to 5 and each tag equals its position, so a stored level
     * of 3 reopens at index 3.
     */
    public void updateDangerLevel() {
        List<StringItem> optionsList = new ArrayList<>(Arrays.asList(
                new StringItem("0级", 0),
                new StringItem("1级", 1),
                new StringItem("2级", 2),
                new StringItem("3级", 3),
                new StringItem("4级", 4),
                new StringItem("5级", 5)
        ));
        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                adapter.update("danger_level", item1.getText(), ((StringItem) item1).tag);
                adapter.notifyDataSetChanged();
            }
        });
        selectorControl.setTitle("危险等级");
        selectorControl.show(optionsList, null, null);

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("danger_level");
        if (item != null && item.actualValue != null) {
            selectorControl.setPV1Selected((Integer) item.actualValue);
        }
    }

    /**
     * The name is the only text row opened with canBeEmpty false. save() also refuses to continue
     * without a name.
     */
    public void updateName() {
        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("name");
        Object object = item.actualValue;
        openInput("患者姓名", "请输入患者姓名", object == null ? null : object.toString(), false, REQUEST_CODE_UPDATE_NAME);
    }

    /**
     * Shared launcher for the plain text input screen. The reply comes back to onActivityResult as
     * the string extra "INPUT_RESULT" under the given request code.
     */
    public void openInput(String title, String hint, String content, boolean canBeEmpty, int requestCode) {
        InputActivity.toActivity(this, requestCode, title, hint, content, canBeEmpty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled screen or a reply without data is ignored, so the row keeps its previous
        // value.
        if (resultCode == RESULT_OK && data != null) {
            // Read once for all text and phone cases. The diagnosis and address cases ignore it
            // and read their own extras instead.
            String result = data.getStringExtra("INPUT_RESULT");

            switch (requestCode) {
                case REQUEST_CODE_UPDATE_NAME:
                    adapter.update("name", result, result);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_UPDATE_GUARDIAN:
                    adapter.update("guardian", result, result);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_UPDATE_GUARDIAN1:
                    adapter.update("guardian1", result, result);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_UPDATE_GUARDIAN2:
                    adapter.update("guardian2", result, result);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_UPDATE_GUARDIAN_PHONE:
                    adapter.update("guardian_phone", result, result);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_UPDATE_GUARDIAN_PHONE1:
                    adapter.update("guardian_phone1", result, result);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_UPDATE_GUARDIAN_PHONE2:
                    adapter.update("guardian_phone2", result, result);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_UPDATE_DIAGNOSIS: {
                    // If the type extra is missing, 0 is used. It is stored together with the
                    // description in the same Object[] shape that updateDiagnosis and save() cast
                    // back.
                    int diagnosticResult = data.getIntExtra("EXTRA_DIAGNOSIS_TYPE", 0);
                    String diagnosticDesc = data.getStringExtra("EXTRA_DIAGNOSIS_DESCRIBE");
                    adapter.update("diagnosis", FollowUpUtils.toDiagnosis(diagnosticResult), new Object[]{diagnosticResult, diagnosticDesc});
                    adapter.notifyDataSetChanged();
                    break;
                }
                case REQUEST_CODE_ADDRESS: {
                    // This local hides the patientId field. The returned id becomes the row's
                    // stored value, and the address text becomes its display text.
                    String patientId = data.getStringExtra("EXTRA_PATIENT_ID");
                    String address = data.getStringExtra("EXTRA_PATIENT_ADDRESS");
                    adapter.update("address", address, patientId);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Same as openInput but opens the phone input screen, which returns its text under the same
     * "INPUT_RESULT" key.
     */
    public void openPhoneInput(String title, String hint, String content, boolean canBeEmpty, int requestCode) {
        PhoneInputActivity.toActivity(this, requestCode, title, hint, content, canBeEmpty);
    }

    /**
     * Starts the district cascade. A loading dialog is shown and the first-level areas are
     * requested; the presenter answers with setStreet1 and hides the dialog through
     * networkComplete.
     */
    public void updateStreet() {
        showLoadingDialog();
        presenter.getAreaLevel1();
    }

    /**
     * Created anew in each setStreet1 call and updated by setStreet2 and setStreet3 as the
     * lower-level lists arrive.
     */
    private SelectorControl streetSelectorControl;
    /**
     * The currently chosen first- and second-level areas. setStreet2 and setStreet3 compare each
     * reply's parentId with these ids to drop lists that belong to an earlier choice.
     */
    private AreaBean areaBean1;
    private AreaBean areaBean2;

    /**
     * When the first column changes, the chosen area is recorded before its children are
     * requested, so the reply can be matched in setStreet2.
     */
    private PickerView.OnSelectListener onSelectListener1 = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(PickerView.Item item) {
            areaBean1 = (AreaBean) item;
            presenter.getAreaLevel2(areaBean1.id);
        }
    };

    /**
     * Same as the first column listener one level down: record the second-level area, then request
     * its children for setStreet3.
     */
    private PickerView.OnSelectListener onSelectListener2 = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(PickerView.Item item) {
            areaBean2 = (AreaBean) item;
            presenter.getAreaLevel3(areaBean2.id);
        }
    };

    /**
     * Builds the three-column district picker from the first-level list. The second and third
     * columns start empty and are filled as the child lists come back.
     */
    @Override
    public void setStreet1(List<AreaBean> items) {
        streetSelectorControl = new SelectorControl(this, streetResultHandler);
        streetSelectorControl.addListener(onSelectListener1, onSelectListener2, null);
        streetSelectorControl.setTitle("地区街道");
        List<StringItem> empty = new ArrayList<>();
        streetSelectorControl.show(items, empty, empty);

        // With an empty first-level list nothing more is requested and the lower columns stay
        // empty.
        if (items.size() > 0) {
            areaBean1 = items.get(0);

            PatientBasicInfoAdapter.Item adapterItem = adapter.getItemByTag("district");
            if (adapterItem != null && adapterItem.actualValue != null) {
                for (int i = 0; i < items.size(); i++) {
                    AreaBean bean = items.get(i);
                    // Preselects the stored first-level id. For example, if the stored ids are
                    // {"A","B","C"} and "A" is at index 2, column one jumps to index 2 and only
                    // A's children are requested. The return skips the default request below.
                    if (bean.id.equals(((String[]) adapterItem.actualValue)[0])) {
                        streetSelectorControl.setPV1Selected(i);
                        presenter.getAreaLevel2(bean.id);
                        return;
                    }
                }
            }

            // Reached when there is no stored district or its first id is not in the list: the
            // first area's children are loaded.
            presenter.getAreaLevel2(items.get(0).id);
        }
    }

    @Override
    public void setStreet2(String parentId, List<AreaBean> items) {
        // Children of a different first-level area are dropped. A reply can arrive after the user
        // has already moved the first column, and filling column two with it would mix areas.
        if (parentId.equals(areaBean1.id)) {
            streetSelectorControl.setItems2(items);
            // Column two is reset to the top before the stored id, if any, is looked up, so a
            // stale position from the previous list is never kept.
            streetSelectorControl.setPV2Selected(0);

            if (items.size() > 0) {
                // Records the default second-level area before the stored-id lookup, so a reply
                // for its children passes the check in setStreet3 even when no stored id matches.
                areaBean2 = items.get(0);

                PatientBasicInfoAdapter.Item adapterItem = adapter.getItemByTag("district");
                if (adapterItem != null && adapterItem.actualValue != null) {
                    for (int i = 0; i < items.size(); i++) {
                        AreaBean bean = items.get(i);

                        if (bean.id.equals(((String[]) adapterItem.actualValue)[1])) {
                            streetSelectorControl.setPV2Selected(i);
                            presenter.getAreaLevel3(bean.id);
                            return;
                        }
                    }
                }

                // No stored second-level id matched, so the first entry's children are requested.
                presenter.getAreaLevel3(items.get(0).id);
            }
        }
    }

    @Override
    public void setStreet3(String parentId, List<AreaBean> items) {
        // Drops third-level lists whose parent is no longer the chosen second-level area, for the
        // same reason as in setStreet2.
        if (parentId.equals(areaBean2.id)) {
            streetSelectorControl.setItems3(items);

            if (items.size() > 0) {
                PatientBasicInfoAdapter.Item adapterItem = adapter.getItemByTag("district");
                if (adapterItem != null && adapterItem.actualValue != null) {
                    for (int i = 0; i < items.size(); i++) {
                        AreaBean bean = items.get(i);
                        if (bean.id.equals(((String[]) adapterItem.actualValue)[2])) {
                            streetSelectorControl.setPV3Selected(i);
                            return;
                        }
                    }
                }

                // Falls back to the first third-level entry when no stored id matches.
                streetSelectorControl.setPV3Selected(0);
            }
        }
    }

    /**
     * Starts the household-register cascade by requesting provinces; the reply arrives in
     * setProvince.
     */
    public void updateCensusRegister() {
        showLoadingDialog();
        presenter.getProvince();
    }

    private SelectorControl censusRegisterSelectorControl;
    /**
     * The currently chosen province. setCity ignores city lists whose provinceId differs from its
     * id.
     */
    private ProvinceBean.Province province;

    @Override
    protected int getContentViewId() {
        return R.layout.act_patient_base_info;
    }

    /**
     * Creates the presenter first, because the final step asks it to load the record, which is
     * then shown through setData().
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        presenter = new PatientBasicInfoPresenterImp(this);
        rightTv.setText("保存");
        rightTv.setOnClickListener(onClickListener);
        titleTv.setText("基本信息");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list divider is 1 dp, converted to pixels for this screen's density.
        int diverWidth = ScreenUtils.dip2px(this, 1);
        int color = getResources().getColor(R.color.divider_list);
        RecyclerViewDividerVertical recyclerViewDividerVertical = new RecyclerViewDividerVertical(this, diverWidth, color);
        mRecyclerView.addItemDecoration(recyclerViewDividerVertical);
        adapter = new PatientBasicInfoAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(adapter);
        backView.setOnClickListener(onClickListener);
        // The patient id must be read before the load request, since the request is made with it.
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        presenter.getPatientBaseInfo(patientId);
    }

    /**
     * Replaces the rows with the loaded record and redraws the list.
     */
    @Override
    public void setData(PatientBaseInfoBean patientBaseInfoBean) {
        adapter.setInfo(patientBaseInfoBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a two-column province and city picker; passing null as the third list leaves no third
     * column. The city column starts empty until setCity fills it.
     */
    @Override
    public void setProvince(List<ProvinceBean.Province> provinceList) {
        censusRegisterSelectorControl = new SelectorControl(this, censusRegisterResultHandler);
        censusRegisterSelectorControl.addListener(provinceOnSelectListener, null, null);
        censusRegisterSelectorControl.setTitle("户籍");
        List<StringItem> empty = new ArrayList<>();
        censusRegisterSelectorControl.show(provinceList, empty, null);

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("census_register");
        if (item.actualValue != null) {
            for (int i = 0; i < provinceList.size(); i++) {
                String srt = (String) item.actualValue;
                // The register is stored as a single string of province name followed by city
                // name, so a province matches when its name occurs anywhere in that string. The
                // first matching province is selected and its cities are loaded.
                if (srt.contains(provinceList.get(i).province)) {
                    province = provinceList.get(i);
                    censusRegisterSelectorControl.setPV1Selected(i);
                    presenter.getCity(province.id);
                    return;
                }
            }
        }
        // With no stored register or no match, the first province is chosen and its cities are
        // loaded.
        province = provinceList.get(0);
        presenter.getCity(province.id);
    }

    @Override
    public void setCity(String provinceId, List<CityBean.City> cityList) {
        // City lists for a province other than the current one are ignored.
        if (province.id.equals(provinceId)) {
            censusRegisterSelectorControl.setItems2(cityList);
            PatientBasicInfoAdapter.Item item = adapter.getItemByTag("census_register");
            if (item.actualValue != null) {
                for (int i = 0; i < cityList.size(); i++) {
                    String srt = (String) item.actualValue;
                    // The loop does not stop at a match, so if several city names occur in the
                    // stored string, the last one in the list ends up selected.
                    if (srt.contains(cityList.get(i).city)) {
                        censusRegisterSelectorControl.setPV2Selected(i);
                    }
                }
            }
        }
    }

    /**
     * Stores the province and city names joined together as both the display text and the value,
     * which is the string that setProvince and setCity later search with contains.
     */
    private SelectorControl.ResultHandler censusRegisterResultHandler = new SelectorControl.ResultHandler() {
        @Override
        public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
            adapter.update("census_register", item1.getText() + item2.getText(), item1.getText() + item2.getText());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Changing the province records it and requests its cities, so setCity accepts only that
     * province's list.
     */
    private PickerView.OnSelectListener provinceOnSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(PickerView.Item item) {
            province = (ProvinceBean.Province) item;
            presenter.getCity(province.id);
        }
    };

    /**
     * Illness-level picker whose tags run 3, 2, 1 against positions 0, 1, 2, so the stored tag
     * cannot be used as the index.
     */
    private void updateIllnessLevel() {
        List<StringItem> option1List = new ArrayList<>(Arrays.asList(
                new StringItem("稳定", 3),
                new StringItem("基本稳定", 2),
                new StringItem("不稳定", 1)
        ));

        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                StringItem stringItem = (StringItem) item1;
                adapter.update("illness_level", item1.getText(), stringItem.tag);
                adapter.notifyDataSetChanged();
            }
        });
        selectorControl.setTitle("病情等级");
        selectorControl.show(option1List, null, null);

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("illness_level");
        if (item != null && item.actualValue != null) {
            // Searches the options for the stored tag. For example, a stored 1 is found at
            // position 2. If nothing matches, the wheel stays at position 0.
            int position = 0;
            for (int i = 0; i < option1List.size(); i++) {
                StringItem stringItem = option1List.get(i);
                if (item.actualValue == stringItem.tag) {
                    position = i;
                }
            }
            selectorControl.setPV1Selected(position);
        }
    }

    /**
     * Date picker whose result is stored as "year-month-day", joined from the three selected
     * items.
     */
    private void updateBirthday() {
        DaySelectorControl timeSelector = new DaySelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                String date = ((DaySelectorControl.DateItem) item1).date + "-" + ((DaySelectorControl.DateItem) item2).date + "-" + ((DaySelectorControl.DateItem) item3).date;
                adapter.update("birthday", date, date);
                adapter.notifyDataSetChanged();
            }
        });

        timeSelector.setTitle("出生年月日");
        timeSelector.show();

        PatientBasicInfoAdapter.Item item = adapter.getItemByTag("birthday");

        int vYear = 0, vMonth = 0, vDay = 0;
        if (item != null && item.actualValue != null) {
            // Parses the stored date back into numbers. For example, "1990-5-17" gives year 1990,
            // month 5 and day 17.
            String[] arr = ((String) item.actualValue).split("-");
            vYear = Integer.valueOf(arr[0]);
            vMonth = Integer.valueOf(arr[1]);
            vDay = Integer.valueOf(arr[2]);
        }

        // With no stored birthday, today's date is used as the starting point. Calendar months are
        // 0-based, hence the + 1.
        if (vYear == 0) {
            Calendar calendar = Calendar.getInstance();
            vYear = calendar.get(Calendar.YEAR);
            vMonth = calendar.get(Calendar.MONTH) + 1;
            vDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // Converts the date to wheel positions. The year index is counted from the picker's start
        // year, and month and day are 1-based, so 1990-5-17 selects month index 4 and day index
        // 16.
        timeSelector.setPV1Selected(vYear - timeSelector.getStartYear());
        timeSelector.setPV2Selected(vMonth - 1);
        timeSelector.setPV3Selected(vDay - 1);
    }

    /**
     * Shared by the header back arrow, which closes the screen without saving, and the header save
     * button.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_header2_back:
                    finish();
                    break;
                case R.id.activity_header2_right:
                    save();
                    break;
            }
        }
    };

    /**
     * Checks the required fields in a fixed order: name, supervision status, sex, birthday,
     * district, diagnosis, risk level, illness level and self-use. The first one missing shows a
     * toast and stops the save. Education, household register, relation and the guardian rows may
     * be empty and are sent as null.
     */
    private void save() {
        Object name = adapter.getItemByTag("name").actualValue;
        if (name == null) {
            ToastUtil.showToast(this, "请输入患者姓名");
            return;
        }

        String nameStr = name == null ? null : name.toString();

        Object regulate = adapter.getItemByTag("regulate").actualValue;
        if (regulate == null) {
            ToastUtil.showToast(this, "请选择在管状态");
            return;
        }

        String regulateStr = regulate == null ? null : regulate.toString();

        Object sex = adapter.getItemByTag("sex").actualValue;
        if (sex == null) {
            ToastUtil.showToast(this, "请选择性别");
            return;
        }

        String sexStr = sex == null ? null : sex.toString();

        Object birthday = adapter.getItemByTag("birthday").actualValue;
        if (birthday == null) {
            ToastUtil.showToast(this, "请选择生日");
            return;
        }

        String birthdayStr = birthday == null ? null : birthday.toString();

        Object education = adapter.getItemByTag("education").actualValue;
        String educationStr = education == null ? null : education.toString();

        Object district = adapter.getItemByTag("district").actualValue;
        if (district == null) {
            ToastUtil.showToast(this, "请选择街道");
            return;
        }

        // The district value is the three-id String[] written by streetResultHandler, one id per
        // level.
        String street1 = district == null ? null : ((String[]) district)[0];
        String street2 = district == null ? null : ((String[]) district)[1];
        String street3 = district == null ? null : ((String[]) district)[2];


        Object censusRegister = adapter.getItemByTag("census_register").actualValue;
        String censusRegisterStr = censusRegister == null ? null : censusRegister.toString();

        Object diagnosis = adapter.getItemByTag("diagnosis").actualValue;
        if (diagnosis == null) {
            ToastUtil.showToast(this, "请选择诊断结果");
            return;
        }

        // Splits the stored Object[]{type, description} into the diagnosis code and its text, both
        // sent as strings.
        Object diagnosisObj = diagnosis == null ? null : ((Object[]) diagnosis)[0];
        Object diagnosisDescribeObj = diagnosis == null ? null : ((Object[]) diagnosis)[1];

        String diagnosisStr = diagnosisObj == null ? null : diagnosisObj.toString();
        String diagnosisDescribe = diagnosisDescribeObj == null ? null : diagnosisDescribeObj.toString();

        Object dangerLevel = adapter.getItemByTag("danger_level").actualValue;
        if (dangerLevel == null) {
            ToastUtil.showToast(this, "请选择危险等级");
            return;
        }

        String dangerLevelStr = dangerLevel == null ? null : dangerLevel.toString();

        Object illnessLevel = adapter.getItemByTag("illness_level").actualValue;
        if (illnessLevel == null) {
            ToastUtil.showToast(this, "请选择病情等级");
            return;
        }
        String illnessLevelStr = illnessLevel == null ? null : illnessLevel.toString();

        Object selfUse = adapter.getItemByTag("self_use").actualValue;
        if (selfUse == null) {
            ToastUtil.showToast(this, "请选择账号是否患者本人使用");
            return;
        }

        String selfUseStr = selfUse == null ? null : selfUse.toString();

        // Each guardian value is converted to text if present and left null if not; the Guardian
        // constructor then turns null into an empty string.
        String guardianStr = adapter.getItemByTag("guardian").actualValue == null ? null : adapter.getItemByTag("guardian").actualValue.toString();

        String guardianPhoneStr = adapter.getItemByTag("guardian_phone").actualValue == null ? null : adapter.getItemByTag("guardian_phone").actualValue.toString();

        Object relation = adapter.getItemByTag("relation").actualValue;
        String relationStr = relation == null ? null : relation.toString();

        String guardian1Str = adapter.getItemByTag("guardian1").actualValue == null ? null : adapter.getItemByTag("guardian1").actualValue.toString();
        String guardianPhone1Str = adapter.getItemByTag("guardian_phone1").actualValue == null ? null : adapter.getItemByTag("guardian_phone1").actualValue.toString();

        String guardian2Str = adapter.getItemByTag("guardian2").actualValue == null ? null : adapter.getItemByTag("guardian2").actualValue.toString();
        String guardianPhone2Str = adapter.getItemByTag("guardian_phone2").actualValue == null ? null : adapter.getItemByTag("guardian_phone2").actualValue.toString();

        // Always three entries: the main guardian with the chosen relation, then the two assisting
        // guardians with relation "-1". The list is sent as one JSON string.
        List<Guardian> guardianList = new ArrayList<>();
        guardianList.add(new Guardian(guardianStr, relationStr, guardianPhoneStr));
        guardianList.add(new Guardian(guardian1Str, "-1", guardianPhone1Str));
        guardianList.add(new Guardian(guardian2Str, "-1", guardianPhone2Str));

        showLoadingDialog();
        // The loading dialog is shown before the request and hidden by networkComplete. The two
        // null arguments are sent empty for every save.
        presenter.update(regulateStr, patientId, sexStr, birthdayStr, educationStr, diagnosisStr, illnessLevelStr, dangerLevelStr, selfUseStr, nameStr, new Gson().toJson(guardianList), censusRegisterStr, null, diagnosisDescribe, null, street1, street2, street3);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Called when a presenter request ends; it hides the dialog opened by updateStreet,
     * updateCensusRegister or save.
     */
    @Override
    public void networkComplete(Object tag) {
        hideLoadingDialog();
    }

    /**
     * Picker option with the text shown in the wheel and a tag, which is the value stored in the
     * adapter when the option is chosen.
     */
    class StringItem implements PickerView.Item {
        String text;
        Object tag;

        /**
         * Leaves the tag null, so an option built this way stores no value when chosen.
         */
        StringItem(String text) {
            this.text = text;
        }

        StringItem(String text, Object tag) {
            this.text = text;
            this.tag = tag;
        }

        @Override
        public String getText() {
            return this.text;
        }
    }

    /**
     * One guardian entry in the JSON sent by save(). The public fields are the names the
     * serialized object uses.
     */
    public class Guardian {
        public String guardianName;
        public String relation;
        public String phone;

        /**
         * Normalizes missing data before serialization: an empty or null relation becomes "-1",
         * and an empty or null name or phone becomes "", so no field is sent as null.
         */
        public Guardian(String guardianName, String relation, String phone) {
            this.relation = relation;
            if (TextUtils.isEmpty(this.relation)) {
                this.relation = "-1";
            }
            this.guardianName = guardianName;
            if (TextUtils.isEmpty(this.guardianName)) {
                this.guardianName = "";
            }
            this.phone = phone;
            if (TextUtils.isEmpty(this.phone)) {
                this.phone = "";
            }
        }
    }
}
