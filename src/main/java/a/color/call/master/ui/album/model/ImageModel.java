/*
 * Loads every picture path from MediaStore on a new thread and groups the paths into folders. The
 * first folder always holds all pictures. The others are created as new directory names turn up,
 * so they appear in the order of each directory's newest picture. The callback gets the list
 * exactly once, on that worker thread, not on the main one.
 */
package a.color.call.master.ui.album.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import a.color.call.master.ui.album.entity.Folder;
import a.color.call.master.ui.album.entity.Image;

/**
 * Reads the device's pictures from MediaStore, newest first, on a worker thread. The result is one
 * folder holding all pictures ("全部图片") followed by one folder per directory.
 */
public final class ImageModel {

    public interface DataCallback {
        void onSuccess(ArrayList<Folder> folders);
    }

    private ImageModel() {
    }

    public static void loadImageForSDCard(final Context context, final DataCallback callback) {
        // Only the application context reaches the worker thread, so the caller's context isn't
        // held while the thread runs.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Folder> folders = new ArrayList<>();
                Folder all = new Folder();
                all.setName("全部图片");
                all.setImages(new ArrayList<Image>());
                folders.add(all);
                String[] projection = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = appContext.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path == null) {
                            continue;
                        }
                        Image image = new Image(path);
                        all.addImage(image);
                        folderOf(folders, path).addImage(image);
                    }
                } catch (SecurityException e) {
                    // No storage permission: only the empty "all" folder.
                }
                callback.onSuccess(folders);
            }
        }).start();
    }

    private static Folder folderOf(ArrayList<Folder> folders, String path) {
        File parent = new File(path).getParentFile();
        // A path with no parent directory goes to a folder named /.
        String name = parent == null ? "/" : parent.getName();
        // The search starts at 1 so the all-pictures folder is never matched. Folders are matched
        // by directory name only, so /a/Camera/x.jpg and /b/Camera/y.jpg end up in one folder
        // named Camera.
        for (int i = 1; i < folders.size(); i++) {
            if (name.equals(folders.get(i).getName())) {
                return folders.get(i);
            }
        }
        Folder folder = new Folder();
        folder.setName(name);
        folders.add(folder);
        return folder;
    }
}
