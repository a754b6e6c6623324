/*
 * Feeds a ListView with rows that pair a name with a path, and each row has a choose-file button.
 * add places entries by index in two parallel lists, so a name and its path always share one
 * index, and getView binds row N from both lists. The adapter is also the click listener for every
 * button: a button's tag encodes its row, and a tap hands that tag to FileUtils.fileToHex along
 * with the held activity.
 */
package com.quaritra.allbase.view.activity.chipstoollevel4.ota.filepathadapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quaritra.allbase.common.utils.FileUtils;
import com.welroro.btsdk.R;

import java.util.ArrayList;
import java.util.List;

public class FilePathAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;
	private List<String> mNames = new ArrayList<>();
	private List<String> mPaths = new ArrayList<>();
	
	public FilePathAdapter(Context context,Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the stored name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.otafilepath_item, parent, false);
			holder = new ViewHolder();
			holder.mName = convertView
					.findViewById(R.id.name);
			holder.mPath = convertView
					.findViewById(R.id.path);
			holder.choose_file = convertView
					.findViewById(R.id.choose_file);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mName.setText(mNames.get(position));
		holder.mPath.setText(mPaths.get(position));

		// The tag is 1280 plus the row, so row 3 gets 1283; onClick subtracts 1280 again to log
		// the row.
		holder.choose_file.setTag(1280 + position );
		holder.choose_file.setOnClickListener(this);
		
		return convertView;
	}
	
	/**
	 * Replaces the entry when position is below the current size and inserts there otherwise. With
	 * two entries, position 1 replaces the second and position 2 appends, while any position above
	 * the size makes List.add throw.
	 */
	public void add(String name, String mac, int position) {
		synchronized (mNames) {
			if (mNames.size() > position) {
				mNames.remove(position);
			}
			mNames.add(position, name);
			
			if (mPaths.size() > position) {
				mPaths.remove(position);
			}
			mPaths.add(position, mac);
			
			notifyDataSetChanged();
		}
	}

	public void clear() {
		synchronized (mNames) {
			mNames.clear();
			mNames = new ArrayList<>();
			mPaths = new ArrayList<>();
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		TextView mName;
		TextView mPath;
		Button choose_file;
	}

	@Override
	public void onClick(View v) {
		Log.i("TAG", "onClick: --------"+((Integer) v.getTag()-1280));
		// Passes the whole tag, offset included, rather than the bare row.
		FileUtils.fileToHex(mActivity,(Integer) v.getTag());
	}
}
