/*
 * Presenter for the chooser: it loads gallery image paths from MediaStore, turns them into grid
 * items with a camera entry always at the front, and keeps the user's selection. Taps arrive as
 * PictureSelectedEvent. A camera tap calls back the view. A photo tap edits pictureItems, which
 * the grid reads to draw the selection, and the activity later reads the choice through
 * getSelectedPath.
 */
package com.dorratec.picture.choosepicture;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorratec.main.page.RefreshablePageBase;
import com.dorratec.main.window.ActivityStackManager;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.FileUtils;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PicturePickerPage  extends RefreshablePageBase<String, PictureItem, ChoosePictureView>
{
    /**
     * Holds at most one item. getPictureItems creates it lazily and must run before onEvent
     * touches it.
     */
    private List<PictureItem> pictureItems = null;
    
    @Override
    public CharSequence getTips(int position)
    {
        return null;
    }

    @Override
    public Drawable getIcon(int position)
    {
        return null;
    }
    
    public List<PictureItem> getPictureItems()
    {
        if (pictureItems == null)
        {
            pictureItems = new ArrayList<PictureItem>();
        }
        return pictureItems;
    } 
    
    @Subscribe
    public final void onEvent(PictureSelectedEvent event)
    {
        // view type 1 is the camera entry
        if (event.item.viewType == 1)
        {
            getView().createEnterListener();
        }
        else
        {
            // Tapping the selected photo again clears the selection; tapping another photo
            // replaces it, so at most one stays selected.
            if (pictureItems.contains(event.item))
            {
                pictureItems.clear();
            }
            else
            {
                pictureItems.clear();
                pictureItems.add(event.item);
            }
            // Notifies the page of the change so the grid can redraw the selection.
            notifyPageChanged(0);
        }
    }
    
    public String getSelectedPath()
    {
        // Null when nothing is selected, which the activity treats as no choice.
        PictureItem first = ValueUtils.firstOrNull(pictureItems);
        return first == null ? null : first.data;
    }
    
    @Override
    public List<PictureItem> toItems(boolean isRefresh, int viewType, List<String> result)
    {
        final List<PictureItem> resut = super.toItems(isRefresh, viewType, result);

        // With no paths, the list is emptied and only the camera entry remains; with three paths,
        // there are four items, camera first.
        if (!ValueUtils.isNotEmpty(result))
        {
            resut.clear();
        }
            
        resut.add(0, new PictureItem(R.drawable.choose_pic_camera));
        return resut;
    }
    
    @Override
    protected PictureItem createItem(int viewType, int offSet, String input)
    {
        return new PictureItem(viewType, input);
    }
    
    @Override
    protected List<String> loadItems(int viewType)
    {
        return loadPicturePaths();
    }
    
    /**
     * Queries MediaStore for JPEG and PNG images, newest modification first, through the top
     * activity's content resolver, so an activity must be on the stack.
     */
    public static List<String> loadPicturePaths()
    {
        ArrayList<String> pictureList = new ArrayList<String>();
        
        try
        {
            final ContentResolver fcValue = ActivityStackManager.getInstance().getTopActivity().getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Images.Media.MIME_TYPE+"=?"+" or "+MediaStore.Images.Media.MIME_TYPE+"=?";
            
            String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC ";
            Cursor cursor = fcValue.query(uri, null, selection, selectionArgs, sortOrder);
            
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    if(!TextUtils.isEmpty(path))
                    {
                        path = FileUtils.normalizePath(path);
                        // Matching is by substring anywhere in the normalized path, and it also
                        // skips anything under the app's own files directory.
                        if (path.contains("cache") || path.contains("thumb") || path.contains("log") || path.contains(BaseEngine.getInstance().getContext().getFilesDir().getAbsolutePath()))
                        {
                            continue;
                        }
                        File pictureFile = new File(path);
                        // skip files smaller than 10 KB
                        if (FileUtils.getFileSize(pictureFile) < 10 * 64 * 16)
                        {
                            continue;
                        }
                        // Only files that still exist on disk are listed.
                        if(pictureFile.exists())
                        { 
                            String fileSize = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                            pictureList.add(path);
                        }
                    }
                }
                cursor.close();
            }
        }
        catch (Exception ex)
        {
            // Any failure is logged, and the paths gathered so far are returned, possibly as an
            // empty list.
            Logger2.logException(ex);
        }
        return pictureList; 
    }
}
