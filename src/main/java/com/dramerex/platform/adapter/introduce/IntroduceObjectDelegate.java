/*
 * Shows an introduction item keyed as an object as a title plus one block of text. For both "left"
 * and "right" content types, the content is cast to IntroduceResponse.Left; its title fills one
 * TextView and its string list, joined by joinContent, fills the other. For any other content type
 * both views get empty text.
 */
package com.dramerex.platform.adapter.introduce;

import android.text.TextUtils;
import android.widget.TextView;

import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.data.platform.response.IntroductData;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.type.ContentItemType;

import java.util.List;

public class IntroduceObjectDelegate implements ItemViewDelegate<IntroductData> {


    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.item_platform_introduce_object;
    }

    @Override
    public boolean isForViewType(IntroductData introductData, int position) {
        return introductData.getKey().equals(ContentItemType.ITEM_OBJECT);
    }

    @Override
    public void convert(ViewHolder holder, IntroductData introductData, int position) {

        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);

        // Blank defaults clear a recycled row when the content type is empty or is neither "left"
        // nor "right".
        String title = "";
        String strContent = "";
        String contentType = introductData.getContentType();

        if (!TextUtils.isEmpty(contentType)) {

            if (contentType.equals("left")) {
                IntroduceResponse.Left content = (IntroduceResponse.Left) introductData.getContent();
                title = content.getTitle();
                strContent = joinContent(content.getContent());
            } else if (contentType.equals("right")) {
                // "right" is read with the same Left type and the same steps as "left".
                IntroduceResponse.Left content = (IntroduceResponse.Left) introductData.getContent();
                title = content.getTitle();
                strContent = joinContent(content.getContent());
            }

        }
        tvTitle.setText(title);
        tvContent.setText(strContent);

    }

    /**
     * Concatenates the strings with no separator, so ["a", "b"] gives "ab"; a null or empty list
     * gives "".
     */
    private String joinContent(List<String> contentList) {

        if(contentList == null){
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int i=0;i<contentList.size();i++) {
            builder.append(contentList.get(i));
        }
        return builder.toString();
    }
}
