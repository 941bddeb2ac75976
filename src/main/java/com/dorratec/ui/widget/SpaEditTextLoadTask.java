package com.dorratec.ui.widget;

import com.dorratec.picture.choosepicture.PictureItem;
import com.dorratec.picture.choosepicture.PicturePickerPage;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

class SpaEditTextLoadTask implements Runnable
{
    final SpaEditText editText;

    SpaEditTextLoadTask(SpaEditText view)
    {
        this.editText = view;
    }

    @Override
    public void run()
    {
        // The lock is held across the whole load; photoList itself is refilled on the main thread.
        editText.lock.lock();
        try
        {
            List<String> paths = PicturePickerPage.loadPicturePaths();
            int size = ValueUtils.sizeOf(paths);
            List<PictureItem> itemList = new ArrayList<PictureItem>();
            // The camera tile always comes first, so path i ends up at position i+1. With no
            // paths, the list holds only the camera tile.
            PictureItem item = new PictureItem(R.drawable.choose_pic_camera);
            itemList.add(item);
            for (int i = 0; i < size; i++)
            {
                item = new PictureItem(0, paths.get(i));
                itemList.add(item);
            }

            MainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // photoList is changed on the main thread only, and the grid is told at once.
                    editText.photoList.clear();
                    editText.photoList.addAll(itemList);
                    new SpaEditTextRefreshTask(SpaEditTextLoadTask.this).run();
                }
            });
        }
        finally
        {
            editText.lock.unlock();
        }
    }
}
