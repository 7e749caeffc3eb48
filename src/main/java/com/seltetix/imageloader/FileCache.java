/*
 * Picks a folder for cached image files and maps each url to a file in it. The folder is
 * ImageCache on external storage when that is mounted, and the app's cache directory otherwise.
 */
package com.seltetix.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache  {

    private File cacheDir;

    public FileCache(Context context){
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            cacheDir=new File(Environment.getExternalStorageDirectory(),"ImageCache");
        } else
            cacheDir=context.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File getFile(String url){
        // The name is the url's hashCode in decimal, possibly negative, so two urls with equal
        // hashes share one file.
        String filename = String.valueOf(url.hashCode());
        return new File(this.cacheDir, filename);
    }

    public void clear(){
        // listFiles gives null when the folder cannot be read; only direct entries are deleted.
        File[] files = cacheDir.listFiles();
        if (files == null){
            return;
        }
        for (File file:files) {
            file.delete();
        }
    }

}
