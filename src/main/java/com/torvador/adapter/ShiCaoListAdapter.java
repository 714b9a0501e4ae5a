/*
 * Fills a list with one row per OrchardShiCaoBean: a cover image, an avatar, the article title,
 * the bean's title, and two counts. getView reuses convertView and recovers the child views from
 * the holder stored in its tag, so inflation happens only for new rows. The cover loads through
 * GlideManager with a placeholder, and the avatar is handed to a SimpleDraweeView as a Uri.
 */
package com.torvador.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import beans.OrchardShiCaoBean;

import com.dramerex.lib_common.glide.GlideManager;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShiCaoListAdapter extends BaseAdapter {
  Context context;
  private List<OrchardShiCaoBean> items;
  public ShiCaoListAdapter(Context context, List<OrchardShiCaoBean> items){
   this.context=context;
   this.items=items;
  }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShiCaoViewHolder holder;
        View view;
        if(convertView==null){
            holder=new ShiCaoViewHolder();
            // A null root means the row's root layout params are not resolved against the list.
            view=LayoutInflater.from(context).inflate(R.layout.shicaolistitem,null);
            holder.coverImage=(SimpleDraweeView)view.findViewById(R.id.imageView16);
            // This id comes from the uilibs R class while the other ids come from the app's R, yet
            // all of them must be found in shicaolistitem.
            holder.avatar=(SimpleDraweeView)view.findViewById(com.pelvador.uilibs.R.id.iv_photo);
            holder.titleView=(TextView)view.findViewById(R.id.justifyTextView2);
            holder.nameView=(TextView)view.findViewById(R.id.username);
            holder.likeView=(TextView)view.findViewById(R.id.loveview);
            holder.commentView=(TextView)view.findViewById(R.id.evaluationview);
            view.setTag(holder);
        }else {
            view=convertView;
            holder= (ShiCaoViewHolder) view.getTag();
        }
        OrchardShiCaoBean shiCaoBean=items.get(position);
        // The same holder drawable is shown while loading and on failure, and the image is
        // center-cropped to the view.
        GlideManager.with(context).load(shiCaoBean.getArticleimgurl()).placeholder(com.pelvador.uilibs.R.mipmap.holder).centerCrop().error(com.pelvador.uilibs.R.mipmap.holder).into(holder.coverImage);
        // Uri.parse throws on a null string, so every bean needs a non-null logo URL.
        holder.avatar.setImageURI(Uri.parse(shiCaoBean.getLogourl()));
        holder.titleView.setText(shiCaoBean.getArticletitle());
        holder.nameView.setText(shiCaoBean.getTitle());
        // Concatenating with "" makes the argument a String, so setText shows the count itself
        // instead of treating a number as a resource id.
        holder.likeView.setText(""+shiCaoBean.getFollowcount());
        holder.commentView.setText(""+shiCaoBean.getArticlecount());
        return view;
    }
    class ShiCaoViewHolder{
        SimpleDraweeView coverImage;
        SimpleDraweeView avatar;
        TextView titleView;
        TextView nameView;
        TextView likeView;
        TextView commentView;
    }
}
