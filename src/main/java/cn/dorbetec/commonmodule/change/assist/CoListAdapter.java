/*
 * Lists company records in a ListView and opens a company's detail screen when its logo or name is
 * tapped. The list comes in through setItems, and each getView call reuses or builds a
 * CoViewHolder for a row. Filling each row is left to a subclass through setData. Both tap
 * handlers look the record up again through getItem, so they read whatever list is current at tap
 * time.
 */
package cn.dorbetec.commonmodule.change.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;

import java.util.List;

public abstract class CoListAdapter extends BaseAdapter {
    private SharedTitleActivity ctx;
    private List<CompanyInfoData> items;

    public CoListAdapter(SharedTitleActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * A null argument keeps the current list object and empties it in place, so the list passed in
     * earlier is cleared too. A non-null argument is stored by reference and not copied. Either
     * way the view is refreshed.
     */
    public void setItems(List<CompanyInfoData> items) {
        if (items == null) {
            if (this.items != null) {
                this.items.clear();
            }
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // Each row's id is just its position, and 0 when there is no list.
        return items != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CoViewHolder holder;
        // A recycled row already carries its holder as its tag, so inflating and finding views
        // only happens for new rows.
        if (convertView == null) {
            holder = new CoViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_co, null);
            holder.ivCo = (CommonImageView) convertView.findViewById(R.id.iv_co);
            holder.coName = (TextView) convertView.findViewById(R.id.coName);
            holder.coCheck = (ImageView) convertView.findViewById(R.id.coCheck);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.ivStatusRight = (ImageView) convertView.findViewById(R.id.iv_status_right);
            convertView.setTag(holder);
        } else {
            holder = (CoViewHolder) convertView.getTag();
        }
        // setData fills the holder's views before the click handlers are attached.
        setData(position, holder);
        // The listeners are replaced on every call because a recycled row may now show a different
        // position; each one keeps the position it was bound with.
        holder.ivCo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToDetail(position);
            }
        });
        holder.coName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToDetail(position);
            }
        });
        return convertView;
    }

    /**
     * 跳转公司详情
     */
    private void clickToDetail(int pos) {
        // getItem returns null when no list has been set, and the null check skips navigation in
        // that case.
        CompanyInfoData infoData = (CompanyInfoData) this.getItem(pos);
        if (infoData != null) {
            ContactRouterUtil.router().toCoDetailActivity(ctx, infoData.getCoId());
        }
    }

    public abstract void setData(final int position, CoViewHolder holder);

    public class CoViewHolder {
        public CommonImageView ivCo;
        public TextView coName;
        public ImageView coCheck;
        public ImageView ivStatus;
        public ImageView ivStatusRight;
    }
}
