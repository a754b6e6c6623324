/*
 * Lets the user pick an OTA firmware file from the app's OTA folder and returns that file's full
 * path to the caller. initView asks FileUtils for the bin file names. When there are none, it
 * leaves the instructions view as the layout set it; otherwise it shows the list and a toggle
 * button and hides the instructions. The button swaps which of list and instructions is visible.
 * Tapping a row builds the full path, sets it as an OK result and finishes.
 */
package com.quaritra.allbase.view.activity.chipstoollevel4.ota.otafilelist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quaritra.allbase.common.utils.ActivityUtils;
import com.quaritra.allbase.common.utils.FileUtils;
import com.quaritra.allbase.view.base.BaseActivity;
import com.welroro.btsdk.R;

public class OtaFilelistActivity extends BaseActivity<IOtaFilelistActivity, OtaFilelistPresenter> implements IOtaFilelistActivity, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static reference set in setInstance and cleared in removeInstance. initView uses it as both
	 * context and listener, so setInstance must have run before initView.
	 */
	private static OtaFilelistActivity instance;
	private static final String TAG = "OtaFilelistActivity";
	private Button ota_file_steps_btn;
	private ListView ota_file_list;
	private View ota_file_steps;
	private TextView ota_file_steps_2;
	private OtaFileAdapter mAdapter;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow finishes without setting a result, and the super call still runs
		// afterwards.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected OtaFilelistPresenter createPresenter() {
		return new OtaFilelistPresenter();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.ota_file_list;
	}

	@Override
	protected void bindView() {
		ota_file_steps_btn =  findViewById(R.id.ota_file_steps_btn);
		ota_file_list =  findViewById(R.id.ota_file_list);
		ota_file_steps =  findViewById(R.id.ota_file_steps);
		ota_file_steps_2 =  findViewById(R.id.ota_file_steps_2);
	}

	@Override
	public void initView() {
		ota_file_steps_btn.setOnClickListener(instance);

		String steps2_text = getString(R.string.steps2_text);

        // Swaps a fixed package name inside the instruction text for this app's own package name,
        // so the text names the installed app.
        steps2_text = steps2_text.replace("com.talvazo.quaritra", ActivityUtils.getPackageName(this));

		ota_file_steps_2.setText(steps2_text);

		FileUtils fileUtils = new FileUtils(instance);

		String [] BinFileNames = fileUtils.getOtaBinFileNames();

		// With no files the method stops before the list or button are made visible and before any
		// item listener is set, so onItemClick cannot fire.
		if (BinFileNames.length == 0){
			return;
		}
		ota_file_steps_btn.setVisibility(View.VISIBLE);
		ota_file_list.setVisibility(View.VISIBLE);

		ota_file_steps.setVisibility(View.GONE);

		mAdapter = new OtaFileAdapter(instance, BinFileNames);
		ota_file_list.setAdapter(mAdapter);
		ota_file_list.setOnItemClickListener(instance);
	}

	@Override
	protected void setInstance() {
		instance = this;
	}

	@Override
	protected void removeInstance() {
		instance = null;
	}

	@Override
	protected void initBeforeSetContent() {

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ota_file_steps_btn){
			if (ota_file_list.getVisibility() == View.GONE) {
				// 如果文件列表当前是隐藏状态，则显示它
				ota_file_list.setVisibility(View.VISIBLE);

				ota_file_steps.setVisibility(View.GONE);
			} else {
				// 如果文件列表当前是显示状态，则隐藏它
				ota_file_list.setVisibility(View.GONE);

				ota_file_steps.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The names are read from the adapter, so position points at the tapped file as it was
		// shown when the list was built.
		String [] BinFileNames = mAdapter.mAList;

		String FilePath = new FileUtils(instance).getOtaFilePath() + "/" + BinFileNames[position];

		Intent intent = new Intent();
		// The chosen absolute path is returned under this extra key together with RESULT_OK.
		intent.putExtra("BES_KEY_USE_INTERNAL_FILE_ACCESS_CHOOSE_FILE", FilePath);
		setResult(RESULT_OK, intent);

		finish();
	}

	/**
	 * Read-only adapter over the name array given at construction. Each row is a wifi_item layout
	 * showing one name, and a recycled row's holder is reused when one is passed in.
	 */
	class OtaFileAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private String[] mAList;

		public OtaFileAdapter(OtaFilelistActivity context,String[] AList) {
			this.mContext = context;
			this.mAList = AList;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mAList.length;
		}

		@Override
		public Object getItem(int position) {
			return mAList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.wifi_item, parent, false);
				mHolder.name = convertView.findViewById(R.id.name);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			mHolder.name.setText(mAList[position]);
			return convertView;
		}
	}

	class ViewHolder {
		TextView name;
	}


}
