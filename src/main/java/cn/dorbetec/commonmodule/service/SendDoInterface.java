/*
 * Declares one save callback that takes media parameters, a picture grid, an activity and an id
 * string, and returns an int.
 */
package cn.dorbetec.commonmodule.service;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.param.MediaParams;
import com.sytevio.wq.modules.picture.PictureGridView;

public interface SendDoInterface
{
	int saveProgress(MediaParams sendData, final PictureGridView image, SharedTitleActivity act,
			String cid);
}
