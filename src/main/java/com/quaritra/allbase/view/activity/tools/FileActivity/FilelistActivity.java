/*
 * Lets the user browse directories under the app's external files area and pick a file, whose path
 * and name go back to the caller with result code 1282. bindView builds a Handler, then getData
 * lists a directory on a worker thread through findAllFiles. findAllFiles posts the refill of
 * mList and then message 1, so the adapter is created once and only notified after that. Tapping a
 * folder row lists that folder in place, and tapping a file row sets the result and finishes. Each
 * row is a swipeable SlideLayout whose delete button removes the entry from disk and from mList,
 * while MyOnStateChangeListener closes other open rows.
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

public class FilelistActivity extends BaseActivity<IFilelistActivity, FilelistPresenter> implements IFilelistActivity, AdapterView.OnItemClickListener {
    public String cur_title = "FILES";
    private static final String TAG = "FilelistActivity";

    private ListView mListView;
    /**
     * The single list the adapter also renders; it is changed only by the posted refill and by the
     * delete handler, both of which run through the Handler or a click.
     */
    private ArrayList<FileEntity> mList;
    /**
     * Starts as the Logfiles directory and is replaced by each folder the user opens; the listing
     * itself is driven by the path passed to getData.
     */
    private File currentFile;
    private FilelistActivity mContext;
    private MyFileAdapter mAdapter;
    /**
     * Must exist before the first getData call, because findAllFiles posts to it from the worker
     * thread; bindView creates it first for that reason.
     */
    private Handler mHandler;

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
        // A Handler built with no Looper argument binds to the thread running bindView, so
        // handleMessage and posted runnables run there.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Message 1 follows every refill of mList: the first one wraps mList in a new
                    // adapter, and later ones only ask the existing adapter to redraw.
                    case 1:
                        if (mAdapter == null) {
                            Log.i(TAG, "handleMessage: -111");

                            mAdapter = new MyFileAdapter(mContext, mList);
                            mListView.setAdapter(mAdapter);
                            Log.i(TAG, "handleMessage: mListView-"+mListView);
                        } else {
                            Log.i(TAG, "handleMessage: -2222");
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };



        // mListView and mList are set before initView and getData, because the click listener and
        // the refill both use them.
        mListView = findViewById(R.id.filename);
        mContext = FilelistActivity.this;
        mList = new ArrayList<>();
        // The app's external files root with a trailing slash; it is replaced by the intent path
        // when one is supplied.
        sdRootPath = mContext.getExternalFilesDir("").getAbsolutePath()+"/";
        currentFile =getExternalFilesDir("Logfiles");
        System.out.println(sdRootPath);
        initView();

        // A caller may pass a starting directory under this key; with no extra, null makes
        // findAllFiles list the Logfiles directory.
        String intentPath = getIntent().getStringExtra(CHOOSE_FILE_FOLDER_INTENT_KEY);
        if (intentPath != null) {
            sdRootPath = intentPath;
            getData(intentPath);
        } else {
            getData(null);
        }

    }



    @Override
    public void initView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick: +1");
                // The position indexes mList directly, which lines up with the adapter because
                // both use the same list object.
                final FileEntity entity = mList.get(position);
                // A folder is opened by listing it into the same list, replacing the current rows
                // rather than stacking them.
                if (entity.getFileType() == FileEntity.Type.FLODER) {//文件夹
                    Log.i(TAG, "onItemClick: +++floder");
                    currentFile = new File(entity.getFilePath());
                    getData(entity.getFilePath());
                } else if (entity.getFileType() == FileEntity.Type.FILE) {//文件
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onItemClick: +++file");
                            Intent intent = new Intent();
                            intent.putExtra("getFilePath",entity.getFilePath());
                            intent.putExtra("getFileName",entity.getFileName());
                            Log.i(TAG, "getFilePath: "+entity.getFilePath());
                            Log.i(TAG, "getFileName: "+entity.getFileName());
                            // The caller receives result code 1282 with the extras "getFilePath"
                            // and "getFileName".
                            setResult(1282, intent);
                            finish();
                            ActivityUtils.showToast(FilelistActivity.this,entity.getFilePath());

                        }
                    });


                }
            }
        });
    }



    private static FilelistActivity instance;

    @Override
    protected void setInstance() {
        instance = this;
    }

    @Override
    protected void removeInstance() {
        instance = null;
    }

    /**
     * Each call starts its own thread and none is cancelled, so after quick successive taps the
     * rows shown come from whichever refill is posted last.
     */
    private void getData(final String path) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                findAllFiles(path);
            }
        }.start();
    }

    /**
     * Clears and refills the shared mList in place, on the main thread. The adapter holds this same list object, so a
     * notify is enough to show the new contents. A null path means the app-specific "Logfiles"
     * directory.
     */
    public void findAllFiles(String path) {
        // The worker fills this separate list so that mList itself is changed only inside the
        // runnable posted below.
        final ArrayList<FileEntity> found = new ArrayList<FileEntity>();
        File externalFilesDir = getExternalFilesDir("Logfiles");
        File rootFile = path == null ? externalFilesDir : new File(path);
        // listFiles returns null when the path is not a directory or cannot be read; found then
        // stays empty and the view is cleared.
        File[] allFiles = rootFile.listFiles();

        if (allFiles != null && allFiles.length > 0) {
            for (int i = 0; i < allFiles.length; i++) {
                FileEntity entity = new FileEntity();
                if (allFiles[i].isDirectory()) {//判断是否是文件夹
                    entity.setFileType(FileEntity.Type.FLODER);
                } else {
                    entity.setFileType(FileEntity.Type.FILE);
                }
                entity.setFileName(allFiles[i].getName().toString());
                entity.setFilePath(allFiles[i].getAbsolutePath());
                // The length is stored as a decimal string, so a 2048-byte file gets "2048".
                entity.setFileSize("" + allFiles[i].length());
                found.add(entity);
            }
        }
        // The runnable and the message go into the same queue in this order, so mList is refilled
        // before message 1 creates or notifies the adapter; reversing them would redraw the old
        // rows.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                mList.addAll(found);
            }
        });
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button finishes the activity, but the call still goes on to super.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    String sdRootPath;
    private static final String CHOOSE_FILE_FOLDER_INTENT_KEY = "CHOOSE_FILE_FOLDER_INTENT_KEY";






    /**
     * The message is written to the log file only when WRITE_EXTERNAL_STORAGE is granted;
     * otherwise it is dropped.
     */
    protected void LOG(String message) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            LogUtils.e_write(this, TAG, "" + message);
        }

    }

    /**
     * Holds the row's subviews in the convertView tag so that a recycled row skips findViewById.
     */
    class ViewHolder {
        View Content;
        ImageView icon;
        TextView nameText;
        TextView deleteButton;
    }

    /**
     * Renders mAList, which is the activity's mList, with one row type for folders and one for
     * files.
     */
    class MyFileAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<FileEntity> mAList;
        private Context mContext;

        public MyFileAdapter(FilelistActivity mContext, ArrayList<FileEntity> mAList) {
            this.mContext = mContext;
            this.mAList = mAList;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getViewTypeCount() {
            // Declaring two types makes the ListView reuse a row only at a position of the same
            // kind; getItemViewType maps folders to 0 and files to 1.
            return 2;
        }

        @Override
        public int getCount() {
            return mAList.size();
        }

        @Override
        public Object getItem(int i) {
            return mAList.get(i);
        }

        @Override
        public int getItemViewType(int i) {
            if (mAList.get(i).getFileType() == FileEntity.Type.FLODER) {
                return 0;
            } else {
                return 1;
            }
        }

        /**
         * A one-level, synchronous listing built the same way as in findAllFiles; a null or ""
         * path, or an unreadable directory, gives an empty list. The delete handler uses it to
         * reach a folder's children.
         */
        public ArrayList<FileEntity> findAllFolderFiles(String path) {
            ArrayList<FileEntity> arrayList = new ArrayList<>();
            arrayList.clear();
            if (path == null || path.equals("")) {
                return arrayList;
            }

            File[] allFiles = new File(path).listFiles();
            if (allFiles != null && allFiles.length > 0) {
                for (int i = 0; i < allFiles.length; i++) {
                    FileEntity entity = new FileEntity();
                    if (allFiles[i].isDirectory()) {//判断是否是文件夹
                        entity.setFileType(FileEntity.Type.FLODER);
                    } else {
                        entity.setFileType(FileEntity.Type.FILE);
                    }
                    entity.setFileName(allFiles[i].getName().toString());
                    entity.setFilePath(allFiles[i].getAbsolutePath());
                    entity.setFileSize("" + allFiles[i].length());
                    arrayList.add(entity);
                }
            }
            return arrayList;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // The type is captured by the delete listener below, which decides with it whether
            // children must be removed first.
            int type = getItemViewType(position);
            final FileEntity entity = mAList.get(position);
            ViewHolder holder = null;
            // Both types inflate the same layout with the same ids; they differ only in the icon
            // and text set further down.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case 0:
                        //logfiles
                        convertView = mInflater.inflate(R.layout.item_file_list, viewGroup, false);
                        holder.Content = convertView.findViewById(R.id.content);
                        holder.icon = (ImageView) convertView.findViewById(R.id.item_imageview);
                        holder.nameText = (TextView) convertView.findViewById(R.id.file_name);
                        holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_button);
                        break;
                    case 1:
                        //logfile
                        convertView = mInflater.inflate(R.layout.item_file_list, viewGroup, false);
                        holder.Content = convertView.findViewById(R.id.content);
                        holder.icon = (ImageView) convertView.findViewById(R.id.item_imageview);
                        holder.nameText = (TextView) convertView.findViewById(R.id.file_name);
                        holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_button);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listeners are set again on every bind, because a recycled row now shows another
            // position; each closure captures this call's position and entity.
            holder.Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onItemClick: +1");
                    // Reads the current entry at click time from mList, the same list the adapter
                    // renders, and then acts the same way the ListView item click does.
                    final FileEntity entity = mList.get(position);
                    if (entity.getFileType() == FileEntity.Type.FLODER) {//文件夹
                        Log.i(TAG, "onItemClick: +++floder");
                        currentFile = new File(entity.getFilePath());
                        getData(entity.getFilePath());
                    } else if (entity.getFileType() == FileEntity.Type.FILE) {//文件
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onItemClick: +++file");
                                Intent intent = new Intent();
                                intent.putExtra("getFilePath",entity.getFilePath());
                                intent.putExtra("getFileName",entity.getFileName());
                                Log.i(TAG, "getFilePath: "+entity.getFilePath());
                                Log.i(TAG, "getFileName: "+entity.getFileName());
                                setResult(1282, intent);
                                finish();
                                ActivityUtils.showToast(FilelistActivity.this,entity.getFilePath());


                            }
                        });


                    }
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //复原菜单
                    ((SlideLayout) view.getParent()).closeMenu();
                    File file = new File(entity.getFilePath());
                    Log.i(TAG, "onClick: delete" + entity.getFilePath());
                    Log.i(TAG, "onClick: ---" + type);
                    // File.delete removes a directory only when it is empty, so a folder's
                    // children, subfolders with their contents, are deleted first.
                    if (type == 0){
                        Log.i(TAG, "onClick: type 0 ");
                        ArrayList<FileEntity> list = findAllFolderFiles(entity.getFilePath());
                        Log.i(TAG, "onClick:--------"+list.size());
                        for (int i = 0;i < list.size();i++){
                            String s = list.get(i).getFilePath();
                            File f = new File(s);
                            if (f .exists()){
                                FileUtils.deleteTree(f);
                            }
                        }
                    }
                    // Once a folder's children are gone it is empty and File.delete can remove it;
                    // a plain file needs only this single call.
                    if (file.exists()) {
                        file.delete();
                    }
                    // The row is dropped from the shared list and redrawn without listing the
                    // directory again.
                    mList.remove(entity);
                    notifyDataSetChanged();
                }
            });
            switch (type) {
                case 0:
                    //logfiles

                    holder.icon.setImageResource(R.drawable.documents);
                    // Folder rows show the full absolute path, while file rows show only the name.
                    holder.nameText.setText(entity.getFilePath());
                    break;
                case 1:
                    //logfile

                    holder.icon.setImageResource(R.drawable.file);
                    holder.nameText.setText(entity.getFileName());
                    break;
            }
            ((SlideLayout) convertView).setOnStateChangeListener(new MyOnStateChangeListener());
            return convertView;
        }
    }
/**
 * The row whose menu opened last, or null once that row reports it has closed.
 */
public  SlideLayout slideLayout = null;
//   创建滑动状态监听接口
class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener{

    /**
     * Closes and drops every row still recorded as open, then records the new one, so sets
     * normally holds only the row opened last.
     */
    @Override
    public void onOpen(SlideLayout slideLayout1) {
        slideLayout = slideLayout1;
        if(sets.size()>0){
            for (SlideLayout slideLayout: sets) {
                slideLayout.closeMenu();
                sets.remove(slideLayout);
            }
        }
        sets.add(slideLayout1);
    }

    @Override
    public void onMove(SlideLayout slideLayout1) {
        // When another row starts sliding while one is open, the open row is closed, so two menus
        // are not shown at once.
        if(slideLayout!=null && slideLayout!=slideLayout1){
            slideLayout.closeMenu();
        }

    }

    @Override
    public void onClose(SlideLayout slideLayout1) {
        // Forgets the closed row, and clears slideLayout only when the row that closed is the one
        // recorded as open.
        if(sets.size()>0){
            sets.remove(slideLayout1);
        }
        if(slideLayout==slideLayout1){
            slideLayout = null;
        }
    }
}


    /**
     * The rows whose menus are currently open, filled by onOpen and emptied by onOpen and onClose.
     */
    private Set<SlideLayout> sets = new HashSet<SlideLayout>();

}
