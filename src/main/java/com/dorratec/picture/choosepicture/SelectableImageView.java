/*
 * Fresco image view that, when marked selected, draws a border around its edges and a select icon
 * in its bottom-right corner over the image.
 */
package com.dorratec.picture.choosepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class SelectableImageView extends SimpleDraweeView
{
    
    private Paint borderPaint = null;
    private Paint bitmapPaint = null;
    
    private Bitmap selectIcon = null;
    
    /**
     * Reused on each draw so onDraw allocates nothing.
     */
    private Rect bounds = null;
    
    private boolean itemSelected = false;
    
    public SelectableImageView(Context context)
    {
        super(context);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(ResourceHelper.getColor(R.color.choose_picture_view_select_image_border_bkg));
        borderPaint.setStrokeWidth(ResourceHelper.getDimensionPixelSize(R.dimen.picture_item_select_border_width));
        bounds = new Rect();
        bitmapPaint = new Paint();
    }
    
    public void setItemSelected(boolean selected)
    {
        // Redraws only when the state actually changes, so rebinding an unchanged cell triggers no
        // extra draw.
        if (itemSelected != selected)
        {
            itemSelected = selected;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (itemSelected)
        {
            bounds.set(0, 0, getWidth(), getHeight());
            
            // Decoded once, on the first selected draw, and kept for the life of the view.
            if (selectIcon == null)
            {
                selectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.choose_pic_select_icon);
            }
            
            // The stroke is centred on the view's edges, so only the inner half of its width is
            // visible.
            canvas.drawRect(bounds, borderPaint);
            // The icon's right and bottom edges meet the view's; a 40 px icon in a 348 px cell
            // starts at 308, 308.
            canvas.drawBitmap(selectIcon, getWidth() - selectIcon.getWidth(), getHeight() - selectIcon.getHeight(), bitmapPaint);
        }
    }
}
