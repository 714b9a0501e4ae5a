/*
 * Binds a list of BigActBean modules to rows, each showing a picture and a title, and sends an
 * analytics event for each row as it is bound. The constructor reads the screen width and two
 * dimension resources once. This lets getView give every image and title the same fixed size
 * without measuring the parent. Rows reuse their inflated views through a ViewHolder stored as the
 * view's tag.
 */
package app.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beans.BigActBean;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.widgets.ScreenUtil;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvador.uilibs.R;

import java.util.ArrayList;

public class BigActAdapter2 extends BaseAdapter {

	private ArrayList<BigActBean> items ;
	Context context;

	private int screenWidth;
	float spacing;
	private int itemHeight;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int padding;






	public BigActAdapter2(Context context, ArrayList<BigActBean> items) {
		super();
		this.context = context;
		this.items = items;

		this.screenWidth = ScreenUtil.getScreenWidth();
		this.spacing =  context.getResources().getDimension(R.dimen.dp10);
		this.itemHeight = (int) context.getResources().getDimension(R.dimen.dp110);
		// Horizontal inset subtracted from the screen width, four times the dp10 spacing: if dp10
		// resolves to 30px, padding is 120 and a 1080px-wide screen gives 960px-wide rows.
		this.padding = (int) (4 * spacing );
		DramerexApplication application = DramerexApplication.getInstance();
		this.imageLoader = application.getImageLoder();
		this.displayOptions = application.getOptions();
	}


	@Override
	public int getCount() {
		// The count follows the list given to the constructor, which is stored without copying, so
		// a null list fails here.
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
		ViewHolder viewHolder;
		// Only a fresh row inflates the layout and looks up its views; a recycled row takes its
		// holder from the tag set below.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.bigactitem, null);
			viewHolder.image = convertView.findViewById(com.example.dramerex.R.id.contentimage);
			viewHolder.title = convertView.findViewById(R.id.titleview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BigActBean item = items.get(position);

		// A new LayoutParams of screenWidth minus padding by the dp110 height is built on every
		// bind and shared by the image and the title, so both get the same size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth -  padding), (itemHeight));
		viewHolder.image.setLayoutParams(layoutParams);


		imageLoader.displayImage(item.getModulePicture(), viewHolder.image, displayOptions);

		viewHolder.title.setLayoutParams(layoutParams);

		viewHolder.title.setText(item.getModuleTitle());

		// Tracks the module's exposure every time its row is bound; a tap is reported by the click listener
		trackModuleView(item);
		return convertView;
	}

	private void trackModuleView(BigActBean item) {
		// A null item sends nothing; otherwise the event carries fixed module, page and item-type
		// labels plus the module's id and title.
		if (item != null) {
			TopEventsBean topEventsBean = new TopEventsBean();
			topEventsBean.setBusiness_module("活动");
			topEventsBean.setPage_type("详情页");
			topEventsBean.setItem_type("plenary_module");
			topEventsBean.setItem_id(String.valueOf(item.getModuleId()));
			topEventsBean.setItem_title(item.getModuleTitle());
			topEventsBean.setPage_terms(AnalyticsTracker.otherLabel + "-大会活动-详情");
			AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
		}
	}

	class ViewHolder{

		ImageView image;
		TextView title;

	}




}
