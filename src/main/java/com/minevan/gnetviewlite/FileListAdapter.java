package com.minevan.gnetviewlite;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the picker's FileEntry rows, each in the given TextView layout.
 */
public class FileListAdapter extends ArrayAdapter<FileEntry> {
    public FileListAdapter(Context context, int resource, List<FileEntry> entries) {
        super(context, resource, entries);
    }
}
