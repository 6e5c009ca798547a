/*
 * Lets the user browse external storage folder by folder and pick a file, returning its absolute
 * path to the caller under the "GetLink" extra. listPath acts as a stack of opened folders whose
 * last entry is the folder shown. Clicks on folders push onto it, back pops it, and each change
 * reloads the adapter through loadFiles. Nothing is listed until storage permission is granted,
 * either at start or in the permission callback.
 */
package com.meltavia.tivi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileListAdapter;
import comparators.FileComparator;
import app.dialog.ActionClickListener;

import com.meltavia.tivi.R;
import com.meltavia.tivi.UtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class FileAcivity extends AppCompatActivity implements FileListAdapter.OnFileClickListener {
    public static final int defaultCode = 0;
    public FileListAdapter adapter;
    public final String extraKey = "GetLink";
    /**
     * Stack of absolute folder paths; it starts empty and gets the storage root pushed once
     * permission is held, so loadFiles must not run before that.
     */
    public ArrayList<String> listPath;
    public TextView noFilesText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_file_acivity);
        View view = findViewById(R.id.recycler_view);
        View noFilesView = findViewById(R.id.nofiles_textview);
        this.noFilesText = (TextView) noFilesView;
        View closeView = findViewById(R.id.bnt_close);
        ((TextView) closeView).setOnClickListener(new ActionClickListener(this));
        this.listPath = new ArrayList<>();
        // Orientation value 2 is landscape, which gets a three-column grid instead of one column.
        boolean isOrientationLandscape = getResources().getConfiguration().orientation == 2;
        if (isOrientationLandscape) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(this.adapter = new FileListAdapter(this, this));
        } else {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(this.adapter = new FileListAdapter(this, this));
        }
        // A result other than 0 (granted) requests the permission with code 100 and returns
        // without listing; onRequestPermissionsResult then pushes the root and loads.
        if (checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(),
                android.os.Process.myUid()) != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            return;
        }
        ArrayList<String> arrayList = this.listPath;
        arrayList.add(Environment.getExternalStorageDirectory().getPath());
        FileListAdapter fileListAdapter = this.adapter;
        fileListAdapter.setFiles(loadFiles());
    }

    /**
     * Lists the folder on top of the stack; listFiles gives null for a path that can't be listed,
     * and null or an empty array shows the no-files text and is passed on as is.
     */
    public final File[] loadFiles() {
        ArrayList<String> arrayList = this.listPath;
        String str = arrayList.get(arrayList.size() - 1);
        File file = new File(str);
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            Arrays.sort(listFiles, new FileComparator());
        }
        if (listFiles != null && listFiles.length != 0) {
            TextView textView = this.noFilesText;
            textView.setVisibility(View.GONE);
        } else {
            TextView textView = this.noFilesText;
            textView.setVisibility(View.VISIBLE);
        }
        return listFiles;
    }

    @Override
    public void onBackPressed() {
        ArrayList<String> arrayList = this.listPath;
        // At the root the stack keeps its single entry and, since super isn't called, back does
        // nothing.
        if (arrayList.size() > 1) {
            // go up one folder
            arrayList.remove(arrayList.get(arrayList.size() - 1));
            FileListAdapter fileListAdapter = this.adapter;
            fileListAdapter.setFiles(loadFiles());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // 0 is the granted result; a denied or empty result only shows the need-permission
            // message.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                ArrayList<String> arrayList = this.listPath;
                arrayList.add(Environment.getExternalStorageDirectory().getPath());
                FileListAdapter fileListAdapter = this.adapter;
                fileListAdapter.setFiles(loadFiles());
            } else {
                String string = getString(R.string.need_permission);
                UtilsKt.showSuccessToast(this, string);
            }
        }
    }

    @Override
    public void onFileClick(File file) {
        boolean isDirectory = file.isDirectory();
        String extraKey = this.extraKey;
        // A folder is opened in place; a file ends the activity with RESULT_OK (-1) and its
        // absolute path.
        if (isDirectory) {
            ArrayList<String> arrayList = this.listPath;
            arrayList.add(file.getAbsolutePath());
            FileListAdapter fileListAdapter = this.adapter;
            fileListAdapter.setFiles(loadFiles());
        } else {
            String absolutePath = file.getAbsolutePath();
            Intent intent = new Intent();
            intent.putExtra(extraKey, absolutePath);
            setResult(-1, intent);
            finish();
        }
    }
}
