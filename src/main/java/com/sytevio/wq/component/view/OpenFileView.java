/*
 * Shows an attachment either as an image loaded from a local file path or as name and size text,
 * inflating view_openfile and appending it to this LinearLayout. Only the four-argument
 * constructor sets name, size and picPath before initView runs; the other constructors leave them
 * null.
 */
package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;

/**
 * 文件附件显示view
 * 
 */
public class OpenFileView extends LinearLayout {

	private Context ctx;
	private String name;
	private String size;
	private String picPath;

	public OpenFileView(Context context) {
		super(context);
		this.ctx = context;
		this.initView();
	}

	public OpenFileView(Context context, AttributeSet attr) {
		super(context, attr);
		this.ctx = context;
		this.initView();
	}

	public OpenFileView(Context ctx, String name, String size, String picPath) {
		super(ctx);
		this.ctx = ctx;
		this.name = name;
		this.size = size;
		this.picPath = picPath;
		this.initView();
	}

	// 初始化显示界面
	public void initView() {
		LayoutInflater ll = LayoutInflater.from(ctx);
		View view = ll.inflate(R.layout.view_openfile, null);
		TextView tv_1 = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_2 = (TextView) view.findViewById(R.id.tv_size);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_image);

		// A non-empty picPath takes priority: the text views are hidden and name and size are
		// ignored.
		if (StrUtil.notEmptyOrNull(picPath)) {
			ViewUtils.hideViews(tv_1, tv_2);
			ViewUtils.showView(iv);
			SytevioApplication.getInstance().getBitmapUtil()
					.load(iv, ImageDownloader.Scheme.FILE.wrap(picPath), null);
		} else {
			ViewUtils.showViews(tv_1, tv_2);
			ViewUtils.hideView(iv);
			// Text is set only when both name and size are present; otherwise the layout's own
			// text stays.
			if (StrUtil.notEmptyOrNull(name) && StrUtil.notEmptyOrNull(size)) {
				ViewUtils.setTextView(view, R.id.tv_name, name);
				ViewUtils.setTextView(view, R.id.tv_size, size);
			}
		}

		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

}
