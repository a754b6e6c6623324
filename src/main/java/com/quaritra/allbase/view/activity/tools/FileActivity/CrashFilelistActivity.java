/*
 * Browses files under the app's "Crash Dump" external files folder. It opens subfolders in place,
 * deletes entries through a slide-out button, and returns a tapped file's path and name with
 * result code 1282. A background thread scans currentFile, then posts the new entries and message
 * 1 to mHandler; on the handler's thread these are swapped into mList and the adapter is created
 * or refreshed. mList is shared: the adapter reads this same list object, and row taps and
 * deletions index into it or remove from it. Open slide menus are tracked in sets and slideLayout
 * so that only one stays open.
 */
package com.quaritra.allbase.view.activity.tools.FileActivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.quaritra.allbase.common.utils.ActivityUtils;
import com.quaritra.allbase.common.utils.FileUtils;
import com.quaritra.allbase.common.utils.LogUtils;
import com.quaritra.allbase.common.utils.SlideLayout;
import com.quaritra.allbase.view.base.BaseActivity;
import com.welroro.btsdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CrashFilelistActivity extends BaseActivity<IFilelistActivity, FilelistPresenter>
        implements IFilelistActivity, AdapterView.OnItemClickListener {

    private MyFileAdapter mAdapter;
    private ListView mListView;
    private ArrayList<FileEntity> mList;
    /**
     * Holds this activity itself; it is assigned in bindView and handed to the adapter as its
     * context.
     */
    private CrashFilelistActivity mContext;
    private static final String TAG = "FilelistActivity";
    private static CrashFilelistActivity instance;
    private Handler mHandler;
    public String cur_title = "FILES";
    String sdRootPath;
    /**
     * The folder being shown. findAllFiles lists whatever this points to, so callers set it before
     * starting a scan.
     */
    private File currentFile;
    /**
     * Slide rows whose menu is open. onOpen closes and removes every member before adding the
     * newly opened row.
     */
    private Set<SlideLayout> sets = new HashSet<>();
    /**
     * The row whose menu was opened most recently, or null once that row closes. onMove closes it
     * when a different row starts sliding.
     */
    public SlideLayout slideLayout = null;

    @Override
    protected FilelistPresenter createPresenter() {
        return new FilelistPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.file_list;
    }

    @Override
    protected void initBeforeSetContent() {

    }

    @Override
    protected void bindView() {
        // Created inside bindView, so it is bound to that thread's looper. Message 1 is the only
        // case handled. The first time, it builds the adapter over mList and attaches it,
        // returning before any notify. Later messages only call notifyDataSetChanged, because the
        // adapter already wraps the same list object.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (mAdapter == null) {
                            Log.i(TAG, "handleMessage: -111");
                            mAdapter = new MyFileAdapter(mContext, mList);
                            mListView.setAdapter(mAdapter);
                            Log.i(TAG, "handleMessage: mListView-" + mListView);
                            return;
                        }
                        Log.i(TAG, "handleMessage: -2222");
                        mAdapter.notifyDataSetChanged();

                        break;
                }
            }
        };

        mListView = findViewById(R.id.filename);
        mContext = this;
        mList = new ArrayList<FileEntity>();

        sdRootPath = FileUtils.getFolderPath() + "Android/data/com.talvazo.quaritra/files/";

        // The starting folder is the app-specific external files directory named "Crash Dump", and
        // the scan started by getData below lists it.
        currentFile = getExternalFilesDir("Crash Dump");
        System.out.println(sdRootPath);
        initView();
        getData(sdRootPath);
    }

    @Override
    public void initView() {
        // Handles a tap on a whole row the same way the content click listener in getView does: a
        // folder becomes currentFile and is rescanned in place, and a file is returned to the
        // caller.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.i(TAG, "onItemClick: +1");
                final FileEntity entity = mList.get(position);
                if (entity.getFileType() == FileEntity.Type.FLODER) {
                    Log.i(TAG, "onItemClick: +++floder");
                    // currentFile must change before getData is called, because the background
                    // scan lists currentFile.
                    currentFile = new File(entity.getFilePath());
                    getData(entity.getFilePath());
                } else if (entity.getFileType() == FileEntity.Type.FILE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onItemClick: +++file");
                            Intent i = new Intent();
                            i.putExtra("getFilePath", entity.getFilePath());
                            i.putExtra("getFileName", entity.getFileName());
                            Log.i(TAG, "getFilePath: " + entity.getFilePath());
                            Log.i(TAG, "getFileName: " + entity.getFileName());

                            // Result code 1282 carries the extras getFilePath and getFileName back
                            // to the caller.
                            setResult(1282, i);
                            finish();
                            ActivityUtils.showToast(CrashFilelistActivity.this, entity.getFilePath());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void setInstance() {
        instance = this;
    }

    @Override
    protected void removeInstance() {
        instance = null;
    }

    /**
     * Scanning runs off the calling thread, and the results come back through mHandler.
     */
    private void getData(final String path) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                findAllFiles();
            }
        }.start();
    }

    /**
     * Lists only the direct children of currentFile. Each child is marked as folder or file and
     * stores its name, absolute path and byte length as text. A missing or unreadable folder makes
     * listFiles return null, which gives an empty listing.
     */
    public void findAllFiles(){
        final ArrayList<FileEntity> found = new ArrayList<FileEntity>();
        File[] files = currentFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                FileEntity entity = new FileEntity();
                if (files[i].isDirectory()) {
                    entity.setFileType(FileEntity.Type.FLODER);
                } else {
                    entity.setFileType(FileEntity.Type.FILE);
                }
                entity.setFileName(files[i].getName().toString());
                entity.setFilePath(files[i].getAbsolutePath());
                entity.setFileSize("" + files[i].length());

                found.add(entity);
            }
        }
        // The list is replaced inside a posted runnable, so mList changes on the handler's thread
        // rather than on this worker thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                mList.addAll(found);
            }
        });
        // Queued after the runnable on the same handler, so message 1 arrives only once mList
        // already holds the new entries.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes msg to a log named FilelistActivity through LogUtils, but only when
     * write-external-storage permission is granted; otherwise the message is dropped.
     */
    protected void LOG(String msg) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int state = ActivityCompat.checkSelfPermission(this, permission);
        if (state == PackageManager.PERMISSION_GRANTED) {
            String logFile = "FilelistActivity";
            LogUtils.e_write(this, logFile, "" + msg);
        }
    }

    /**
     * Left empty; row taps go through the listener set in initView and the one set in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Adapter over the activity's mList. Folders and files are two view types, so a recycled row
     * only comes back for the same kind of entry. Each row is a SlideLayout with a delete button.
     */
    class MyFileAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<FileEntity> mAList;

        public MyFileAdapter(CrashFilelistActivity context,
                             ArrayList<FileEntity> AList) {
            this.mContext = context;
            this.mAList = AList;
            this.mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return mAList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for folders and 1 for everything else, matching the two types declared by
            // getViewTypeCount.
            if (mAList.get(position).getFileType() == FileEntity.Type.FLODER) {
                return 0;
            } else
                return 1;
        }

        /**
         * Lists the direct children of path the same way findAllFiles does. It returns an empty
         * list for a null or empty path, or when listFiles gives null.
         */
        public ArrayList<FileEntity> findAllFolderFiles(String path) {
            ArrayList<FileEntity> mList_folder = new ArrayList<FileEntity>();
            mList_folder.clear();
            if (path == null || path.equals("")) {
                return mList_folder;
            }
            File file = new File(path);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    FileEntity entity = new FileEntity();
                    if (files[i].isDirectory()) {
                        entity.setFileType(FileEntity.Type.FLODER);
                    } else {
                        entity.setFileType(FileEntity.Type.FILE);
                    }
                    entity.setFileName(files[i].getName().toString());
                    entity.setFilePath(files[i].getAbsolutePath());
                    entity.setFileSize("" + files[i].length());

                    mList_folder.add(entity);
                }
            }
            return mList_folder;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 0: folder, 1: file
            final int type = getItemViewType(position);
            final FileEntity entity = mAList.get(position);

            ViewHolder mHolder;
            if (convertView == null) {
                mHolder = new ViewHolder();
                // Both types inflate the same item layout and bind the same views; only the icon
                // and text set further down differ.
                switch (type) {
                    case 0:
                        convertView = mInflater
                                .inflate(R.layout.item_file_list, parent, false);
                        mHolder.Content = convertView.findViewById(R.id.content);
                        mHolder.iv = convertView
                                .findViewById(R.id.item_imageview);
                        mHolder.tv = convertView
                                .findViewById(R.id.file_name);
                        mHolder.dv = convertView.findViewById(R.id.delete_button);

                        break;
                    case 1:
                        convertView = mInflater
                                .inflate(R.layout.item_file_list, parent, false);
                        mHolder.Content = convertView.findViewById(R.id.content);
                        mHolder.iv = convertView
                                .findViewById(R.id.item_imageview);
                        mHolder.tv = convertView
                                .findViewById(R.id.file_name);
                        mHolder.dv = convertView.findViewById(R.id.delete_button);

                        break;
                }
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            //点击条目
            mHolder.Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onItemClick: +1");
                    // Reads mList, which is the very list this adapter wraps, so position picks
                    // the same entry the row shows.
                    final FileEntity entity = mList.get(position);
                    if (entity.getFileType() == FileEntity.Type.FLODER) {
                        Log.i(TAG, "onItemClick: +++floder");
                        currentFile = new File(entity.getFilePath());
                        getData(entity.getFilePath());
                    } else if (entity.getFileType() == FileEntity.Type.FILE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onItemClick: +++file");
                                Intent i = new Intent();
                                i.putExtra("getFilePath", entity.getFilePath());
                                i.putExtra("getFileName", entity.getFileName());
                                Log.i(TAG, "getFilePath: " + entity.getFilePath());
                                Log.i(TAG, "getFileName: " + entity.getFileName());

                                setResult(1282, i);
                                finish();
                                ActivityUtils.showToast(CrashFilelistActivity.this, entity.getFilePath());
                            }
                        });
                    }
                }
            });


            //删除条目
            mHolder.dv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The delete button's direct parent must be a SlideLayout; its menu is closed
                    // before the entry is removed.
                    final SlideLayout slideLayout = (SlideLayout) v.getParent();
                    slideLayout.closeMenu();
                    File file = new File(entity.getFilePath());

                    Log.i(TAG, "onClick: delete" + entity.getFilePath());
                    Log.i(TAG, "onClick: ---" + type);
                    //文件夹 type == 0
                    if (type == 0) {
                        Log.i(TAG, "onClick: type 0 ");
                        ArrayList<FileEntity> mList_folder = findAllFolderFiles(entity.getFilePath());
                        Log.i(TAG, "onClick:--------" + mList_folder.size());
                        for (int i = 0; i < mList_folder.size(); i++) {
                            //遍历删除文件
                            String f_path = mList_folder.get(i).getFilePath();
                            File file_f = new File(f_path);
                            if (file_f.exists()) {
                                FileUtils.deleteTree(file_f);
                            }
                        }

                    }

                    if (file.exists()) {
                        // The result of delete is not checked, so the entry leaves the list
                        // whether or not the file went away.
                        file.delete();
                    }

                    // Removing from mList also removes from the adapter's list, since both name
                    // the same object. notifyDataSetChanged then redraws without a rescan.
                    mList.remove(entity);

                    notifyDataSetChanged();
                }
            });
            switch (type) {
                case 0:
                    mHolder.iv
                            .setImageResource(R.drawable.documents);
                    // Folder rows show their full path, while file rows show only the name.
                    mHolder.tv.setText(entity.getFilePath());
                    break;
                case 1:
                    mHolder.iv
                            .setImageResource(R.drawable.file);
                    mHolder.tv.setText(entity.getFileName());
                    break;
            }
            // The root of item_file_list is cast to SlideLayout, so that layout must have one at
            // its root; a fresh listener is attached on each bind.
            SlideLayout layout = (SlideLayout) convertView;
            layout.setOnStateChangeListener(new MyOnStateChangeListener());

            return convertView;
        }


    }

    /**
     * Keeps one slide menu open at a time. Opening a row closes earlier ones, sliding a different
     * row closes the last opened one, and closing a row clears its tracking.
     */
    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(SlideLayout layout) {
            slideLayout = layout;
            if (sets.size() > 0) {
                for (SlideLayout l : sets) {
                    l.closeMenu();
                    sets.remove(l);
                }
            }
            sets.add(layout);
        }

        @Override
        public void onMove(SlideLayout layout) {
            // Only a different row's menu is closed, so dragging the open row itself leaves it
            // open.
            if (slideLayout != null && slideLayout != layout) {
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            if (sets.size() > 0) {
                sets.remove(layout);
            }
            // Clears the latest-open reference only when that same row is the one closing.
            if (slideLayout == layout) {
                slideLayout = null;
            }
        }
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
        View Content;
        TextView dv;
    }

}
