/*
 * Runs a ViewPager as an endless image carousel. setImageUrls pads the URL list with wrap-around
 * copies, builds or reuses one page view per padded entry, and hands them to a CyclePagerAdapter.
 * Adapter positions and real image indexes are offset by one: toRealPosition converts one way, and
 * setRealCurrentItem and scrollToRealItem convert the other. Page selections reach the optional
 * ImageIndicator and PageSelectedListener through notifyPageSelected, and touches reach that
 * listener as visibility changes.
 */
package com.dorratec.profile;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorratec.ui.widget.ImageIndicator;
import com.dorratec.ui.widget.PageSelectedListener;
import com.dorratec.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把第一张复制到末尾 <br/>
 * 0（新） 1 2 3 4 ... n Cn 0 <br/>
 * 把真实的第n张复制到开头， <br/>
 * 就实现了无缝的假轮播 <br/>
 */
public class CycleImageViewPager extends ViewPager
{
	private ImageIndicator indicator = null;
	private PageSelectedListener pagerChangedListener = null;

	ImageLoadCallback imageClickListener = null;
	protected List<String> imageUrls = null;
	List<PagerItemView> imageViews = null;

	public CycleImageViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CycleImageViewPager(Context context)
	{
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touch down reports true and up or cancel reports false to the listener, and the event is
		// passed on to the pager in every case.
		if (pagerChangedListener == null)
		{
			return super.onTouchEvent(event);
		}

		if (MotionEvent.ACTION_DOWN == event.getAction())
		{
			pagerChangedListener.onVisibilityChanged(true);
		}

		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction())
		{
			pagerChangedListener.onVisibilityChanged(false);
		}

		return super.onTouchEvent(event);
	}

	public void setImageIndicator(ImageIndicator indicator)
	{
		this.indicator = indicator;
		if (this.indicator != null)
		{
			this.indicator.updateIndicators(getImageCount(), getRealCurrentItem());
		}
	}

	public int getRealCurrentItem()
	{
		return toRealPosition(getCurrentItem());
	}

	public void setRealCurrentItem(int i)
	{
		// The adapter count is the image count plus two, so an index at or beyond the image count
		// is clamped to the last image before the shift by one. With 3 images (count 5), index 7
		// becomes 2 and then adapter item 3.
		if (getImageCount() <= 1)
			setCurrentItem(0);
		else
			setCurrentItem((i >= getAdapter().getCount() - 2 ? getAdapter().getCount() - 3 : i) + 1);
	}

	public void scrollToRealItem(int position, boolean startSmoothScroll)
	{
		if (getImageCount() <= 1)
			setCurrentItem(0, startSmoothScroll);
		else
			setCurrentItem((position >= getAdapter().getCount() - 2 ? getAdapter().getCount() - 3 : position) + 1,
					startSmoothScroll);
	}

	public void setImageUrls(List<String> imgUrls, final boolean startSmoothScroll, int position)
	{
		// Null or empty input becomes a single empty URL, which gives one page and no wrap-around
		// copies.
		if (imgUrls == null || imgUrls.size() == 0)
		{
			imgUrls = new ArrayList<String>();
			imgUrls.add("");
		}

		// The caller's list is changed in place: [a, b, c] becomes [c, a, b, c, a].
		if (imgUrls.size() > 1)
		{
			String tmp = imgUrls.get(0);
			imgUrls.add(0, imgUrls.get(imgUrls.size() - 1));
			imgUrls.add(imgUrls.size(), tmp);
		}

		// A full rebuild happens when the pager has no children yet or the previous list was only
		// the empty placeholder; otherwise the existing page views are reused.
		if (getChildCount() == 0 || (imageUrls.size() == 1 && TextUtils.isEmpty(imageUrls.get(0))))
		{
			// 初始化
			imageUrls = imgUrls;
			imageViews = new ArrayList<PagerItemView>();

			for (int i = 0, size = imageUrls.size(); i < size; i++)
			{
				PagerItemView imageView = createPageItem(imageUrls.get(i), toRealPosition(i));
				imageViews.add(imageView);
			}

			setAdapter(new CyclePagerAdapter(this, imageViews));
			setRealCurrentItem(position);
			setOnPageChangeListener(new CyclePageChangeListener(this, this));
		}
		else
		{
			// 再次调用setImageUrl
			final int currentPosition = getRealCurrentItem();
			imageUrls = imgUrls;

			int oldSize = imageViews.size();
			int size = imgUrls.size();
			// Views are trimmed from the end or appended until there is one per padded URL. New
			// views take their real position from the already replaced imageUrls.
			if (oldSize > size)
			{
				List<PagerItemView> moreViews = new ArrayList<PagerItemView>();
				for (int i = size; i < oldSize; i++)
				{
					moreViews.add(imageViews.get(i));
				}
				imageViews.removeAll(moreViews);
				getAdapter().notifyDataSetChanged();
			}
			else if (oldSize < size)
			{
				for (int i = oldSize; i < size; i++)
				{
					PagerItemView imageView = createPageItem(imageUrls.get(i), toRealPosition(i));
					imageViews.add(imageView);
				}
				getAdapter().notifyDataSetChanged();
			}
			// Every kept view is reloaded and rebound, since its position may now hold a different
			// URL.
			for (int i = 0; i < size; i++)
			{
				ImageLoader.loadImageWithHierarchy(imageViews.get(i).getImageView(), imgUrls.get(i), 640,
						ImageLoader.createTransparentHierarchy(getResources()));
				bindPageItem(imageViews.get(i), toRealPosition(i));
			}
			// Returns to the same real image without animation, and scrollToRealItem clamps the
			// index if the list got shorter.
			scrollToRealItem(currentPosition, false);
		}
	}

	protected SimpleDraweeView createImageView(String imgUrl)
	{
		SimpleDraweeView imageView = new SimpleDraweeView(getContext());
		imageView.setAspectRatio(1);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		ImageLoader.loadImageWithHierarchy(imageView, imgUrl, 640,
				ImageLoader.createTransparentHierarchy(getResources()));
		// The click listener is attached only if setOnImageClickListener was called before this
		// view was created, so that call must come before setImageUrls.
		if (imageClickListener != null)
		{
			PagerPhotoClickListener itemClickListener = new PagerPhotoClickListener(this);
			imageView.setOnClickListener(itemClickListener);
		}
		return imageView;
	}

	public PagerItemView createPageItem(final String imgUrl, int realPosition)
	{
		CycleImageItem pageItem = new CycleImageItem(this, createImageView(imgUrl));
		return pageItem;
	}

	/**
	 * This hook has no effect here; subclasses use it to refresh a reused page for its real index.
	 */
	public void bindPageItem(PagerItemView pageItem, int pageIndex)
	{}
	
	public ImageView getCurrentShowImageView()
	{
		return ((CyclePagerAdapter) getAdapter()).getCurrentImage();
	}

	// 为了对齐imageUrl
	private int toRealPosition(int position)
	{
		int size = imageUrls == null ? 0 : imageUrls.size();
		if (size > 1)
		{
			// For a padded list of size 5 (3 images), position 0 maps to 2, position 4 maps to 0
			// and position 2 maps to 1. A list with one entry maps every position to 0.
			if (position == 0)
			{
				position = size - 3;
			}
			else if (position == size - 1)
			{
				position = 0;
			}
			else
			{
				position -= 1;
			}
		}
		else
		{
			position = 0;
		}
		return position;
	}

	final void notifyPageSelected(int position)
	{
		int realPosition = toRealPosition(position);
		if (indicator != null)
		{
			indicator.updateIndicators(getImageCount(), realPosition);
		}

		if (pagerChangedListener != null)
		{
			pagerChangedListener.onPageSelected(realPosition);
		}
	}

	public int getImageCount()
	{
		// 此处计算页面数量是不计算复制到首尾的两个页面的
		return (getAdapter() == null) ? 0 : ((getAdapter().getCount() == 1) ? 1 : (getAdapter().getCount() - 2));
	}

	public void setOnImageClickListener(ImageLoadCallback listener)
	{
		imageClickListener = listener;
	}

	public void setOnPagerChangedListener(PageSelectedListener listener)
	{
		this.pagerChangedListener = listener;
	}

}
