/*
 * Copies the views of a face-to-face screen into the fields of a FaceToFaceActivity and clears
 * them again. The constructor looks up each view by id inside the given root and assigns it
 * straight to the activity's fields, so those fields must stay non-private. unbind sets every one
 * back to null and drops the target, after which the views can no longer be reached through the
 * activity.
 */
package com.jalnotor.doctor.module.follow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jalnotor.doctor.R;

public class FaceToFaceActivity_ViewBinding<T extends FaceToFaceActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses the required form, so a missing id or a view of another class stops the
   * binding with an exception that names the field in its message; no field is optional.
   */
  public FaceToFaceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    // The back control is kept as a plain View, so any view type under that id is accepted.
    target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_address, "field 'addressTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_name, "field 'nameTv'", TextView.class);
    target.surnameTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_surname, "field 'surnameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_sex, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_age, "field 'ageTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_phone, "field 'phoneTv'", TextView.class);
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_diagnosis, "field 'diagnosisTv'", TextView.class);
    target.dangerTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_danger_level, "field 'dangerTv'", TextView.class);
    target.illnessTv = Utils.findRequiredViewAsType(source, R.id.face_to_face_illness_level, "field 'illnessTv'", TextView.class);
    target.stopBtn = Utils.findRequiredViewAsType(source, R.id.face_to_face_stop, "field 'stopBtn'", Button.class);
    target.addressEdt = Utils.findRequiredViewAsType(source, R.id.edt_face_to_face_address, "field 'addressEdt'", EditText.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.face_to_face_map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.backView = null;
    target.addressTv = null;
    target.nameTv = null;
    target.surnameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.phoneTv = null;
    target.diagnosisTv = null;
    target.dangerTv = null;
    target.illnessTv = null;
    target.stopBtn = null;
    target.addressEdt = null;
    target.mMapView = null;

    this.target = null;
  }
}
