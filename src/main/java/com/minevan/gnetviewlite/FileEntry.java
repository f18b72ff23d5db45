package com.minevan.gnetviewlite;

/**
 * One row of the file picker: the name it shows and the path it opens.
 */
public class FileEntry {
    String name;
    String path;
    boolean folder;

    public FileEntry(String name, String path, boolean folder) {
        this.name = name;
        this.path = path;
        this.folder = folder;
    }

    // The row's TextView shows this text.
    @Override
    public String toString() {
        return name;
    }
}
