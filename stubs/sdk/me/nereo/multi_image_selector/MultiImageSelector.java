// Stand-in for MultiImageSelector: starts the picture picker for a result.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * MultiImageSelector.create().count(n).start(activity, requestCode) opens
 * MultiImageSelectorActivity; on OK the result's string-array-list extra EXTRA_RESULT holds the
 * paths of the chosen pictures.
 */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** The most pictures that can be chosen. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }
}
