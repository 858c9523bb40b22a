/*
 * Screen for choosing the directory on external storage where images are saved, stored under the
 * key saveDirectory_String in the cjoke preferences. On creation it checks that storage is
 * mounted, loads the saved path or the default ColdJoke/image under the storage root, creates it
 * if missing, and lists the subdirectories of its parent, passing the saved directory's name to
 * the adapter. Clicks go to separate listener objects that are given this activity; through the
 * static accessors they can read and replace the current directory, its listing and the scroll
 * stack, then call refreshView to redraw. pushPosition and popPosition keep a stack of list scroll
 * positions, one entry per level.
 */
package com.zenravio.joke.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.joke.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.BackToParentClickListener;
import unnamed.CreateDirectoryClickListener;
import unnamed.DirectoryItemClickListener;
import unnamed.ReturnClickListener;
import unnamed.SaveDirectoryAdapter;
import unnamed.SaveDirectoryClickListener;
import unnamed.StatAgent;

public class SaveDirectoryActivity extends Activity{
	private String defaultDirectory;
	private String currentDirectoryName;
	private File currentDirectory;
	private String savedDirectory;
	/**
	 * Names, not paths, of the visible subdirectories of currentDirectory, as built by
	 * listSubDirectories; refreshView hands this list to the adapter.
	 */
	private ArrayList subDirectories;
	private TextView currentDirectoryView;
	private LinearLayout backToParentLayout;
	private ListView directoryList;
	private TextView createDirectoryButton,saveDirectoryButton,returnButton;
	/**
	 * depth, firstVisiblePositions and topOffsets form one stack of scroll positions: entry i of
	 * each list belongs to level i, and depth equals the lists' size as long as only pushPosition
	 * and popPosition change them.
	 */
	private int depth = 0;
	private ArrayList firstVisiblePositions = new ArrayList();
	private ArrayList topOffsets = new ArrayList();

	/**
	 * Static accessors expose private state to other classes, such as the listener objects built
	 * in bindListeners, each of which receives this activity.
	 */
	public static File getCurrentDirectory(SaveDirectoryActivity activity){
		return activity.currentDirectory;
	}

	public static File setCurrentDirectory(SaveDirectoryActivity activity, File directory){
		activity.currentDirectory = directory;
		return directory;
	}

	public static ArrayList setSubDirectories(SaveDirectoryActivity activity, ArrayList directories){
		activity.subDirectories = directories;
		return directories;
	}

	public static int getDepth(SaveDirectoryActivity activity){
		return activity.depth;
	}

	public static ArrayList getFirstVisiblePositions(SaveDirectoryActivity activity){
		return activity.firstVisiblePositions;
	}

	public static ArrayList getTopOffsets(SaveDirectoryActivity activity){
		return activity.topOffsets;
	}

	public static ListView getDirectoryList(SaveDirectoryActivity activity){
		return activity.directoryList;
	}

	public static ArrayList getSubDirectories(SaveDirectoryActivity activity){
		return activity.subDirectories;
	}

	/**
	 * Keeps only directories that are not hidden, by name, sorted case-insensitively; for example,
	 * children Music, .cache, alarms and a.txt yield [alarms, Music].
	 */
	public ArrayList listSubDirectories(File path){
		ArrayList names = new ArrayList();
		File[] files = path.listFiles();
		for(int i=0;i<files.length;i++){
			if(files[i].isDirectory() && !files[i].isHidden()){
				names.add(files[i].getName());
			}
		}
		sortList(names);
		return names;
	}

	protected void findViews(){
		currentDirectoryView = (TextView)findViewById(R.id.savepath_textview_currentdirectory);
		backToParentLayout = (LinearLayout)findViewById(R.id.savepath_linearlayout_backtoparent);
		directoryList = (ListView)findViewById(R.id.savepath_listview);
		createDirectoryButton = (TextView)findViewById(R.id.savepath_textview_creatdirectory);
		saveDirectoryButton = (TextView)findViewById(R.id.savepath_textview_savedirectory);
		returnButton = (TextView)findViewById(R.id.savepath_textview_return);
	}

	protected void sortList(ArrayList list){
		Collections.sort(list,String.CASE_INSENSITIVE_ORDER);
	}

	protected void showDirectories(ArrayList directoryNames,String currentDirectoryName){
		SaveDirectoryAdapter adapter = new SaveDirectoryAdapter(this,directoryNames,currentDirectoryName);
		directoryList.setAdapter(adapter);
	}

	public boolean pathExists(String path){
		return new File(path).exists();
	}

	protected void bindListeners(){
		backToParentLayout.setOnClickListener(new BackToParentClickListener(this));
		directoryList.setOnItemClickListener(new DirectoryItemClickListener(this));
		createDirectoryButton.setOnClickListener(new CreateDirectoryClickListener(this));
		saveDirectoryButton.setOnClickListener(new SaveDirectoryClickListener(this));
		returnButton.setOnClickListener(new ReturnClickListener(this));
	}

	/**
	 * mkdirs also creates missing parent directories, and it returns false both when the path
	 * already exists and when creation fails.
	 */
	public boolean createDirectories(String path){
		return new File(path).mkdirs();
	}

	/**
	 * Reads the same cjoke key that saveDirectory writes; defaultDirectory must be set first, as
	 * onCreate does, or an absent key yields null.
	 */
	public String loadSavedDirectory(){
		SharedPreferences preferences = getSharedPreferences("cjoke", Context.MODE_PRIVATE);
		return preferences.getString("saveDirectory_String", defaultDirectory);
	}

	public boolean saveDirectory(){
		SharedPreferences preferences = getSharedPreferences("cjoke", Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether it succeeded; the stored value is the
		// absolute path of currentDirectory.
		return preferences.edit().putString("saveDirectory_String",currentDirectory.getAbsolutePath()).commit();
	}

	public void refreshView(){
		currentDirectoryView.setText("当前目录："+currentDirectory.getAbsolutePath());
		// File.equals compares path names, so the back-to-parent row is hidden only when the shown
		// path matches the storage root exactly.
		if(!currentDirectory.equals(Environment.getExternalStorageDirectory())){
			backToParentLayout.setVisibility(View.VISIBLE);
		}else{
			backToParentLayout.setVisibility(View.GONE);
		}
		showDirectories(subDirectories, currentDirectoryName);
	}

	public void pushPosition(){
		int firstVisiblePosition = directoryList.getFirstVisiblePosition();
		firstVisiblePositions.add(firstVisiblePosition);
		// With an empty list there is no child 0, so the offset falls back to 0.
		View v =  directoryList.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		topOffsets.add(top);
		depth ++;
	}

	public void popPosition(){
		// ArrayList.remove(int) removes by index here, which drops the top entry; a push must come
		// first, because depth 0 gives index -1.
		firstVisiblePositions.remove(depth-1);
		topOffsets.remove(depth-1);
		depth --;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if it is called
		// afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		StatAgent.init(this);
		StatAgent.recordPage(this, "SaveDirectoryActivity");

		setContentView(R.layout.layout_more_savepath);

		// Views must be found before listeners can be bound to them.
		findViews();
		bindListeners();

		// The default lies under the external storage root and is used only when no directory has
		// been saved yet.
		defaultDirectory = Environment.getExternalStorageDirectory()+"/ColdJoke/image";
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			savedDirectory = loadSavedDirectory();
			currentDirectoryName = new File(savedDirectory).getName();
			// Worked case: a saved /sdcard/ColdJoke/image lists /sdcard/ColdJoke and passes image
			// as the current name; only when the saved path is the storage root itself is that
			// root listed directly instead of its parent.
			if(savedDirectory.equals(Environment.getExternalStorageDirectory().getAbsolutePath())){
				currentDirectory = new File(savedDirectory);
				subDirectories = listSubDirectories(currentDirectory);
				refreshView();
			}else{
				File savedDir = new File(savedDirectory);
				if(savedDir.exists()){
					currentDirectory = savedDir.getParentFile();
					subDirectories = listSubDirectories(currentDirectory);
					refreshView();
				}else{
					// A missing saved directory is first created along with its parents; if that
					// fails, a toast reports it and nothing is listed.
					boolean success = createDirectories(savedDirectory);
					if(success){
						currentDirectory = savedDir.getParentFile();
						subDirectories = listSubDirectories(currentDirectory);
						refreshView();
					}else{
						Toast.makeText(SaveDirectoryActivity.this, "创建目录失败，请重试！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}else{
			// Without mounted external storage there is nothing to browse, so a toast is shown and
			// the activity closes.
			Toast.makeText(SaveDirectoryActivity.this, "无法找到到SD卡，请检查设备后重试！", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		StatAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatAgent.onResume(this);
	}

}
