/*
 * Feeds focus images to a gallery as an endless loop. It reports a huge row count and folds every
 * position back onto the list with a modulo, so the same Focus comes round again every list-size
 * positions. Each row reuses or inflates the gallery layout and loads its image with a
 * placeholder.
 */
package com.valvavia.game.libao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.Focus;
import com.valvavia.game.libao.view.STImageView;

import java.util.List;

/**
 * 焦点图适配器，无限循环：位置按焦点图数量取模
 */
public class SingleGalleryAdapter extends BaseAdapter {
	private List<Focus> mList;
	private LayoutInflater mInflater;

	public SingleGalleryAdapter(List<Focus> list, Context context) {
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty or null list reports zero rows, which also keeps the modulo in getItem and
		// getView from dividing by zero.
		if (mList == null || mList.size() == 0) {
			return 0;
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// For example, with three focus images position 7 gives 7 % 3 = 1, the second image.
		return mList.get(position % mList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_gallery_theme, parent, false);
		}
		STImageView image = (STImageView) convertView.findViewById(R.id.gallery_focus);
		image.setImageUrl(mList.get(position % mList.size()).getImage(), R.drawable.package_default);
		return convertView;
	}
}
