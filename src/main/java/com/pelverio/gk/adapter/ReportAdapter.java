/*
 * Binds work-report records to rows: the author's avatar and display name come from the chat
 * client's user lookup, while the work text, plan text and creation time come from the record. The
 * report's type value sets the section headings and decides whether the plan section is shown at
 * all.
 */
package com.pelverio.gk.adapter;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import cn.talravia.file.util.ImageLoader;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.pelverio.gk.R;
import com.pelverio.gk.bean.ReportInfo;

public class ReportAdapter extends BaseRecyclerAdapter<ReportInfo> {

    @Override
    protected void onBindItem(ReportInfo data, CommonViewHolder holder, int position, int viewType) {
        UserInfo userInfoTemp = ChatManager.Instance().getUserInfo(data.getUserId(), false);
        // When no user info is found, a log line is written and the avatar and name views are cleared.
        if(userInfoTemp != null) {
            ImageLoader.loadAvatar(context, userInfoTemp.portrait, holder.findView(R.id.portraitImageView));
            holder.setText(R.id.nameTextView, userInfoTemp.displayName);
        } else {
            ImageLoader.loadAvatar(context, null, holder.findView(R.id.portraitImageView));
            holder.setText(R.id.nameTextView, "");
            System.out.println("没有发现用户信息：" + data.getUserId());
        }

        holder.setText(R.id.tv_work, data.getJobContent());
        holder.setText(R.id.tv_plan, data.getJobPlan());
        holder.setText(R.id.timeTextView, data.getCreateTime());
        // Type 0 clears the work heading and hides the plan block, leaving title_plan as it was
        // since it is not visible; 1, 2 and 3 label today/tomorrow, this/next week and this/next
        // month, and any other value this/next year. Each non-zero branch sets layoutPlan visible
        // again, so a recycled row that last showed a type 0 report gets its plan section back.
        switch (data.getTypeVal()) {
            case 0:
                holder.setText(R.id.title_work, "");
                holder.setVisible(R.id.layoutPlan,false);
                break;
            case 1:
                holder.setText(R.id.title_work, "今日工作：");
                holder.setText(R.id.title_plan, "明日计划：");
                holder.setVisible(R.id.layoutPlan,true);
                break;
            case 2:
                holder.setText(R.id.title_work, "本周工作：");
                holder.setText(R.id.title_plan, "下周计划：");
                holder.setVisible(R.id.layoutPlan,true);
                break;
            case 3:
                holder.setText(R.id.title_work, "本月工作：");
                holder.setText(R.id.title_plan, "下月计划：");
                holder.setVisible(R.id.layoutPlan,true);
                break;
            default:
                holder.setText(R.id.title_work, "本年工作：");
                holder.setText(R.id.title_plan, "明年计划：");
                holder.setVisible(R.id.layoutPlan,true);
                break;
        }




    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_report;
    }
}
