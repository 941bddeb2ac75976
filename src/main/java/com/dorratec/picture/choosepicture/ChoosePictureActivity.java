/*
 * Shows a dark three-column grid of gallery photos with a camera cell first, lets the user pick
 * one photo or take a new one, and can send the choice through a crop page. PicturePickerPage is
 * the presenter. It loads the paths and holds the single-item selection list that the grid also
 * reads. When the camera cell is tapped, it calls createEnterListener. Whenever the screen
 * finishes, onFinishInternal returns selectedPath under "bundle_choose_pic_path", but only when
 * the path is non-empty, so cancelling returns no data.
 */
package com.dorratec.picture.choosepicture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.photofilter.CameraActivity;
import com.dorratec.picture.crop.PicCropIntentBuilder;
import com.lorlerex.common.PhotoUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

public class ChoosePictureActivity extends BaseActivity implements ChoosePictureView
{
    private PictureRecyclerView pictureView = null;

    private String selectedPath = null;

    private boolean needCrop = false;

    private boolean useFrontCamera = false;

    @Override
    protected BasePage createPresenter()
    {
        return clearContent();
    }

    @Override
    protected void initContent(Bundle bunle)
    {
        // Options come from the launching intent's extras, using the same keys
        // ChoosePictureBuilder writes; the saved-state bundle passed in is not read. If extras are
        // missing, both flags stay false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            needCrop = bundle.getBoolean("bundle_need_crop", false);
            useFrontCamera = bundle.getBoolean("bundle_front_facing_camera", false);
        }

        // The grid uses the dark theme and the presenter's first data section, and shares the same
        // selection list the presenter edits, so a refresh shows the new selection.
        pictureView = new PictureRecyclerView(this, true, true, ((PicturePickerPage) getPresenter()).sectionIterator().next(), ((PicturePickerPage) getPresenter()).getPictureItems());
        setContentView(pictureView);
        setTitleBarColors(R.string.cancel, R.string.photos, R.string.done);

        pageId = new PageIdBuilder().setPageId(30063).setCode(22).build();
        transitionType = 2;
    }

    protected PicturePickerPage clearContent()
    {
        return new PicturePickerPage();
    }

    @Override
    public void createEnterListener()
    {
        // Request codes 4 and 8 choose the matching branch in onActivityResult.
        if (useFrontCamera)
        {
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 8);
        }
        else
        {
            PhotoUtil.capturePhoto(this, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled capture or crop leaves selectedPath and the screen
        // unchanged.
        if (resultCode != -1)
        {
            return;
        }
        switch (requestCode)
        {
            case 4:
                // If fixing the rotation yields an empty path, the raw capture file's path is used
                // instead.
                String path = PhotoUtil.fixPhotoRotation(PhotoUtil.getPhotoFile().getAbsolutePath());
                selectedPath = TextUtils.isEmpty(path) ? PhotoUtil.getPhotoFile().getAbsolutePath() : path;
                runEnterAnimation();
                break;
            case 7:
                if (data != null && data.getExtras() != null)
                {
                    // A crop result ends the screen with the cropped path. The path defaults to an
                    // empty string, which onFinishInternal treats as no result.
                    selectedPath = data.getExtras().getString("bundle_croped_pic_path", "");
                    finish();
                }
                break;
            case 8:
            	selectedPath = data.getExtras().getString("budle_take_photo_path");
            	runEnterAnimation();
                break;
        }
    }

    @Override
    protected void onFinishInternal()
    {
        super.onFinishInternal();

        if (!(TextUtils.isEmpty(selectedPath)))
        {
            Intent intent = new Intent();
            intent.putExtra("bundle_choose_pic_path", selectedPath);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem item)
    {
        finish();
        return true;
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        // If Done is pressed with nothing selected, the screen closes with no result; otherwise
        // the path goes through the same crop-or-finish step as a new photo.
        selectedPath = ((PicturePickerPage) getPresenter()).getSelectedPath();

        if (TextUtils.isEmpty(selectedPath))
        {
            finish();
        }
        else
        {
            runEnterAnimation();
        }
        return true;
    }

    private void runEnterAnimation()
    {
        // Without cropping, the screen closes at once with selectedPath. With cropping, the crop
        // page opens and the path is cleared, so leaving before a crop result (case 7) returns
        // nothing.
        if (!needCrop)
        {
            finish();
        }
        else
        {
        	PageNavigator.openPageWithBundle(30064, new PicCropIntentBuilder().setCropPicPath(selectedPath).setAspectRatio(null).toBundle());
            selectedPath = null;
        }
    }

    @Override
    public void notifyDataChanged(int viewType)
    {
        // Rebinds every cell so the adapter rereads the shared selection list.
        pictureView.refresh();

    }

    @Override
    public void setLoading(int viewType, boolean remove)
    {

    }

    @Override
    public void setRefreshing(int viewType, boolean insert)
    {

    }

    @Override
    public void setRefreshDirection(int viewType, SwipyRefreshLayoutDirection direction)
    {

    }
}
