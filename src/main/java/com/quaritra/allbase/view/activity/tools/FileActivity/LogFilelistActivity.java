/*
 * Lets the user browse the app's external "LogDump" folder and pick a log file, returning its path
 * and name to the caller with result code 1282 and then finishing. bindView creates the Handler,
 * points currentFile at the folder and calls getData, which runs findAllFiles on a new thread.
 * findAllFiles scans currentFile, posts a refill of the shared mList and then sends message 1, so
 * the Handler creates or refreshes MyFileAdapter. Tapping a folder row moves currentFile into it
 * and rescans, while tapping a file row returns that file. Each row is a SlideLayout whose hidden
 * delete button removes the entry from disk and from mList, and MyOnStateChangeListener closes
 * other rows' menus.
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

import androidx.annotation.NonNull;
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

/**
 * Implements OnItemClickListener, but its own onItemClick is empty; the list uses the anonymous
 * listener registered in initView.
 */
public class LogFilelistActivity extends BaseActivity<IFilelistActivity,FilelistPresenter> implements IFilelistActivity, AdapterView.OnItemClickListener {
    public String cur_title = "FILES";


    private static final String TAG = "FilelistActivity";

    /**
     * Only printed and passed to getData, which ignores its argument, so this value has no effect
     * on what is listed.
     */
    String sdRootPath;

    /**
     * Set and cleared through the setInstance and removeInstance hooks.
     */
    private static LogFilelistActivity instance;
    private LogFilelistActivity mContext;
    /**
     * MyFileAdapter holds this same list object, so it is refilled in place and never replaced;
     * otherwise the adapter would keep showing the old entries.
     */
    private ArrayList<FileEntity> mList;
    /**
     * The directory that findAllFiles lists. It starts at LogDump and becomes each folder the user
     * taps.
     */
    private File currentFile;
    private ListView mListView;

    private Handler mHandler;
    private  MyFileAdapter mAdapter;

    @Override
    protected FilelistPresenter createPresenter() {
        return new FilelistPresenter();
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain the ListView with id filename, which bindView looks up.
        return  R.layout.file_list;
    }

    @Override
    protected void initBeforeSetContent() {

    }

    @Override
    protected void bindView() {

       // Created before initView and getData because the background scan posts to this Handler;
       // message 1 is the only case handled.
       mHandler =new Handler(){
           @Override
           public void handleMessage(@NonNull Message msg) {
               super.handleMessage(msg);
               switch (msg.what){
                   case 1:
                       // The first scan result builds the adapter over mList, and later results
                       // only notify it, since the adapter reads the same list.
                       if(mAdapter==null){
                           Log.i(TAG, "handleMessage: -111");
                            mAdapter =new MyFileAdapter(mContext,mList);
                            mListView.setAdapter(mAdapter);
                           Log.i(TAG, "handleMessage: mListView-"+mListView);
                       }else{
                           Log.i(TAG, "handleMessage: -2222");
                            mAdapter.notifyDataSetChanged();
                       }

               }
           }
       };

        mListView =findViewById(R.id.filename);
        mContext =this;
        mList =new ArrayList<FileEntity>();
        // getExternalFilesDir returns the app-specific LogDump directory on external storage.
        currentFile=this.getExternalFilesDir("LogDump");
        System.out.println(sdRootPath);
        initView();
        getData(sdRootPath);


    }

    @Override
    public void initView(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick: +1");
                // position indexes mList directly, which matches the rows because the adapter
                // wraps the same list.
                FileEntity entity = mList.get(position);
                if (entity.getFileType() == FileEntity.Type.FLODER) {
                    Log.i(TAG, "onItemClick: +++floder");
                    // currentFile must be updated before getData, since findAllFiles lists
                    // currentFile and not the path that is passed in.
                    currentFile = new File(entity.getFilePath());
                    getData(entity.getFilePath());
                } else if (entity.getFileType() == FileEntity.Type.FILE) {
                    // A click already runs on the UI thread, so runOnUiThread runs this block at
                    // once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onItemClick: +++file");
                            final Intent intent =new Intent();
                            intent.putExtra("getFilePath", entity.getFilePath());
                            intent.putExtra("getFileName", entity.getFileName());
                            Log.i(TAG, "getFilePath: "+entity.getFilePath());
                            Log.i(TAG, "getFileName: "+entity.getFileName());
                            // The caller receives code 1282 with the extras getFilePath and
                            // getFileName; the toast is shown after finish, using this activity as
                            // its context.
                            setResult(1282,intent);
                            finish();
                            ActivityUtils.showToast(LogFilelistActivity.this,entity.getFilePath());
                        }
                    });

                }
            }
        });
    }




    @Override
    protected void setInstance() {
             instance=this;
    }

    @Override
    protected void removeInstance() {
        instance=null;
    }
    /**
     * path is not read; every scan lists currentFile. Each call starts a separate thread, so the
     * scan never blocks the UI.
     */
    private void getData(String path){

        new Thread(){
            @Override
            public void run() {
                super.run();
                   findAllFiles();
            }
        }.start();
    }

    /**
     * Lists currentFile (the app's external "LogDump" folder, or the folder tapped last) in the
     * order listFiles returns. mList is refilled on the main thread. A null or empty listing leaves
     * mList empty, and message 1 is still sent so the view shows the empty state.
     */
    public void findAllFiles(){


        final ArrayList<FileEntity> found = new ArrayList<FileEntity>();
        //根据文件路径获取目录
        File[] files = currentFile.listFiles();
        // listFiles returns null when currentFile is not a listable directory; found then stays
        // empty.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                FileEntity entity = new FileEntity();
                if (files[i].isDirectory()) {
                    entity.setFileType(FileEntity.Type.FLODER);
                } else {
                    entity.setFileType(FileEntity.Type.FILE);
                }
                String filename = files[i].getName().toString();
                String filepath = files[i].getAbsolutePath();
                // The size is the byte length as a decimal string, so 2048 bytes becomes "2048".
                // For a directory, File.length gives no meaningful size.
                String fileSize = files[i].length() + "";
                entity.setFileName(filename);
                entity.setFilePath(filepath);
                entity.setFileSize(fileSize);
                found.add(entity);
            }
        }
        // The refill is posted rather than done on this thread, so mList is only changed on the
        // Handler's thread. Because it is queued before message 1, the adapter is created or
        // notified after the new entries are in place.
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home closes the picker without setting a result; the item is still passed on to
                // super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter over the activity's mList. It binds folder and file rows and wires each row's tap,
     * delete button and slide listener.
     */
    class  MyFileAdapter extends BaseAdapter{

        private LayoutInflater mInflater;
        private ArrayList<FileEntity> mAList;
        private Context mContext;

        public MyFileAdapter( LogFilelistActivity mContext, ArrayList<FileEntity> mList){
            this.mContext=mContext;
            this.mAList=mList;
           this.mInflater= LayoutInflater.from(mContext);
        }
        @Override
        public int getCount() {
            // getCount reads the shared list, so the row count matches mList after each refill or
            // delete.
            return mAList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let ListView recycle folder rows only as folder rows and file rows
            // only as file rows; both use the same layout and differ only in their icon.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a folder and type 1 is a file. getView and the delete handler rely on this
            // numbering.
            if(mAList.get(position).getFileType() == FileEntity.Type.FLODER){
                return 0;
            }else {
                return 1;
            }
        }
        /**
         * Builds entries for the direct children of path in the same way findAllFiles does, but
         * synchronously and for any path. A null or empty path, or one that cannot be listed,
         * gives an empty list.
         */
        public ArrayList<FileEntity> findAllFolderFiles(String path) {
            ArrayList<FileEntity> mylist = new ArrayList<>();
            mylist.clear();
            if (path != null && !path.equals("")) {
                //根据文件路径获取目录
                File[] files = new File(path).listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        FileEntity entity = new FileEntity();
                        if (files[i].isDirectory()) {
                            entity.setFileType(FileEntity.Type.FLODER);
                        } else {
                            entity.setFileType(FileEntity.Type.FILE);
                        }
                        String filename = files[i].getName().toString();
                        String filepath = files[i].getAbsolutePath();
                        String fileSize = files[i].length() + "";
                        entity.setFileName(filename);
                        entity.setFilePath(filepath);
                        entity.setFileSize(fileSize);
                        mylist.add(entity);
                    }

                }
            }

            return mylist;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type =getItemViewType(position);
            ViewHolder holder;
            FileEntity entity = mAList.get(position);
            // A newly inflated row stores its ViewHolder in its tag; a recycled row gets the
            // holder back from that tag.
            if(convertView==null){
                holder =new ViewHolder();
               switch (type){
                   case 0:
                       convertView=mInflater.inflate(R.layout.item_file_list,parent,false);
                       holder.Content = convertView.findViewById(R.id.content);
                       holder.iv =  convertView.findViewById(R.id.item_imageview);
                       holder.tv =  convertView.findViewById(R.id.file_name);
                       holder.dv =  convertView.findViewById(R.id.delete_button);
                       break;
                   case 1:
                       convertView=mInflater.inflate(R.layout.item_file_list,parent,false);
                       holder.Content = convertView.findViewById(R.id.content);
                       holder.iv =  convertView.findViewById(R.id.item_imageview);
                       holder.tv =  convertView.findViewById(R.id.file_name);
                       holder.dv =  convertView.findViewById(R.id.delete_button);
                       break;
               }
               convertView.setTag(holder);

            }else {
                holder=(ViewHolder) convertView.getTag();
            }

            // Listeners are attached again on every bind so they capture this row's position and
            // entity, not those of the recycled view's earlier row. This handler repeats the
            // ListView item-click logic for taps on the row content.
            holder.Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onItemClick: +1");
                    FileEntity entity1 = mList.get(position);
                    if (entity1.getFileType() == FileEntity.Type.FLODER) {
                        Log.i(TAG, "onItemClick: +++floder");
                        currentFile = new File(entity1.getFilePath());
                        getData(entity1.getFilePath());
                    } else if (entity1.getFileType() == FileEntity.Type.FILE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onItemClick: +++file");
                                final Intent intent =new Intent();
                                intent.putExtra("getFilePath", entity1.getFilePath());
                                intent.putExtra("getFileName", entity1.getFileName());
                                Log.i(TAG, "getFilePath: "+entity1.getFilePath());
                                Log.i(TAG, "getFileName: "+entity1.getFileName());
                                setResult(1282,intent);
                                finish();
                                ActivityUtils.showToast(LogFilelistActivity.this,entity1.getFilePath());
                            }
                        });

                    }
                }
            });
            holder.dv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button's parent must be a SlideLayout, or this cast throws; its
                    // menu is closed before the row is removed.
                    SlideLayout parent= (SlideLayout) v.getParent();
                    parent.closeMenu();
                    File file=new File(entity.getFilePath());
                    Log.i(TAG, "onClick: delete"+entity.getFilePath());
                    Log.i(TAG, "onClick: ---"+type);
                    // type was fixed when the row was bound, and 0 means a folder.
                    if(type==0){
                        Log.i(TAG, "onClick: type 0 ");
                        ArrayList<FileEntity> mylist = findAllFolderFiles(entity.getFilePath());
                        Log.i(TAG, "onClick:--------"+mylist.size());
                        // The folder's entries are deleted first, subfolders with their contents,
                        // because File.delete fails on a non-empty directory.
                        for (int i = 0; i < mylist.size(); i++) {
                            String filepath = mylist.get(i).getFilePath();
                            File file1 = new File(filepath);
                            if (file1.exists()) {
                                FileUtils.deleteTree(file1);
                            }
                        }
                    }

                    // For a folder, this deletes the folder itself after its entries have been
                    // handled above; for a file, it is the only deletion.
                    if(file.exists()){
                        file.delete();
                    }
                    // Removing the entry from mList and notifying refreshes the list without a new
                    // scan of currentFile.
                    mList.remove(entity);
                    notifyDataSetChanged();
                }
            });
            switch (type){
                case 0:
                    holder.iv.setImageResource(R.drawable.documents);
                    // Both row types show the full absolute path, not just the file name.
                    holder.tv.setText(entity.getFilePath());
                    break;
                case 1:
                    holder.iv.setImageResource(R.drawable.file);
                    holder.tv.setText(entity.getFilePath());
                    break;
            }
             ((SlideLayout)convertView).setOnStateChangeListener(new MyOnStateChangeListener());

            return convertView;
        }
    }
    //存放已经被打开的侧边栏对象
    private Set<SlideLayout> sets =new HashSet<>();
    /**
     * The row whose menu opened most recently, or null once that row closes. onMove closes it when
     * a different row starts sliding.
     */
    public SlideLayout slideLayout=null;
    /**
     * Coordinates the rows' slide menus through sets and slideLayout, closing menus opened earlier
     * whenever another row opens or moves.
     */
    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener{

        @Override
        public void onOpen(SlideLayout layout) {
            slideLayout=layout;
            // Opening a row first closes every row still recorded as open, and then records the
            // new one.
            if(sets.size()>0){
                for (SlideLayout s: sets){
                    s.closeMenu();
                    sets.remove(s);
                }
            }
            sets.add(layout);
        }

        @Override
        public void onMove(SlideLayout layout) {
            if(slideLayout!=null && slideLayout!=layout){
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            // A closed row is dropped from sets and, if it was the last row opened, from
            // slideLayout as well.
            if(sets.size()>0){
                sets.remove(layout);
            }
            if(slideLayout==layout){
                slideLayout=null;
            }
        }
    }

        /**
         * Caches the views found at inflation, so recycled rows skip findViewById.
         */
        class ViewHolder {
        TextView dv;
        TextView tv;
        ImageView iv;
        View Content;
    }

    protected void LOG(String msg){
        // The message is written through LogUtils.e_write only when WRITE_EXTERNAL_STORAGE is
        // granted; otherwise it is dropped without any error.
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
            LogUtils.e_write(this,TAG,""+msg);
        }
    }


}
