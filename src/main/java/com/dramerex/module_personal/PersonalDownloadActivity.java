/*
 * Builds two lists and refills both from scratch on each change. onCreate creates both adapters
 * over the activity's own lists, shares selectedMap with the file adapter, fills everything
 * through loadDownloads, and only then registers for RxBus events. loadDownloads notifies both
 * adapters, so it can only run after both exist. Download events, the delete button and the reload
 * after a delete all go back through loadDownloads. In edit mode selectedMap carries the
 * selection, and ids are reassigned on each reload.
 */
package com.dramerex.module_personal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.events.DeleteDownLoadListener;
import com.dramerex.lib_coremodel.events.DownLoadListener;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.adapter.DocumentItemDelegate;
import com.dramerex.module_personal.adapter.FileItemDelegate;
import com.dramerex.module_personal.data.response.DataBaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的下载: the documents being downloaded (the rows DocumentDbHelper keeps until their download ends), each with the
 * progress its DownLoadEvents report, then the files downloaded into the first external media dir, where the file
 * pages save them as "name.type". A tap opens a file; in edit mode (编辑) taps select files and 删除 deletes them.
 */
@Route(path = "/personal/download")
public class PersonalDownloadActivity extends BaseBarActivity implements DownLoadListener {

    /**
     * Both lists are cleared and refilled in place, never replaced, so each stays the same object
     * that was handed to its adapter in onCreate.
     */
    private final List<DocumentInfo> downloading = new ArrayList<>();
    private final List<DataBaseResponse.DataBean> files = new ArrayList<>();
    /** Keyed by the files' ids, which are their places in the list counted from 1. */
    private final HashMap<Integer, Boolean> selectedMap = new HashMap<>();
    private DocumentItemDelegate downloadingAdapter;
    private FileItemDelegate fileAdapter;
    /**
     * Starts false; only the 编辑 button and the end of deleteSelected change it.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_download);
        setBarTitle("我的下载");
        setRightText("编辑", v -> setEditMode(!editMode));
        downloadingAdapter = new DocumentItemDelegate(this, downloading);
        RecyclerView downloadingView = findViewById(R.id.rv_downloading);
        downloadingView.setLayoutManager(new LinearLayoutManager(this));
        downloadingView.setAdapter(downloadingAdapter);
        fileAdapter = new FileItemDelegate(this, files);
        // Set before the first loadDownloads, so the adapter reads the same map that onFileClick
        // writes.
        fileAdapter.setSelectedMap(selectedMap);
        fileAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes files, the same list this adapter shows.
                onFileClick(files.get(position));
            }
        });
        RecyclerView fileView = findViewById(R.id.recyclerView);
        fileView.setLayoutManager(new LinearLayoutManager(this));
        fileView.setAdapter(fileAdapter);
        findViewById(R.id.tv_delete).setOnClickListener(v -> deleteSelected());
        // Must come after both adapters are assigned, since loadDownloads calls
        // notifyDataSetChanged on each.
        loadDownloads();
        // Registered after the first load, so an event posted before this point is not seen. The
        // matching unregister is in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    private void loadDownloads() {
        downloading.clear();
        downloading.addAll(DocumentDbHelper.loadDocuments());
        // Hides the downloading section while nothing is in progress.
        findViewById(R.id.rv_downloading).setVisibility(downloading.isEmpty() ? View.GONE : View.VISIBLE);
        downloadingAdapter.notifyDataSetChanged();
        files.clear();
        selectedMap.clear();
        // Only the first external media dir is read. listFiles gives null when the dir is missing
        // or cannot be read, and the loop then runs over an empty array.
        File[] saved = getExternalMediaDirs()[0].listFiles();
        for (File file : saved == null ? new File[0] : saved) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // a download still running writes "name.type.temp" (FileDownloader), listed above as being downloaded
            if (file.isFile() && dot > 0 && !name.endsWith(".temp")) {
                DataBaseResponse.DataBean bean = new DataBaseResponse.DataBean();
                // The id is the place in files counted from 1; the first file listed gets 1.
                bean.setId(files.size() + 1);
                // The split is at the last dot: "a.b.pdf" gives name "a.b" and type "pdf".
                bean.setName(name.substring(0, dot));
                bean.setFileType(name.substring(dot + 1));
                // Looked up under the full file name, for example "author:report.pdf".
                bean.setAuthor(UserManager.getInstance().getString("author:" + name));
                // Milliseconds as decimal text; File.lastModified gives 0 when the time cannot be
                // read.
                bean.setCreateTime(String.valueOf(file.lastModified()));
                files.add(bean);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    private File fileOf(DataBaseResponse.DataBean bean) {
        // Joins name and type with a dot and rebuilds the listed file name exactly: "a.b" and
        // "pdf" give "a.b.pdf".
        return new File(getExternalMediaDirs()[0], bean.getName() + "." + bean.getFileType());
    }

    private void onFileClick(DataBaseResponse.DataBean bean) {
        if (editMode) {
            // A missing entry counts as not selected, so the first tap selects and the next one
            // clears.
            selectedMap.put(bean.getId(), !Boolean.TRUE.equals(selectedMap.get(bean.getId())));
            fileAdapter.notifyDataSetChanged();
        } else {
            MediaFileUtils.openFile(this, bean.getFileType(), fileOf(bean).getAbsolutePath());
        }
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode always starts with nothing selected.
        selectedMap.clear();
        findViewById(R.id.tv_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);
        fileAdapter.setEditMode(editMode);
    }

    private void deleteSelected() {
        for (DataBaseResponse.DataBean bean : files) {
            if (Boolean.TRUE.equals(selectedMap.get(bean.getId()))) {
                // The result of delete is not checked; a file that stays on disk simply shows up
                // again after the reload below.
                fileOf(bean).delete();
            }
        }
        // Posted even when nothing was selected.
        RxBus.getInstance().post(new DeleteDownLoadListener.DeleteDownLoadEvent());
        setEditMode(false);
        // Re-lists the disk after the delete, so the files list matches what is left.
        loadDownloads();
    }

    /** Progress comes in twentieths of the file (the download listeners' steps); a finished download moves down. */
    @Subscribe
    @Override
    public void downLoad(DownLoadEvent event) {
        // Only DOWNLOADING and DOWN are handled; events in any other state change nothing.
        if (event.getState() == DownLoadState.DOWNLOADING) {
            downloadingAdapter.updateProgress(event.getDownloaded(), event.getTotal() * 5);
        } else if (event.getState() == DownLoadState.DOWN) {
            // A full reload drops the finished row from the downloading list and picks up the new
            // file from disk.
            loadDownloads();
        }
    }
}
