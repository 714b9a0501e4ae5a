/*
 * Binds a list of OrchardPlatformBean entries to a RecyclerView, where each row is an image loaded
 * from the bean's logo URL. The image loader and display options are fetched once from the
 * application singleton in the constructor and reused by every bind. Tapping a logo navigates
 * through ARouter to "/orchar/detail". The route receives the bean's tag name and theme color plus
 * the JumpUrlBean given to the constructor, and a tap on a row whose tag name is empty does
 * nothing.
 */
package com.torvador.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.OrchardPlatformBean;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrchardLogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private Context context;
   private List<OrchardPlatformBean> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private JumpUrlBean jumpUrl;
   /**
    * The list is kept by reference, so the caller's later edits to it only show once the adapter
    * is notified.
    */
   public OrchardLogoAdapter(Context context, List<OrchardPlatformBean> items, JumpUrlBean jumpUrl){
       this.context=context;
       this.items=items;
       this.jumpUrl=jumpUrl;
       DramerexApplication application=DramerexApplication.getInstance();
       imageLoader=application.getImageLoder();
       displayOptions=application.getitemOptions();
   }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.orchardfocusgriditem,parent,false);
        return new LogoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrchardPlatformBean orchardPlatformBean=items.get(position);
        // displayImage is issued on every bind, so a recycled ImageView is pointed at the current
        // bean's logo instead of keeping the previous row's image.
        imageLoader.displayImage(orchardPlatformBean.getLogourl(),
                ((LogoViewHolder)holder).logoView, displayOptions);

        ((LogoViewHolder)holder).logoView.setOnClickListener(v -> {
            String tagname = orchardPlatformBean.getTagname();
            String themecolor=orchardPlatformBean.getThemecolor();
            // TextUtils.isEmpty treats both null and "" as empty, so such rows skip navigation;
            // themecolor is passed through even when null.
            if(!TextUtils.isEmpty(tagname)){
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/orchar/detail")
                        .withString("orchardtagname",tagname)
                        .withString("themecolor",themecolor)
                        .withSerializable("filterBean",jumpUrl)
                        .navigation(context);
            }
        });
    }
    /**
     * Caches the ImageView with id imageitem so binding does not repeat the view lookup.
     */
    public static class LogoViewHolder extends RecyclerView.ViewHolder{
        ImageView logoView;

        public LogoViewHolder(View itemView) {
            super(itemView);
            logoView=(ImageView) itemView.findViewById(R.id.imageitem);
        }
    }
}
