/*
 * Starts the system camera to write a JPEG into DCIM under a timestamp name. The name is kept in
 * the static lastPhotoName so getPhotoFile can locate the file after the camera returns.
 * fixPhotoRotation rewrites a photo upright from its EXIF rotation. capturePhoto must run before
 * getPhotoFile, or the path ends in "null".
 */
package com.lorlerex.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.lorlerex.report.ReportSender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>getName:PhotoUtil</p>
 * 调取系统相机拍摄并保存照片
 *
 */
public class PhotoUtil {

	public static String lastPhotoName;
	public static final String photoDir = FileUtils.getChildDir(Environment.getExternalStorageDirectory(),"DCIM").getAbsolutePath();

	/**
	 * 拍照
	 */
	public static boolean capturePhoto(Activity parent,int requestCode){
		ReportSender.reportPageKey(56, 10600);
		// Names have one-second precision, so two captures within the same second share one path.
		lastPhotoName = DateFormat.format("yyyy-MM-dd_kk.mm.ss", System.currentTimeMillis()).toString() + ".jpg";

		// 指定照相存储地址
		Uri photoUri = Uri.fromFile(new File(photoDir + "/" + lastPhotoName));

		// 打开系统相机，并指定存储路径
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		
		try{
			parent.startActivityForResult(intent, requestCode);
			// True only means the camera activity started; the result arrives later in the
			// parent's onActivityResult with requestCode.
			return true;
		}catch(ActivityNotFoundException e){
			//没有可用的camera应用
			return false;
		}
	}
	
	public static File getPhotoFile(){
		return new File(photoDir + "/" + lastPhotoName);
	}
	
	/**
	 * 修正图片方向
	 * @param path
	 * @return
	 */
	public static String fixPhotoRotation(String path){
		int degress = BitmapUtils.readExifRotation(path);
		// A rotation of 0 needs no rewrite, so the path is returned unchanged.
		if(degress!=0){
			Matrix m = new Matrix();
			m.postRotate(degress);
			Bitmap bitmap = null;
			FileOutputStream out = null;
			try{
			    Bitmap b = BitmapFactory.decodeFile(path,null);
			    if(b == null){
					Logger2.info("photo'sdegress fail，path:"+path);
					return null;
			    }
			    bitmap=Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
	                    m, true);
			    // Overwrites the original file with the rotated bitmap at JPEG quality 100. A
			    // failed decode, an OutOfMemoryError or a file that can't be opened returns null
			    // instead.
			    out= new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				
				Logger2.info("fix photo's degress success，path:"+path);
			}catch(OutOfMemoryError e){
				Logger2.info(e);
				Logger2.info("photo'sdegress fail，path:"+path);
				return null;
			}catch(FileNotFoundException e){
				Logger2.info(e);
				Logger2.info("photo'sdegress fail，path:"+path);
				return null;
			}finally{
				// Runs on every exit, including the early null returns, closing the stream and
				// recycling the rotated bitmap.
				if(out != null){
					try{out.close();}catch(IOException ex){ Logger2.info(ex);}
				}
				if(bitmap != null){
					bitmap.recycle();
				}
			}
		} else {
			Logger2.info("photo's degress ok，path:"+path);
		}
		return path;
	}
}
