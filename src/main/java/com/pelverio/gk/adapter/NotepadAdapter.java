/*
 * Binds note records to list rows: title, pinned marker, a type label whose text and background
 * are looked up by the type index, creation time, a plain-text preview of the HTML content and a
 * thumbnail of its first image. One click listener can serve every row's more button, and each row
 * stores its position as that button's tag so the listener can tell rows apart.
 */
package com.pelverio.gk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talravia.file.util.ImageLoader;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.pelverio.gk.R;
import com.pelverio.gk.bean.NotepadItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class NotepadAdapter extends BaseRecyclerAdapter<NotepadItem> {
    View.OnClickListener moreClickListener;
    @Override
    protected void onBindItem(NotepadItem data, CommonViewHolder holder, int position, int viewType) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setVisibility(R.id.istop, data.getIsTop() == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tag, NotepadItem.Tag[data.getType()]).setBackgroundRes(R.id.tag, NotepadItem.TagIcon[data.getType()]);
        holder.setText(R.id.tv_time, data.getCreate_time());
        TextView tvContent = holder.findView(R.id.tv_content);
        Document doc = Jsoup.parse(data.getContent().replace("<br>", "…"));
        String text = doc.body().text();
        tvContent.setText(text.replace("…","\n"));
        Elements elements = doc.body().select("img");
        // Only the first img element is used; rows without one hide the image view so a recycled
        // row does not keep an earlier thumbnail.
        if(elements.size() > 0 ){
            System.out.println("图片路径：" + elements.get(0).attr("src"));
            ImageLoader.loadAvatar(context, elements.get(0).attr("src"), (ImageView) holder.findView(R.id.iv_pic));
            holder.setVisibility(R.id.iv_pic, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_pic, View.GONE);
        }

        if(moreClickListener != null) {
            holder.findView(R.id.iv_more).setTag(position);
            holder.setOnClickListener(R.id.iv_more, moreClickListener);
        }



    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_notepad;
    }
}
