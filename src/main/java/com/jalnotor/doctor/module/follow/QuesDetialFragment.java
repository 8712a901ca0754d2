/*
 * Shows one question of a test as a page of the question pager and records the chosen option. Each
 * answer goes into QuestionActivity's shared static map, keyed by the question's sequence number.
 * Once the map holds as many entries as QuestionActivity.listSize, the answers are joined in
 * sequence order and their scores summed. The map is then cleared, and TestResultActivity is
 * started with the test id, score and answers, plus the phone and name taken from the host
 * activity's intent. After each answer, the pager is moved to the page whose index equals the
 * sequence number.
 */
package com.jalnotor.doctor.module.follow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.OptionsAdapter;
import com.jalnotor.doctor.bean.follow.QuesDetialBean;
import com.jalnotor.doctor.bean.follow.QuestionListBean;
import com.jalnotor.doctor.utils.JsonParse;

import java.util.List;

@SuppressLint("ValidFragment")
public class QuesDetialFragment extends Fragment implements OptionsAdapter.setClick {
    private QuestionListBean.QuesListBean quesDetial;
    private TextView title;
    private OptionsAdapter mAdapter;
    private String testId;
    private ViewPager mViewPager;

    /**
     * The question, the test id and the pager are passed in directly rather than through
     * arguments, which is why the lint check for fragment constructors is suppressed.
     */
    public QuesDetialFragment(QuestionListBean.QuesListBean quesDetial, String testId, ViewPager mViewPager) {
        this.quesDetial = quesDetial;
        this.testId = testId;
        this.mViewPager = mViewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ques_detial, container, false);
        Button num = (Button) view.findViewById(R.id.btn_num);
        Button page = (Button) view.findViewById(R.id.btn_page);
        TextView ques = (TextView) view.findViewById(R.id.tv_ques);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_mine);
        mAdapter = new OptionsAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        num.setText(String.valueOf(quesDetial.getSeqNo()));
        page.setText(String.valueOf(quesDetial.getSeqNo()));
        ques.setText(quesDetial.getQuesTitle());
        // The options arrive as a JSON string inside the question bean and are parsed into a list
        // of option beans for the adapter.
        List<QuesDetialBean> option = (List) new JsonParse().paserCollection(quesDetial.getOptions(), new TypeToken<List<QuesDetialBean>>() {
        }.getType());
        mAdapter.update(option);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void click(QuesDetialBean item) {
        // Answering the same question again replaces its entry, so the map size counts distinct
        // questions answered, not taps.
        QuestionActivity.test.put(quesDetial.getSeqNo(), item);
        // every question answered: collect the answers and the total score
        if (QuestionActivity.test.size() == QuestionActivity.listSize) {
            String answer = "";
            double sore = 0.00;
            for (int j = 1; j <= QuestionActivity.test.size(); j++) {
                // Appending keeps the order. With answers A, B, C for questions 1, 2, 3 this
                // gives "A;B;C;".
                answer = answer + QuestionActivity.test.get(j).getNo() + ";";
                sore += QuestionActivity.test.get(j).getScore();
            }
            // Removes the trailing ';', e.g. "A;B;C;" becomes "A;B;C".
            answer = answer.substring(0, answer.length() - 1);
            // The map is cleared before leaving, so a later test starts with no answers carried
            // over in the static map.
            QuestionActivity.test.clear();
            Intent intent = new Intent(getContext(), TestResultActivity.class);
            intent.putExtra("testId",testId);
            intent.putExtra("sore", sore);
            intent.putExtra("answer", answer);
            intent.putExtra("phone",getActivity().getIntent().getStringExtra("phone"));
            intent.putExtra("name",getActivity().getIntent().getStringExtra("name"));
            startActivity(intent);
            getActivity().finish();
        }
        // With sequence numbers starting at 1, question n sits at page n-1, so index n is the next
        // page. For example, answering question 3 moves to page 3, which holds the fourth
        // question.
        mViewPager.setCurrentItem(quesDetial.getSeqNo(), true);
    }
}
