/*
 * Grid adapter for picture file names in one folder: each cell first gets placeholder images, then
 * loads the file at mDirPath/item.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 相册图片单选
 * 
 */
public class ImageSingleSelectAdapter extends CommonAdapter<String>{
	/**图片所在文件夹的路径**/
	private String mDirPath;

	public ImageSingleSelectAdapter(Context context, List<String> mDatas,
			int itemLayoutId,String dirPath) {
		super(context, mDatas, itemLayoutId);
		mDirPath=dirPath;
	}

	@Override
	public void convert(final ImageViewHolder helper, final String item) 
	{
		//设置默认图片
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageResource(R.id.id_item_select,
				R.drawable.picture_unselected);
		helper.setImageByLocalPath(R.id.id_item_image, mDirPath + "/" + item);

		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);

		// Clearing the color filter resets a recycled cell that may have been tinted before.
		mImageView.setColorFilter(null);
	}

}
