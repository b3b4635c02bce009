/*
 * Supplies contact suggestions for a filterable list such as an auto-complete field. Its filter
 * lowercases the typed text, builds a contact search key scoped to the current company id, and
 * queries the local database through the activity's database utility. On the UI side it swaps the
 * adapter's own list for the result. getView binds each contact's logo, name and department into a
 * recycled row, and the activity also supplies the image loader used for logos.
 */
package com.sytevio.wq.modules.work.punch.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.data.SearchEnum;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.view.PushSmallCountView;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.List;

public class ContactFilterAdapter extends ArrayAdapter<EnterpriseContact> implements Filterable {

	private SharedTitleActivity ctx;

	public ContactFilterAdapter(SharedTitleActivity context, int resource) {
		super(context, resource);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated only when none is passed in, and its view
		// lookups are kept in a TmpHolder stored as the view's tag.
		TmpHolder tmpHolder = null;
		if (convertView != null) {
			tmpHolder = (TmpHolder) convertView.getTag();
		} else {
			tmpHolder = new TmpHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_contact_search, null);
			tmpHolder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_name);
			tmpHolder.tvDepName = (TextView) convertView.findViewById(R.id.tv_contact_dep);
			tmpHolder.ivIcon = (PushSmallCountView) convertView.findViewById(R.id.iv_contact);
			convertView.setTag(tmpHolder);
		}
		EnterpriseContact ecDto = this.getItem(position);

		if (ecDto != null) {
			// The badge count is reset to "0" on every bind, so a recycled row never keeps an
			// earlier value.
			tmpHolder.ivIcon.setCount("0");
			// Both branches set the icon, so a contact without a logo gets the default people
			// drawable instead of the previous contact's picture.
			if (StrUtil.notEmptyOrNull(ecDto.getmLogo())) {
				ctx.getBitmapUtil().load(tmpHolder.ivIcon.getIvIcon(),
						ecDto.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				tmpHolder.ivIcon.getIvIcon().setImageResource(R.drawable.people);
			}

			tmpHolder.tvName.setText(ecDto.getmName());
			// Only a null department hides the line; an empty string is still set and shown.
			if (ecDto.getDepartment_name() != null) {
				tmpHolder.tvDepName.setText(ecDto.getDepartment_name());
				ViewUtils.showView(tmpHolder.tvDepName);
			} else {
				tmpHolder.tvDepName.setText("");
				ViewUtils.hideView(tmpHolder.tvDepName);
			}
		}

		return convertView;
	}

	@Override
	public Filter getFilter() {
		// A new Filter is built on each call; it holds no state of its own beyond the adapter it
		// writes back to.
		Filter dataFilter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String serKey = String.valueOf(constraint).toLowerCase();
				FilterResults filterResults = new FilterResults();
				// For an empty key the results keep count 0 and null values, so publishResults
				// leaves the current list in place.
				if (StrUtil.notEmptyOrNull(serKey)) {
					List<EnterpriseContact> serContacts = ctx
							.getDbUtil()
							.findAllByWhere(
									EnterpriseContact.class,
									ContactDataUtil.getSerKey(SearchEnum.S_CONTACT.value(), serKey,
											SytevioApplication.getgMCoId()));

					// A null query result becomes an empty list, giving count 0 and the same
					// no-change path as an empty key.
					if (null == serContacts) {
						serContacts = new ArrayList<EnterpriseContact>();
					}
					filterResults.values = serContacts;
					filterResults.count = serContacts.size();
				}
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The list is replaced only when at least one contact matched; zero matches keep
				// the old entries and only invalidate the view.
				if (results != null && results.count > 0) {
					ContactFilterAdapter.this.clear();
					ContactFilterAdapter.this
							.addAll((List<EnterpriseContact>) results.values);
					ContactFilterAdapter.this.notifyDataSetChanged();
				} else {
					ContactFilterAdapter.this.notifyDataSetInvalidated();
				}
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				EnterpriseContact obj = (EnterpriseContact) resultValue;

				return obj.getmName();
			}
		};
		return dataFilter;
	}

	class TmpHolder {
		TextView tvName;
		TextView tvDepName;
		PushSmallCountView ivIcon;
	}
}
