/*
 * Page parameters builder that adds the set image path to the parent bundle under
 * bundle_open_image_path; setImagePath returns this for chaining.
 */
package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public class OpenImageBundleBuilder extends PageParams {
	private String imagePath = "";

	public OpenImageBundleBuilder setImagePath(String path) {
		this.imagePath = path;
		return this;
	}

	@Override
	public Bundle toBundle() {
		Bundle bundle = super.toBundle();
		bundle.putString("bundle_open_image_path", this.imagePath);
		return bundle;
	}
}
