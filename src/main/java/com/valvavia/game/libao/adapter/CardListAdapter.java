/*
 * Binds a list of Card objects to rows of view_listitem with the view-holder pattern: the holder
 * is stored as the row's tag and taken back when the list passes a recycled convertView. Each row
 * shows an icon from a URL or a default drawable, the game and card names, the remaining count or
 * a "none" text, and an arrow and action image chosen by the card's gettype. The constructor
 * initialises the shared ImageLoader singleton with a default configuration. setData only swaps
 * the list reference and does not call notifyDataSetChanged itself.
 */
package com.valvavia.game.libao.adapter;

import android.content.Context;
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
import com.valvavia.game.libao.view.STImageView;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Card> mCardList;
	/**
	 * Reset to "find" for every row in getView, so one row's "get" never leaks into the next.
	 */
	private String mGetType = "find";
	ImageLoader imageLoader;

	public CardListAdapter(Context context, List<Card> data) {
		mInflater = LayoutInflater.from(context);
		mCardList = data;
		imageLoader = ImageLoader.getInstance();
		// Runs on the singleton each time an adapter is constructed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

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
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_listitem, null);
			holder = new ViewHolder();
			holder.cardIcon = (STImageView) convertView.findViewById(R.id.listitem_card_icon);
			holder.gameName = (TextView) convertView.findViewById(R.id.listitem_cardinfo_gamename);
			holder.cardName = (TextView) convertView.findViewById(R.id.listitem_cardinfo_cardname);
			holder.cardNum = (TextView) convertView.findViewById(R.id.listitem_cardinfo_remaining_num);
			holder.arrowImg = (ImageView) convertView.findViewById(R.id.listitem_arrow);
			holder.getImage = (ImageView) convertView.findViewById(R.id.listitem_right_get_img);
			holder.remainingText = (TextView) convertView
					.findViewById(R.id.listitem_cardinfo_remaining_text);
			holder.remainingUnitText = (TextView) convertView
					.findViewById(R.id.listitem_cardinfo_remaining_unit_text);
		} else {
			// A recycled row already carries its holder as its tag, set at the end of getView.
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
		// A count below 1, such as 0 or -2, shows the "none" text and hides the number and unit; 5
		// shows "5". Visibility is set in both branches because recycled rows may have hidden
		// them.
		if (mCardList.get(position).getCardnum() < 1) {
			holder.remainingText.setText(R.string.details_card_none);
			holder.remainingUnitText.setVisibility(View.GONE);
			holder.cardNum.setVisibility(View.GONE);
		} else {
			holder.remainingText.setText(R.string.listitem_cardinfo_cardremaining_text);
			holder.remainingUnitText.setVisibility(View.VISIBLE);
			holder.cardNum.setVisibility(View.VISIBLE);
			holder.cardNum.setText(String.valueOf(mCardList.get(position).getCardnum()).trim());
		}
		mGetType = "find";
		if (mCardList.get(position).getGettype() != null
				&& !mCardList.get(position).getGettype().equals("")) {
			mGetType = mCardList.get(position).getGettype();
		}
		// Only the exact value "get" picks the green arrow; null, empty or any other value keeps
		// the red arrow.
		if (mGetType.equals("get")) {
			holder.arrowImg.setImageResource(R.drawable.ic_arrow_green);
			holder.getImage.setImageResource(R.drawable.lingqu);
		} else {
			holder.arrowImg.setImageResource(R.drawable.ic_arrow_red);
			holder.getImage.setImageResource(R.drawable.taohao);
		}
		// Setting the tag on every call also attaches the holder to a newly inflated row.
		convertView.setTag(holder);
		return convertView;
	}

	class ViewHolder {
		STImageView cardIcon;
		TextView gameName;
		TextView cardName;
		TextView cardNum;
		ImageView arrowImg;
		ImageView getImage;
		TextView remainingText;
		TextView remainingUnitText;
	}

	public void setData(List<Card> result) {
		mCardList = result;
	}
}
