/*
 * Maps layout resource ids and layout tag strings to the generated data binding classes for nine
 * layouts. getLayoutId turns a view's tag string into a layout id, getDataBinder turns that id and
 * a view into a bound ViewDataBinding, and convertBrIdToString turns a small integer index into a
 * binding variable name. Unknown input gives 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.databinding.ActivityFinishPatientBinding;
import com.jalnotor.doctor.databinding.ActivityMinePageBinding;
import com.jalnotor.doctor.databinding.ActivityPatientDetailBinding;
import com.jalnotor.doctor.databinding.ActivityPayVideoBinding;
import com.jalnotor.doctor.databinding.ActivityUncompletedDetailBinding;
import com.jalnotor.doctor.databinding.ActiviyChangqiDetailBinding;
import com.jalnotor.doctor.databinding.IncludeBindHeaderBinding;
import com.jalnotor.doctor.databinding.MinePageContentBinding;
import com.jalnotor.doctor.databinding.MinePageHeaderBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;
  public DataBinderMapper() {
  }
  /**
   * Dispatches on layoutId to the static bind method of the binding class for that layout. Any id
   * not listed falls through to null, so callers must handle null for layouts that have no data
   * binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                case R.layout.activity_finish_patient: {
          return ActivityFinishPatientBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_mine_page: {
          return ActivityMinePageBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_patient_detail: {
          return ActivityPatientDetailBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_pay_video: {
          return ActivityPayVideoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_uncompleted_detail: {
          return ActivityUncompletedDetailBinding.bind(view, bindingComponent);
        }
                case R.layout.activiy_changqi_detail: {
          return ActiviyChangqiDetailBinding.bind(view, bindingComponent);
        }
                case R.layout.include_bind_header: {
          return IncludeBindHeaderBinding.bind(view, bindingComponent);
        }
                case R.layout.mine_page_content: {
          return MinePageContentBinding.bind(view, bindingComponent);
        }
                case R.layout.mine_page_header: {
          return MinePageHeaderBinding.bind(view, bindingComponent);
        }
    }
    return null;
  }
  /**
   * The overload for several root views returns null for every layout id, so none of these layouts
   * is bound from a views array here.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * A null tag returns 0, the same "no layout" value used at the end of the method.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash switch only narrows the choice to one candidate. Each case still calls equals
    // because two different strings can share a hash, and a tag that only matches the hash leaves
    // through break and ends at return 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1407810967: {
        // Tags follow the pattern "layout/<layout name>_0", so "layout/activiy_changqi_detail_0"
        // returns R.layout.activiy_changqi_detail here.
        if(tag.equals("layout/activiy_changqi_detail_0")) {
          return R.layout.activiy_changqi_detail;
        }
        break;
      }
      case -1245006719: {
        if(tag.equals("layout/activity_mine_page_0")) {
          return R.layout.activity_mine_page;
        }
        break;
      }
      case -1525378239: {
        if(tag.equals("layout/mine_page_content_0")) {
          return R.layout.mine_page_content;
        }
        break;
      }
      case 1256964437: {
        if(tag.equals("layout/activity_finish_patient_0")) {
          return R.layout.activity_finish_patient;
        }
        break;
      }
      case -526877542: {
        if(tag.equals("layout/activity_uncompleted_detail_0")) {
          return R.layout.activity_uncompleted_detail;
        }
        break;
      }
      case 1992156522: {
        if(tag.equals("layout/activity_pay_video_0")) {
          return R.layout.activity_pay_video;
        }
        break;
      }
      case 180780103: {
        if(tag.equals("layout/activity_patient_detail_0")) {
          return R.layout.activity_patient_detail;
        }
        break;
      }
      case 1758161607: {
        if(tag.equals("layout/mine_page_header_0")) {
          return R.layout.mine_page_header;
        }
        break;
      }
      case 107283524: {
        if(tag.equals("layout/include_bind_header_0")) {
          return R.layout.include_bind_header;
        }
        break;
      }
    }
    // Reached for any tag that is not one of the nine known strings.
    return 0;
  }
  String convertBrIdToString(int localId) {
    // The bounds check keeps negative or oversized ids from throwing. For example, 1 gives "mine",
    // while 3 equals the array length and gives null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
    /**
     * The position in this array is the id accepted by convertBrIdToString, with "_all" at index
     * 0.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"mine"
            ,"patient"};
    }
}
