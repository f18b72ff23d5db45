/*
 * A file-picker activity that lists one folder at a time with directories first. The user can step
 * into readable subfolders or go up through a "../" row, and a confirmed file is returned to the
 * caller. onCreate restores the last folder from shared preferences and calls loadFolder, which
 * fills entries and the list adapter. onListItemClick reads entries by list position, so the two
 * must stay in the same order. Each folder opened by a click is saved under "currentfolder", so
 * the next launch starts there.
 */
package com.minevan.gnetviewlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Browser extends ListActivity {
    /**
     * FileEntry rows in display order; index i matches list position i, which onListItemClick
     * relies on.
     */
    private List entries = null;
    private TextView pathLabel;
    /**
     * The "../" row is left out only when loadFolder's path equals this exact string.
     */
    private String rootPath = "/";
    String previousPath="";
    /**
     * Path of the last clicked row; the file dialog's OK handler reads it when building the
     * result.
     */
    String selectedPath="";
    String previousSelectedPath="";
    String currentFolder="/";
    String typeTag= "TYPE1";

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle); 
        setContentView(R.layout.fileview);
        try{
    			setRequestedOrientation(MainActivity.screenOrientation);
    	  } catch (Exception e){}   
        try{
        	SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        	// A stored "/" is treated as unset and replaced by the default folder, as is any
        	// failure reading preferences.
        	currentFolder=myPreferences.getString("currentfolder", MainActivity.defaultFolder);
        	if (currentFolder.equals("/")){
        		currentFolder=MainActivity.defaultFolder;
        	}
        }catch (Exception e) {
        	currentFolder=MainActivity.defaultFolder;
        }        
        // Must be found before loadFolder, which writes the path into it first thing.
        pathLabel = findViewById(R.id.path);
        loadFolder(currentFolder);
    }
    
   public void onBackPressed() {
	   super.onBackPressed();
   }
   
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig); 
   }
    
    void loadFolder(String path) {
    	// The label shows the requested path even when the default-folder fallback is listed
    	// instead.
    	pathLabel.setText("> " + path);
        entries = new ArrayList();
        File home = new File(path);
        File[] files = home.listFiles();
        
            try{
            	// Fall back to the default folder, then to external storage, when the folder can't be listed
            	if (files == null){
            		home = new File(MainActivity.defaultFolder);
                    files = home.listFiles(); 
                    if (files == null){
                    	File xdir=new File(Environment.getExternalStorageDirectory().toString());
                        pathLabel.setText( "> " + Environment.getExternalStorageDirectory().toString());
                    	files=xdir.listFiles();                
                    	home=xdir;
                    }
            	}
        Arrays.sort(files, new Comparator()
        {
          // Directories get a leading space so they sort before files
          public int compareFiles(File f1, File f2)
          {
        	  String file1Name = f1.getName().toLowerCase(Locale.getDefault());
              String file2Name = f2.getName().toLowerCase(Locale.getDefault());
      		if (f1.isDirectory()){
      			file1Name=" "+file1Name;
      		}
    		if (f2.isDirectory()){
    			file2Name=" "+file2Name;
    		}
    		// Example: folder "Docs" and file "a.txt" compare as " docs" against "a.txt". The
    		// space sorts below letters and digits, so the folder comes first, and names compare
    		// case-insensitively.
    		return file1Name.compareTo(file2Name);
          }
		@Override
		public int compare(Object arg0, Object arg1) {
			File f1=(File)arg0;
			File f2=(File)arg1;
	        return compareFiles(f1, f2);
		}
        });            
        // The parent row points at the parent of the folder actually listed, which after a
        // fallback differs from path.
        if(!path.equals(rootPath)) 
            {
                FileEntry e = new FileEntry("../", home.getParent(),false); 
                entries.add(e);
            }
        
        for(int i=0; i < files.length; i++) 
            {
                File file = files[i];  
                FileEntry e;
                if(file.isDirectory()) 
                    {
                        // Directory rows get a trailing slash in their label and pass true; files
                        // pass false with the bare name.
                        e = new FileEntry(file.getName() + "/", file.getPath(), true);
                    } else {
                        e = new FileEntry(file.getName(), file.getPath(), false);
                    } 
                entries.add(e);
            }
        // Any exception from listing, sorting or building rows is swallowed by the empty catch
        // below, so this line is then skipped.
        setListAdapter(new FileListAdapter(this, R.layout.browseerdata_row, entries));

            } catch(Exception ee){};
    }
        
	
	protected void onListItemClick(ListView list, View view, int position, long id)
    {
        File file = new File(((FileEntry)(entries.get(position))).path);
        previousSelectedPath=selectedPath;
        selectedPath=((FileEntry)(entries.get(position))).path;
        // Clicking "../" also lands here, since its path is the parent directory.
        if(file.isDirectory() == true) {
            if(file.canRead()) {
            	SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	SharedPreferences.Editor myEditor = myPreferences.edit();
            	myEditor.putString("currentfolder", ((FileEntry)(entries.get(position))).path);
                // commit writes synchronously, so the saved folder is in place before the next
                // onCreate reads it.
                myEditor.commit();
                loadFolder(((FileEntry)(entries.get(position))).path);
            } else {
                new AlertDialog.Builder(this)
                    .setTitle("Can not open folder: [" + file.getName() + "]")
                    .setPositiveButton("OK",
                                       new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) { }
                                       })
                    .show();
            }   
        } else {
            
			String message = "Select " + file.getName() + "?";
            new AlertDialog.Builder(this)
                .setTitle(message)
                .setPositiveButton("OK",
                                   new DialogInterface.OnClickListener() {
                               
                                       // Returns the full path under "selectedfile" with RESULT_OK
                                       // and closes the browser; dismissing the dialog any other
                                       // way leaves the activity open.
                                       public void onClick(DialogInterface dialog, int which) {
                                    	    Intent intent=new Intent();
                                    	    intent.putExtra("selectedfile", selectedPath);
                                    	    setResult(Activity.RESULT_OK, intent);
                                    	    finish();
                                       }})
                                       
                .show();
        }
    }  
}
