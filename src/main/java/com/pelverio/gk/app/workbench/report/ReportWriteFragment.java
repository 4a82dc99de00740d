/*
 * Shows the write-report menu, whose five image buttons each open ReportDayActivity with a
 * different integer "flag" extra. The sample button sends 0, and the day, week, month and year
 * buttons send 1 to 4. The views and click handlers are connected by
 * ReportWriteFragment_ViewBinding. The back arrow closes the whole host activity rather than
 * popping the fragment.
 */
package com.pelverio.gk.app.workbench.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverio.gk.R;

public class ReportWriteFragment extends Fragment {

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_query)
    ImageView right_query;
    @BindView(R.id.right_more)
    ImageView right_more;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_fragment_write, container, false);
        // The bound fields stay null until this runs, so tv_title and left_back can only be used
        // after it.
        ButterKnife.bind(this, view);
        tv_title.setText("写汇报");
        // Back is wired here directly and has no @OnClick binding.
        left_back.setOnClickListener((v) ->
                onBackClicked(v));
        return view;
    }

    @OnClick(R.id.iv_day)
    void dayReport() {
        //写日报
        startActivity(new Intent(getContext(), ReportDayActivity.class)
                .putExtra("flag", 1));
    }

    @OnClick(R.id.iv_sample)
    void sampleReport() {
        startActivity(new Intent(getContext(), ReportDayActivity.class)
                .putExtra("flag", 0));
    }

    @OnClick(R.id.iv_week)
    void weekReport() {
        //写周报
        startActivity(new Intent(getContext(), ReportDayActivity.class)
                .putExtra("flag", 2));
    }

    @OnClick(R.id.iv_month)
    void monthReport() {
        //写月报
        startActivity(new Intent(getContext(), ReportDayActivity.class)
                .putExtra("flag", 3));
    }

    @OnClick(R.id.iv_year)
    void yearhReport() {
        //写年报
        startActivity(new Intent(getContext(), ReportDayActivity.class)
                .putExtra("flag", 4));
    }

    /**
     * Finishes the activity from getActivity(), which assumes the fragment is still attached.
     */
    private void onBackClicked(View view) {
        getActivity().finish();
    }
}
