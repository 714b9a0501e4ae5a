/*
 * Shows one list row per guest bean, filling an avatar and three text lines from that bean.
 * getView inflates the row layout only when the list view hands over no recycled view. It then
 * stores the four child views in a holder kept as the row's tag, so a recycled row skips the
 * lookups. The avatar is loaded from the guest head string parsed as a URI, and the name, job and
 * description go into the text views.
 */
package app.post;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import beans.LiveDetialBean;

import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class LiveDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so getCount reflects any later change to this list the next time the list
     * view asks.
     */
    private ArrayList<LiveDetialBean> lives;

    public LiveDetailAdapter(Context context, ArrayList<LiveDetialBean> lives) {
        this.context = context;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives.size();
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
        LiveDetailHolder holder;
        View view;
        // A recycled row already carries its holder as tag, so findViewById runs once per inflated
        // row rather than once per bind.
        if (convertView == null) {
            holder = new LiveDetailHolder();
            // Inflating without a parent means layout attributes on the row's root are not applied
            // by the inflater.
            view = LayoutInflater.from(context).inflate(R.layout.livedetialitem, null);
            holder.avatar = view.findViewById(com.pelvador.uilibs.R.id.iv_photo);
            holder.nameText = view.findViewById(com.taobao.weex.R.id.name);
            holder.jobText = view.findViewById(R.id.userinfo);
            holder.descText = view.findViewById(R.id.contenttext);
            view.setTag(holder);
        } else {
            holder = (LiveDetailHolder) convertView.getTag();
            view = convertView;
        }

        // position ranges from 0 to getCount() minus 1, so it indexes lives directly.
        LiveDetialBean live = lives.get(position);
        holder.avatar.setImageURI(Uri.parse(live.getGuestHead()));
        holder.nameText.setText(live.getGuestName());
        holder.jobText.setText(live.getGuestJob());
        holder.descText.setText(live.getGuestDesc());
        return view;
    }

    class LiveDetailHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView jobText;
        TextView descText;
    }
}
