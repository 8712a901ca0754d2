// Stand-in for MultiImageSelector's picker screen: lists the device's pictures and returns the chosen paths.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A "done" button over a list of the pictures in MediaStore, newest first. Up to
 * EXTRA_SELECT_COUNT of them can be ticked; "done" returns their paths under
 * MultiImageSelector.EXTRA_RESULT with RESULT_OK, Back returns RESULT_CANCELED.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        try {
            loadPaths();
        } catch (SecurityException e) {
            // No permission to read the pictures: the caller gets RESULT_CANCELED.
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, checkedPaths());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each picture is a plain text row showing its file path, with no thumbnail, camera entry
        // or folder filter, unlike the library's grid of pictures.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has already toggled the row when this runs, so with a limit of 9
                // the tenth tick is undone at once and no message appears, where the library shows
                // a toast.
                if (checkedPaths().size() > maxCount) {
                    listView.setItemChecked(position, false);
                }
                showCount();
            }
        });
        root.addView(doneButton, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (positions.get(i)) {
                checked.add(paths.get(i));
            }
        }
        return checked;
    }

    private void showCount() {
        doneButton.setText("完成(" + checkedPaths().size() + "/" + maxCount + ")");
    }
}
