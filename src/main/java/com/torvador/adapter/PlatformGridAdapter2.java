/*
 * Fills a grid with one cell per OrchardPlatformBean, showing a logo, an optional status icon, a
 * title, a description and up to two tags. getView reuses convertView when one is given and
 * recovers its child views from the holder kept in the view's tag, so inflation and lookups happen
 * only for new cells. Images go through the application's shared ImageLoader with its default
 * options. Tag and icon visibility are set on every bind, so a recycled cell shows nothing left
 * over from its previous item.
 */
package com.torvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import beans.OrchardPlatformBean;

import com.dramerex.DramerexApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvador.uilibs.R;

import java.util.List;

public class PlatformGridAdapter2 extends BaseAdapter {
    private Context context;
    private List<OrchardPlatformBean> items;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    public PlatformGridAdapter2(Context context, List<OrchardPlatformBean> items) {
        this.context=context;
        this.items=items;
        DramerexApplication application=DramerexApplication.getInstance();
        imageLoader=application.getImageLoder();
        options=application.getOptions();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always 0, so AdapterView.getItemAtPosition yields nothing;
        // callers must index the list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PlatformGridViewHolder holder;
        if(convertView==null){
            holder=new PlatformGridViewHolder();
            // With a null root, the item layout's own root layout params are not resolved against
            // a parent.
            view= LayoutInflater.from(context).inflate(R.layout.platformgriditem,null);
            holder.platformImage=(ImageView)view.findViewById(R.id.platformimage);
            holder.statusIcon=(ImageView)view.findViewById(R.id.platformstatusview);
            holder.nameView=(TextView)view.findViewById(R.id.platname);
            holder.contentView=(TextView)view.findViewById(R.id.platformcontent);
            holder.tagView1=(TextView)view.findViewById(R.id.tag_platform1);
            holder.tagView2=(TextView)view.findViewById(R.id.tag_platform2);
            // The else branch below depends on this tag, so every inflated view must carry its
            // holder.
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(PlatformGridViewHolder)view.getTag();
        }
         OrchardPlatformBean item=items.get(position);
         String displaytag = item.getDisplaytag();
         // Null or empty displaytag hides both tag views.
         if(displaytag==null||displaytag.isEmpty()){
             holder.tagView1.setVisibility(View.GONE);
             holder.tagView2.setVisibility(View.GONE);
         }else{
             // A comma-separated list: "A,B,C" shows "A" and "B" and drops "C"; "A" shows only
             // tag1. Because split drops trailing empty strings, "," gives length 0 and falls to
             // the branch that hides both.
             String[] split = displaytag.split(",");
             if(split.length>0){
                 holder.tagView1.setVisibility(View.VISIBLE);
                 holder.tagView1.setText(split[0]);
                 if(split.length>1){
                     holder.tagView2.setText(split[1]);
                     holder.tagView2.setVisibility(View.VISIBLE);
                 }else {
                     holder.tagView2.setVisibility(View.GONE);
                 }
             }else {
                 holder.tagView1.setVisibility(View.GONE);
                 holder.tagView2.setVisibility(View.GONE);
             }

         }
         holder.nameView.setText(item.getTitle());
         holder.contentView.setText(item.getDescription());
        // The logo is always requested, but the status icon is loaded only when present and is
        // otherwise hidden, so a reused cell does not show another item's icon.
        imageLoader.displayImage(item.getLogourl(), holder.platformImage, options);
        String icon = item.getIcon();
        if(icon==null||icon.isEmpty()){
            holder.statusIcon.setVisibility(View.GONE);
        }else {
            holder.statusIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(icon, holder.statusIcon, options);
        }
         return view;
    }
   /**
    * Inner holder, not a RecyclerView holder, stored in the view tag to skip repeated findViewById
    * calls.
    */
   class PlatformGridViewHolder{
        ImageView platformImage;
        ImageView statusIcon;
        TextView nameView;
        TextView contentView;
        TextView tagView1;
        TextView tagView2;
    }
}
