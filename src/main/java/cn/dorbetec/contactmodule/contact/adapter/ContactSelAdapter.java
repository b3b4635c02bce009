/*
 * Binds SelData items into selection rows that show either a logo image or the item's name as
 * text. The logo field picks the look. The values "-1" to "-4" show the name on one of four fixed
 * backgrounds, any other non-empty value is loaded as a thumbnail, and an empty one shows the name
 * on the layout's own background. The title view's original background is saved in its tag at
 * inflation, so the empty case can put it back on a recycled row.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.activity.assist.SharedSearchHolder;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

public class ContactSelAdapter extends SharedSearchAdapter<SelData> {

    private SharedTitleActivity ctx;

    public ContactSelAdapter(SharedTitleActivity context) {
        super(context);
        this.ctx = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SharedSearchHolder holder;

        if (convertView != null) {
            holder = (SharedSearchHolder) convertView.getTag();
        } else {
            holder = new SharedSearchHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(ctx);
            convertView = layoutInflater.inflate(R.layout.cell_contact_sel, null);
            holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_sel_logo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_sel_title);
            // Saved once per inflated view, before any branch below replaces the background; the
            // empty-logo branch reads it back.
            holder.tvTitle.setTag(holder.tvTitle.getBackground());
            convertView.setTag(holder);
        }
        // getItem comes from SharedSearchAdapter and is already typed to SelData, so no cast is
        // needed.
        SelData data = getItem(position);
        if (data != null) {
            if(StrUtil.notEmptyOrNull(data.getmLogo())) {
                // The four sentinel checks ignore case, and each hides the image and shows the
                // name. For example, a logo of "-3" shows the name on bg_xiangmutubiao.
                if (data.getmLogo().equalsIgnoreCase("-1")) {
                    ViewUtils.showView(holder.tvTitle);
                    ViewUtils.hideView(holder.ivIcon);
                    ViewUtils.setTextView(holder.tvTitle, data.getmName());
                    holder.tvTitle.setBackgroundResource(R.drawable.bg_bumen);
                } else if (data.getmLogo().equalsIgnoreCase("-2")) {
                    ViewUtils.showView(holder.tvTitle);
                    ViewUtils.hideView(holder.ivIcon);
                    ViewUtils.setTextView(holder.tvTitle, data.getmName());
                    holder.tvTitle.setBackgroundResource(R.drawable.bg_biaoqian);
                } else if(data.getmLogo().equalsIgnoreCase("-3")){
                    ViewUtils.showView(holder.tvTitle);
                    ViewUtils.hideView(holder.ivIcon);
                    ViewUtils.setTextView(holder.tvTitle, data.getmName());
                    holder.tvTitle.setBackgroundResource(R.drawable.bg_xiangmutubiao);
                }else if(data.getmLogo().equalsIgnoreCase("-4")){
                    ViewUtils.showView(holder.tvTitle);
                    ViewUtils.hideView(holder.ivIcon);
                    ViewUtils.setTextView(holder.tvTitle, data.getmName());
                    holder.tvTitle.setBackgroundResource(R.drawable.bg_banzutubiao);
                } else {
                    // Any other value goes to the host's bitmap loader as an image source at the
                    // very small thumbnail size.
                    ViewUtils.showView(holder.ivIcon);
                    ViewUtils.hideView(holder.tvTitle);
                    ctx.getBitmapUtil().load(holder.ivIcon, data.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                }
            }else{
                // The layout's original background is restored here, so a recycled view does not keep
                // the background of the row it showed before.
                ViewUtils.showView(holder.tvTitle);
                ViewUtils.hideView(holder.ivIcon);
                ViewUtils.setTextView(holder.tvTitle, data.getmName());
                holder.tvTitle.setBackgroundDrawable((Drawable) holder.tvTitle.getTag());
            }
        } else {
            // A null item hides both views, leaving the row blank.
            ViewUtils.hideViews(holder.tvTitle, holder.ivIcon);
        }
        return convertView;
    }
}
