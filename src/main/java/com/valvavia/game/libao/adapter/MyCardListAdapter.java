/*
 * Binds Card objects to rows of view_my_card_listitem with the same view-holder pattern, storing
 * the holder as the row tag and reusing it for recycled rows. Each row shows the icon, the names
 * and a countdown built from the card's taotime, compared against the current clock each time the
 * row is bound. setData only swaps the list reference.
 */
package com.valvavia.game.libao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.help.STTools;
import com.valvavia.game.libao.view.STImageView;

import java.util.List;

public class MyCardListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Card> mCardList;
	private String mGetType = "find";
	private ImageLoader imageLoader;
	private Context mContext;

	public MyCardListAdapter(Context context, List<Card> data) {
		mInflater = LayoutInflater.from(context);
		mCardList = data;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Kept for the colour lookup in getView.
		mContext = context;
	}

	@Override
	public int getCount() {
		return mCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_my_card_listitem, null);
			holder = new ViewHolder();
			holder.cardIcon = (STImageView) convertView.findViewById(R.id.listitem_card_icon);
			holder.gameName = (TextView) convertView.findViewById(R.id.listitem_cardinfo_gamename);
			holder.cardName = (TextView) convertView.findViewById(R.id.listitem_cardinfo_cardname);
			holder.activetime = (TextView) convertView
					.findViewById(R.id.listitem_cardinfo_active_time);
			holder.getImage = (ImageView) convertView.findViewById(R.id.listitem_right_get_img);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mCardList.get(position).getImage() != null
				&& !mCardList.get(position).getImage().equals("")) {
			holder.cardIcon.setImageUrl(mCardList.get(position).getImage(), R.drawable.app_icon_def);
		} else {
			holder.cardIcon.setImageResource(R.drawable.app_icon_def);
		}
		holder.gameName.setText(mCardList.get(position).getGamename());
		holder.cardName.setText(mCardList.get(position).getCardname());
		// taotime is in epoch seconds, since it is compared with currentTimeMillis / 1000. When it
		// lies ahead, the text turns green and shows the time left; for example, 600 s ahead gives
		// millis of about 600,000, which is passed to STTools.formatMinutes.
		int taoTime = mCardList.get(position).getTaotime();
		if (taoTime > System.currentTimeMillis() / 1000) {
			holder.activetime.setTextColor(mContext.getResources().getColor(R.color.dark_green));
			// The 1000L makes the multiplication long, because a current epoch-seconds value times
			// 1000 exceeds the int range.
			long millis = (taoTime * 1000L - System.currentTimeMillis());
			holder.activetime.setText("礼包很宝贵哒，" + STTools.formatMinutes(millis) + "钟后会失效");
		} else {
			// A taotime equal to or before now shows the red expired message.
			holder.activetime.setTextColor(Color.RED);
			holder.activetime.setText("礼包失踪啦，去淘卡区把它找回来");
		}

		if (mCardList.get(position).getGettype() != null
				&& !mCardList.get(position).getGettype().equals("")) {
			mGetType = mCardList.get(position).getGettype();
		}

		// Setting the tag on every call also attaches the holder to a newly inflated row.
		convertView.setTag(holder);
		return convertView;
	}

	class ViewHolder {
		STImageView cardIcon;
		TextView gameName;
		TextView cardName;
		TextView activetime;
		ImageView getImage;
	}

	public void setData(List<Card> result) {
		mCardList = result;
	}
}
